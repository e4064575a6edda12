package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

// A connection a request runs on (the interceptor chain hands it on).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Connection2 {
}
