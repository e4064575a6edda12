package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import okhttp3.OkHttpClient;

public class WsOkHttp3Instrumentation {
    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
