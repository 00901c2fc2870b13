package com.global.car.index.entity;

/**
 * The text attributes of the unlock page (Deblocking's text_attribute); nothing reads them.
 */
public class TextAttribute {
}
