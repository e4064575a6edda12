package com.alberio.apm.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.apm.core.webview.WebViewDispatchManager;

// WebViewClient of monitored WebViews: page starts and failed loads go to WebViewDispatchManager before the
// subclass's own handling.
public class WsWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewDispatchManager.markPageStart(view);
        super.onPageStarted(view, url, favicon);
    }

    // android 6.0+ calls the other onReceivedError, whose default comes here for the main frame: reported there
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (Build.VERSION.SDK_INT < 23) {
            WebViewDispatchManager.reportLoadError(view.getUrl(), view, errorCode, failingUrl, "GET", "", "");
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewDispatchManager.onReceivedError(view, request, error, "", "");
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebViewDispatchManager.onReceivedHttpError(view, request, errorResponse, "", "");
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
