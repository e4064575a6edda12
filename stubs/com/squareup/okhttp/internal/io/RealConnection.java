// Stand-in for okhttp 2 (com.squareup.okhttp, not served by Maven Central here): only what the SDK's
// OkHttp2PoolCleaner reads from the okhttp 2 pools it was handed (none are handed in this app).
package com.squareup.okhttp.internal.io;

import com.squareup.okhttp.Route;

public final class RealConnection {
    private final Route route;
    public boolean noNewStreams;

    public RealConnection(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }
}
