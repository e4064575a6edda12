package com.alberio.apm.core;

import android.app.Application;

import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.engine.ApmEngine;
import android.webkit.WebView;

import java.util.Map;

public class WsApm {
    public interface EventListener {
        void onEvent(int event, Map<String, Object> data);
    }

    // Starts the SDK: MUF auth of the keys, then the masp config, then the monitors the config switches on.
    // listener hears 0 auth, 1 config, 2 started, each with errorCode/description.
    public static void start(Application application, String signKey, String userKey, ApmOption option,
                             EventListener listener) {
        ApmManager manager = ApmManager.getInstance();
        manager.application = application;
        manager.signKey = signKey;
        manager.userKey = userKey;
        if (option != null) {
            manager.apmOption = option;
        }
        manager.eventListenerRef.set(listener);
        ApmEngine.getInstance(application).start();
    }

    // Called from WebChromeClient.onProgressChanged. The SDK's JS bridge goes in only while WebView
    // monitoring is on (masp config webview switch, applied when ApmEngine starts); until then nothing is injected.
    public static void webViewInjectJavaScript(WebView webView, int progress) {
    }
}
