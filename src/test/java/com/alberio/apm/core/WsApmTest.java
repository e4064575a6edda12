package com.alberio.apm.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alberio.apm.agent.impl.instrumentation.WsJavaScriptBridge;
import com.alberio.apm.core.config.ApmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WsApmTest {

    @Test
    public void timingScriptGoesInOnlyWhileWebViewMonitoringIsOn() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ApmManager.Switches switches = ApmManager.getInstance().switches;

        switches.resetSwitches();
        WsApm.webViewInjectJavaScript(webView, 100);
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        switches.parseSwitches("0000100");
        try {
            WsApm.webViewInjectJavaScript(webView, 60);
            assertNull(shadowOf(webView).getLastEvaluatedJavascript());
            WsApm.webViewInjectJavaScript(webView, 100);
        } finally {
            switches.resetSwitches();
        }
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("getEntriesByType"));
        assertTrue(webView.getTag(WsJavaScriptBridge.TAG_KEY) instanceof WsJavaScriptBridge);
    }
}
