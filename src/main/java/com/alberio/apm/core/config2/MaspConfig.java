/*
 * Holds the masp settings as public fields with built-in defaults, plus nested types for bypass
 * settings, host and IP rule sets, upload settings, domain bypass rules and two item lists. Only
 * uploadConfig and longTermList start as objects, while shortTermList, bypassRules and ruleSets
 * start null, so readers must null-check them. The parsing helpers check input as they go:
 * BypassConfig.parse rejects entries with no domain or IPs, BypassRule.resolveIps turns IP strings
 * into addresses, and validItems drops empty strings. Each returns null instead of an empty
 * result.
 */
package com.alberio.apm.core.config2;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.util.ArrayUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MaspConfig {

    private static final String TAG = "MaspConfig";

    public boolean enabled = true;

    public String token = "11111";

    public String remark = "";

    public boolean reportEnabled = true;

    public String domain = null;

    public String cacheKey = null;

    public int batchSize = 20;

    public int retryCount = 5;

    public UploadConfig uploadConfig = new UploadConfig();

    public LongTermList longTermList = new LongTermList();

    public ShortTermList shortTermList;

    public List<BypassRule> bypassRules;
    
    public RuleSet ruleSets;
    
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class BypassConfig {

        public String domain;

        public boolean forceEnable = false;

        public String[] bypassIps;

        public int timeOutThreshold = 5;

        public int delayTimeThreshold = 10;

        /**
         * 解析旁路配置，域名或旁路IP为空时返回null
         */
        private static BypassConfig parse(JSONObject object) {
            if (object == null) {
                return null;
            }

            BypassConfig bypassConfig = new BypassConfig();

            bypassConfig.domain = object.optString("domain");
            bypassConfig.bypassIps = ArrayUtils.toStringArray(object.optJSONArray("bypassIps"));

            if (TextUtils.isEmpty(bypassConfig.domain) || bypassConfig.bypassIps.length == 0) {
                return null;
            }

            // The optional fields are read only after the domain and IP checks pass, and a missing
            // forceEnable keeps false.
            bypassConfig.forceEnable = object.optBoolean("forceEnable", bypassConfig.forceEnable);
            // optInt gives 0 for a missing key, and that value goes to ArrayUtils.clamp with 3,
            // 100 and the current default 5. delayTimeThreshold below is handled the same way with
            // 5, 60 and 10.
            bypassConfig.timeOutThreshold = ArrayUtils.clamp(3, 100, object.optInt("timeOutThreshold"), bypassConfig.timeOutThreshold);
            bypassConfig.delayTimeThreshold = ArrayUtils.clamp(5, 60, object.optInt("delayTimeThreshold"), bypassConfig.delayTimeThreshold);

            return bypassConfig;
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class RuleSet {

        /**
         * hostRules and ipRules share the HostRules shape, and neither is created by default.
         */
        public HostRules hostRules;

        public HostRules ipRules;
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class HostRules {

        public String[] hosts;

        public String[] ips;
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class UploadConfig {

        public int maxRecords = 100;

        /**
         * 上报接口
         */
        public String uploadUrl = "https://log.apm.example/sce/upload";

        public int priority = 1;
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class BypassRule {

        public boolean enabled = false;

        public String domain;

        public String[] ips;

        /**
         * 将配置的IP字符串解析为地址，解析失败的跳过；没有有效地址时返回null
         */
        @WorkerThread
        public final List<InetAddress> resolveIps() {
            if (ips == null || ips.length == 0) {
                return null;
            }

            List<InetAddress> ipList = new ArrayList<>(ips.length);
            for (String ip : ips) {
                // Surrounding whitespace is trimmed, and blank entries are skipped without
                // logging.
                String trimIp = ip.trim();
                if (!TextUtils.isEmpty(trimIp)) {
                    try {
                        // getByName parses a literal address directly but does a DNS lookup for a
                        // host name, and that lookup is why the method is marked for a worker
                        // thread.
                        ipList.add(InetAddress.getByName(trimIp));
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        ApmLog.w(TAG, "bypass ip[" + trimIp + "] parse error: "
                                + e.getMessage());
                    }
                }
            }
            // An empty result becomes null, the same signal as an unset or empty ips array.
            return ipList.isEmpty() ? null : ipList;
        }

        @Override
        public final String toString() {
            return "{ domain: " + domain + " ip: " + Arrays.toString(ips) + "}";
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class LongTermList {

        public String[] items;

        public int maxSize = 30;

        private List<String> validItems() {
            if (items == null || items.length == 0) {
                return null;
            }

            // For example, items {"a", "", null} gives ["a"], and an array of only empty entries
            // gives null.
            List<String> list = new ArrayList<>(items.length);
            for (String s : items) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }

            return list.isEmpty() ? null : list;
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class ShortTermList {

        public String[] items;

        public int maxSize = 5;

        /**
         * Filters the same way as LongTermList.validItems; only the default maxSize differs.
         */
        private List<String> validItems() {
            if (items == null || items.length == 0) {
                return null;
            }

            List<String> list = new ArrayList<>(items.length);
            for (String s : items) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }

            return list.isEmpty() ? null : list;
        }
    }

}
