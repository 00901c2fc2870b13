package com.global.car.index.entity;

public class MainTab {

    public String text;
    //  目标的tabid
    public String target_id;
    // 未选中的样式icon
    public String normal_icon;
    // 选中的样式icon
    public String select_icon;

    /**
     * The no-argument constructor leaves all four fields null.
     */
    public MainTab() {
    }

    public String getNormal_icon() {
        return normal_icon;
    }

    public void setNormal_icon(String normal_icon) {
        this.normal_icon = normal_icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public void setSelect_icon(String select_icon) {
        this.select_icon = select_icon;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * Sets only text and target_id. Both icons stay null unless set later.
     */
    public MainTab(String text, String target_id) {
        this.text = text;
        this.target_id = target_id;

    }

    /**
     * The argument order is text, target id, unselected icon, then selected icon. Swapping the
     * last two swaps the tab styles.
     */
    public MainTab(String text, String target_id, String normal_icon, String select_icon) {
        this.text = text;
        this.target_id = target_id;
        this.normal_icon = normal_icon;
        this.select_icon = select_icon;
    }
}
