package com.alberio.apm.core;

import android.app.Application;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alberio.apm.agent.impl.instrumentation.WsJavaScriptBridge;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.engine.ApmEngine;
import com.alberio.apm.core.engine.PreStartEngine;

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

    // Called from WebChromeClient.onProgressChanged. While WebView monitoring is on (masp config webview switch, or
    // the last run's while starting) a loaded page gets the SDK's timing script; its answer goes to the view's bridge.
    public static void webViewInjectJavaScript(WebView webView, int progress) {
        if (webView == null || progress < 100 || !(ApmManager.getInstance().switches.webViewEnabled
                || PreStartEngine.getInstance().settings.webViewEnabled)) {
            return;
        }
        Object tag = webView.getTag(WsJavaScriptBridge.TAG_KEY);
        final WsJavaScriptBridge bridge;
        if (tag instanceof WsJavaScriptBridge) {
            bridge = (WsJavaScriptBridge) tag;
        } else {
            bridge = new WsJavaScriptBridge();
            webView.setTag(WsJavaScriptBridge.TAG_KEY, bridge);
        }
        final String url = webView.getUrl();
        webView.evaluateJavascript(WsJavaScriptBridge.TIMING_SCRIPT, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String json) {
                bridge.onTiming(url, json);
            }
        });
    }
}
