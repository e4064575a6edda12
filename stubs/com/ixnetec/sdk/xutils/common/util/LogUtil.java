/*
 * Stands in for xUtils' LogUtil (relocated to com.ixnetec.sdk.xutils): error lines to logcat.
 */
package com.ixnetec.sdk.xutils.common.util;

import android.util.Log;

public final class LogUtil {
    public static void e(String msg, Throwable tr) {
        Log.e("xUtils", String.valueOf(msg), tr);
    }
}
