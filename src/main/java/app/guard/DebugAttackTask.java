/*
 * Background task that packages a debug detection event into an encoded payload and uploads it as
 * report type 51. doBackground builds a StepRequest from debugType and the "step" field of
 * stepParams, adds device info and the app key, and passes the JSON through
 * PayloadUtils.encryptDes. It then calls onUpdate itself, which performs the upload. onSuccess
 * receives null and does nothing, and errors go to SdkLogger.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class DebugAttackTask extends AbsTask<String> {
    /**
     * Sent as the frameType field, in decimal string form.
     */
    public final int debugType;
    public final ReportCenter uploader;
    public final JSONObject stepParams;

    public DebugAttackTask(ReportCenter reportCenter, int i, JSONObject jSONObject) {
        this.uploader = reportCenter;
        this.debugType = i;
        this.stepParams = jSONObject;
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onError(Throwable th, boolean z) {
        SdkLogger.logThrowable(th);
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onUpdate(int i, Object... objArr) {
        // Only progress code 51, the one doBackground passes, leads to an upload.
        if (objArr == null || objArr.length <= 0) {
            SdkLogger.logDebug(ReportCenter.TAG, "request uploadDebug data is null");
        } else if (i == 51) {
            this.uploader.uploadAsync(51, (String) objArr[0]);
        }
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public String doBackground() {
        int i = this.debugType;
        JSONObject jSONObject = this.stepParams;
        StepRequest stepRequest = new StepRequest();
        stepRequest.content = String.valueOf(i);
        stepRequest.steps = PayloadUtils.parseSteps(jSONObject.optString("step"));
        String str = "";
        Context context = WxgzHellper.getInstance().getContext();
        // Without a context the payload stays the empty string, and it is still encoded and passed
        // to onUpdate.
        if (context != null) {
            String appkey = WxgzHellper.getInstance().getAppkey();
            PayloadUtils.fillDeviceInfo(context, stepRequest, "2");
            JSONObject jSONObject2 = new JSONObject();
            try {
                if (appkey == null) {
                    jSONObject2.put("appKey", str);
                } else {
                    jSONObject2.put("appKey", appkey);
                }
                PayloadUtils.putDeviceInfo(jSONObject2, stepRequest);
                String str2 = stepRequest.content;
                if (str2 == null) {
                    jSONObject2.put("frameType", str);
                } else {
                    jSONObject2.put("frameType", str2);
                }
                // Steps parsed from the "step" field go under the attackStep key.
                PayloadUtils.putAttackSteps(jSONObject2, "attackStep", stepRequest.steps);
            } catch (JSONException unused) {
            }
            str = jSONObject2.toString();
        }
        String encryptDes = str != null ? PayloadUtils.encode(str) : null;
        // Called directly rather than through a progress post, so the upload starts on the same
        // thread as doBackground.
        onUpdate(51, encryptDes);
        return null;
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onSuccess(String str) {
    }
}
