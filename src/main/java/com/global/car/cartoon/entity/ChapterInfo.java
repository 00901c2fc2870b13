package com.global.car.cartoon.entity;

import java.util.List;

/**
 * A chapter's pages and the chapter after it. It travels between screens as Gson JSON, so it
 * holds plain data only.
 */
public class ChapterInfo {
    public List<ChapterImage> list;
    public String next_chapter_id;
    public String next_chapter_title;

    public List<ChapterImage> getList() {
        return list;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public String getNext_chapter_title() {
        return next_chapter_title;
    }
}
