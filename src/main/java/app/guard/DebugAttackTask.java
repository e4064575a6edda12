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

    public DebugAttackTask(ReportCenter reportCenter, int debugType, JSONObject stepParams) {
        this.uploader = reportCenter;
        this.debugType = debugType;
        this.stepParams = stepParams;
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onUpdate(int flag, Object... args) {
        // Only progress code 51, the one doBackground passes, leads to an upload.
        if (args == null || args.length <= 0) {
            SdkLogger.logDebug(ReportCenter.TAG, "request uploadDebug data is null");
        } else if (flag == 51) {
            this.uploader.uploadAsync(51, (String) args[0]);
        }
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public String doBackground() {
        StepRequest stepRequest = new StepRequest();
        stepRequest.content = String.valueOf(this.debugType);
        stepRequest.steps = PayloadUtils.parseSteps(this.stepParams.optString("step"));
        String payload = "";
        Context context = WxgzHellper.getInstance().getContext();
        // Without a context the payload stays the empty string, and it is still encoded and passed
        // to onUpdate.
        if (context != null) {
            String appkey = WxgzHellper.getInstance().getAppkey();
            PayloadUtils.fillDeviceInfo(context, stepRequest, "2");
            JSONObject json = new JSONObject();
            try {
                if (appkey == null) {
                    json.put("appKey", payload);
                } else {
                    json.put("appKey", appkey);
                }
                PayloadUtils.putDeviceInfo(json, stepRequest);
                String frameType = stepRequest.content;
                if (frameType == null) {
                    json.put("frameType", payload);
                } else {
                    json.put("frameType", frameType);
                }
                // Steps parsed from the "step" field go under the attackStep key.
                PayloadUtils.putAttackSteps(json, "attackStep", stepRequest.steps);
            } catch (JSONException unused) {
            }
            payload = json.toString();
        }
        String encoded = payload != null ? PayloadUtils.encode(payload) : null;
        // Called directly rather than through a progress post, so the upload starts on the same
        // thread as doBackground.
        onUpdate(51, encoded);
        return null;
    }

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onSuccess(String result) {
    }
}
