package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import com.alberio.apm.core.util.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The SDK's own small HTTP/1.1 client (probes of the HANS check and the diagnosis): timeouts and the threads calls run on.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class HttpClient {
    public final int connectTimeout;
    public final int readTimeout;
    public final ExecutorService probeEngine;
    public final ConnectionPool2 connectionPool = new ConnectionPool2();

    HttpClient(ProbeEngineBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.probeEngine = Executors.newCachedThreadPool(new NamedThreadFactory("wsapm-probe"));
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class ProbeEngineBuilder {
        int connectTimeout = 10000;
        int readTimeout = 10000;

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
