package com.global.car.index.entity;

/**
 * AppConfig's vip_num_config; nothing reads it.
 */
public class VipNumConfig {
}
