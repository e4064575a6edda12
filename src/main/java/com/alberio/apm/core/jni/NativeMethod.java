/*
 * Declares the JNI functions of the wsapm library and loads that library once when the class
 * initializes. Callers must check isLoaded before any native call, because a failed load leaves
 * these methods unbound.
 */
package com.alberio.apm.core.jni;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class NativeMethod {

    private static boolean loaded = false;

    static {
        // Any Throwable, including a linking error, is logged and leaves loaded false instead of
        // failing class initialization.
        try {
            PluginHelper.loadLibrary("wsapm");
            loaded = true;
        } catch (Throwable tr) {
            ApmLog.e("NativeMethod", "load apm so error : " + tr.getMessage());
            loaded = false;
        }
    }

    NativeMethod() {}

    /**
     * The flag is fixed once the static block has run.
     */
    public static boolean isLoaded() { return loaded; }

    // dns
    static native int dnsInit(int androidVersion);
    static native int dnsCheck(String domain, Object list);
    static native Object[] dnsParse(String domain, int type);

    static native String getConnectIpByHost(String domain);

    static native int dnsHansEnable(boolean enable);
    static native int putHansBlackList(Object list);
    static native int removeHansBlackList(Object list);

    static native int dnsAntiEnable(boolean enable);
    static native int dnsSetAntiConfig(Object list);

    static native int dnsIpDispatchEnable(boolean enable);
    static native int dnsSetIpDispatchConfig(Object list);

    /**
     * 是否输出 native log
     *
     * @param debug 是否打开
     */
    public static native int logDebug(boolean debug);
}
