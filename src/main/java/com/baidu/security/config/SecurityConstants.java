package com.baidu.security.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/** SDK-wide settings: log tag, debug switch, server domain and the cloud servers' base URL. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SecurityConstants {
    public static boolean debug = false;
    public static String logTag = "avpsdk";
    public static String serverDomain = "";
    /** Base URL of the cloud, sample and update servers (ends with "/"); read by SpeedReportUrls. */
    public static String baseUrl = "";
    public static String LANGUAGE = "zh-cn";
    public static boolean cacheCleanupEnabled = true;
}
