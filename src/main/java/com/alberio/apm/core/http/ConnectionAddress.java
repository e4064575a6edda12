package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

// Where a request goes: its url and the resolver for its host.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnectionAddress {
    public final HttpUrl url;
    public final Dns dns;

    public ConnectionAddress(HttpUrl url, Dns dns) {
        this.url = url;
        this.dns = dns;
    }

    @Override
    public String toString() {
        return url.host + ":" + url.port;
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface Dns {
        Dns SYSTEM = new Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                return Arrays.asList(InetAddress.getAllByName(host));
            }

            @Override
            public String toString() {
                return "system dns";
            }
        };

        List<InetAddress> lookup(String host) throws UnknownHostException;
    }
}
