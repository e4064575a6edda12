package app.guard;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an API-use record the native side handed over (AttackType 102; report type 22, chosen
 * here: no caller names it): the record's fields with the device fields and app key.
 */
public final class BydApiTask extends AbsTask<String> {
    public final ReportCenter reportCenter;
    public final JSONObject info;

    public BydApiTask(ReportCenter reportCenter, JSONObject info) {
        this.reportCenter = reportCenter;
        this.info = info;
    }

    @Override
    public String doBackground() throws JSONException {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        JSONObject json = new JSONObject(PayloadUtils.buildPayload(context, new ReportBase()));
        json.put("api", info);
        return PayloadUtils.encode(json.toString());
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            reportCenter.uploadAsync(22, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
