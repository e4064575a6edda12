/*
 * Background task that reports a low-system-version risk. When the device's Android release fails
 * the configured minimum version check, it builds an attack record with four timestamped steps and
 * device details. It then writes the app key, the device fields and the steps into JSON, encodes
 * the result and, on success, hands it to the report center for async upload under type 60. It
 * returns null, and nothing is uploaded, when there is no context, no configured version, or the
 * device passes the check.
 */
package app.guard;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查系统版本过低导致的安全风险
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class AttackInfoTask extends AbsTask<String> {

    public AttackInfoTask() {
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // The minimum version comes from shared AttackState; null means this check is not
        // configured.
        String version = AttackState.HolderInstance.INSTANCE.systemVersion;
        if (version == null) {
            return null;
        }
        String deviceVersion = Build.VERSION.RELEASE;
        if (DeviceUtils.isAndroidVersionAtLeast(version)) {
            return null;
        }
        AttackRecord appInfoEntity = new AttackRecord();
        appInfoEntity.steps = new ArrayList<>();
        AttackStep attackStep;
        attackStep = new AttackStep(DateFormats.getNowTimes(), "APP启动");
        appInfoEntity.steps.add(attackStep);

        attackStep = new AttackStep(DateFormats.getNowTimes(), "检测到该设备系统版本为Android" + deviceVersion
                + "，低于系统版本过低配置中的Android" + version);
        appInfoEntity.steps.add(attackStep);
        attackStep = new AttackStep(DateFormats.getNowTimes(), "该系统版本过低，存在安全风险");
        appInfoEntity.steps.add(attackStep);
        attackStep = new AttackStep(DateFormats.getNowTimes(), "判定为系统版本过低风险");
        appInfoEntity.steps.add(attackStep);
        // Device fields must be filled on the record here, before putDeviceInfo copies them into
        // the JSON below.
        PayloadUtils.fillDeviceInfo(context, appInfoEntity, null);

        String appKey = WxgzHellper.getInstance().getAppkey();
        JSONObject baseInfoObject = new JSONObject();
        try {
            // A missing app key is written as an empty string, so the field is present in every
            // payload.
            if (appKey == null) {
                baseInfoObject.put("appKey", "");
            } else {
                baseInfoObject.put("appKey", appKey);
            }
            PayloadUtils.putDeviceInfo(baseInfoObject, appInfoEntity);
            PayloadUtils.putAttackSteps(baseInfoObject, "attackStep", appInfoEntity.steps);
        } catch (JSONException e) {
        }
        String rawJson =  baseInfoObject.toString();
        if (rawJson != null) {
            return PayloadUtils.encode(rawJson);
        }
        return null;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty result from doBackground skips the upload.
        if (!TextUtils.isEmpty(result)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(60, result);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

}
