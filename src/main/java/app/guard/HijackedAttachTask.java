/*
 * Turns a hijack report into an encoded payload in the background and hands it to the report
 * center. doBackground builds JSON from the HijackInfo with encodeJson, passes it through
 * PayloadUtils.encode and returns the result. onSuccess uploads a non-empty result under report
 * type 53, and onError logs the throwable. A null strategy gives a null result, so nothing is
 * uploaded.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class HijackedAttachTask extends AbsTask<String> {
    public final ReportCenter listener;
    public final HijackInfo strategy;

    public HijackedAttachTask(ReportCenter listener, HijackInfo strategy) {
        this.listener = listener;
        this.strategy = strategy;
    }

    @Override
    public String doBackground() {
        String encodedStr = null;
        if (this.strategy != null) {
            Context context = WxgzHellper.getInstance().getContext();
            String content = encodeJson(context, strategy);
            if (content != null) {
                encodedStr = PayloadUtils.encode(content);
            }
        }
        return encodedStr;
    }

    /**
     * Returns an empty string when context or target is null, and otherwise the JSON text. Each
     * field is written with "" in place of null, because JSONObject.put with a null value removes
     * the key instead of storing it.
     */
    private String encodeJson(Context context, HijackInfo target) {
        String content = "";
        if (context != null && target != null) {
            // A missing app key is sent as an empty string, like the other fields.
            String appKey = WxgzHellper.getInstance().getAppkey();
            //公共部分赋值
            PayloadUtils.fillDeviceInfo(context, target, null);

            // 包装json对象
            JSONObject jsonObject = new JSONObject();
            // 赋值
            try {
                if (appKey == null) {
                    jsonObject.put("appKey", "");
                } else {
                    jsonObject.put("appKey", appKey);
                }

                // hijacked app info
                if (target.appName == null) {
                    jsonObject.put("attackAppName", "");
                } else {
                    jsonObject.put("attackAppName", target.appName);
                }
                if (target.packageName == null) {
                    jsonObject.put("attackPackageName", "");
                } else {
                    jsonObject.put("attackPackageName", target.packageName);
                }
                if (target.appVersion == null) {
                    jsonObject.put("attackAppVersion", "");
                } else {
                    jsonObject.put("attackAppVersion", target.appVersion);
                }
                if (target.signMd5 == null) {
                    jsonObject.put("attackSignMD5", "");
                } else {
                    jsonObject.put("attackSignMD5", target.signMd5);
                }
                if (target.installPath == null) {
                    jsonObject.put("attackInstallPath", "");
                } else {
                    jsonObject.put("attackInstallPath", target.installPath);
                }

                // hijack specified
                if (target.hijackActivityName == null) {
                    jsonObject.put("attackHijackActivityName", "");
                } else {
                    jsonObject.put("attackHijackActivityName", target.hijackActivityName);
                }
                if (target.hijackedActivityName == null) {
                    jsonObject.put("attackHijackedActivityName", "");
                } else {
                    jsonObject.put("attackHijackedActivityName", target.hijackedActivityName);
                }

                // Device fields and the attack step list come after the app and activity fields. A
                // JSONException in any put skips the remaining puts, but the object built so far
                // is still serialised.
                PayloadUtils.putDeviceInfo(jsonObject, target);
                PayloadUtils.putAttackSteps(jsonObject, "attackStep", target.attackStep);

            } catch (JSONException e) {
                // 一般不会出错
            }
            content = jsonObject.toString();
        }

        return content;
    }

    @Override
    public void onSuccess(String json) {
        if (!TextUtils.isEmpty(json)) {
            // A null or empty result, for example when strategy was null, uploads nothing.
            listener.uploadAsync(53, json);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        // Failures are only logged; no retry or upload follows.
        SdkLogger.logThrowable(ex);
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onUpdate(int total, Object... updateInfo) {

    }
}
