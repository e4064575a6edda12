package com.alberio.apm.core.m.connection;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

// Carries an IOException out of StreamAllocation.newCodec (the call unwraps it).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WrappedIOException extends RuntimeException {
    public WrappedIOException(IOException cause) {
        super(cause);
    }

    @Override
    public synchronized IOException getCause() {
        return (IOException) super.getCause();
    }
}
