/*
 * Background emulator check. When DeviceUtils reports an emulator, it fills a ReportBase with
 * device info, builds JSON with the app key, encodes it and returns it; otherwise it returns null.
 * onSuccess uploads a non-empty result under report code 55.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class SimulatorCheckTask extends AbsTask<String> {

    @Override
    public String doBackground()  {
        Context context = WxgzHellper.getInstance().getContext();
        String encryptedReportData = null;
        // Without a context no check runs and null is returned, so nothing is uploaded.
        if (context == null) {
            return null;
        }

        if (DeviceUtils.isEmulator(context)) {
            // 获取设备信息并拼接成json格式字符串
            ReportBase request = new ReportBase();
            PayloadUtils.fillDeviceInfo(context, request, null);
            String appkey = WxgzHellper.getInstance().getAppkey();
            String json = PayloadUtils.buildJson(request, appkey);
            // Encoding happens only when building the JSON produced a string.
            if (json != null) {
                encryptedReportData = PayloadUtils.encode(json);
            }
        }
        return encryptedReportData;
    }

    @Override
    public void onSuccess(String s) {
        // An empty result means no emulator was found, so nothing is sent.
        if (!TextUtils.isEmpty(s)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(55, s);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isCancel) {

    }
}
