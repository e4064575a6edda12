package cn.jpush.android.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import cn.jpush.android.local.JPushConstants;

/** The SDK's settings: the app's manifest meta-data. */
public final class ConfigStore {
    /** Meta-data key of the event report server's URL; unset = events are only logged. */
    public static final String KEY_REPORT_URL = "JPUSH_REPORT_URL";

    public static BaseBundle getMetaData() {
        Context context = JPushConstants.mApplicationContext;
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getReportUrl() {
        BaseBundle bundle = getMetaData();
        return bundle == null ? null : bundle.getString(KEY_REPORT_URL);
    }
}
