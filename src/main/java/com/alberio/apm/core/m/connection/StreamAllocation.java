/*
 * Owns the single connection used by one request. It picks a route, either a fixed one built from
 * the request's proxy address or the first route of a fresh DNS-based selection, then connects a
 * RealConnection to it and wraps that connection's streams in an HttpCodec. newCodec is the entry
 * point, and release or releaseStream close the socket afterwards. cancel sets a flag that is
 * checked before each connect attempt and closes the current connection's handle. Only the
 * stream() accessor is synchronized.
 */
package com.alberio.apm.core.m.connection;

import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.ConnectionAddress;
import com.alberio.apm.core.http.ConnectionPool2;
import com.alberio.apm.core.http.HttpClient;
import com.alberio.apm.core.http.Request2;
import com.alberio.apm.core.http.Route;
import com.alberio.apm.core.http.internal.ConnectionReleaser;
import com.alberio.apm.core.http.internal.connection.RealConnection;
import com.alberio.apm.core.m.exchange.HttpCodec;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.NoSuchElementException;

/**
 * Opens the connection for a request and hands out the codec that works on it.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class StreamAllocation {
    public final ConnectionAddress address;
    private final RouteSelector routeSelector;
    public final Call metrics;
    public final ConnectionPool2 connectionPool;
    private boolean released;
    private boolean canceled;
    private Request2 request;
    private HttpCodec codec;

    private RealConnection stream;
    private int attempts;
    private RouteSelector.Selection selection;

    /**
     * When set in the constructor, this route is used for every connection and route selection is
     * skipped.
     */
    private Route route;

    public StreamAllocation(
            Request2 request,
            ConnectionAddress address,
            Call metrics,
            ConnectionPool2 connectionPool) {
        this.request = request;
        this.address = address;
        this.metrics = metrics;
        this.connectionPool = connectionPool;
        this.routeSelector = new RouteSelector(address, metrics, connectionPool);
        if (this.request.proxyAddress != null) {
            // The proxy address is paired with the target URL's port, not a separate proxy port.
            this.route = new Route(address, new InetSocketAddress(this.request.proxyAddress, address.url.port));
        }
    }

    private RealConnection findHealthyConnection(int connectTimeout, int readTimeout) throws IOException {
        // Loops until a candidate passes the check. Once cancel has run, the next check ends the
        // loop with an IOException.
        while (!canceled) {
            RealConnection candidate = findConnection(connectTimeout, readTimeout);
            // A connection whose socket is already shut is only dropped when it has a handshake.
            if ((!candidate.socket.isClosed() && !candidate.socket.isInputShutdown() && !candidate.socket.isOutputShutdown())
                    || candidate.handshake == null) {
                return candidate;
            }
            // Storing the candidate as stream lets releaseStream close its socket before the next
            // attempt. That attempt builds a new connection and, with no fixed route, runs a new
            // DNS lookup.
            stream = candidate;
            releaseStream();
        }
        throw new IOException("Canceled");
    }

    private RealConnection findConnection(int connectTimeout, int readTimeout) throws IOException {
        if (canceled) throw new IOException("Canceled");

        // codec is assigned only in newCodec and never cleared in this class. Once a codec has
        // been stored, any later connection search fails here.
        if (codec != null) {
            throw new IllegalStateException("codec != null");
        }

        Route selectedRoute = route;
        if (selectedRoute == null) {
            // Each call without a fixed route replaces the selection and takes its index-0 route,
            // so the connection goes to the first address the DNS returned. hasMoreRoutes then
            // reports whether any addresses beyond it remain.
            RouteSelector.Selection newSelection = routeSelector.selectRoutes();
            selection = newSelection;
            if (!newSelection.hasNext()) {
                throw new NoSuchElementException();
            }
            selectedRoute = newSelection.routes.get(newSelection.nextIndex++);
        }

        RealConnection newConnection = new RealConnection(selectedRoute);
        // stream is set only after connect returns, so a failed connect leaves no new connection
        // for releaseStream to close.
        newConnection.connect(connectTimeout, readTimeout, metrics);
        stream = newConnection;
        return newConnection;
    }

    private Route currentRoute() {
        return route;
    }

    public final synchronized RealConnection stream() {
        return stream;
    }

    /**
     * Timeouts come from the client. An IOException from route selection, connecting or
     * cancellation is rethrown unchecked as WrappedIOException, and codec is stored only when a
     * connection was found.
     */
    public final HttpCodec newCodec(HttpClient client) {
        int connectTimeout = client.connectTimeout;
        int readTimeout = client.readTimeout;
        try {
            RealConnection connection = findHealthyConnection(connectTimeout, readTimeout);
            final HttpCodec resultCodec = new HttpCodec(client, this, connection.output, connection.input);
            codec = resultCodec;
            return resultCodec;
        } catch (IOException e) {
            throw new WrappedIOException(e);
        }
    }

    /**
     * Only the codec this allocation created may be released. Passing null or another codec throws
     * IllegalStateException and leaves the socket open.
     */
    public final void release(HttpCodec codec) {
        if (codec == null || codec != this.codec) {
            throw new IllegalStateException("expected " + this.codec + " but was " + codec);
        }
        releaseStream();
    }

    /**
     * Closes the socket and clears stream. When stream is already null it does nothing, so a
     * second call has no effect.
     */
    public final void releaseStream() {
        RealConnection releasedStream = stream;
        if (releasedStream != null) {
            // Will close the connection.
            ConnectionReleaser.closeQuietly(releasedStream.socket);
            stream = null;
        }
    }

    /**
     * Setting canceled stops the connect loop at its next check. If a codec exists, this closes
     * the handle of the connection held by the codec's allocation and returns. Otherwise it closes
     * the current stream's handle, if there is one. The stream field itself is left set.
     */
    public final void cancel() {
        canceled = true;
        HttpCodec codecToCancel = codec;
        RealConnection currentStream = stream;
        if (codecToCancel != null) {
            RealConnection realConnection = codecToCancel.streamAllocation.stream();
            if (realConnection != null)
                ConnectionReleaser.closeQuietly(realConnection.handle);
            return;
        }
        if (currentStream != null) {
            ConnectionReleaser.closeQuietly(currentStream.handle);
        }
    }

    /**
     * Returns true if no fixed route is set and the last selection still has routes left.
     */
    public final boolean hasMoreRoutes() {
        return route == null
                && (selection != null && selection.hasNext());
    }

    @Override
    public final String toString() {
        // Goes through the synchronized accessor. It shows the connection once one exists and the
        // address before that.
        final RealConnection connection = stream();
        return connection != null ? connection.toString() : address.toString();
    }
}
