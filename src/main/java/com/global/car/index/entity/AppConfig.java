package com.global.car.index.entity;

import android.text.TextUtils;

import com.global.car.admi.entity.AdvPostConfig;
import com.global.car.admi.entity.MobSdk;
import com.global.car.admi.entity.Tips;
import com.global.car.window.GlobalConfig;

import java.util.List;

/**
 * 这个类存放app的一些配置信息
 */
public class AppConfig {

    /**
     * 黑名单
     **/
    public List<String> black_package;
    /**
     * 分类配置
     **/
    public List<String> index_category_config;
    /**
     * 主页面显示的内容
     **/
    public List<MainTab> main_content;
    /**
     * 书籍活动页面
     **/
    public ConfigActivity book_activity_config;
    /**
     * 游寻点位
     **/
    public CoustomConfig youxun_dingzhi_config;
    /**
     * 是否允许显示游寻标识的广告（0-不显示，1-显示）
     **/
    public String is_youxun;
    /**
     * 是否允许显示开启码加广告（0-不显示，1-显示）
     **/
    public String is_majia;
    /**
     * super_user_price3, super_user_tips and super_user_price2 have no default, and their getters
     * return null when absent.
     */
    public String super_user_price3;
    public String super_user_tips;
    public String super_user_price2;

    public String super_user_tips2;
    // 页面展示的位置
    public String show_main_position;

    public String game_url;

    // 是否把右上角的关闭隐藏， 0：不隐藏 1：隐藏
    public String close_available;
    public String close_available2;

    public String getSuper_user_tips() {
        return super_user_tips;
    }

    public void setSuper_user_tips(String super_user_tips) {
        this.super_user_tips = super_user_tips;
    }

    public String getSuper_user_tips2() {
        return super_user_tips2;
    }

    public void setSuper_user_tips2(String super_user_tips2) {
        this.super_user_tips2 = super_user_tips2;
    }

    public String getSuper_user_price2() {
        return super_user_price2;
    }

    public void setSuper_user_price2(String super_user_price2) {
        this.super_user_price2 = super_user_price2;
    }

    public ConfigimageBlur default_image_config;
    /*
     * 更换的广告
     * */
    public ConfiBackgroundAd change_app_ad_config;
    /*
     * 广告类型配置
     * */
    public ConfigAdScene insert_ad_scene;
    /*
     * ad_code
     * */
    public AdvPostConfig ad_code_config;
    /*
     * 修改的动态名称
     * */
    public Strings strings;
    /*
     * 下载信息
     * */
    public DownloadConfig down_info;
    public MobSdk mob_sdk;
    /**
     * super_ad_offon starts as "0". getSuper_ad_offon also returns "0" if it was later set to null
     * or empty.
     */
    public String super_ad_offon = "0";
    // 初始化人数
    public String init_number_people;

    public GlobalConfig cpl_ad;
    public Deblocking deblocking;

    /**
     * This also starts as "0", but unlike super_ad_offon its getter returns whatever was set,
     * including null.
     */
    public String main_play_reward_video_enable = "0";

    public Tips video_ad_popup;

    public VipNumConfig vip_num_config;

    public VipNumConfig getVip_num_config() {
        return vip_num_config;
    }

