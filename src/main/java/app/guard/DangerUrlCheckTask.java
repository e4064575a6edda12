/*
 * Checks one URL in the background against the rule list held in the shared AttackState. When no
 * rule matches, it builds a JSON report with the app key, device fields and the URL, then encodes
 * it. onSuccess uploads that report under code 33. A match, an empty rule list or a missing
 * context yields null, and nothing is sent.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class DangerUrlCheckTask extends AbsTask<String> {
    public final String url;

    public DangerUrlCheckTask(String url) {
        this.url = url;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        AttackState state = AttackState.HolderInstance.INSTANCE;
        // The loop runs over a snapshot copy of the shared list. An empty list returns null, so
        // having no rules means nothing is reported.
        ArrayList<DangerRule> rules = new ArrayList<>(state.hookInfos);
        if (rules.isEmpty()) {
            return null;
        }
        // Only URLs matching none of the known rules are reported
        DangerRule r = null;
        for (int i = 0; i < rules.size(); i++) {
            DangerRule candidate = rules.get(i);
            // Example: a rule with url ".apk" and matchType 2 matches "a/b.apk". The same rule
            // with matchType 0 would need the whole URL to equal ".apk".
            if (candidate.matchType == 2) {
                if (url.endsWith(candidate.url)) {
                    r = candidate;
                    break;
                }
            } else {
                if (url.equals(candidate.url)) {
                    r = candidate;
                    break;
                }
            }
        }
        String encoded = null;
        if (r == null) {
            NamedEntity report = new NamedEntity();
            report.name = url;
            PayloadUtils.fillDeviceInfo(context, report, null);
            String appKey = WxgzHellper.getInstance().getAppkey();
            JSONObject jsonObject = new JSONObject();
            try {
                // A null app key is written as an empty string, so the key is always present in
                // the JSON.
                if (appKey == null) {
                    jsonObject.put("appKey", "");
                } else {
                    jsonObject.put("appKey", appKey);
                }
                PayloadUtils.putDeviceInfo(jsonObject, report);
                if (report.name != null) {
                    jsonObject.put("dangerUrl", report.name);
                } else {
                    jsonObject.put("dangerUrl", "");
                }
            } catch (JSONException ignored) {
            }
            String json = jsonObject.toString();
            if (json != null) {
                encoded = PayloadUtils.encode(json);
            }
        }
        return encoded;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // A null or empty result, from a matched URL or an early return, skips the upload.
            ReportCenter.Holder.INSTANCE.uploadAsync(33, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }
}
