/*
 * Holds the settings for one HTTP call: method, headers, timeouts in milliseconds, redirect
 * handling and a retry count.
 */
package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class RequestConfig {
    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * Null on a plain new instance; only the factory methods fill it.
     */
    public Map<String, String> headers;
    public String method = POST;
    /**
     * 10 * 1000 milliseconds gives ten seconds, the same for connect and read.
     */
    public int connectTimeout = 10 * 1000;
    public int readTimeout = 10 * 1000;
    public boolean followRedirects = false;
    public int retryCount = 0;

    /**
     * Starts from POST with three headers that declare JSON content in UTF-8 and accept any
     * response type; callers may add or replace headers through the public map.
     */
    public static RequestConfig create() {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.method = POST;
        requestConfig.headers = new HashMap<>();
        requestConfig.headers.put("accept", "*/*");
        requestConfig.headers.put("Charset", "UTF-8");
        requestConfig.headers.put("Content-Type", "application/json");
        return requestConfig;
    }

    /**
     * Same headers as create, with the method left at its field default, which is also POST.
     */
    private static RequestConfig createDefault() {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.headers = new HashMap<>();
        requestConfig.headers.put("accept", "*/*");
        requestConfig.headers.put("Charset", "UTF-8");
        requestConfig.headers.put("Content-Type", "application/json");
        return requestConfig;
    }
}
