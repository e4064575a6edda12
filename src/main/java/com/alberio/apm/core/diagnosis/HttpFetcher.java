package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// HTTP "ping": a few GETs of a host's root, timed.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class HttpFetcher {
    static final int ATTEMPTS = 3;
    static final int TIMEOUT_MS = 3000;

    public static PingResult fetch(String host) throws IOException {
        URL url = new URL(host.contains("://") ? host : "http://" + host + "/");
        PingResult result = new PingResult();
        result.host = host;
        int ok = 0;
        long total = 0;
        for (int i = 0; i < ATTEMPTS; i++) {
            long start = System.currentTimeMillis();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setUseCaches(false);
                conn.getResponseCode();
                InputStream in = conn.getErrorStream() != null ? conn.getErrorStream() : conn.getInputStream();
                in.close();
            } catch (IOException e) {
                continue;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            int delay = (int) (System.currentTimeMillis() - start);
            result.maxDelay = ok == 0 ? delay : Math.max(result.maxDelay, delay);
            result.minDelay = ok == 0 ? delay : Math.min(result.minDelay, delay);
            total += delay;
            ok++;
        }
        result.successRate = ok * 100 / ATTEMPTS;
        result.avgDelay = ok == 0 ? 0 : (int) (total / ok);
        return result;
    }
}
