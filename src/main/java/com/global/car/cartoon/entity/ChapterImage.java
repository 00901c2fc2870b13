package com.global.car.cartoon.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.global.car.admi.entity.PostConfig;

/**
 * One row of the reader: a page image (item_category empty or "1") or an ad made from ad_config
 * ("2"). Anything else is 0, the unknown row. width and height are numbers in text.
 */
public class ChapterImage implements MultiItemEntity {
    public String img_path;
    public String width;
    public String height;
    public String jump_url;
    public PostConfig ad_config;
    public String item_category;

    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(item_category)) {
            return 1;
        }
        switch (item_category) {
            case "1":
                return 1;
            case "2":
                return 2;
            default:
                return 0;
        }
    }

    public String getImg_path() {
        return img_path;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getJump_url() {
        return jump_url;
    }

    public PostConfig getAd_config() {
        return ad_config;
    }
}
