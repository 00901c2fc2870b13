package com.global.car.cartoon.entity;

/**
 * One chapter of a cartoon. free "1" is free to read; is_read "1" was read by the user.
 */
public class Chapter {
    public String id;
    public String chapter_name;
    public String chaptercover;
    public String free;
    public String is_read;
    public String addtime;

    public String getId() {
        return id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public String getFree() {
        return free;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getAddtime() {
        return addtime;
    }
}
