package com.alberio.apm.agent.impl.instrumentation;

import java.net.URLConnection;

public class WsURLConnectionInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    public static URLConnection openConnectionWithProxy(URLConnection connection) {
        return connection;
    }
}
