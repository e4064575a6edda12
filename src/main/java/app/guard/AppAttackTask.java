package app.guard;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.List;

import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AppAttackTask extends AbsTask<String> {
    public final ReportCenter reporter;
    public final int type;
    public final JSONObject info;

    public AppAttackTask(ReportCenter reporter, int type, JSONObject info) {
        this.reporter = reporter;
        this.type = type;
        this.info = info;
    }

    @Override
    public String doBackground() {
        ScanResult3 result = null;
        if (info != null) {
            result = new ScanResult3();
            if (type == 7) {
                result.attackType = "1";
            } else if (type == 12) {
                result.attackType = "2";
            } else if (type == 4) {
                result.attackType = "3";
            } else if (type == 11) {
                result.attackType = "4";
            }

            result.attackAppName=info.optString("attackAppName");
            result.attackAppPackageName=info.optString("attackAppPackageName");
            result.attackAppMd=info.optString("attackAppMd");
            result.entrance=info.optString("entrance");
            result.attackAppPath=info.optString("attackAppPath");
            result.attackAppVersionName=info.optString("attackAppVersionName");
            result.attackFileName=info.optString("attackFileName");
            result.attackMd=info.optString("attackMd");
            result.steps=PayloadUtils.parseSteps(info.optString("step"));
        }
        if (result == null) return null;
        String json = PayloadUtils.buildPayload(WxgzHellper.getInstance().getContext(), result);
        onUpdate(20, json == null ? null : PayloadUtils.encode(json));

        if (type == 4) {
            if (!DeviceUtils.isMockLocationEnabled(WxgzHellper.getInstance().getContext())) return null;
            List<AttackStep> steps = result.steps;
            if (steps != null) {
                steps.add(new AttackStep(System.currentTimeMillis(),
                        "\u68c0\u6d4b\u5230\u5f00\u542f\u4e86\u865a\u62df\u4f4d\u7f6e\u8c03\u8bd5,\u5224\u5b9a\u4e3a\u4f4d\u7f6e\u6b3a\u8bc8;"));
            }
            PayloadUtils.fillDeviceInfo(WxgzHellper.getInstance().getContext(), result, null);
            String signed = PayloadUtils.buildJson(result, WxgzHellper.getInstance().getAppkey());
            return signed == null ? null : PayloadUtils.encode(signed);
        }
        return null;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            reporter.uploadAsync(21, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        SdkLogger.logThrowable(ex);
    }

    @Override
    public void onUpdate(int what, Object... update) {
        if (update == null || update.length <= 0) {
            SdkLogger.logDebug(ReportCenter.TAG, "request uploadVirus data is null");
            return;
        }
        if (what == 20) {
            reporter.uploadAsync(20, (String) update[0]);
        }
    }
}
