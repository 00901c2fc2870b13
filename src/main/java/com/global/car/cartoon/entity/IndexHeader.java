package com.global.car.cartoon.entity;

/**
 * The answer of the index header request; nothing reads its content.
 */
public class IndexHeader {
}
