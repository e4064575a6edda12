/*
 * Logging facade whose every overload funnels into log(tag, data); the one-argument log and
 * debug(message) forms use the tag DD.
 */
package com.veldazo.library.common;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("library")
public class Logger {

    public static void debug(String message) {
        log("DD", message);
    }

    public static void log(String tag, Object data) {
        // 不输出日志
    }

    public static void log(String message) {
        log("DD", message);
    }

    public static void debug(String tag, Object data) {
        log(tag, data);
    }

    public static void logWithTag(String tag, Object data) {
        log(tag, data);
    }

}
