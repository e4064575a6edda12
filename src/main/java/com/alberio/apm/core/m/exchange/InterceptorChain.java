/*
 * Runs a list of interceptors in order. Each proceed builds a new chain one position further and
 * hands it to the interceptor at the current index, which may call proceed on that chain to reach
 * the next one. The interceptor list, call and connection pool are passed unchanged to every new
 * chain. The request, stream allocation, codec and connection can be swapped at each step through
 * the four-argument proceed. The timeout getters return 0, and the with-timeout methods return
 * null.
 */
package com.alberio.apm.core.m.exchange;

import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.Connection2;
import com.alberio.apm.core.http.ConnectionPool2;
import com.alberio.apm.core.http.Interceptor2;
import com.alberio.apm.core.http.Request2;
import com.alberio.apm.core.http.Response2;
import com.alberio.apm.core.m.connection.StreamAllocation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class InterceptorChain implements Interceptor2.Chain {
    private List<Interceptor2> interceptors;
    public StreamAllocation streamAllocation;
    private Connection2 connection;
    public Request2 request;
    final Call metrics;
    HttpCodec httpCodec;
    ConnectionPool2 connectionPool;
    /**
     * Position of the interceptor this chain runs on proceed. Chains made by proceed start at
     * index + 1.
     */
    private int index;
    private int calls;

    public InterceptorChain(List<Interceptor2> interceptors, StreamAllocation streamAllocation, Request2 request, int index, Call metrics, HttpCodec httpCodec, Connection2 connection, ConnectionPool2 connectionPool) {
        this.interceptors = interceptors;
        this.streamAllocation = streamAllocation;
        this.request = request;
        this.index = index;
        this.metrics = metrics;
        this.httpCodec = httpCodec;
        this.connection = connection;
        this.connectionPool = connectionPool;
    }

    private StreamAllocation streamAllocation() {
        return streamAllocation;
    }

    private ConnectionPool2 connectionPool() {
        return connectionPool;
    }

    private HttpCodec httpCodec() {
        return httpCodec;
    }

    @Override
    public final Request2 request() {
        return this.request;
    }

    @Override
    public final Response2 proceed(Request2 request) throws IOException {
        // Keeps this chain's allocation, codec and connection and replaces only the request.
        return proceed(request, streamAllocation, httpCodec, connection);
    }

    public final Response2 proceed(Request2 request, StreamAllocation streamAllocation, HttpCodec httpCodec,
                                   Connection2 connection) throws IOException {

        // Calling proceed past the end of the list fails, so the last interceptor must build the
        // response itself. With two interceptors, chain 0 runs the first, chain 1 runs the second,
        // and a proceed on chain 2 throws AssertionError.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }

        calls++;
        // A new chain per call leaves this one unchanged, so calling proceed again runs the same
        // interceptor again.
        InterceptorChain interceptorChain = new InterceptorChain(interceptors, streamAllocation, request, index + 1, metrics,
                httpCodec, connection, connectionPool);

        Interceptor2 interceptor = interceptors.get(index);
        Response2 response2 = interceptor.intercept(interceptorChain);

        // A null response is turned into a NullPointerException that names the interceptor that
        // returned it.
        if (response2 == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }

        return response2;
    }

    @Override
    public final Connection2 connection() {
        return connection;
    }

    @Override
    public final Call call() {
        return metrics;
    }

    @Override
    public final int connectTimeoutMillis() {
        return 0;
    }

    @Override
    public final Interceptor2.Chain withConnectTimeout() {
        return null;
    }

    @Override
    public final int readTimeoutMillis() {
        return 0;
    }

    @Override
    public final Interceptor2.Chain withReadTimeout() {
        return null;
    }

    @Override
    public final int writeTimeoutMillis() {
        return 0;
    }

    @Override
    public final Interceptor2.Chain withWriteTimeout() {
        return null;
    }
}
