package com.alberio.apm.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.muf.plugin.ModuleAnnotation;

// Stands in the place of WebView.setWebViewClient for instrumented code: the client is set as given.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsWebViewInstrumentation {
    private WsWebViewInstrumentation() {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
