package com.global.car.cartoon.entity;

import com.global.car.admi.entity.PostConfig;

import java.util.List;

/**
 * The home page: its sections, the banners ({"banners":{"banners":[...]}}, held like a banner
 * section) and the config of the ads put between the sections.
 */
public class CartoonData {
    public List<CartoonIndex> book_list;
    public CartoonIndex banners;
    public PostConfig ad_item_config;

    public List<CartoonIndex> getBook_list() {
        return book_list;
    }

    public CartoonIndex getBanners() {
        return banners;
    }

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }
}
