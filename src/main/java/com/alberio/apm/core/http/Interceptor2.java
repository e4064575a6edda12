package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

// One step of a call: looks at the request, hands it on with chain.proceed and gives back the response.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Interceptor2 {
    Response2 intercept(Chain chain) throws IOException;

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    interface Chain {
        Request2 request();

        Response2 proceed(Request2 request) throws IOException;

        Connection2 connection();

        Call call();

        int connectTimeoutMillis();

        Chain withConnectTimeout();

        int readTimeoutMillis();

        Chain withReadTimeout();

        int writeTimeoutMillis();

        Chain withWriteTimeout();
    }
}
