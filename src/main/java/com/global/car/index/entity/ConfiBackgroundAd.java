package com.global.car.index.entity;

/**
 * Each screen flag defaults to "0", matching the sample in the comment below. No getter falls
 * back, so a null set here is returned as null.
 */
public class ConfiBackgroundAd {

    /**
     * full_screen_ad : 0
     * table_screen_ad : 0
     * start_screen_ad : 0
     */

    public String full_screen_ad = "0";
    public String table_screen_ad = "0";
    public String start_screen_ad = "0";

    public String getFull_screen_ad() {
        return full_screen_ad;
    }

    public void setFull_screen_ad(String full_screen_ad) {
        this.full_screen_ad = full_screen_ad;
    }

    public String getTable_screen_ad() {
        return table_screen_ad;
    }

    public void setTable_screen_ad(String table_screen_ad) {
        this.table_screen_ad = table_screen_ad;
    }

    public String getStart_screen_ad() {
        return start_screen_ad;
    }

    public void setStart_screen_ad(String start_screen_ad) {
        this.start_screen_ad = start_screen_ad;
    }
}
