/*
 * WebView client for DiagnosisWebHelper that signals a finished page to the helper with message
 * 206 and pageLoaded. Navigation uses the String-URL override, which loads the URL in the same
 * WebView without any request headers.
 */
package com.alberio.apm.core.diagnosis;

import android.webkit.WebView;

import com.alberio.apm.agent.impl.instrumentation.WsWebViewClient;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class OClosure4 extends WsWebViewClient {

    final DiagnosisWebHelper helper;

    OClosure4(DiagnosisWebHelper helper) {
        this.helper = helper;
    }

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// tell the helper that the page has finished loading
		this.helper.handler.obtainMessage(206).sendToTarget();
		this.helper.pageLoaded = true;

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
