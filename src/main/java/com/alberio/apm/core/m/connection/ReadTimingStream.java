/*
 * Wraps an input stream so that each read also updates timing stats on the given call. The first
 * read records the time to first byte, measured from the request start. Every read refreshes how
 * long reading has lasted since that first byte. Availability and closing go straight to the
 * delegate.
 */
package com.alberio.apm.core.m.connection;

import com.alberio.apm.core.http.Call;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ReadTimingStream extends InputStream {
    private InputStream delegate;
    private Call metrics;
    /**
     * -1 means no read has happened yet. The first call to recordRead replaces it with the
     * wall-clock time, and it is never reset after that.
     */
    private long firstByteTime = -1L;
    private long startTime;

    public ReadTimingStream(InputStream delegate, Call metrics) {
        this.delegate = delegate;
        this.metrics = metrics;
    }

    private void recordRead() {
        if (firstByteTime == -1L) {
            firstByteTime = System.currentTimeMillis();
            // Time to first byte is counted from the start of the request.
            metrics.stats().firstByteMillis = (int) (firstByteTime - metrics.stats().requestStartMillis);
        }
        // Measured from the first read, so it is 0 after the first read and grows with each later
        // one. For example, a first read at 1000 ms and a last read at 1350 ms leave 350.
        metrics.stats().readMillis = (int) (System.currentTimeMillis() - firstByteTime);
    }

    @Override
    public final int available() throws IOException {
        return delegate.available();
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    @Override
    public final int read() throws IOException {
        int resultCode = delegate.read();
        // Stats are updated only after the delegate returns, including when it returns -1 at end
        // of stream. If the delegate throws, nothing is recorded.
        recordRead();
        return resultCode;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int resultCode = delegate.read(buffer);
        recordRead();
        return resultCode;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int resultCode = delegate.read(buffer, offset, length);
        recordRead();
        return resultCode;
    }
}
