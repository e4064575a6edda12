package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

// A request of the SDK's own client; address (when set) is the ip the request is sent to instead of resolving the host.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class Request2 {
    public final HttpUrl url;
    public final String method;
    public final Map<String, String> headers;
    public final InetAddress address;
    public final InetAddress proxyAddress;

    Request2(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.address = builder.address;
        this.proxyAddress = builder.address;
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class RequestBuilder {
        public InetAddress address;
        public String method = "GET";
        HttpUrl url;
        final Map<String, String> headers = new HashMap<>();

        public RequestBuilder url(String url) {
            try {
                this.url = new HttpUrl(url);
            } catch (IOException e) {
                throw new IllegalArgumentException("bad url: " + url, e);
            }
            return this;
        }

        public Request2 build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request2(this);
        }
    }
}
