/*
 * Holds the SDK configuration as public mutable fields with defaults, plus nested value types for
 * upload, delay, host, domain and filter settings. filters, domains and hostConfig have no
 * initializer and start null. DomainRule.parse builds a rule from a JSON object, rejecting it
 * unless it has a domain and a bypass IP, and passes its thresholds through clampOrDefault.
 * ResolvedDomain.resolveIps turns its address strings into InetAddress objects, skipping blank or
 * unparseable entries. HostConfig and DelayConfig each reduce their hosts to the non-empty
 * strings.
 */
package com.alberio.apm.core.config;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.util.CommonUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class MaspConfig {
    private static final String TAG = "MaspConfig";
    public boolean enabled = true;
    public String sessionKey = "11111";
    public String extraInfo = "";
    public boolean cacheEnabled = true;
    /** 上传配置 */
    public UploadConfig uploadConfig = new UploadConfig();
    public String localConfig = null;
    /** 延迟配置 */
    public DelayConfig delayConfig = new DelayConfig();
    public String remoteConfig = null;
    /** 过滤配置 */
    public Filters filters;
    /** 域名配置 */
    public List<ResolvedDomain> domains;
    public int maxRecords = 20;
    public int maxRetries = 5;
    /** 主机配置 */
    public HostConfig hostConfig;
    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class Filters {
        public BypassLists domainFilter;
        public BypassLists ipFilter;
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class BypassLists {
        public String[] domainList;
        public String[] ipList;
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class UploadConfig {
        public int maxSize = 100;
        public int retries = 1;
        public String reportUrl = "https://upload-log.example/sce/upload";
    }


    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class DomainRule {
        /** 域名 */
        public String domain;
        public String[] bypassIps;
        /** 是否强制启用 */
        public boolean forceEnable = false;
        /** 超时时间阈值 */
        public int timeoutThreshold = 5;
        /** 延迟时间阈值 */
        public int delayThreshold = 10;

        /**
         * Returns null for null input, an empty domain or no bypass IPs; any other rule is
         * returned with its thresholds set.
         */
        private static DomainRule parse(JSONObject maspObject) {
            if (maspObject == null) return null;

            DomainRule rule = new DomainRule();
            rule.domain = maspObject.optString("domain");
            String[] bypass = CommonUtils.toNonEmptyStringArray(maspObject.optJSONArray("bypassIps"));
            rule.bypassIps = bypass;
            if (TextUtils.isEmpty(rule.domain) || bypass.length == 0) {
                return null;
            }
            // Keeps false when the key is absent.
            rule.forceEnable = maspObject.optBoolean("forceEnable", rule.forceEnable);
            // The JSON keys are timeOutThreshold and delayTimeThreshold, not the field names;
            // optInt gives 0 when a key is missing or not numeric, and that value goes to
            // clampOrDefault with the range 3..100 and the field default 5.
            rule.timeoutThreshold = CommonUtils.clampOrDefault(
                    3,100, maspObject.optInt("timeOutThreshold"), rule.timeoutThreshold);

            // Same pattern with range 5..60 and default 10.
            rule.delayThreshold = CommonUtils.clampOrDefault(
                    5, 60, maspObject.optInt("delayTimeThreshold"), rule.delayThreshold);

            return rule;
        }
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class ResolvedDomain {
        public String domain;
        public String[] ips;
        public boolean bypass = false;

        /**
         * Marked for worker threads because InetAddress.getByName may do a DNS lookup when an
         * entry is a host name rather than a literal address.
         */
        @WorkerThread
        public final List<InetAddress> resolveIps() {
            String[] value = this.ips;
            // A missing or empty array gives null, not an empty list.
            if (value == null || value.length == 0) {
                return null;
            }

            final List<InetAddress> inetAddresses = new ArrayList<>(ips.length);
            for (String ip : ips) {
                final String trimmed = ip.trim();
                if (TextUtils.isEmpty(trimmed)) {
                    continue;
                }

                try {
                    final InetAddress byName = InetAddress.getByName(trimmed);
                    inetAddresses.add(byName);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    ApmLog.w(TAG, "bypass ip["+trimmed+"] parse error: " + e.getMessage());
                }
            }

            // Null when nothing resolved, so callers see the same result for no entries and for
            // all-invalid entries.
            if(inetAddresses.isEmpty()){
                return null;
            }
            return inetAddresses;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append(" domain: ").append(domain);
            sb.append(" ip: ").append(Arrays.toString(ips));
            sb.append("}");
            return sb.toString();
        }
    }


    /**
     * 主机配置
     */
    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class HostConfig {
        /** 主机列表 */
        public String[] hosts;
        public int timeout = 5;
        /**
         * Keeps non-empty hosts in their original order and returns null when none remain; {"a",
         * "", null} gives ["a"], since TextUtils.isEmpty is true for null.
         */
        private List<String> getValidHosts() {
            String[] value = this.hosts;
            if (value == null || value.length == 0) {
                return null;
            }

            final List<String> list = new ArrayList<>(hosts.length);
            for (String host : hosts) {
                if (!TextUtils.isEmpty(host)) {
                    list.add(host);
                }
            }
            if(list.isEmpty()){
                return null;
            }

            return list;
        }
    }

    /**
     * 延迟配置
     */
    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class DelayConfig {
        /** 延迟时间阈值 */
        public int delay = 30;
        public String[] hosts;

        /**
         * Same filtering as HostConfig.getValidHosts: non-empty hosts in order, or null.
         */
        private List<String> getValidHosts() {
            String[] value = this.hosts;
            if (value == null || value.length == 0) {
                return null;
            }

            final List<String> list = new ArrayList<>(hosts.length);
            for (String host : hosts) {
                if (!TextUtils.isEmpty(host)) {
                    list.add(host);
                }
            }

            if(list.isEmpty()){
                return null;
            }

            return list;
        }
    }
}
