/*
 * Holds the is_guide and content strings that UserInfo reaches through its guide field. The
 * accessors read and write the fields directly.
 */
package com.global.car.user.entity;

public class UserGuide {
    public String is_guide;
    public String content;

    public String getIs_guide() {
        return is_guide;
    }

    public String getContent() {
        return content;
    }

    public void setIs_guide(String is_guide) {
        this.is_guide = is_guide;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
