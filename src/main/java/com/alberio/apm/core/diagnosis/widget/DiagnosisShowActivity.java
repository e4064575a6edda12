package com.alberio.apm.core.diagnosis.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.alberio.apm.core.diagnosis.DiagnosisWebHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

// The manual network diagnosis page: a WebView the diagnosis helper drives; closes when no diagnosis can start.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisShowActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        if (!new DiagnosisWebHelper(this, webView).startListening()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
