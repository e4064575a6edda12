package com.alberio.muf.network;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("jetified-MUF.jar")
public class HttpResponse {
    private final byte[] body;
    private final Map<String, List<String>> headers;

    public HttpResponse(byte[] body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    public byte[] getBytes() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getString() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    @ModuleAnnotation("jetified-MUF.jar")
    public interface HttpCallback {
        void onResponse(HttpResponse response);

        void onError(String errorMsg);
    }
}
