package com.alberio.apm.core.webview;

import com.alberio.apm.agent.impl.instrumentation.WsJavaScriptBridge;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

// A WebView sub-resource request (resource timing entry) or a failed WebView request.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class HttpSkipRecord extends HttpRecord {
    public HttpSkipRecord() {
    }

    public HttpSkipRecord(WsJavaScriptBridge.WebViewState state, JSONObject entry) {
        this.url = entry.optString("name");
        this.timestamp = System.currentTimeMillis();
        this.statusCode = 200;
        this.method = state == null ? "GET" : state.findMethod(url, "GET");
        this.duration = (long) entry.optDouble("duration", 0);
        this.transferSize = entry.optLong("transferSize");
    }
}
