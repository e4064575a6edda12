/*
 * Builds a face-recognition risk report and uploads it. doBackground fills an AttackRecord with
 * three fixed step messages, each stamped with the current time. It turns the record into a
 * payload with PayloadUtils.buildPayload and encodes it. onSuccess uploads a non-empty result
 * under code 59.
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

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class FaceRecognitionTask extends AbsTask<String> {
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
            AttackRecord request = new AttackRecord();
            request.steps = new ArrayList();
            // The steps say, in order: check started; image hash matched: no; judged a
            // face-recognition risk.
            request.steps.add(new AttackStep(startTime, "开始检测人脸识别是否有风险;"));
            request.steps.add(new AttackStep(System.currentTimeMillis(), "图片hash值是否一致：否"));
            request.steps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));
            String payload = PayloadUtils.buildPayload(context, request);
            // A null payload becomes a null result, which onSuccess skips.
            if (payload != null) {
                return PayloadUtils.encode(payload);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(59, data);
        }

    }
}
