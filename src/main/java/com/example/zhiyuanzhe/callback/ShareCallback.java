/*
 * Callback contract for sharing: onShare gets a Context plus title, description, image and url
 * Strings, and onCancel gets only the Context.
 */
package com.example.zhiyuanzhe.callback;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface ShareCallback {

    void onShare(Context context, String title, String description, String image, String url);

    void onCancel(Context context);
}
