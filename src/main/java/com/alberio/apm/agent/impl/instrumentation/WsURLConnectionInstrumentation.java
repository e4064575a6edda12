package com.alberio.apm.agent.impl.instrumentation;

import java.net.HttpURLConnection;
import java.net.URLConnection;

// Hands back the connection it is given; while HTTP collection runs, the opened request is recorded.
public class WsURLConnectionInstrumentation {

    private static URLConnection recordOpen(URLConnection connection) {
        try {
            WsHttpCollectEngine engine = WsHttpCollectEngine.getInstance();
            if (engine.isRunning() && connection instanceof HttpURLConnection) {
                long now = System.currentTimeMillis();
                engine.record(connection.getURL().toString(), ((HttpURLConnection) connection).getRequestMethod(),
                        0, now, now, 0);
            }
        } catch (Throwable ignored) {
        }
        return connection;
    }

    public static URLConnection openConnection(URLConnection connection) {
        return recordOpen(connection);
    }

    public static URLConnection openConnectionWithProxy(URLConnection connection) {
        return recordOpen(connection);
    }
}
