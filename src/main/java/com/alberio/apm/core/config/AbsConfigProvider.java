/*
 * Turns a raw configuration string supplied by a subclass into a MaspConfig. loadConfig fetches
 * the string through getConfigString and rejects null or empty input. Any other input replaces the
 * held config with fresh defaults, then overlays the JSON fields it finds; the literal "default"
 * keeps pure defaults. Numeric fields go through CommonUtils.clampOrDefault with fixed bounds,
 * JSON string arrays through CommonUtils.toNonEmptyStringArray, and two regex strings are
 * Base64-decoded. getConfig returns whatever the last loadConfig built, so it must be called after
 * loadConfig.
 */
package com.alberio.apm.core.config;

import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.util.CommonUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public abstract class AbsConfigProvider implements ConfigProvider {
    private static final String TAG = "AbsConfigProvider";

    /**
     * Built by loadConfig: null until the first call with a non-empty string, and left unchanged
     * by a call that returns false.
     */
    private MaspConfig config;

    /**
     * Supplies the raw text: null or empty makes loadConfig return false, "default" selects
     * built-in defaults, and anything else is parsed as a JSON object.
     */
    protected abstract String getConfigString();

    @Override
    public final boolean loadConfig() {
        String config = getConfigString();
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        // The old config is discarded before parsing, so every non-empty input starts from
        // MaspConfig defaults and values from earlier loads never carry over.
        this.config = new MaspConfig();

        if (config.contentEquals("default")) {
            return true;
        }

        try {
            JSONObject jsonObject = new JSONObject(config);

            // 终端日志上传接口配置策略
            JSONObject jsUploadConfig = jsonObject.optJSONObject("logPolicy");
            if (jsUploadConfig != null) {
                MaspConfig.UploadConfig previous = this.config.uploadConfig;
                // Each value falls back to the current default when its key is missing. userPer is
                // bounded to 0..100 and stored as maxSize; logPer is bounded to 1..100 and stored
                // as retries.
                previous.maxSize = CommonUtils.clampOrDefault(0, 100, jsUploadConfig.optInt("userPer", previous.maxSize), this.config.uploadConfig.maxSize);
                previous.retries = CommonUtils.clampOrDefault(1, 100, jsUploadConfig.optInt("logPer", previous.retries), this.config.uploadConfig.retries);
                previous.reportUrl = jsUploadConfig.optString("reportUrl", previous.reportUrl);
            }

            // 是否开启监控
            this.config.enabled = jsonObject.optBoolean("enableSDK", this.config.enabled);

            // 模块集合
            this.config.sessionKey = jsonObject.optString("moduleStatus", this.config.sessionKey);

            this.config.extraInfo = jsonObject.optString("packageSuffix", this.config.extraInfo);

            // 劫持检测策略
            JSONObject jsHijackCheckPolicy = jsonObject.optJSONObject("hijackCheckPolicy");
            if (jsHijackCheckPolicy != null) {
                // Unlike uploadConfig, a fresh DelayConfig is created, so its defaults come from
                // DelayConfig itself; checkInterval is bounded to 30..10080.
                this.config.delayConfig = new MaspConfig.DelayConfig();
                MaspConfig.DelayConfig previous = this.config.delayConfig;
                previous.delay = CommonUtils.clampOrDefault(30, 10080, jsHijackCheckPolicy.optInt("checkInterval", previous.delay), this.config.delayConfig.delay);

                JSONArray jsDomains = jsHijackCheckPolicy.optJSONArray("domains");
                // An absent or empty domains array keeps the default hosts rather than clearing
                // them.
                if (jsDomains != null && jsDomains.length() > 0) {
                    previous.hosts = CommonUtils.toNonEmptyStringArray(jsDomains);
                }
            }

            this.config.cacheEnabled = jsonObject.optBoolean("dnsHijack", this.config.cacheEnabled);

            // 防劫持配置
            JSONArray jsonArray = jsonObject.optJSONArray("antiHijackConfigs");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Array items that are not JSON objects are skipped, so the list may be shorter
                // than the array; a missing domain key gives a null domain.
                this.config.domains = new ArrayList<>(jsonArray.length());
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(k);
                    if (jsonObject1 != null) {
                        MaspConfig.ResolvedDomain domain = new MaspConfig.ResolvedDomain();
                        domain.bypass = jsonObject1.optBoolean("cname", domain.bypass);
                        domain.domain = jsonObject1.optString("domain", null);

                        JSONArray ips = jsonObject1.optJSONArray("bypassIps");
                        if (ips != null && ips.length() > 0) {
                            domain.ips = CommonUtils.toNonEmptyStringArray(ips);
                        }

                        this.config.domains.add(domain);
                    }
                }
            }

            // URL 黑名单正则（Base64 编码）
            String urlBlackRegex = jsonObject.optString("blackUrlRegex");
            // A decoding failure is only printed and leaves the undecoded text in place, so a
            // malformed value is stored raw instead of aborting the load; the black-list result
            // goes to localConfig and the white-list one to remoteConfig.
            if (!TextUtils.isEmpty(urlBlackRegex)) {
                try {
                    urlBlackRegex = new String(Base64.decode(urlBlackRegex.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.config.localConfig = urlBlackRegex;

            String urlWhiteRegex = jsonObject.optString("whiteUrlRegex");
            if (!TextUtils.isEmpty(urlWhiteRegex)) {
                try {
                    urlWhiteRegex = new String(Base64.decode(urlWhiteRegex.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.config.remoteConfig = urlWhiteRegex;

            // hans配置
            JSONObject hostConfig = jsonObject.optJSONObject("hansConfig");
            if (hostConfig != null) {
                MaspConfig.HostConfig previous = new MaspConfig.HostConfig();
                // The timeout is read from the checkInterval key and bounded to 2..10; hostConfig
                // is replaced only when hansConfig is present.
                previous.timeout = CommonUtils.clampOrDefault(2, 10, hostConfig.optInt("checkInterval", previous.timeout), previous.timeout);

                JSONArray jsUrl = hostConfig.optJSONArray("urls");
                if (jsUrl != null && jsUrl.length() > 0) {
                    previous.hosts = CommonUtils.toNonEmptyStringArray(jsUrl);
                }

                this.config.hostConfig = previous;
            }

            // 网络诊断配置
            JSONObject netConfig = jsonObject.optJSONObject("netDiagnosisConfig");
            if (netConfig != null) {
                // Manual settings fill domainFilter and automatic ones fill ipFilter. In both,
                // pingHosts go into domainList and detectUrls into ipList, and a missing section
                // leaves its filter null.
                MaspConfig.Filters filters = new MaspConfig.Filters();

                // 手动网络诊断
                JSONObject netManual = netConfig.optJSONObject("manual");
                JSONObject netAuto = netConfig.optJSONObject("auto");

                if (netManual != null) {
                    filters.domainFilter = new MaspConfig.BypassLists();

                    JSONArray hostLists = netManual.optJSONArray("pingHosts");
                    JSONArray urlLists = netManual.optJSONArray("detectUrls");

                    if (hostLists != null && hostLists.length() > 0) {
                        filters.domainFilter.domainList = CommonUtils.toNonEmptyStringArray(hostLists);
                    }

                    if (urlLists != null && urlLists.length() > 0) {
                        filters.domainFilter.ipList = CommonUtils.toNonEmptyStringArray(urlLists);
                    }
                }

                // 自动网络诊断
                if (netAuto != null) {
                    filters.ipFilter = new MaspConfig.BypassLists();

                    JSONArray hostLists = netAuto.optJSONArray("pingHosts");
                    JSONArray urlLists = netAuto.optJSONArray("detectUrls");

                    if (hostLists != null && hostLists.length() > 0) {
                        filters.ipFilter.domainList = CommonUtils.toNonEmptyStringArray(hostLists);
                    }

                    if (urlLists != null && urlLists.length() > 0) {
                        filters.ipFilter.ipList = CommonUtils.toNonEmptyStringArray(urlLists);
                    }
                }

                this.config.filters = filters;
            }

            // 崩溃追踪最大数量
            this.config.maxRecords = CommonUtils.clampOrDefault(1, 100, jsonObject.optInt("crashTrackMaxCount", this.config.maxRecords), this.config.maxRecords);

            // 调度策略间隔
            this.config.maxRetries = CommonUtils.clampOrDefault(1, 10, jsonObject.optInt("dispatchPolicyInterval", this.config.maxRetries), this.config.maxRetries);
        } catch (JSONException jsonException) {
            // A JSON error stops parsing at the failing step but the method still returns true.
            // Fields set before the error stay, the rest keep their defaults, and text that is not
            // JSON at all yields an all-default config.
            jsonException.printStackTrace();
            ApmLog.e(TAG, "loadConfig failed: json format error.");
        }

        return true;
    }

    /**
     * Returns the held instance itself, not a copy, so every caller shares it and sees changes
     * made through it.
     */
    @Override
    public final MaspConfig getConfig() {
        return config;
    }
}
