package app.guard;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the SDK's server whether the SDK is enabled for this app key and which report events
 * ("/publicLog/...") it takes. Answer: {"code":200,"data":{"enabled":true,"events":[...]}}.
 * Anything else leaves the SDK disabled.
 */
public final class UpdateSdkEnabledTask extends AbsTask<String> {
    public static final int TYPE = 1;
    public final ReportCenter reportCenter;

    public UpdateSdkEnabledTask(ReportCenter reportCenter) {
        this.reportCenter = reportCenter;
    }

    @Override
    public String doBackground() throws Throwable {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        String appkey = WxgzHellper.getInstance().getAppkey();
        json.put("appKey", appkey == null ? "" : appkey);
        json.put("deviceId", DeviceUtils.getDeviceId(context));
        String authCode = WxgzHellper.getInstance().getAuthCode();
        json.put("authCode", authCode == null ? "" : authCode);
        String data = PayloadUtils.encode(json.toString());
        if (data == null) {
            return null;
        }
        return reportCenter.request(TYPE, data);
    }

    @Override
    public void onSuccess(String result) {
        boolean enabled = false;
        Set<String> events = new HashSet<>();
        try {
            JSONObject json = new JSONObject(result == null ? "" : result);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("code") == 200 && data != null) {
                enabled = data.optBoolean("enabled");
                JSONArray array = data.optJSONArray("events");
                for (int i = 0; array != null && i < array.length(); i++) {
                    events.add(array.optString(i));
                }
            }
        } catch (JSONException e) {
            SdkLogger.logThrowable(e);
        }
        WxgzHellper.getInstance().updateSdkEnabled(enabled, events);
        if (enabled) {
            // the SDK's detection work, on its own thread, once the server enabled it
            new Thread(new RiskScanTask(ConfigSource.SERVER), "wxgz-risk-scan").start();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
