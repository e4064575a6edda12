/*
 * Turns a configuration string from the subclass's getConfigString into a MaspConfig that callers
 * read back through getConfig. Each accepted loadConfig call builds a fresh MaspConfig and
 * overwrites only the fields whose JSON keys are present, so every other field keeps the
 * MaspConfig default. getConfig returns null until loadConfig has run with a non-empty string.
 */
package com.alberio.apm.core.config2;

import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.util.ArrayUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public abstract class AbsConfigProvider implements ConfigProvider {
    /**
     * Each loadConfig call that gets past the empty-string check replaces this object rather than
     * merging into it; an empty string leaves the previous object in place.
     */
    private MaspConfig config;
    private static final String TAG = "AbsConfigProvider";

    /**
     * Source of the raw text: null or empty makes loadConfig return false, the literal "default"
     * selects plain MaspConfig defaults, and any other text is parsed as a JSON object.
     */
    protected abstract String getConfigString();

    @Override
    public final MaspConfig getConfig() {
        return config;
    }

    /**
     * Returns false only for null or empty input. A JSONException, for example from a root that is
     * not an object, stops parsing at that point. Fields already set stay, later fields keep their
     * defaults, the error is logged, and the method still returns true.
     */
    @Override
    public final boolean loadConfig() {
        final String configString = getConfigString();
        if (TextUtils.isEmpty(configString)) {
            return false;
        }

        // Created before the "default" check so that this case also yields a non-null config
        // holding default values.
        config = new MaspConfig();
        //默认配置，暂不做处理
        if (configString.contentEquals("default")) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(configString);
            JSONObject uploadJson = jsonObject.optJSONObject("logPolicy");
            // 上报策略
            if (null != uploadJson) {
                // Each optInt falls back to the current value, and clamp also gets that value as
                // its last argument; the limits here are 0 to 100 and 1 to 100.
                config.uploadConfig.maxRecords = ArrayUtils.clamp(0, 100, uploadJson.optInt("userPer", config.uploadConfig.maxRecords), config.uploadConfig.maxRecords);
                config.uploadConfig.priority = ArrayUtils.clamp(1, 100, uploadJson.optInt("logPer", config.uploadConfig.priority), config.uploadConfig.priority);
                config.uploadConfig.uploadUrl = uploadJson.optString("reportUrl", config.uploadConfig.uploadUrl);
            }

            // config启用状态
            config.enabled = jsonObject.optBoolean("enableSDK", config.enabled);
            config.token = jsonObject.optString("moduleStatus", config.token);
            config.remark = jsonObject.optString("packageSuffix", config.remark);

            // 长期监测配置
            JSONObject longTermJson = jsonObject.optJSONObject("hijackCheckPolicy");
            if (null != longTermJson) {
                // A new LongTermList is built whenever the key exists, so maxSize falls back to
                // that object's own default. items stays as constructed unless a non-empty domains
                // array is given.
                config.longTermList = new MaspConfig.LongTermList();
                // The interval limits here are 30 and 10080.
                config.longTermList.maxSize = ArrayUtils.clamp(30, 10080, longTermJson.optInt("checkInterval", config.longTermList.maxSize), config.longTermList.maxSize);
                JSONArray domains = longTermJson.optJSONArray("domains");
                if (null != domains && domains.length() > 0) {
                    config.longTermList.items = ArrayUtils.toStringArray(domains);
                }
            }

            // 是否上报DNS劫持检测报告
            config.reportEnabled = jsonObject.optBoolean("dnsHijack", config.reportEnabled);

            // 防劫持配置
            JSONArray bypassConfigArray = jsonObject.optJSONArray("antiHijackConfigs");
            if (null != bypassConfigArray && bypassConfigArray.length() > 0) {
                // Only a non-empty array replaces bypassRules. Elements that are not JSON objects
                // are skipped, so the list can be shorter than the array.
                config.bypassRules = new ArrayList<>(bypassConfigArray.length());
                for (int i = 0; i < bypassConfigArray.length(); i++) {
                    JSONObject bypassJson = bypassConfigArray.optJSONObject(i);
                    if (null == bypassJson) {
                        continue;
                    }

                    MaspConfig.BypassRule bypassRule = new MaspConfig.BypassRule();
                    bypassRule.enabled = bypassJson.optBoolean("cname", bypassRule.enabled);
                    // A missing domain leaves null, not an empty string.
                    bypassRule.domain = bypassJson.optString("domain", null);
                    JSONArray ips = bypassJson.optJSONArray("bypassIps");
                    if (null != ips && ips.length() > 0) {
                        bypassRule.ips = ArrayUtils.toStringArray(ips);
                    }
                    config.bypassRules.add(bypassRule);
                }
            }

            //正则以Base64编码，解码失败时保留原值
            String rawBlackUrlRegex = jsonObject.optString("blackUrlRegex");
            // optString without a fallback returns an empty string for a missing key, which skips
            // decoding and is stored unchanged.
            if (!TextUtils.isEmpty(rawBlackUrlRegex)) {
                try {
                    byte[] bytes = rawBlackUrlRegex.getBytes("UTF-8");
                    rawBlackUrlRegex = new String(Base64.decode(bytes, Base64.NO_WRAP), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            config.domain = rawBlackUrlRegex;

            // Same Base64 handling as the previous key; the result is stored in cacheKey.
            String rawWhiteUrlRegex = jsonObject.optString("whiteUrlRegex");
            if (!TextUtils.isEmpty(rawWhiteUrlRegex)) {
                try {
                    byte[] bytes = rawWhiteUrlRegex.getBytes("UTF-8");
                    rawWhiteUrlRegex = new String(Base64.decode(bytes, Base64.NO_WRAP), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            config.cacheKey = rawWhiteUrlRegex;

            // 短期监测配置
            JSONObject shortTermJson = jsonObject.optJSONObject("hansConfig");
            if (null != shortTermJson) {
                MaspConfig.ShortTermList shortTermList = new MaspConfig.ShortTermList();
                shortTermList.maxSize = ArrayUtils.clamp(2, 10, shortTermJson.optInt("checkInterval", shortTermList.maxSize), shortTermList.maxSize);
                JSONArray urls = shortTermJson.optJSONArray("urls");
                if (null != urls && urls.length() > 0) {
                    shortTermList.items = ArrayUtils.toStringArray(urls);
                }
                // Assigned only after the object is fully built; the interval limits are 2 and 10.
                this.config.shortTermList = shortTermList;
            }

            // 网络诊断配置
            JSONObject netDiagnosisConfig = jsonObject.optJSONObject("netDiagnosisConfig");
            if (null != netDiagnosisConfig) {
                // One RuleSet replaces config.ruleSets whenever the key exists, even when neither
                // sub-object is present; in that case both rule fields stay as constructed.
                MaspConfig.RuleSet ruleSet = new MaspConfig.RuleSet();
                //manual 放hostRules
                JSONObject manualConfig = netDiagnosisConfig.optJSONObject("manual");

                //auto 放ipRules
                JSONObject autoConfig = netDiagnosisConfig.optJSONObject("auto");

                if (null != manualConfig) {
                    ruleSet.hostRules = new MaspConfig.HostRules();
                    JSONArray pingHosts = manualConfig.optJSONArray("pingHosts");
                    JSONArray detectUrls = manualConfig.optJSONArray("detectUrls");
                    if (null != pingHosts && pingHosts.length() > 0) {
                        ruleSet.hostRules.hosts = ArrayUtils.toStringArray(pingHosts);
                    }
                    if (null != detectUrls && detectUrls.length() > 0) {
                        ruleSet.hostRules.ips = ArrayUtils.toStringArray(detectUrls);
                    }
                }

                if (null != autoConfig) {
                    ruleSet.ipRules = new MaspConfig.HostRules();
                    JSONArray pingHosts = autoConfig.optJSONArray("pingHosts");
                    JSONArray detectUrls = autoConfig.optJSONArray("detectUrls");
                    if (null != pingHosts && pingHosts.length() > 0) {
                        ruleSet.ipRules.hosts = ArrayUtils.toStringArray(pingHosts);
                    }
                    if (null != detectUrls && detectUrls.length() > 0) {
                        ruleSet.ipRules.ips = ArrayUtils.toStringArray(detectUrls);
                    }
                }
                config.ruleSets = ruleSet;
            }

            // The top-level counters are read last, with limits 1 to 100 and 1 to 10, again with
            // the current value as the fallback.
            config.batchSize = ArrayUtils.clamp(1, 100, jsonObject.optInt("crashTrackMaxCount", config.batchSize), config.batchSize);
            config.retryCount = ArrayUtils.clamp(1, 10, jsonObject.optInt("dispatchPolicyInterval", config.retryCount), config.retryCount);
        } catch (JSONException e) {
            e.printStackTrace();
            ApmLog.e(TAG, "loadConfig failed: json format error.");
        }

        return true;
    }
}
