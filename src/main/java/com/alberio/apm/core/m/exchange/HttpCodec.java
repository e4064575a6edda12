/*
 * Writes HTTP/1.1 requests to a connection's raw output and reads the response back from its
 * input. readLine returns status and header lines, readBytes reads fixed-length bodies, and
 * readChunkedBody walks chunked framing and returns a byte count instead of the body. The one
 * 10240-byte buffer is reused by every readLine call, so a codec should read lines from one thread
 * at a time.
 */
package com.alberio.apm.core.m.exchange;

import android.text.TextUtils;

import com.alberio.apm.core.http.HttpClient;
import com.alberio.apm.core.http.Request2;
import com.alberio.apm.core.http.internal.ConnectionReleaser;
import com.alberio.apm.core.http.internal.connection.RealConnection;
import com.alberio.apm.core.m.connection.StreamAllocation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class HttpCodec {

    public static final String HEADER_HOST = "Host";
    public static final String HEADER_CONNECTION = "Connection";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    public static final String HEADER_TRANSFER_ENCODING = "Transfer-Encoding";

    public static final String KEEP_ALIVE = "Keep-Alive";
    public static final String CLOSED = "Closed";
    public static final String CHUNKED = "chunked";
    public static final String HTTPS = "https";
    public static final String HTTP = "http";
    public static final String UTF_8 = "UTF-8";
    static final String CRLF = "\r\n";
    static final String COLON = ":";
    static final String SPACE = " ";
    static final String VERSION = "HTTP/1.1";
    static final int CR = '\r';
    static final int LF = '\n';
    HttpClient timeouts;
    public StreamAllocation streamAllocation;
    private InputStream source;
    OutputStream sink;
    /**
     * Holds one line at a time. A line longer than 10240 bytes makes put throw
     * BufferOverflowException.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(10240);

    public HttpCodec(HttpClient timeouts, StreamAllocation streamAllocation, OutputStream sink, InputStream source) {

        this.timeouts = timeouts;
        this.streamAllocation = streamAllocation;
        this.sink = sink;
        this.source = source;
    }

    /**
     * Builds "METHOD path HTTP/1.1", one "Key: value" line per header and a closing blank line,
     * then writes and flushes them. getBytes uses the platform default charset.
     */
    private void writeRequestHeaders(Request2 request) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(request.method);
        stringBuffer.append(SPACE);
        stringBuffer.append(request.url.path);
        stringBuffer.append(SPACE);
        stringBuffer.append(VERSION);
        stringBuffer.append(CRLF);
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append(COLON);
            stringBuffer.append(SPACE);
            stringBuffer.append(entry.getValue());
            stringBuffer.append(CRLF);
        }
        stringBuffer.append(CRLF);
        this.sink.write(stringBuffer.toString().getBytes());
        this.sink.flush();
    }

    /**
     * Matches only a line made of just CRLF, which is the blank line that ends the headers.
     */
    private static boolean isCrlf(String line) {
        return TextUtils.equals(line, CRLF);
    }

    private void releaseConnection() {
        RealConnection connection = streamAllocation.stream();
        if (connection != null) {
            ConnectionReleaser.closeQuietly(connection.handle);
        }
    }

    /**
     * Returns the line including its trailing CRLF. A lone CR not followed by LF stays part of the
     * line, and if the stream ends before the CRLF this throws IOException.
     */
    public final String readLine() throws IOException {
        ((Buffer) this.buffer).clear();
        ((Buffer) this.buffer).mark();
        byte c;
        boolean isCRLF = false;
        while (true) {
            c = (byte) this.source.read();
            if (c == -1) {
                throw new IOException("Response read line error");
            }
            buffer.put(c);
            // After a CR, an LF ends the line. Another CR keeps the flag set, and any other byte
            // clears it.
            if (c == '\r') {
                isCRLF = true;
            } else if (isCRLF) {
                if (c == '\n') {
                    break;//一行结束。
                }
                isCRLF = false;
            }
        }
        // position is the number of bytes put since the clear. reset returns to the mark at 0, so
        // get copies them from the start; for "OK\r\n", position is 4 and the result holds 4
        // bytes.
        byte[] result = new byte[this.buffer.position()];
        ((Buffer) this.buffer).reset();
        this.buffer.get(result);
        ((Buffer) this.buffer).clear();
        ((Buffer) this.buffer).mark();
        return new String(result, UTF_8);
    }

    /**
     * Reads exactly contentLength bytes, at most 8192 at a time, and throws if the stream ends
     * first. A length of 0 returns an empty array without reading. For 20000, the reads are 8192,
     * 8192 and 3616.
     */
    final byte[] readBytes(int contentLength) throws IOException {
        if (contentLength < 0) {
            throw new IOException("invalid length: " + contentLength);
        }
        byte[] chunk = new byte[8192];
        // The initial capacity is capped at 8192, so a large declared length does not allocate its
        // full size up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(contentLength, chunk.length));
        int totalRead = 0;
        while (totalRead < contentLength) {
            int read = this.source.read(chunk, 0, Math.min(chunk.length, contentLength - totalRead));
            if (read > 0) {
                out.write(chunk, 0, read);
                totalRead += read;
            } else {
                throw new IOException("unexpected end of stream");
            }
        }
        return out.toByteArray();
    }

    final Map<String, String> readHeaders() throws IOException {
        HashMap<String, String> headerMap = new HashMap<>();
        while (true) {
            String line = this.readLine();
            if (isCrlf(line)) {
                break;
            }
            int colonIndex = line.indexOf(":");
            if (colonIndex > 0) {
                String key = line.substring(0, colonIndex);
                // Drops the trailing CRLF and surrounding spaces from the value, so
                // "Content-Length: 42\r\n" gives key "Content-Length" and value "42". Keys are not
                // trimmed. Lines with no colon, or with the colon first, are skipped, and a
                // repeated key overwrites the earlier value.
                String value = line.substring(colonIndex + 1, line.length() - 2).trim();
                headerMap.put(key, value);
            }
        }
        return headerMap;
    }

    /**
     * Alternates between reading a hex size line and reading that many bytes plus the CRLF after
     * them, until a zero-size chunk. It returns the size-line characters plus chunk bytes read,
     * not the payload length. For "5\r\nhello\r\n0\r\n\r\n", the total is 3 + 7 + 3 + 2 = 15.
     */
    public final int readChunkedBody() throws IOException {
        boolean chunkedBodyEnd = false;
        int totalRead = 0;
        int lengthRemaining = -1;
        while (true) {
            if (lengthRemaining < 0) {
                String line = this.readLine();
                totalRead += line.length();
                // The CRLF is cut off before parsing the size in base 16, so "1a\r\n" gives 26.
                lengthRemaining = Integer.valueOf(line.substring(0, line.length() - 2), 16);
                // The upper bound leaves room to add 2 for the CRLF without overflowing int.
                if (lengthRemaining < 0 || lengthRemaining > Integer.MAX_VALUE - 2) {
                    throw new IOException("invalid chunk size: " + lengthRemaining);
                }
                // For the final zero chunk, the next pass reads only the 2-byte CRLF after it and
                // then stops.
                if (lengthRemaining == 0) {
                    chunkedBodyEnd = true;
                }
            } else {
                // Each chunk is followed by a CRLF.
                lengthRemaining += 2;
                byte[] lastBytes = this.readBytes(lengthRemaining);
                totalRead += lastBytes.length;
                if (!chunkedBodyEnd) {
                    lengthRemaining = -1;
                } else {
                    break;
                }
            }
        }

        return totalRead;
    }
}
