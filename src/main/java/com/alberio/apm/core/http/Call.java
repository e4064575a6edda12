package com.alberio.apm.core.http;

import com.alberio.apm.core.m.connection.StreamAllocation;
import com.alberio.apm.core.m.connection.WrappedIOException;
import com.alberio.apm.core.m.exchange.HeaderInterceptor;
import com.alberio.apm.core.m.exchange.HttpCodec;
import com.alberio.apm.core.m.exchange.InterceptorChain;
import com.alberio.apm.core.m.exchange.NetworkInterceptor;
import com.alberio.apm.core.net.metrics.CollectBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

// One request of the SDK's client: runs on the client's threads through the header and network interceptors,
// its phase times kept in stats() and handed out as a CollectBean.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class Call {
    private final HttpClient client;
    private final Request2 request;
    private final Stats stats = new Stats();
    private IOException failure;
    private CollectBean collectBean;

    Call(HttpClient client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    public Request2 request() {
        return request;
    }

    public Stats stats() {
        return stats;
    }

    public void enqueue(final Callback callback) {
        client.probeEngine.execute(new Runnable() {
            @Override
            public void run() {
                Response2 response;
                try {
                    response = execute();
                } catch (IOException e) {
                    failure = e;
                    callback.onFailure(Call.this, e);
                    return;
                }
                callback.onResponse(Call.this, response);
            }
        });
    }

    private Response2 execute() throws IOException {
        stats.requestStartMillis = System.currentTimeMillis();
        StreamAllocation streamAllocation = new StreamAllocation(request,
                new ConnectionAddress(request.url, ConnectionAddress.Dns.SYSTEM), this, client.connectionPool);
        try {
            HttpCodec codec = streamAllocation.newCodec(client);
            List<Interceptor2> interceptors = Arrays.asList(new HeaderInterceptor(), new NetworkInterceptor());
            return new InterceptorChain(interceptors, streamAllocation, request, 0, this, codec,
                    streamAllocation.stream(), client.connectionPool).proceed(request);
        } catch (WrappedIOException e) {
            throw e.getCause();
        } catch (RuntimeException e) {
            throw new IOException("bad response: " + e, e);
        } finally {
            streamAllocation.releaseStream();
            stats.elapsedMillis = System.currentTimeMillis() - stats.requestStartMillis;
        }
    }

    public synchronized CollectBean getCollectBean() {
        if (collectBean == null) {
            CollectBean bean = new CollectBean();
            bean.updateTime();
            bean.detectUrlSource = request.url.toString();
            bean.destHost = request.address != null ? request.address.getHostAddress() : request.url.host;
            bean.method = request.method;
            bean.status = stats.statusCode;
            if (stats.contentType != null) {
                bean.contentType = stats.contentType;
            }
            bean.dns = stats.dnsMillis;
            bean.conn = stats.connectMillis;
            bean.tls = stats.tlsMillis;
            bean.sendTime = stats.writeMillis;
            bean.waitTime = stats.firstByteMillis;
            bean.recvTime = stats.readMillis;
            bean.contentLength = stats.responseLength;
            bean.elapsedTime = stats.elapsedMillis;
            if (stats.errorMessage != null) {
                bean.extra = stats.errorMessage;
            }
            if (failure != null && stats.resultCode == 0) {
                bean.classifyError(failure);
            } else {
                bean.code = stats.resultCode;
            }
            collectBean = bean;
        }
        return collectBean;
    }

    // Phase times (ms, -1 = not reached) and outcome of a call; resultCode 4 = broken answer, 5 = http error.
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class Stats {
        public String path;
        public String method;
        public int statusCode = -1;
        public String contentType;
        public int resultCode;
        public int responseLength = -1;
        public String errorMessage;
        public long requestStartMillis;
        public long elapsedMillis = -1;
        public int dnsMillis = -1;
        public int connectMillis = -1;
        public int tlsMillis = -1;
        public int writeMillis = -1;
        public int firstByteMillis = -1;
        public int readMillis = -1;
    }
}
