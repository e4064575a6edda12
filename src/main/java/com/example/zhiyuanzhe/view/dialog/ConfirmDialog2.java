package com.example.zhiyuanzhe.view.dialog;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

/** ConfirmDialog under the name the join/review screens use. */
@ModuleAnnotation("comom_home")
public class ConfirmDialog2 extends ConfirmDialog {
    public ConfirmDialog2(Context context, int themeResId, String message) {
        super(context, themeResId, message);
    }
}
