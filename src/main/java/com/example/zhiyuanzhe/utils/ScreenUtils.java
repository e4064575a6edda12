package com.example.zhiyuanzhe.utils;

import android.content.Context;
import android.content.res.Resources;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
