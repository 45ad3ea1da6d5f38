package com.torteren.secondmoveliveproject.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture into a view with the view's own context. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
