/*
 * Row entity for multi-type lists: getItemType turns the text item_category into the row type, so
 * one list can mix books with ad rows. A book row uses the text and cover fields, and an ad row
 * carries its loaded KsFeedAd.
 */
package com.global.car.cartoon.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

/**
 * One cartoon in a list. The server sends no item_category, which is a book (1); the app adds
 * feed ads (2) and local ads (3). Anything else is 0, the unknown row.
 */
public class CartoonItem implements MultiItemEntity {
    public String id;
    public String title;
    public String cover;
    public String intro;
    public String jump_url;
    public List<Category> category;
    public String item_category;
    /**
     * transient keeps the live ad object out of serialization, and Gson skips transient fields by
     * default, so it exists only at run time.
     */
    public transient KsFeedAd ksFeedAd;

    @Override
    public int getItemType() {
        // Null and empty both count as a book, so items straight from the server need no tag.
        if (TextUtils.isEmpty(item_category)) {
            return 1;
        }
        switch (item_category) {
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            // Matching is exact: "4", "01" and " 1" all give 0.
            default:
                return 0;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getJump_url() {
        return jump_url;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }
}
