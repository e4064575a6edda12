package com.example.zhiyuanzhe.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        load(context, url, imageView, options);
    }

    /** A head picture: the default head shows until (or instead of) the image. */
    public static void loadAvatar(Context context, String url, ImageView imageView, RequestOptions options) {
        load(context, url, imageView, options.placeholder(R.drawable.ic_header).error(R.drawable.ic_header));
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        loadAvatar(context, url, imageView, options);
    }
}
