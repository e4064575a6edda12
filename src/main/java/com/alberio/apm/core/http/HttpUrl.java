package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.MalformedURLException;
import java.net.URL;

// The parts of a request url the SDK's client uses.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class HttpUrl {
    public final String scheme;
    public final String host;
    public final int port;
    public final String path;
    private final String url;

    HttpUrl(String url) throws MalformedURLException {
        URL u = new URL(url);
        this.url = url;
        this.scheme = u.getProtocol();
        this.host = u.getHost();
        this.port = u.getPort() != -1 ? u.getPort() : u.getDefaultPort();
        String file = u.getFile();
        this.path = file.isEmpty() ? "/" : file;
    }

    @Override
    public String toString() {
        return url;
    }
}
