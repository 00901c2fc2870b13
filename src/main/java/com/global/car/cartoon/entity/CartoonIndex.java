package com.global.car.cartoon.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

/**
 * One home section. item_category gives the row type: the server sends 1 horizontal, 2 vertical
 * grid, 3 vertical, 4 vertical big; the app adds 5 feed ad, 6 local ad, 7 banners and 8 the jump
 * row. Anything else is 0, the unknown row.
 */
public class CartoonIndex implements MultiItemEntity {
    public String item_category;
    public String title;
    public String data_type;
    public List<CartoonItem> list;
    public ItemStyle item_style;
    public List<Banners> banners;
    public transient KsFeedAd ksFeedAd;

    @Override
    public int getItemType() {
        try {
            int type = Integer.parseInt(item_category);
            return type >= 1 && type <= 8 ? type : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public String getTitle() {
        return title;
    }

    public String getData_type() {
        return data_type;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public ItemStyle getItem_style() {
        return item_style;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }
}
