/*
 * Holds the app's user-visible texts as public fields with plain getters and no fallback logic. A
 * getter returns whatever its field holds, so an empty text from the server replaces the built-in
 * one as is. A server text for a format field has to keep the same single placeholder and argument
 * type as the built-in one.
 */
package com.global.car.index.entity;

/**
 * The app's texts (AppConfig's strings). Each field starts with the built-in text, and Gson
 * keeps it for every key the server leaves out, so the texts read the same before any config.
 * details_login_error_tips, details_like, details_look, text_total_cartoon and dwn_submit are
 * formats with one %s, ad_play_error with one %d.
 */
public class Strings {
    // The points wall's app id and key; they come with the server config.
    public String dian_id = "";
    public String dian_key = "";
    public String splash_init_error = "初始化失败";
    /**
     * Ends with a full-width colon, so it reads as a lead-in to text placed after it.
     */
    public String splash_init_error_tips = "加载配置失败：";
    public String splash_init_try = "重试";
    public String details_login_error = "登录失败";
    /**
     * String.format(details_login_error_tips, "401") gives 登录失败（401），请重试.
     */
    public String details_login_error_tips = "登录失败（%s），请重试";
    public String zhuanchang = "专场";
    public String text_version = "已是最新版本";
    public String setting_user = "超级会员";
    public String setting_cache = "清除缓存";
    public String setting_version = "版本信息";
    public String unlocker_all = "已是最后一章";
    public String vip_invalid = "会员已失效，请重新开通";
    public String follow = "收藏";
    public String details_chapter = "目录";
    public String details_commend = "推荐";
    public String details_chapter_list = "章节列表";
    /**
     * With "128", details_like gives "128 赞" and details_look gives "128 阅读".
     */
    public String details_like = "%s 赞";
    public String details_look = "%s 阅读";
    /**
     * perview_no and perview_continue are two reading labels: the first reads "start reading", the
     * second "continue reading".
     */
    public String perview_no = "开始阅读";
    public String perview_continue = "继续阅读";
    public String requst_empty = "没有更多了";
    public String requst_error = "请求失败";
    public String text_next = "下一页";
    /**
     * With "25" this gives "共25部".
     */
    public String text_total_cartoon = "共%s部";
    public String ad_unknown_ad = "暂无广告";
    public String ad_unknown_appid = "广告应用ID未配置";
    public String ad_unknown_postid = "广告位ID未配置";
    /**
     * %d needs an integer argument, so 3 gives 广告播放失败（3）, while a String argument makes
     * String.format throw IllegalFormatConversionException.
     */
    public String ad_play_error = "广告播放失败（%d）";
    /**
     * The dwn_ texts form the download prompt: intro line, action buttons, progress label, dialog
     * title and confirm question.
     */
    public String dwn_int = "下载应用，解锁全部章节";
    public String dwn_now = "立即下载";
    public String dwn_open = "打开";
    public String dwn_install = "安装";
    public String dwn_ing = "下载中...";
    public String dwn_tips = "提示";
    /**
     * With "AppName" as the argument this reads 确定下载AppName吗？.
     */
    public String dwn_submit = "确定下载%s吗？";

    /**
     * Getters return the field unchanged; none formats or falls back.
     */
    public String getDian_id() {
        return dian_id;
    }

    public String getDian_key() {
        return dian_key;
    }

    public String getSplash_init_error() {
        return splash_init_error;
    }

    public String getSplash_init_error_tips() {
        return splash_init_error_tips;
    }

    public String getSplash_init_try() {
        return splash_init_try;
    }

    public String getDetails_login_error() {
        return details_login_error;
    }

    public String getDetails_login_error_tips() {
        return details_login_error_tips;
    }

    public String getZhuanchang() {
        return zhuanchang;
    }

    public String getText_version() {
        return text_version;
    }

    public String getSetting_user() {
        return setting_user;
    }

    public String getSetting_cache() {
        return setting_cache;
    }

    public String getSetting_version() {
        return setting_version;
    }

    public String getUnlocker_all() {
        return unlocker_all;
    }

    public String getVip_invalid() {
        return vip_invalid;
    }

    public String getFollow() {
        return follow;
    }

    public String getDetails_chapter() {
        return details_chapter;
    }

    public String getDetails_commend() {
        return details_commend;
    }

    public String getDetails_chapter_list() {
        return details_chapter_list;
    }

    public String getDetails_like() {
        return details_like;
    }

    public String getDetails_look() {
        return details_look;
    }

    public String getPerview_no() {
        return perview_no;
    }

    public String getPerview_continue() {
        return perview_continue;
    }

    public String getRequst_empty() {
        return requst_empty;
    }

    public String getRequst_error() {
        return requst_error;
    }

    public String getText_next() {
        return text_next;
    }

    public String getText_total_cartoon() {
        return text_total_cartoon;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public String getDwn_int() {
        return dwn_int;
    }

    public String getDwn_now() {
        return dwn_now;
    }

    public String getDwn_open() {
        return dwn_open;
    }

    public String getDwn_install() {
        return dwn_install;
    }

    public String getDwn_ing() {
        return dwn_ing;
    }

    public String getDwn_tips() {
        return dwn_tips;
    }

    /**
     * Returns the raw format, with the %s still unfilled.
     */
    public String getDwn_submit() {
        return dwn_submit;
    }
}
