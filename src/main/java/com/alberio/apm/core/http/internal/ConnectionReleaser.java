package com.alberio.apm.core.http.internal;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Closeable;

// Closes sockets and streams of the SDK's client, ignoring errors.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnectionReleaser {
    private ConnectionReleaser() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }
}
