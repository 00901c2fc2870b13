package com.global.car.cartoon.entity;

/**
 * One home banner. type "1" is an ad, "2" a cartoon; jump_url, when set, is opened on a click,
 * else the cartoon with this id.
 */
public class Banners {
    public String id;
    public String img_url;
    public String jump_url;
    public String type;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getType() {
        return type;
    }
}
