package com.global.car.index.entity;

/**
 * Text, prices and flags, all strings with no defaults, so any field may be null.
 */
public class Deblocking {

    public String deblocking_submit;
    public String sub_title2;
    public String sub_title1;
    public String deblocking_tips;
    public String set_1_title;
    /**
     * There are three numbered sets, each with a title, a money value and an old money value.
     * Amounts are text, and nothing here checks that they are numbers or how they compare.
     */
    public String set_1_money;
    public String set_1_money_old;
    public String set_2_title;
    public String set_2_money;
    public String set_2_money_old;
    public String set_3_title;
    public String set_3_money;
    public String set_3_money_old;
    public String tips;
    public String bgm;
    public String set_try;
    public String tag;
    public String set_recrive;
    /**
     * This is the only nested object in the class, and it is null when absent.
     */
    public TextAttribute text_attribute;
    public String sub_tab;
    /**
     * show_close and show_close_display are separate fields with no link between them in this
     * class.
     */
    public String show_close;
    public String show_close_display;

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public void setDeblocking_submit(String deblocking_submit) {
        this.deblocking_submit = deblocking_submit;
    }

    public String getSub_title2() {
        return sub_title2;
    }

    public void setSub_title2(String sub_title2) {
        this.sub_title2 = sub_title2;
    }

    public String getSub_title1() {
        return sub_title1;
    }

    public void setSub_title1(String sub_title1) {
        this.sub_title1 = sub_title1;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    public void setDeblocking_tips(String deblocking_tips) {
        this.deblocking_tips = deblocking_tips;
    }

    public String getSet_1_title() {
        return set_1_title;
    }

    public void setSet_1_title(String set_1_title) {
        this.set_1_title = set_1_title;
    }

    public String getSet_1_money() {
        return set_1_money;
    }

    public void setSet_1_money(String set_1_money) {
        this.set_1_money = set_1_money;
    }

    public String getSet_1_money_old() {
        return set_1_money_old;
    }

    public void setSet_1_money_old(String set_1_money_old) {
        this.set_1_money_old = set_1_money_old;
    }

    public String getSet_2_title() {
        return set_2_title;
    }

    public void setSet_2_title(String set_2_title) {
        this.set_2_title = set_2_title;
    }

    public String getSet_2_money() {
        return set_2_money;
    }

    public void setSet_2_money(String set_2_money) {
        this.set_2_money = set_2_money;
    }

    public String getSet_2_money_old() {
        return set_2_money_old;
    }

    public void setSet_2_money_old(String set_2_money_old) {
        this.set_2_money_old = set_2_money_old;
    }

    public String getSet_3_title() {
        return set_3_title;
    }

    public void setSet_3_title(String set_3_title) {
        this.set_3_title = set_3_title;
    }

    public String getSet_3_money() {
        return set_3_money;
    }

    public void setSet_3_money(String set_3_money) {
        this.set_3_money = set_3_money;
    }

    public String getSet_3_money_old() {
        return set_3_money_old;
    }

    public void setSet_3_money_old(String set_3_money_old) {
        this.set_3_money_old = set_3_money_old;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getBgm() {
        return bgm;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public String getSet_try() {
        return set_try;
    }

    public void setSet_try(String set_try) {
        this.set_try = set_try;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSet_recrive() {
        return set_recrive;
    }

    public void setSet_recrive(String set_recrive) {
        this.set_recrive = set_recrive;
    }

    /**
     * Returns the nested object itself, so edits made by a caller change this config.
     */
    public TextAttribute getText_attribute() {
        return text_attribute;
    }

    public void setText_attribute(TextAttribute text_attribute) {
        this.text_attribute = text_attribute;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
    }

    public String getShow_close() {
        return show_close;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public String getShow_close_display() {
        return show_close_display;
    }

    public void setShow_close_display(String show_close_display) {
        this.show_close_display = show_close_display;
    }
}