    public void setVip_num_config(VipNumConfig vip_num_config) {
        this.vip_num_config = vip_num_config;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public void setVideo_ad_popup(Tips video_ad_popup) {
        this.video_ad_popup = video_ad_popup;
    }

    public String getMain_play_reward_video_enable() {
        return main_play_reward_video_enable;
    }

    public void setMain_play_reward_video_enable(String main_play_reward_video_enable) {
        this.main_play_reward_video_enable = main_play_reward_video_enable;
    }

    public GlobalConfig getCpl_ad() {
        return cpl_ad;
    }

    public void setCpl_ad(GlobalConfig cpl_ad) {
        this.cpl_ad = cpl_ad;
    }

    public void setSuper_user_price3(String super_user_price3) {
        this.super_user_price3 = super_user_price3;
    }

    public Deblocking getDeblocking() {
        return deblocking;
    }

    public void setDeblocking(Deblocking deblocking) {
        this.deblocking = deblocking;
    }

    /**
     * A null or empty value is written back as "0", so the field itself changes on first read.
     */
    public String getSuper_ad_offon() {
        if (TextUtils.isEmpty(super_ad_offon)){
            super_ad_offon = "0";
        }
        return super_ad_offon;
    }

    public void setSuper_ad_offon(String super_ad_offon) {
        this.super_ad_offon = super_ad_offon;
    }

    /**
     * There is no fallback here, so this returns null when the position is absent.
     */
    public String getShow_main_position() {
        return show_main_position;
    }

    public Strings getStrings() {
        return strings;
    }

    public ConfiBackgroundAd getChange_app_ad_config() {
        return change_app_ad_config;
    }

    public void setChange_app_ad_config(ConfiBackgroundAd  change_app_ad_config) {
        this.change_app_ad_config = change_app_ad_config;
    }

    public AdvPostConfig getAd_code_config() {
        return ad_code_config;
    }

    public void setAd_code_config(AdvPostConfig ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public ConfigAdScene getInsert_ad_scene() {
        return insert_ad_scene;
    }

    public void setInsert_ad_scene(ConfigAdScene insert_ad_scene) {
        this.insert_ad_scene = insert_ad_scene;
    }

    public void setStrings(Strings strings) {
        this.strings = strings;
    }

    public ConfigimageBlur getDefault_image_config() {
        return default_image_config;
    }

    public void setDefault_image_config(ConfigimageBlur default_image_config) {
        this.default_image_config = default_image_config;
    }

    /**
     * close_available2 has no field default. Null or empty becomes "0" here and is stored in the
     * field.
     */
    public String getClose_available2() {
        if (TextUtils.isEmpty(close_available2)){
            close_available2 = "0";
        }
        return close_available2;
    }

    public void setClose_available2(String close_available2) {
        this.close_available2 = close_available2;
    }

    public List<String> getIndex_category_config() {
        return index_category_config;
    }

    public void setIndex_category_config(List<String> index_category_config) {
        this.index_category_config = index_category_config;
    }

    /**
     * Empty reads as "0", which the field comment says means not shown. The value is stored back
     * into the field.
     */
    public String getIs_majia() {
        if (TextUtils.isEmpty(is_majia)) {
            is_majia = "0";
        }
        return is_majia;
    }

    public void setIs_majia(String is_majia) {
        this.is_majia = is_majia;
    }

    /**
     * Same rule as is_majia: empty reads as "0", meaning not shown, and is stored back.
     */
    public String getIs_youxun() {
        if (TextUtils.isEmpty(is_youxun)) {
            is_youxun = "0";
        }
        return is_youxun;
    }

    public void setIs_youxun(String is_youxun) {
        this.is_youxun = is_youxun;
    }

    public ConfigActivity getBook_activity_config() {
        return book_activity_config;
    }

    public void setBook_activity_config(ConfigActivity book_activity_config) {
        this.book_activity_config = book_activity_config;
    }

    public List<MainTab> getMain_content() {
        return main_content;
    }

    public void setMain_content(List<MainTab> main_content) {
        this.main_content = main_content;
    }

    public void setShow_main_position(String show_main_position) {
        this.show_main_position = show_main_position;
    }

    /**
     * Returns the list itself, so changes made by a caller show up in this config. It is null when
     * absent.
     */
    public List<String> getBlack_package() {
        return black_package;
    }

    public void setBlack_package(List<String> black_package) {
        this.black_package = black_package;
    }

    public String getSuper_user_price3() {
        return super_user_price3;
    }

    public CoustomConfig getYouxun_dingzhi_config() {
        return youxun_dingzhi_config;
    }

    public void setYouxun_dingzhi_config(CoustomConfig youxun_dingzhi_config) {
        this.youxun_dingzhi_config = youxun_dingzhi_config;
    }


    public MobSdk getMob_sdk() {
        return mob_sdk;
    }

    /**
     * The parameter name differs, but the value goes to mob_sdk.
     */
    public void setMob_sdk(MobSdk mob_sdk_config) {
        this.mob_sdk = mob_sdk_config;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    /**
     * Empty reads as "0", which by the field comment keeps the close button visible.
     */
    public String getClose_available() {
        if (TextUtils.isEmpty(close_available)){
            close_available = "0";
        }
        return close_available;
    }

    public void setClose_available(String close_available) {
        this.close_available = close_available;
    }

    /**
     * With no value, the fixed comma-separated default "36587911,378047,89301" is stored and
     * returned. Callers get three numbers in one string, not a list.
     */
    public String getInit_number_people() {
        if (TextUtils.isEmpty(init_number_people)){
            init_number_people = "36587911,378047,89301";
        }
        return init_number_people;
    }

    public void setInit_number_people(String init_number_people) {
        this.init_number_people = init_number_people;
    }

    public DownloadConfig getDown_info() {
        return down_info;
    }

    public void setDown_info(DownloadConfig down_info) {
        this.down_info = down_info;
    }

}
