/*
 * Reports an abnormal system clock speed from the ratio the caller measured. doBackground writes
 * three timestamped steps and fills device info into an AttackResult. It builds JSON holding
 * appKey, speed, the device fields and the steps under "attackStep", then encodes it. onSuccess
 * uploads under code 25, or logs a debug line when there is nothing to send.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SpeedTask extends AbsTask<String> {
    public final float speedRatio;

    public SpeedTask(ReportCenter reportCenter, float speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public void onError(Throwable error, boolean isCallbackError) {
        SdkLogger.logThrowable(error);
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        } else {
            ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
            long startTime = System.currentTimeMillis();
            ArrayList steps = new ArrayList();

            // Any ratio above 1 is reported as a speed-up, and 1 or below as a slow-down. With a
            // ratio of 2.5, the second step reads that the system runs about 2.5 times faster.
            if (this.speedRatio > 1.0F) {
                steps.add(new AttackStep(startTime, "开始检测系统时间速度;"));
                steps.add(new AttackStep(System.currentTimeMillis(), "检测到系统被加速" + this.speedRatio + "倍左右;"));
            } else {
                steps.add(new AttackStep(startTime, "开始检测系统时间速度;"));
                steps.add(new AttackStep(System.currentTimeMillis(), "检测到系统被减速" + this.speedRatio + "倍左右;"));
            }

            steps.add(new AttackStep(System.currentTimeMillis(), "判定为系统时间速度异常;"));
            AttackResult result = new AttackResult();
            result.riskScore = this.speedRatio;
            result.attackSteps = steps;
            PayloadUtils.fillDeviceInfo(context, result, (String)null);
            String appKey = WxgzHellper.getInstance().getAppkey();
            JSONObject json = new JSONObject();

            try {
                if (appKey == null) {
                    // A missing app key is sent as an empty string, so the key is always present.
                    json.put("appKey", "");
                } else {
                    json.put("appKey", appKey);
                }

                // The float is written as text, so 2.5 becomes "2.5".
                String speed = String.valueOf(result.riskScore);
                if (speed == null) {
                    json.put("speed", "");
                } else {
                    json.put("speed", speed);
                }

                PayloadUtils.putDeviceInfo(json, result);
                PayloadUtils.putAttackSteps(json, "attackStep", result.attackSteps);
            } catch (JSONException e) {
                ;
            }

            String payload = json.toString();
            if (payload != null) {
                return PayloadUtils.encode(payload);
            }
        }

        return null;
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(25, data);
        } else {
            SdkLogger.logDebug(ReportCenter.TAG, "request checkSpeed data is null");
        }

    }
}
