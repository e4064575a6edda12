package com.alberio.apm.core.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ActivityNameUtils {

    // The title an activity shows for the sub page it hosts, when it differs from its label.
    public static String getSubPageName(Activity activity) {
        if (activity == null || activity.getTitle() == null) {
            return null;
        }
        String title = activity.getTitle().toString();
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        return TextUtils.equals(title, label) ? null : title;
    }
}
