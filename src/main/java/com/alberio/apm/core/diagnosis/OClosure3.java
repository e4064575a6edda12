/*
 * WebView client for DiagnosisWebHelper. When a page finishes, it sends message 206 to the
 * helper's handler and then sets pageLoaded. It loads every navigation in the same WebView and
 * returns true, so the WebView never hands the link to another app.
 */
package com.alberio.apm.core.diagnosis;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alberio.apm.agent.impl.instrumentation.WsWebViewClient;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class OClosure3 extends WsWebViewClient {

	final DiagnosisWebHelper helper;

	OClosure3(DiagnosisWebHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
        ApmLog.d("[WSDIAGNOSIS]", "onPageFinished: url : " + url);
        // tell the helper that the page has finished loading
        this.helper.handler.obtainMessage(206).sendToTarget();
		this.helper.pageLoaded = true;

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
		// Forwards the request's headers along with its URL.
		webView.loadUrl(request.getUrl().toString(), request.getRequestHeaders());
		return true;
	}
}
