package com.baidu.security.util;

import android.util.Log;

import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

/** Debug logging of the SDK, written only while SecurityConstants.debug is on. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class DebugLog {
    public static void log(String tag, String msg) {
        if (SecurityConstants.debug) Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (SecurityConstants.debug) Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (SecurityConstants.debug) Log.v(tag, msg);
    }
}
