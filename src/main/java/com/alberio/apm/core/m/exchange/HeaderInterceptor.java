/*
 * Adds default request headers the caller has not set: Host from the URL host, a keep-alive
 * Connection value, gzip Accept-Encoding and a fixed User-Agent. It changes the request's own
 * header map in place. It then copies the URL path and method into the call's stats and passes the
 * request on.
 */
package com.alberio.apm.core.m.exchange;

import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.Interceptor2;
import com.alberio.apm.core.http.Request2;
import com.alberio.apm.core.http.Response2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.Map;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class HeaderInterceptor implements Interceptor2 {

    @Override
    public final Response2 intercept(Interceptor2.Chain chain) throws IOException {
        Request2 request = chain.request();
        Call call = chain.call();
        Map<String, String> userHeaders = request.headers;
        // Each default is added only when its key is absent, so a value the caller already set is
        // kept.
        if (!userHeaders.containsKey(HttpCodec.HEADER_HOST)) {
            userHeaders.put(HttpCodec.HEADER_HOST, request.url.host);
        }
        if (!userHeaders.containsKey(HttpCodec.HEADER_CONNECTION)) {
            userHeaders.put(HttpCodec.HEADER_CONNECTION, HttpCodec.KEEP_ALIVE);
        }
        if (!userHeaders.containsKey("Accept-Encoding")) {
            userHeaders.put("Accept-Encoding", "gzip");
        }
        if (!userHeaders.containsKey("User-Agent")) {
            userHeaders.put("User-Agent", "WsHttp Client");
        }
        // Recorded before proceed, so the path and method are in the stats even if a later
        // interceptor throws.
        call.stats().path = request.url.path;
        call.stats().method = request.method;
        return chain.proceed(request);
    }
}
