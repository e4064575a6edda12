// Stand-in for okhttp 2 (com.squareup.okhttp, not served by Maven Central here): only what the SDK's
// OkHttp2PoolCleaner reads from the okhttp 2 pools it was handed (none are handed in this app).
package com.squareup.okhttp;

import com.squareup.okhttp.internal.io.RealConnection;

import java.util.ArrayDeque;
import java.util.Deque;

public final class ConnectionPool {
    private final Deque<RealConnection> connections = new ArrayDeque<>();
}
