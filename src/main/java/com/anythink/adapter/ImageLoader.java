package com.anythink.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a house ad's image from its address.
 */
public class ImageLoader {

    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
