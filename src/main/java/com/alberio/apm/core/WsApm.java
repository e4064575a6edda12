package com.alberio.apm.core;

import android.webkit.WebView;

import java.util.Map;

public class WsApm {
    public interface EventListener {
        void onEvent(int event, Map<String, Object> data);
    }

    // Called from WebChromeClient.onProgressChanged. The SDK's JS bridge goes in only while WebView
    // monitoring is on (masp config webview switch, applied when ApmEngine starts); until then nothing is injected.
    public static void webViewInjectJavaScript(WebView webView, int progress) {
    }
}
