package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

// Makes the calls of the SDK's client.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CallFactory {
    private CallFactory() {
    }

    public static Call newCall(HttpClient client, Request2 request) {
        return new Call(client, request);
    }
}
