package com.alberio.apm.core.config;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmConstants {
    // key of the config answers and of the device fields sent to the servers
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
}
