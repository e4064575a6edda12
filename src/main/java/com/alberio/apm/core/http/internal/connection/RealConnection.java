package com.alberio.apm.core.http.internal.connection;

import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.Connection2;
import com.alberio.apm.core.http.HttpUrl;
import com.alberio.apm.core.http.Route;
import com.alberio.apm.core.m.connection.ReadTimingStream;
import com.alberio.apm.core.m.connection.WriteTimingStream;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// One socket to a route (TLS on top for https), its streams timed into the call's stats.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class RealConnection implements Connection2 {
    public final Route route;
    public Socket handle;
    public Socket socket;
    public SSLSession handshake;
    public InputStream input;
    public OutputStream output;

    public RealConnection(Route route) {
        this.route = route;
    }

    public void connect(int connectTimeout, int readTimeout, Call metrics) throws IOException {
        long start = System.currentTimeMillis();
        handle = new Socket();
        handle.connect(route.socketAddress, connectTimeout);
        handle.setSoTimeout(readTimeout);
        metrics.stats().connectMillis = (int) (System.currentTimeMillis() - start);
        socket = handle;
        HttpUrl url = route.address.url;
        if ("https".equalsIgnoreCase(url.scheme)) {
            start = System.currentTimeMillis();
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(handle, url.host, url.port, true);
            socket = ssl;
            ssl.startHandshake();
            handshake = ssl.getSession();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(url.host, handshake)) {
                throw new SSLPeerUnverifiedException("hostname " + url.host + " not verified");
            }
            metrics.stats().tlsMillis = (int) (System.currentTimeMillis() - start);
        }
        input = new ReadTimingStream(new BufferedInputStream(socket.getInputStream()), metrics);
        output = new WriteTimingStream(socket.getOutputStream(), metrics);
    }

    @Override
    public String toString() {
        return "Connection{" + route.address + " via " + route.socketAddress + "}";
    }
}
