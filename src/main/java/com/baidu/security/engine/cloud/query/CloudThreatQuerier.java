package com.baidu.security.engine.cloud.query;

import android.text.TextUtils;

import com.baidu.security.avp.relay.CloudRequest;
import com.baidu.security.config.SecurityConstants;
import com.baidu.security.engine.cloud.cache.CloudCacheManager;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.base.SpeedReportUrls;
import com.baidu.security.util.DebugLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up virus descriptions: cached ones first (when useCache), the rest from the cloud
 * (POST base URL + "v1/security/virusinfo", body {"names":[...]}, answer {"data":[{"name","description"}]}),
 * which are then cached.
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CloudThreatQuerier {
    public List<ThreatDescription> queryThreatDescriptions(List<String> names, boolean useCache) {
        List<ThreatDescription> results = new ArrayList<>();
        JSONArray unknown = new JSONArray();
        for (String name : names) {
            ThreatDescription cached = useCache ? CloudCacheManager.getInstance().getVirusDescription(name) : null;
            if (cached != null) {
                results.add(cached);
            } else {
                unknown.put(name);
            }
        }
        if (unknown.length() == 0) return results;
        try {
            CloudRequest request = new CloudRequest(new JSONObject().put("names", unknown).toString());
            String response = new FallbackHttpClient().post(SpeedReportUrls.getBaseUrl() + "v1/security/virusinfo"
                    + request.buildUrl(), request.encryptedBody());
            String json = TextUtils.isEmpty(response) ? null : CloudInfo5KeysMgr.getInstance().cecDecData(response.getBytes());
            JSONArray data = json == null ? null : new JSONObject(json).optJSONArray("data");
            List<ThreatDescription> fetched = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ThreatDescription td = new ThreatDescription();
                td.setName(item.optString("name"));
                td.setDescription(item.optString("description"));
                fetched.add(td);
            }
            CloudCacheManager.getInstance().saveVirusInfos(fetched);
            results.addAll(fetched);
        } catch (Exception e) {
            DebugLog.log(SecurityConstants.logTag, "queryThreatDescriptions failed : " + e);
        }
        return results;
    }
}
