package com.veldazo.library.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images into views with Glide. */
public class ImageHelper {

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void loadUrl(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void display(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void loadCover(String url, ImageView imageView) {
        Glide.with(imageView).load(url).centerCrop().into(imageView);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    public static void loadResource(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }
}
