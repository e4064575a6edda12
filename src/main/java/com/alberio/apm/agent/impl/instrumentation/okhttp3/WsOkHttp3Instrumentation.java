package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.apm.agent.impl.connpool.ClientPoolCleaner;
import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Builds the client with a network interceptor recording each request's url, method, code, time and
// size while HTTP collection runs.
public class WsOkHttp3Instrumentation {

    static final class MetricsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            WsHttpCollectEngine engine = WsHttpCollectEngine.getInstance();
            if (!engine.isRunning()) {
                return chain.proceed(request);
            }
            long start = System.currentTimeMillis();
            Response response = chain.proceed(request);
            long length = response.body() == null ? -1 : response.body().contentLength();
            engine.record(request.url().toString(), request.method(), response.code(), start,
                    System.currentTimeMillis(), Math.max(0, length));
            return response;
        }
    }

    public static OkHttpClient build(OkHttpClient.Builder builder) {
        OkHttpClient client = builder.addNetworkInterceptor(new MetricsInterceptor()).build();
        ClientPoolCleaner.recordPool(client.connectionPool());
        return client;
    }
}
