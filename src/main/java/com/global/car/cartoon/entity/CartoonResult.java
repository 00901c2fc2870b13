package com.global.car.cartoon.entity;

/**
 * The answer to a like or a follow; only its presence counts.
 */
public class CartoonResult {
}
