/*
 * Holds the acceleration settings that AccelerateProxy and ProxyOptionsFactory copy, field by
 * field, into a ProxyOptions.Builder. Every setter except setBodyCacheEnabled returns this, so
 * calls can be chained. Plain values are copied when the builder runs, so they must be set before
 * then. The two listener fields are read again on each callback.
 */
package com.alberio.apm.core.accelerate;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.cert.X509Certificate;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AccelerateOption {
    public AccelerateOption httpsOptimizeEnabled(boolean val) {
        this.httpsOptimizeEnabled = val;

        return this;
    }

    public AccelerateOption setCrashCollectEnabled(boolean val) {
        this.crashCollectEnabled = val;

        return this;
    }

    /**
     * Returns this without storing the argument, so existing call chains keep compiling and
     * running.
     */
    @Deprecated
    public AccelerateOption setGlobalProxyEnabled(boolean ignored) { // no longer supported
        return this;
    }

    public AccelerateOption setProcessNameBlacklist(List<String> list) {
        this.processNameBlacklist = list;

        return this;
    }

    public AccelerateOption setAccesslogListener(AccesslogListener listener) {
        accesslogListener = listener;

        return this;
    }

    public AccelerateOption setMarkKey(String val) {
        this.markKey = val;

        return this;
    }

    public AccelerateOption setSupportWebview(boolean enabled) {
        this.supportWebview = enabled;

        return this;
    }

    public AccelerateOption setStartUseAsync(boolean startUseAsync) {
        this.startUseAsync = startUseAsync;

        return this;
    }

    /**
     * Host and port are stored as a pair. Until this is called, the host stays empty and the port
     * stays 0, and both are passed to the builder as they are.
     */
    public AccelerateOption setHttpProxy(String host, int port) {
        this.httpProxyHost = host;
        this.httpProxyPort = port;

        return this;
    }

    /**
     * Unlike the other setters, this returns nothing, so it cannot sit in the middle of a call
     * chain.
     */
    public void setBodyCacheEnabled(boolean bodyCacheEnabled) {
        this.bodyCacheEnabled = bodyCacheEnabled;
    }

    public AccelerateOption setCheckServerTrustedListener(CheckServerTrustedListener listener) {
        checkServerTrustedListener = listener;

        return this;
    }

    public AccelerateOption setDefaultBacksource(boolean defaultBacksource) {
        this.defaultBacksource = defaultBacksource;

        return this;
    }

    public AccelerateOption setAlwaysAuthFirst(boolean alwaysAuthFirst) {
        this.alwaysAuthFirst = alwaysAuthFirst;
        return this;
    }

    public AccelerateOption setDisableDebugTrigger(boolean disableTrigger) {
        this.disableDebugTrigger = disableTrigger;
        return this;
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface CheckServerTrustedListener {
        /**
         * The wrappers in this package return this answer to the proxy. With no listener set, they
         * answer false.
         */
        boolean onCheckServerTrusted(String authType, X509Certificate[] chain);
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface AccesslogListener {
        void onAccesslog(String log);
    }

    public boolean httpsOptimizeEnabled = true;
    public boolean crashCollectEnabled = true;
    public List<String> processNameBlacklist;
    /**
     * This is package-private and may stay null. The wrappers read it once per access-log line and
     * drop the line when it is null.
     */
    AccesslogListener accesslogListener;
    public String markKey = "";
    public boolean supportWebview = true;
    boolean startUseAsync = false;
    public String httpProxyHost = "";
    public int httpProxyPort;
    public boolean bodyCacheEnabled = false;
    CheckServerTrustedListener checkServerTrustedListener;
    public boolean defaultBacksource = false;
    public boolean alwaysAuthFirst = false;
    public boolean disableDebugTrigger = false;
}
