package com.veldazo.library.common;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("library")
public class Logger {

    public static void debug(String str) {
        log("DD", str);
    }

    public static void log(String tag, Object data) {
        // 不输出日志
    }

    public static void log(String str) {
        log("DD", str);
    }

    public static void debug(String tag, Object data) {
        log(tag, data);
    }

    public static void logWithTag(String tag, Object data) {
        log(tag, data);
    }

}
