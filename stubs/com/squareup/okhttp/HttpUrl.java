// Stand-in for okhttp 2 (com.squareup.okhttp, not served by Maven Central here): only what the SDK's
// OkHttp2PoolCleaner reads from the okhttp 2 pools it was handed (none are handed in this app).
package com.squareup.okhttp;

public final class HttpUrl {
    private final String host;

    public HttpUrl(String host) {
        this.host = host;
    }

    public String host() {
        return host;
    }
}
