/*
 * Plain comment data with one getter per field; time stays text as received and is never parsed
 * here.
 */
package com.global.car.cartoon.entity;

/**
 * One comment on a cartoon.
 */
public class Chat {
    public String name;
    public String avatar;
    public String time;
    public String content;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
