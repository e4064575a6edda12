package com.alberio.apm.agent.impl.instrumentation;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

// Hands back an HTTP(S) connection wrapped in one that acts as the given one and, while HTTP collection runs,
// records the request once its response is read (WsHttpURLConnection); other connections come back as given.
public class WsURLConnectionInstrumentation {

    private static URLConnection wrap(URLConnection connection) {
        if (connection instanceof HttpsURLConnection) {
            return new WsHttpsURLConnection((HttpsURLConnection) connection);
        }
        if (connection instanceof HttpURLConnection) {
            return new WsHttpURLConnection((HttpURLConnection) connection);
        }
        return connection;
    }

    public static URLConnection openConnection(URLConnection connection) {
        return wrap(connection);
    }

    public static URLConnection openConnectionWithProxy(URLConnection connection) {
        return wrap(connection);
    }
}
