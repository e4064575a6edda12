package com.alberio.apm.core.webview;

import com.alberio.apm.agent.impl.instrumentation.WsJavaScriptBridge;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

// A WebView page load, from the page's navigation timing (JS bridge).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class HttpRedirectRecord extends HttpRecord {
    public HttpRedirectRecord(WsJavaScriptBridge.WebViewState state, String url, JSONObject timing) {
        this.url = url;
        this.timestamp = System.currentTimeMillis();
        this.statusCode = 200;
        this.method = state == null ? "GET" : state.findMethod(url, "GET");
        this.duration = Math.max(0, timing.optLong("responseEnd") - timing.optLong("fetchStart"));
        this.transferSize = timing.optLong("transferSize");
    }
}
