package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class AppUtils {
    /** Lower-case hex MD5 of the text; null when it can't be made. */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The app's FileProvider (a provider with FILE_PROVIDER_PATHS meta-data), or null. */
    public static ProviderInfo getFileProviderInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (info.providers == null) {
                return null;
            }
            for (ProviderInfo provider : info.providers) {
                if (provider.name != null && provider.name.endsWith("FileProvider")) {
                    return provider;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
