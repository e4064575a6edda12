package com.alberio.apm.core;

import android.webkit.WebView;

import java.util.Map;

public class WsApm {
    public interface EventListener {
        void onEvent(int event, Map<String, Object> data);
    }

    public static void webViewInjectJavaScript(WebView webView, int progress) {
    }
}
