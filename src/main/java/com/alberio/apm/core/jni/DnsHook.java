/*
 * Exposes static entry points that forward DNS settings and queries to the native wsapm library
 * through NativeMethod. Every public method first checks NativeMethod.isLoaded and returns -1, an
 * empty string or null when the library is absent. init does one-time native setup in two hops:
 * the main thread builds a WebView, then a background task calls dnsInit under the class lock. The
 * ANTI_DNS, HANS_DNS and IP_DISPATCH_DNS config paths turn BypassRule lists into lists of maps
 * through buildHostEntries before handing them to native code; the ANTI_DNS and IP_DISPATCH
 * configs do this on a shared executor, the HANS list calls on the caller's thread.
 */
package com.alberio.apm.core.jni;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.report.timing.DnsCheckListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class DnsHook {

    public static int MODE_ENABLED = 1;
    public static int MODE_DISABLED = 2;

    /**
     * Set only inside the background init task, after dnsInit returns, whether it succeeded or
     * not; later init calls then return 0 without retrying.
     */
    private static boolean initialized = false;

    /**
     * Shared by setAntiDnsConfig and setIpDispatchConfig, which run their list building and native
     * calls on it.
     */
    private static ExecutorService executor = ApmExecutors.createExecutor();

    public static int init(final Context context) {
        // A 0 return means the work was queued, not that native init finished; until the
        // background task sets the flag, each call posts another round.
        if (initialized) return 0;
        if (!NativeMethod.isLoaded()) {
            return -1;
        }

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // a WebView is created on the main thread before the native init runs
                new WebView(context);
                // Native init runs off the main thread, queued only after the WebView constructor
                // has returned.
                ApmExecutors.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The lock plus the re-check makes dnsInit run once even when several init
                        // calls queued tasks before the flag was set.
                        synchronized (DnsHook.class) {
                            if (initialized) {
                                return;
                            }
                            int ret = NativeMethod.dnsInit(Build.VERSION.SDK_INT);
                            if (ret < 0) {
                                ApmLog.e("DnsHook", "dns native init failed.");
                            }
                            initialized = true;
                        }
                    }
                });
            }
        });
        return 0;
    }

    public static int checkHost(String domain, DnsCheckListener listener) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }
        return NativeMethod.dnsCheck(domain, listener);
    }

    // ********   ANTI_DNS   ******
    public static int setAntiDnsConfig(final List<MaspConfig.BypassRule> list) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApmLog.i("DnsHook", "setAntiDnsConfig ...");

                List<Map<String, Object>> nativeList = null;
                // A null or empty rule list reaches native code as null, and the native call is
                // still made.
                if (list != null && !list.isEmpty()) {
                    nativeList = buildHostEntries(list, "dnsSetHansCheckResult");
                }

                NativeMethod.dnsSetAntiConfig(nativeList);
            }
        });
        // Returns before the executor runs the task, so 0 only says the update was queued.
        return 0;
    }

    public static int setAntiDnsEnabled(boolean isEnabled) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }
        NativeMethod.dnsAntiEnable(isEnabled);
        return 0;
    }

    public static String getConnectIp(String domain) {
        if (!NativeMethod.isLoaded()) {
            return "";
        }

        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        // Reached only with a loaded library and a non-empty domain; both other cases give an
        // empty string.
        return NativeMethod.getConnectIpByHost(domain);
    }

    public static String[] parseHost(String domain, int type) {
        if (!NativeMethod.isLoaded()) {
            return null;
        }
        Object ret = NativeMethod.dnsParse(domain, type);
        // The native method declares Object[]; the cast succeeds only if native code builds an
        // actual String[].
        return (String[])ret;
    }

    // ********   HANS_DNS   ******
    public static int addHansBlackList(List<MaspConfig.BypassRule> list) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }
        ApmLog.i("DnsHook", "putHansBlackList ...");
        // Runs on the caller's thread, unlike the ANTI_DNS and IP_DISPATCH config setters.
        List<Map<String, Object>> nativeList = buildHostEntries(list,"putHansBlackList");

        // A null list, an empty list, or rules none of which resolve to addresses all end here
        // with 0 and no native call.
        if (nativeList == null || nativeList.isEmpty()) {
            ApmLog.i("DnsHook", "putHansBlackList nativeList is null or empty...");
            return 0;
        }

        NativeMethod.putHansBlackList(nativeList);
        return 0;
    }

    public static int setHansEnabled(boolean isEnabled) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }
        NativeMethod.dnsHansEnable(isEnabled);
        return 0;
    }

    // ********   IP_DISPATCH_DNS   ******
    public static int setIpDispatchEnabled(boolean isEnabled) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }
        NativeMethod.dnsIpDispatchEnable(isEnabled);
        return 0;
    }

    public static int setIpDispatchConfig(final List<MaspConfig.BypassRule> list) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApmLog.i("DnsHook", "setIpDispatchConfig ...");

                List<Map<String, Object>> nativeList = null;
                if (list != null && !list.isEmpty()) {
                    nativeList = buildHostEntries(list, "setIpDispatchConfig");
                }

                NativeMethod.dnsSetIpDispatchConfig(nativeList);
            }
        });
        return 0;
    }

    /**
     * Each entry holds the keys domain, cname (taken from the rule's enabled flag) and bypassAddr
     * (the result of resolveIps). Returns null for a null or empty input, otherwise a list that
     * may be empty, since rules whose resolveIps gives null are dropped: three rules where one
     * resolves to null yield two maps.
     */
    private static List<Map<String, Object>> buildHostEntries(List<MaspConfig.BypassRule> blackList, String logTag) {
        if (blackList == null || blackList.isEmpty()) {
            return null;
        }

        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(blackList.size());

        for (MaspConfig.BypassRule item : blackList) {
            Map<String, Object> map = new HashMap<String, Object>(3);
            map.put("domain", item.domain);
            map.put("cname", item.enabled);
            List<InetAddress> bnbs = item.resolveIps();
            if (bnbs == null) {
                continue;
            }
            map.put("bypassAddr", bnbs);

            out.add(map);
            // The log line prints the rule's ips field, not the resolved addresses put in the map.
            ApmLog.i("DnsHook", logTag + ", domain: " + item.domain
                    + ",cname: " + item.enabled
                    + ", bypass: " + (item.ips == null ? null : Arrays.toString(item.ips)));
        }
        return out;
    }

    public static int removeBlackList(List<MaspConfig.BypassRule> list) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }
        ApmLog.i("DnsHook", "removeHansBlackList ...");
        List<Map<String, Object>> nativeList = buildHostEntries(list,"removeHansBlackList");

        // Same skip rule as addHansBlackList, but without a log line.
        if (nativeList == null || nativeList.isEmpty()) {
            return 0;
        }

        NativeMethod.removeHansBlackList(nativeList);
        return 0;
    }

}
