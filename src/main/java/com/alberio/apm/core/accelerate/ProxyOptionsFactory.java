/*
 * Builds the same ProxyOptions that AccelerateProxy.startProxy builds from an ApmOption and its
 * AccelerateOption. Instead of starting the proxy, it returns them typed as Object. It returns
 * null when the proxy class cannot be loaded.
 */
package com.alberio.apm.core.accelerate;

import com.mato.sdk.proxy.Proxy;
import com.mato.sdk.proxy.ProxyOptions;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.cert.X509Certificate;
import java.util.Objects;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class ProxyOptionsFactory {
    private static Object buildProxyOptions(ApmOption apmOption) {
        // A null ApmOption throws here, before the class check, so it fails even where the proxy
        // library is absent.
        Objects.requireNonNull(apmOption);
        final AccelerateOption opts = apmOption.getAccelerateOption();
        ProxyOptions options = null;

        if (AccelerateProxy.isProxyAvailable()) {
            ProxyOptions.Builder builder = new ProxyOptions.Builder().setProxyListener(new Proxy.ProxyListener() {
                @Override
                public void onProxyChanged(boolean enable, Proxy.ProxyChangedReason proxyChanged) {
                    ApmLog.i("[WSAPM]", "onProxyChanged: proxy enable: " + enable);

                    // This is the same shared flag that AccelerateProxy sets: each proxy state
                    // change overwrites ApmManager's accelerateEnabled.
                    ApmManager.getInstance().accelerateEnabled = enable;
                }
            });

            if (opts != null) {
                builder.httpsOptimizeEnabled(opts.httpsOptimizeEnabled).setProcessNameBlacklist(opts.processNameBlacklist).setAccesslogListener(new Proxy.AccesslogListener() {
                    @Override
                    public void onAccesslog(String log) {
                        if (opts.accesslogListener != null) {
                            opts.accesslogListener.onAccesslog(log);
                        }
                    }
                }).setCheckServerTrustedListener(new Proxy.CheckServerTrustedListener() {
                    @Override
                    public boolean onCheckServerTrusted(String authType, X509Certificate[] chain) {
                        // Answers false when no listener is set. The field is read on each check,
                        // so a later setCheckServerTrustedListener on the same object takes
                        // effect.
                        return opts.checkServerTrustedListener != null && opts.checkServerTrustedListener.onCheckServerTrusted(authType, chain);
                    }
                }).setCrashCollectEnabled(opts.crashCollectEnabled).setMarkKey(opts.markKey).setHttpProxy(opts.httpProxyHost, opts.httpProxyPort).setUserID(apmOption.getUserId()).setDefaultBacksource(opts.defaultBacksource).setAlwaysAuthFirst(opts.alwaysAuthFirst).setSupportWebview(opts.supportWebview).setDisableDebugTrigger(opts.disableDebugTrigger);

                builder.setBodyCacheEnabled(opts.bodyCacheEnabled);
            }

            options = builder.build();
        }

        // Null here means the proxy class was not found. When the class is found, a null
        // AccelerateOption still yields built options that hold only the proxy listener.
        return options;
    }
}
