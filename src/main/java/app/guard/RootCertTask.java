/*
 * Background task that checks for a proxy certificate and, if one is found, builds a JSON report
 * of the detected tools plus device info and the app key. The report text is passed through
 * PayloadUtils.encryptDes. The doBackground result goes to onSuccess, which uploads it as report
 * type 63 only when it is non-empty. Errors are ignored.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class RootCertTask extends AbsTask<String> {
    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onError(Throwable ex, boolean isCallbackError) {
    }

    public RootCertTask() {
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        // Returns early, reporting nothing, when the SDK has no context or ProxyToolDetector finds
        // no proxy certificate.
        if (context == null || !ProxyToolDetector.hasProxyCertificate()) {
            return null;
        }
        AttackStepHolder attackStepHolder = new AttackStepHolder();
        // Copies the detected tool names into the step list that the certs array is built from.
        Iterator<String> it = ProxyToolDetector.detectedTools.iterator();
        while (it.hasNext()) {
            attackStepHolder.attackSteps.add(it.next());
        }
        PayloadUtils.fillDeviceInfo(context, attackStepHolder, null);
        String appkey = WxgzHellper.getInstance().getAppkey();
        JSONObject jSONObject = new JSONObject();
        try {
            // A missing app key is sent as an empty string rather than left out.
            if (appkey == null) {
                jSONObject.put("appKey", "");
            } else {
                jSONObject.put("appKey", appkey);
            }
            PayloadUtils.putDeviceInfo(jSONObject, attackStepHolder);
            JSONArray jSONArray = new JSONArray();
            List<String> steps = attackStepHolder.attackSteps;
            if (steps != null) {
                int size = steps.size();
                // Each tool name becomes one object of the form {"user": name}, so two detected
                // tools give a two-element certs array.
                for (int i = 0; i < size; i++) {
                    JSONObject cert = new JSONObject();
                    String toolName = attackStepHolder.attackSteps.get(i);
                    if (toolName == null) {
                        cert.put("user", "");
                    } else {
                        cert.put("user", toolName);
                    }
                    jSONArray.put(cert);
                }
            }
            jSONObject.put("certs", jSONArray);
        } catch (JSONException unused) {
        }
        // If a JSONException occurs, the remaining fields are skipped, but everything put before
        // it is still serialized and returned.
        String json = jSONObject.toString();
        if (json != null) {
            return PayloadUtils.encode(json);
        }
        return null;
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onSuccess(String result) {
        // A null or empty result leads to no upload.
        if (!TextUtils.isEmpty(result)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(63, result);
            return;
        }
        List<String> list = ProxyToolDetector.detectedTools;
    }
}
