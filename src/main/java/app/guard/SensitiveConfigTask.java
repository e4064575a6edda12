/*
 * Reads device settings on the task thread: USB debugging, developer options, unknown sources,
 * mock location and USB power. When any of the four other than unknown sources is on, it builds an
 * encoded JSON report, which onSuccess uploads as type 31. doBackground returns null when there is
 * no context or nothing is flagged, and onSuccess drops null or empty results.
 */
package app.guard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class SensitiveConfigTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        final Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }

        // Each setting defaults to 0 when absent, so a missing key counts as off.
        final boolean isUsbDebugEnable = Settings.Secure.getInt(
                context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;

        final boolean isUnknownSourceEnable = Settings.Secure.getInt(
                context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) > 0;

        final boolean isDeveloperEnable = Settings.Secure.getInt(
                context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;

        final boolean isMockLocation = DeviceUtils.isMockLocationEnabled(context);

        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to later ones.
        Intent batteryStatus = context.registerReceiver(
                null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = batteryStatus != null ?
                batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1;
        // With no intent the plugged value stays -1, which never equals BATTERY_PLUGGED_USB, so a
        // missing broadcast reads as not connected.
        final boolean isUsbECtion = status == BatteryManager.BATTERY_PLUGGED_USB;

        // Unknown sources is not part of this trigger; it is reported only when one of the other
        // four flags is on.
        if (isUsbDebugEnable || isMockLocation || isUsbECtion || isDeveloperEnable) {

            ItemsReport sensitiveConfigReport = new ItemsReport();
            ItemsReport.Item item = new ItemsReport.Item();
            item.name = "USB调试";
            // Each option is encoded as "1" when on and "2" when off, always in this order of five
            // entries.
            item.value = isUsbDebugEnable ? "1" : "2";
            sensitiveConfigReport.items.add(item);

            item = new ItemsReport.Item();
            item.name = "开发者选项";
            item.value = isDeveloperEnable ? "1" : "2";
            sensitiveConfigReport.items.add(item);

            item = new ItemsReport.Item();
            item.name = "未知来源";
            item.value = isUnknownSourceEnable ? "1" : "2";
            sensitiveConfigReport.items.add(item);

            item = new ItemsReport.Item();
            item.name = "允许模拟位置";
            item.value = isMockLocation ? "1" : "2";
            sensitiveConfigReport.items.add(item);

            item = new ItemsReport.Item();
            item.name = "USB连接";
            item.value = isUsbECtion ? "1" : "2";
            sensitiveConfigReport.items.add(item);

            // fillDeviceInfo runs on the report before putDeviceInfo reads that same report into
            // the JSON.
            PayloadUtils.fillDeviceInfo(context, sensitiveConfigReport, null);

            String appKey = WxgzHellper.getInstance().getAppkey();
            JSONObject json = new JSONObject();
            try {
                // Null strings become empty strings, so the appKey, name and state keys are always
                // present.
                if (appKey == null) {
                    json.put("appKey", "");
                } else {
                    json.put("appKey", appKey);
                }

                PayloadUtils.putDeviceInfo(json, sensitiveConfigReport);

                JSONArray itemsArray = new JSONArray();
                if (!sensitiveConfigReport.items.isEmpty()) {
                    for (ItemsReport.Item item1 : sensitiveConfigReport.items) {
                        JSONObject object = new JSONObject();
                        if (item1.name == null) {
                            object.put("name", "");
                        } else {
                            object.put("name", item1.name);
                        }

                        if (item1.value == null) {
                            object.put("state", "");
                        } else {
                            object.put("state", item1.value);
                        }

                        itemsArray.put(object);
                    }
                }
                // Items become objects with name and state keys under optionList; a JSONException
                // leaves json with only the keys put before it.
                json.put("optionList", itemsArray);

            } catch (JSONException ignored) {
            }

            final String jsonValue = json.toString();
            if (jsonValue != null) {
                return PayloadUtils.encode(jsonValue);
            }
        }

        return null;
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Only non-empty results are sent to ReportCenter, tagged 31.
            ReportCenter.Holder.INSTANCE.uploadAsync(31, s);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }
}
