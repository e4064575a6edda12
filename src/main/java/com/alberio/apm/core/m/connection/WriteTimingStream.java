/*
 * Wraps an output stream so that each write updates the call's writeMillis stat with the time
 * elapsed since the first write began. Flush and close pass straight to the delegate and are not
 * timed.
 */
package com.alberio.apm.core.m.connection;

import com.alberio.apm.core.http.Call;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.OutputStream;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WriteTimingStream extends OutputStream {
    private OutputStream delegate;
    private Call metrics;
    /**
     * -1 until the first write, then set once and never reset. Later writes are therefore measured
     * from the first write's start, not from their own.
     */
    private long writeStart = -1L;

    public WriteTimingStream(OutputStream delegate, Call metrics) {
        this.delegate = delegate;
        this.metrics = metrics;
    }

    private void markWriteStart() {
        if (writeStart == -1L) {
            writeStart = System.currentTimeMillis();
        }
    }

    private void recordWrite() {
        // Called only after the delegate's write returns, so a throwing write leaves the stat
        // unchanged. For example, a first write starting at 2000 ms and a later write finishing at
        // 2040 ms give 40.
        this.metrics.stats().writeMillis = (int) (System.currentTimeMillis() - writeStart);
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public final void write(int i) throws IOException {
        markWriteStart();
        this.delegate.write(i);
        recordWrite();
    }

    @Override
    public final void write(byte[] b) throws IOException {
        markWriteStart();
        this.delegate.write(b);
        recordWrite();
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        markWriteStart();
        this.delegate.write(b, off, len);
        recordWrite();
    }
}
