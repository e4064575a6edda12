package com.alberio.apm.agent.impl.instrumentation;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// The object the SDK's page script talks to in a monitored WebView (view tag 202002200).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsJavaScriptBridge {
    public static final int TAG_KEY = 202002200;
    public static final String JS_NAME = "wsapmBridge";

    public final WebViewState state = new WebViewState();

    // Methods of the requests a page made (xhr/fetch), kept a minute to name the resource entries' methods.
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class WebViewState {
        private static final long EXPIRE_MS = 60_000;
        private final List<String[]> methodInfos = new ArrayList<>();

        public synchronized void addMethodInfo(String type, String url, String method) {
            methodInfos.add(new String[]{type, url, method, String.valueOf(System.currentTimeMillis())});
        }

        public synchronized String findMethod(String url, String defaultMethod) {
            for (String[] info : methodInfos) {
                if (TextUtils.equals(info[1], url)) {
                    return info[2];
                }
            }
            return defaultMethod;
        }

        public synchronized void removeMethodInfoByType(String type) {
            for (Iterator<String[]> it = methodInfos.iterator(); it.hasNext(); ) {
                if (TextUtils.equals(it.next()[0], type)) {
                    it.remove();
                }
            }
        }

        public synchronized void removeExpiredMethodInfo() {
            long now = System.currentTimeMillis();
            for (Iterator<String[]> it = methodInfos.iterator(); it.hasNext(); ) {
                if (now - Long.parseLong(it.next()[3]) > EXPIRE_MS) {
                    it.remove();
                }
            }
        }
    }
}
