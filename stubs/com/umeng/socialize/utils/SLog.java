/* Stand-in for Umeng share SDK's com.umeng.socialize.utils.SLog (not served by any registry): writes to logcat. */
package com.umeng.socialize.utils;

import android.util.Log;

public final class SLog {
    private static final String TAG = "umengsocial";

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
