/*
 * Starts the proxy library and forwards diagnosis, log sharing and via-proxy calls to it. Each
 * call is guarded by a reflective check that the library's Proxy class can be loaded. startProxy
 * turns the ApmOption and its AccelerateOption into ProxyOptions, adding a listener that mirrors
 * the proxy's on/off state into ApmManager's shared accelerateEnabled flag. When the class is
 * missing, calls do nothing or return a fallback: false, or -100 from startProxy.
 */
package com.alberio.apm.core.accelerate;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.mato.sdk.proxy.Proxy;
import com.mato.sdk.proxy.ProxyOptions;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.cert.X509Certificate;
import java.util.Objects;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AccelerateProxy {

    public static final String TAG = "Accelerate";

    private static int startProxy(Context context, ApmOption option) {
        if (isProxyAvailable()) {
            // A null ApmOption throws here, before the proxy starts. A null AccelerateOption
            // inside it is allowed.
            Objects.requireNonNull(option);
            final AccelerateOption opts = option.getAccelerateOption();
            ProxyOptions proxyOpts;

            if (isProxyAvailable()) {
                ProxyOptions.Builder builder = new ProxyOptions.Builder().setProxyListener(new Proxy.ProxyListener() {
                    @Override
                    public void onProxyChanged(boolean enable, Proxy.ProxyChangedReason proxyChanged) {
                        ApmLog.i("[WSAPM]", "onProxyChanged: proxy enable: " + enable);

                        // Overwrites the shared flag on every change, so it holds the last state
                        // the proxy reported.
                        ApmManager.getInstance().accelerateEnabled = enable;
                    }
                });

                // With no AccelerateOption, the builder carries only the proxy listener, and
                // everything else keeps the builder's defaults.
                if (opts != null) {
                    builder.httpsOptimizeEnabled(opts.httpsOptimizeEnabled).setProcessNameBlacklist(opts.processNameBlacklist).setAccesslogListener(new Proxy.AccesslogListener() {
                        @Override
                        public void onAccesslog(String log) {
                            // The field is read for each log line, so a listener set later on the
                            // same AccelerateOption is still used. With none set, the line is
                            // dropped.
                            if (opts.accesslogListener != null) {
                                opts.accesslogListener.onAccesslog(log);
                            }
                        }
                    }).setCheckServerTrustedListener(new Proxy.CheckServerTrustedListener() {
                        @Override
                        public boolean onCheckServerTrusted(String authType, X509Certificate[] chain) {
                            // Short-circuits to false when no app listener is set; otherwise the
                            // app's answer is returned unchanged.
                            return opts.checkServerTrustedListener != null && opts.checkServerTrustedListener.onCheckServerTrusted(authType, chain);
                        }
                    }).setCrashCollectEnabled(opts.crashCollectEnabled).setMarkKey(opts.markKey).setHttpProxy(opts.httpProxyHost, opts.httpProxyPort).setUserID(option.getUserId()).setDefaultBacksource(opts.defaultBacksource).setAlwaysAuthFirst(opts.alwaysAuthFirst).setSupportWebview(opts.supportWebview).setDisableDebugTrigger(opts.disableDebugTrigger);

                    builder.setBodyCacheEnabled(opts.bodyCacheEnabled);
                }

                proxyOpts = builder.build();
            } else {
                proxyOpts = null;
            }

            // The int that Proxy.start returns is passed back to the caller unchanged.
            return Proxy.start(context, proxyOpts);
        } else {
            return -100;
        }
    }

    private static void runNetworkDiagnosis(Activity activity) {
        if (isProxyAvailable()) {
            Proxy.networkDiagnosis(activity);
        }
    }

    private static void runNetworkDiagnosisWithView(Context context, WebView webView) {
        if (isProxyAvailable()) {
            Proxy.networkDiagnosis(context, webView);
        }
    }

    private static void shareLog(Activity context) {
        if (isProxyAvailable()) {
            Proxy.shareLog(context);
        }
    }

    private static boolean setViaProxy(boolean enable) {
        if (isProxyAvailable()) {
            return Proxy.setViaProxy(enable);
        }

        return false;
    }

    public static boolean isProxyAvailable() {
        try {
            // Loading the class by name, rather than referring to it directly, lets this return
            // false instead of failing when the library is absent. The check, and the logging on
            // failure, repeat on every call.
            Class.forName("com.mato.sdk.proxy.Proxy");

            return true;
        } catch (ClassNotFoundException e) {
            ApmLog.e(TAG, "not found accelerate class.", e);

            e.printStackTrace();
        }

        return false;
    }
}
