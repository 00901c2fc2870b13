/*
 * Holds a user's profile strings plus a nested UserGuide, all as public fields with accessors.
 * Most accessors are plain. getBook_vip and getIs_book_vip replace a null or empty value with "0"
 * and store it, so calling them changes the object. A direct field read before either getter runs
 * can still see null.
 */
package com.global.car.user.entity;

import android.text.TextUtils;

public class UserInfo {
    public String nickname;
    public String sex;
    public String avatar;
    public String phone;
    public String is_book_vip;
    public String book_vip;
    public String signature;
    public String position;
    public String userid;

    public String config_book_num;
    /**
     * May be null; getGuide returns it without substitution.
     */
    public UserGuide guide;

    public String getConfig_book_num() {
        return config_book_num;
    }

    public void setConfig_book_num(String config_book_num) {
        this.config_book_num = config_book_num;
    }

    public UserGuide getGuide() {
        return guide;
    }

    public void setGuide(UserGuide guide) {
        this.guide = guide;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBook_vip() {
        // TextUtils.isEmpty is true for both null and "". For example, if book_vip is "", this
        // writes "0" into the field and returns "0", and later direct reads of the field also see
        // "0".
        if (TextUtils.isEmpty(book_vip)) {
            book_vip = "0";
        }
        return book_vip;
    }

    public String getSignature() {
        return signature;
    }

    public String getPosition() {
        return position;
    }

    public String getIs_book_vip() {
        // Same defaulting as getBook_vip: null or "" becomes "0" and is kept in the field.
        if (TextUtils.isEmpty(is_book_vip)) {
            is_book_vip = "0";
        }
        return is_book_vip;
    }

    public String getUserid() {
        return userid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBook_vip(String book_vip) {
        this.book_vip = book_vip;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setIs_book_vip(String is_book_vip) {
        this.is_book_vip = is_book_vip;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
