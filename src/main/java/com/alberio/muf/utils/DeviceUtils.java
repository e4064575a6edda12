package com.alberio.muf.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public final class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context, String defaultValue) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? defaultValue : id;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
