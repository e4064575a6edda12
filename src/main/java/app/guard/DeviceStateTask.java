/*
 * Reports only rooted devices. When DeviceUtils finds root, the task fills a ReportBase with
 * device fields, builds JSON with the app key and encodes it. onSuccess then uploads it under code
 * 54.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class DeviceStateTask extends AbsTask<String> {

    public DeviceStateTask() {
    }

    @Override
    public String doBackground() {
        String encoded = null;
        Context context = WxgzHellper.getInstance().getContext();
        // Without a context no device fields can be filled, so the task returns null and onSuccess
        // sends nothing.
        if (context == null) {
            return null;
        }
        boolean rooted = DeviceUtils.isRooted();
        if (rooted) {
            ReportBase report = new ReportBase();
            PayloadUtils.fillDeviceInfo(context, report, null);
            String payload = PayloadUtils.buildJson(report, WxgzHellper.getInstance().getAppkey());
            encoded = PayloadUtils.encode(payload);
        }
        return encoded;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(54, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
