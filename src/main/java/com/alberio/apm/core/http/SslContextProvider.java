package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.net.ssl.SSLContext;

// The TLS context of the SDK's https requests; null when the platform has none.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class SslContextProvider {
    private static SSLContext context;

    static synchronized SSLContext getContext() {
        if (context == null) {
            try {
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, null, null);
                context = ctx;
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
