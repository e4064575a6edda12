package com.alberio.apm.core;

import com.alberio.apm.core.log.ChunkingLogger;
import com.alberio.apm.core.log.Logger;
import com.alberio.apm.core.log.NoOpLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmLog {
    public static final int LOG_TYPE_LOGCAT = 0;
    public static final int LOG_TYPE_MUF = 1;

    private static volatile Logger logger = new ChunkingLogger();

    // 0: logcat, 1: MUF kit log files, other: off
    public static void initLog(int type) {
        int level = logger.getLevel();
        Logger next;
        if (type == LOG_TYPE_LOGCAT) {
            next = new ChunkingLogger();
        } else if (type == LOG_TYPE_MUF) {
            next = new ChunkingLogger();
        } else {
            next = new NoOpLogger();
        }
        next.setLevel(level);
        logger = next;
    }

    public static void setLevel(int level) {
        logger.setLevel(level);
    }

    public static int getLevel() {
        return logger.getLevel();
    }

    public static void v(String tag, String msg) {
        logger.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        logger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        logger.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        logger.warning(tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        logger.logException(tag, msg, t);
    }

    // Always printed, whatever the level.
    public static void print(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
