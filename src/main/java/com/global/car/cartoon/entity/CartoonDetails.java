/*
 * Plain detail data with one getter per field and no logic; every count and flag stays a String,
 * so a caller compares against "1" or parses the number itself.
 */
package com.global.car.cartoon.entity;

import java.util.List;

/**
 * A cartoon's detail page. follow and user_up are "1" when the user follows / liked it; record_id
 * is the last chapter the user read.
 */
public class CartoonDetails {
    public String cover;
    public String title;
    public String intro;
    public String follow;
    public String user_up;
    public String up_num;
    public String view_num;
    public String record_id;
    /**
     * The three lists hold this package's Category, Chapter and Chat items in the order received.
     */
    public List<Category> category;
    public List<Chapter> chapters;
    public List<Chat> comment;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getFollow() {
        return follow;
    }

    public String getUser_up() {
        return user_up;
    }

    public String getUp_num() {
        return up_num;
    }

    public String getView_num() {
        return view_num;
    }

    public String getRecord_id() {
        return record_id;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Chat> getComment() {
        return comment;
    }
}
