/*
 * Holds two public String fields, click_ad and up, with plain getters and setters that do no
 * checks.
 */
package com.global.car.user.entity;

public class ApiResult {
    public String click_ad;
    public String up;

    public String getClick_ad() {
        return click_ad;
    }

    public String getUp() {
        return up;
    }

    public void setClick_ad(String click_ad) {
        this.click_ad = click_ad;
    }

    public void setUp(String up) {
        this.up = up;
    }
}
