/*
 * Wraps three Glide loads into an ImageView, each tied to the given context's lifecycle through
 * Glide.with.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide: pictures, round avatars and icons. */
public final class GlideUtils {
    private GlideUtils() {
    }

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        // circleCropTransform crops the image to a circle before it is shown.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadIcon(Context context, String url, ImageView view) {
        // Loads exactly as loadImage does, with no transform.
        loadImage(context, url, view);
    }
}
