package cn.jpush.android.net;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;

import cn.jpush.android.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Small HTTP client of the report code. */
public final class HttpRequester {
    /** GETs the url, trying up to {@code tries} times; returns the body of the first 2xx answer. */
    public static String request(String url, int tries, long timeoutMs) throws IOException {
        IOException last = null;
        for (int i = 0; i < Math.max(tries, 1); i++) {
            try {
                return send(url, "GET", null, timeoutMs);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    public static String post(String url, String body, long timeoutMs) throws IOException {
        return send(url, "POST", body.getBytes(StandardCharsets.UTF_8), timeoutMs);
    }

    private static String send(String url, String method, byte[] body, long timeoutMs) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(new URL(url).openConnection());
        InputStream in = null;
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout((int) timeoutMs);
            conn.setReadTimeout((int) timeoutMs);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("http code " + code);
            }
            in = conn.getInputStream();
            return new String(IOUtils.readBytes(in), StandardCharsets.UTF_8);
        } finally {
            IOUtils.close(in);
            conn.disconnect();
        }
    }
}
