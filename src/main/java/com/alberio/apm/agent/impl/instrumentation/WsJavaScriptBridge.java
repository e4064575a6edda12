package com.alberio.apm.agent.impl.instrumentation;

import android.text.TextUtils;

import com.alberio.apm.core.webview.WebViewDispatchManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// The object the SDK's page script talks to in a monitored WebView (view tag 202002200).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsJavaScriptBridge {
    public static final int TAG_KEY = 202002200;
    public static final String JS_NAME = "wsapmBridge";

    // The page script's answer: {page: navigation timing, resources: [resource timing entries]}
    // (script in WsApm.webViewInjectJavaScript).
    public static final String TIMING_SCRIPT = "(function(){var p=window.performance;"
            + "if(!p||!p.getEntriesByType)return null;var n=p.getEntriesByType('navigation')[0];"
            + "var r=p.getEntriesByType('resource').map(function(e){return e.toJSON();});"
            + "if(p.clearResourceTimings)p.clearResourceTimings();"
            + "return {page:n?n.toJSON():(p.timing?p.timing.toJSON():null),resources:r};})()";

    public final WebViewState state = new WebViewState();
    private String lastPageUrl;

    // Hands the page's timings to the dispatch manager: the page once per url, resources as they come.
    public void onTiming(String url, String json) {
        JSONObject result;
        try {
            result = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        JSONObject page = result.optJSONObject("page");
        if (page != null && url != null && !url.equals(lastPageUrl)) {
            lastPageUrl = url;
            WebViewDispatchManager.reportJsTiming(this, state, url, page.toString(), "", "");
        }
        JSONArray resources = result.optJSONArray("resources");
        if (resources != null && resources.length() > 0) {
            WebViewDispatchManager.reportJsResource(this, state, url, resources.toString(), "", "");
        }
    }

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
