/*
 * Collects the result of one HTTP call: status code, message, the raw body bytes read from a
 * stream, the request body that was sent, and a caller tag.
 */
package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class HttpResponse {
    protected Object    tag        = null;
    protected String    message    = null;
    /**
     * -1 means no status has been set yet; reset uses 0 instead.
     */
    protected int       statusCode = -1;
    protected byte[]    data       = null;
    protected HttpRequest body;

    private void reset() {
        statusCode = 0;
        message = null;
        data = null;
    }

    private Object getTag() {
        return tag;
    }

    private HttpRequest getBody() {
        return body;
    }

    /**
     * Decodes the stored bytes as UTF-8; data must have been read first, since a null array makes
     * the String constructor throw.
     */
    private String getDataAsString() {
        String output = null;
        try {
            output = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setBody(HttpRequest body) {
        this.body = body;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then keeps the whole body as one array; an
     * empty stream yields a zero-length array, not null. The stream is left open, so the caller
     * still owns and closes it.
     */
    public final void readData(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int bytesRead;
        byte[] byteBuffer = new byte[1024];
        while ((bytesRead = is.read(byteBuffer, 0, 1024)) >= 0) {
            buffer.write(byteBuffer, 0, bytesRead);
        }
        this.data = buffer.toByteArray();
        buffer.close();
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up here.
     */
    public final byte[] getData() {
        return data;
    }
}
