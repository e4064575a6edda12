package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

// Status line and headers of an answer (the body is read and counted, not kept).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class Response2 {
    public final int code;
    public final int contentLength;
    public final Map<String, String> headers;

    public Response2(int code, int contentLength, Map<String, String> headers) {
        this.code = code;
        this.contentLength = contentLength;
        this.headers = headers;
    }
}
