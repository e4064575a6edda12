package com.alberio.apm.agent.impl.instrumentation;

import android.text.TextUtils;

import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.engine.ReportEngine;
import com.alberio.apm.core.webview.HttpRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

// Collection of the app's HTTP requests (network feature): the instrumentation wrappers hand their
// request metrics here while it runs; records go to the report engine.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsHttpCollectEngine {
    private static final WsHttpCollectEngine INSTANCE = new WsHttpCollectEngine();
    private volatile boolean running;
    private volatile Pattern whiteUrlPattern;

    public static WsHttpCollectEngine getInstance() {
        return INSTANCE;
    }

    public void start(MaspConfig config) {
        try {
            whiteUrlPattern = TextUtils.isEmpty(config.cacheKey) ? null : Pattern.compile(config.cacheKey);
        } catch (PatternSyntaxException e) {
            whiteUrlPattern = null;
        }
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    // a url on the config's white list is collected even while the APM switch is off
    public boolean enableSingleNetworkCollect(String url) {
        Pattern white = whiteUrlPattern;
        return running && white != null && url != null && white.matcher(url).find();
    }

    public void record(String url, String method, int statusCode, long startMillis, long endMillis, long bytes) {
        if (!running || url == null) {
            return;
        }
        HttpRecord record = new HttpRecord();
        record.timestamp = startMillis;
        record.setUrl(url);
        record.setMethod(method);
        record.statusCode = statusCode;
        record.setDuration(Math.max(0, endMillis - startMillis));
        record.transferSize = bytes;
        ReportEngine.getInstance().report(record);
    }
}
