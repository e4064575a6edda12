package com.alberio.apm.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DeviceInfo {

    public static String getPackageName(Context context) {
        return Utils.getPackageName(context);
    }

    public static String getAppVersion(Context context) {
        return Utils.getAppVersion(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context, String defaultValue) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return TextUtils.isEmpty(imsi) ? defaultValue : imsi;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // host of a url ("" when it has none)
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    // the host's registrable domain: its last two labels
    public static String getDomain(String url) {
        String host = getHost(url);
        int last = host.lastIndexOf('.');
        int prev = last > 0 ? host.lastIndexOf('.', last - 1) : -1;
        return prev < 0 ? host : host.substring(prev + 1);
    }
}
