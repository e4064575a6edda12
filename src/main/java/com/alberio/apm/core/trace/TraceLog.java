package com.alberio.apm.core.trace;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class TraceLog {
    private static final String TAG = "WsCub";
    public static volatile boolean debugEnabled = false;

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            ApmLog.d(tag, msg);
        }
    }

    public static void verbose(String msg) {
        if (debugEnabled) {
            ApmLog.v(TAG, msg);
        }
    }

    public static void info(String tag, String msg) {
        ApmLog.i(tag, msg);
    }
}
