package com.lorromex.aijiyuan._utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The news app's WebView settings: JavaScript and DOM storage on, zoom as set; pages stay in the view. */
public class WebViewSettings {
    private boolean enabled = true;

    /** Whether the page may be zoomed. */
    public WebViewSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(enabled);
        settings.setBuiltInZoomControls(enabled);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
    }
}
