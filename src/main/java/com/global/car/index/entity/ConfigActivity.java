package com.global.car.index.entity;

import android.text.TextUtils;

/**
 * Sizes are kept as strings, so any numeric use needs parsing and a plan for null.
 */
public class ConfigActivity {
    /*大图*/
    public String big_img;
    /*大图跳转的连接*/
    public String jump_url;
    /*跳转页面的类型*/
    public String activity_type;
    /**
     * big_width, big_height, width and height have no default and may be null.
     */
    public String big_width;
    public String big_height;

    public String submit_text;
    public String submit_icon;
    // 小图的地址
    public String small_img;
    // 控制收缩的模块 是否显示
    public String small_show = "0";
    /**
     * "76" is the small view width used both as the field default and when the getter finds null
     * or empty.
     */
    public String view_small_width = "76";
    // 是否显示小图的按钮
    public String display_close = "0";
    public String width;
    public String height;

    public String getBig_img() {
        return big_img;
    }

    public void setDisplay_close(String display_close) {
        this.display_close = display_close;
    }

    /**
     * This getter has no fallback. A null set here comes back null, even though the field starts
     * at "0".
     */
    public String getDisplay_close() {
        return display_close;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getBig_width() {
        return big_width;
    }

    public void setBig_width(String big_width) {
        this.big_width = big_width;
    }

    public String getBig_height() {
        return big_height;
    }

    public void setBig_height(String big_height) {
        this.big_height = big_height;
    }

    /**
     * Restores "76" into the field when it is empty, so later direct reads see it too.
     */
    public String getView_small_width() {
        if (TextUtils.isEmpty(view_small_width)) {
            view_small_width = "76";
        }
        return view_small_width;
    }

    public void setView_small_width(String view_small_width) {
        this.view_small_width = view_small_width;
    }

    public String getSubmit_text() {
        return submit_text;
    }

    public void setSubmit_text(String submit_text) {
        this.submit_text = submit_text;
    }

    /**
     * Empty becomes "0" and is stored back. This matches the field default.
     */
    public String getSmall_show() {
        if (TextUtils.isEmpty(small_show)) {
            small_show = "0";
        }
        return small_show;
    }

    public void setSmall_show(String small_show) {
        this.small_show = small_show;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getSubmit_icon() {
        return submit_icon;
    }

    public void setSubmit_icon(String submit_icon) {
        this.submit_icon = submit_icon;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
