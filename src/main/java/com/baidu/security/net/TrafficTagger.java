/*
 * Tags the current thread's network traffic with a caller-supplied integer through Android
 * TrafficStats, so that traffic is counted under that tag, and clears the tag afterwards; callers
 * pair setTrafficTag with clearTrafficTag, usually in a finally block.
 */
package com.baidu.security.net;

import android.net.TrafficStats;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.util.DebugLog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class TrafficTagger {

    private static final String logTag = SecurityConstants.logTag;
    private static final boolean debug = SecurityConstants.debug;

    public static void setTrafficTag(int kind) {
        if (debug) {
            // detect bug
            DebugLog.debug(logTag, "set tag 0x" + Integer.toHexString(kind) + " for "
                    + Thread.currentThread().getName());
            int oldtag = TrafficStats.getThreadStatsTag();
            // Treats 0 and -1 as no tag, so any other existing value means an earlier set was
            // never cleared; when debug is on this logs and prints a stack trace, but the new tag
            // is still applied.
            if ((oldtag != 0) && (oldtag != -1)) {
                DebugLog.debug(logTag, "Bad logic! traffic tag already set: 0x"
                        + Integer.toHexString(oldtag));
                Thread.dumpStack();
            }
        }

        TrafficStats.setThreadStatsTag(kind);
    }

    public static void clearTrafficTag() {
        DebugLog.debug(logTag, "clearThreadStatsTag");
        TrafficStats.clearThreadStatsTag();
    }

}
