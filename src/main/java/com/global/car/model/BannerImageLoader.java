package com.global.car.model;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Shows a banner page's image URL through the app's image loader.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        android.ImageLoader.getInstance().load(imageView, String.valueOf(path));
    }
}
