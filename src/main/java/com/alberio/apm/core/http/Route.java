package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetSocketAddress;

// One socket address to reach an address at.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class Route {
    public final ConnectionAddress address;
    public final InetSocketAddress socketAddress;

    public Route(ConnectionAddress address, InetSocketAddress socketAddress) {
        this.address = address;
        this.socketAddress = socketAddress;
    }
}
