/*
 * Turns the URL host and port of a connection address into routes, one per address that the DNS
 * lookup returns, in lookup order. selectRoutes checks the port range, times the lookup into the
 * call's dnsMillis stat, builds fresh lists each time it runs and wraps the routes in a Selection.
 * A Selection is a list plus a cursor that callers advance to step through the routes in order.
 */
package com.alberio.apm.core.m.connection;

import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.ConnectionAddress;
import com.alberio.apm.core.http.ConnectionPool2;
import com.alberio.apm.core.http.HttpUrl;
import com.alberio.apm.core.http.Route;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Resolves the host of an address and builds the routes to try for it.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class RouteSelector {
    private final ConnectionAddress address;
    private final ConnectionPool2 pool;
    private final Call metrics;
    private int addressIndex;

    // Socket addresses resolved for the current host.
    private List<InetSocketAddress> socketAddresses = Collections.emptyList();

    private final List<Route> routes = new ArrayList<>();

    RouteSelector(ConnectionAddress address, Call metrics, ConnectionPool2 pool) {
        this.address = address;
        this.metrics = metrics;
        this.pool = pool;
    }

    /**
     * Replaces socketAddresses with one entry per looked-up address, each using the URL port. It
     * runs the same port check and dnsMillis timing as selectRoutes but builds no routes.
     */
    private void resolveSocketAddresses() throws IOException {
        socketAddresses = new ArrayList<>();
        String socketHost;
        int socketPort;
        final HttpUrl url = address.url;
        socketHost = url.host;
        socketPort = url.port;
        // Valid TCP ports are 1 to 65535. A port such as 0 or -1 fails here before any DNS lookup,
        // so dnsMillis keeps its earlier value.
        if (socketPort <= 0 || socketPort > 65535) {
            throw new SocketException(
                    "No route to " + socketHost + ":" + socketPort + "; port is out of range");
        }

        long dnsStartTime = System.currentTimeMillis();
        List<InetAddress> addresses = address.dns.lookup(socketHost);
        if (addresses.isEmpty()) {
            throw new UnknownHostException(address.dns + " returned no addresses for " + socketHost);
        }

        // Set only after a non-empty lookup. If the lookup throws or returns nothing, the stat
        // keeps its previous value.
        metrics.stats().dnsMillis = (int) (System.currentTimeMillis() - dnsStartTime);

        for (int i = 0, size = addresses.size(); i < size; i++) {
            InetAddress inetAddress = addresses.get(i);
            socketAddresses.add(new InetSocketAddress(inetAddress, socketPort));
        }
    }

    /**
     * Resolves the host again on every call, so two calls do two DNS lookups and each returned
     * Selection starts at index 0. For a host that resolves to two addresses on port 443, the
     * selection holds two routes, both on port 443.
     */
    final Selection selectRoutes() throws IOException {
        String socketHost;
        int socketPort;
        // A new mutable list is needed because the field starts as an immutable empty list, which
        // would reject add.
        socketAddresses = new ArrayList<>();

        final HttpUrl url = address.url;
        socketHost = url.host;
        socketPort = url.port;
        if (socketPort <= 0 || socketPort > 65535) {
            throw new SocketException(
                    "No route to " + socketHost + ":" + socketPort + "; port is out of range");
        }

        long dnsStartTime = System.currentTimeMillis();
        List<InetAddress> addresses = address.dns.lookup(socketHost);
        if (addresses.isEmpty()) {
            throw new UnknownHostException(address.dns + " returned no addresses for " + socketHost);
        }

        metrics.stats().dnsMillis = (int) (System.currentTimeMillis() - dnsStartTime);

        for (int i = 0, size = addresses.size(); i < size; i++) {
            InetAddress inetAddress = addresses.get(i);
            socketAddresses.add(new InetSocketAddress(inetAddress, socketPort));
        }

        List<Route> routes = new ArrayList<>();
        for (int i = 0, size = socketAddresses.size(); i < size; i++) {

            routes.add(new Route(address, socketAddresses.get(i)));
        }

        return new Selection(routes);
    }

    /**
     * A group of selected routes to connect to a target address.
     */
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    static final class Selection {
        final List<Route> routes;
        /**
         * Index of the next route to hand out. StreamAllocation reads and advances it directly
         * rather than through nextRoute.
         */
        int nextIndex = 0;

        Selection(List<Route> routes) {
            this.routes = routes;
        }

        final boolean hasNext() {
            return nextIndex < routes.size();
        }

        private Route nextRoute() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Post-increment returns the current route and then advances. With three routes,
            // successive calls return indexes 0, 1 and 2, and a fourth call throws
            // NoSuchElementException.
            return routes.get(nextIndex++);
        }

        /**
         * Shallow copy: callers can change the returned list without changing this selection's
         * list or its cursor.
         */
        private List<Route> copyRoutes() {
            return new ArrayList<>(routes);
        }
    }
}
