package com.anythink.adapter;

/**
 * One house ad: the advertised app, its texts, images, video and the page shown behind its button.
 */
public class ItemInfo {
    public String packageName;
    /**
     * Where the app's APK is downloaded from.
     */
    public String path;
    /**
     * The button's text before the app is installed, and after.
     */
    public String download;
    public String start;
    public String logo;
    public String tag;
    public String name;
    public String description;
    /**
     * A web page shown behind the button; without one the button gets its own background.
     */
    public String background;
    /**
     * "1" shakes the button.
     */
    public String animator;
    public String icon;
    public String cover;
    /**
     * The video's address.
     */
    public String media;
    /**
     * "1" crops the video to fill its frame; anything else fits it inside.
     */
    public String scale;

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public String getDownload() {
        return download;
    }

    public String getStart() {
        return start;
    }

    public String getLogo() {
        return logo;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBackground() {
        return background;
    }

    public String getAnimator() {
        return animator;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }

    public String getMedia() {
        return media;
    }

    public String getScale() {
        return scale;
    }
}
