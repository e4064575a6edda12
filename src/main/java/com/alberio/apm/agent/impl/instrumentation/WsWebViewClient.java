package com.alberio.apm.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class WsWebViewClient extends WebViewClient {
}
