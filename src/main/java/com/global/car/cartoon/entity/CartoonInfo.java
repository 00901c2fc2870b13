package com.global.car.cartoon.entity;

import com.global.car.admi.entity.PostConfig;

import java.util.List;

/**
 * One page of cartoons, the total count and the config of the ads put into the page.
 */
public class CartoonInfo {
    public List<CartoonItem> list;
    public String count;
    public PostConfig ad_item_config;

    public List<CartoonItem> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }
}
