package app.guard;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class DeviceInfoTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ArrayList<TriggerInfo> entries = new ArrayList<>();
        // IMEI retrieval
        String imei = null;
        if (PayloadUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            try {
                imei = PayloadUtils.getMeid(context);
                if (PayloadUtils.isInvalidId(imei)) {
                    imei = PayloadUtils.getSubscriberId(context);
                    if (PayloadUtils.isInvalidId(imei)) {
                        imei = PayloadUtils.getSimSerial(context);
                        if (PayloadUtils.isInvalidId(imei)) {
                            imei = PayloadUtils.getLine1Number(context);
                            if (PayloadUtils.isInvalidId(imei)) {
                                imei = PayloadUtils.getMacAddress(context);
                                if (PayloadUtils.isInvalidId(imei)) {
                                    imei = PayloadUtils.getNetworkId(context);
                                    if (PayloadUtils.isInvalidId(imei)) {
                                        imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        ContentResolver contentResolver = context.getContentResolver();
        String androidId = "";
        try {
            Class<?> userHandleClass = Class.forName("android.os.UserHandle");
            Method getUserId = userHandleClass.getDeclaredMethod("getUserId", Integer.TYPE);
            getUserId.setAccessible(true);
            int userId = ((Integer) getUserId.invoke(null, Process.myUid())).intValue();
            HashSet<String> movedToSecure = new HashSet<>();
            HashSet<String> movedToLockSettings = new HashSet<>();
            HashSet<String> movedToGlobal = new HashSet<>();
            try {
                Class<?> globalClass = Class.forName("android.provider.Settings$Global");
                Field field = globalClass.getDeclaredField("MOVED_TO_SECURE");
                field.setAccessible(true);
                movedToSecure = (HashSet) field.get(globalClass);
            } catch (Exception ignored) {
            }
            try {
                Class<?> secureClass = Class.forName("android.provider.Settings$Secure");
                Field field = secureClass.getDeclaredField("MOVED_TO_LOCK_SETTINGS");
                field.setAccessible(true);
                movedToLockSettings = (HashSet) field.get(secureClass);
            } catch (Exception ignored) {
            }
            try {
                Class<?> secureClass = Class.forName("android.provider.Settings$Secure");
                Field field = secureClass.getDeclaredField("MOVED_TO_GLOBAL");
                field.setAccessible(true);
                movedToGlobal = (HashSet) field.get(secureClass);
            } catch (Exception ignored) {
            }
            boolean resolved = false;
            if (!movedToSecure.contains("android_id")) {
                if (movedToGlobal.contains("android_id")) {
                    Method method = Class.forName("android.provider.Global").getDeclaredMethod("getStringForUser", ContentResolver.class, String.class, Integer.TYPE);
                    method.setAccessible(true);
                    androidId = (String) method.invoke(null, contentResolver, "android_id", Integer.valueOf(userId));
                    resolved = true;
                } else if (movedToLockSettings.contains("android_id")) {
                    Method getService = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService");
                    getService.setAccessible(true);
                    IBinder binder = (IBinder) getService.invoke(null, "lock_settings");
                    Method asInterface = Class.forName("com.android.internal.widget.ILockSettings$Stub").getDeclaredMethod("asInterface", IBinder.class);
                    asInterface.setAccessible(true);
                    Object lockSettings = asInterface.invoke(null, new Object[]{binder});
                    int systemUid = Process.myUid() == 1000 ? 1 : 0;
                    if (movedToLockSettings.contains("android_id") && lockSettings != null && systemUid == 0) {
                        androidId = (String) lockSettings.getClass().getDeclaredMethod("getString", new Class[]{String.class, String.class, Integer.TYPE}).invoke("android_id", new Object[]{"0", userId});
                        resolved = true;
                    }
                }
            }
            // Fall back to the Secure settings name/value cache
            if (!resolved) {
                Field cacheField = Class.forName("android.provider.Settings$Secure").getDeclaredField("sNameValueCache");
                cacheField.setAccessible(true);
                Object nameValueCache = cacheField.get(null);
                androidId = (String) nameValueCache.getClass().getDeclaredMethod("getStringForUser", new Class[]{ContentResolver.class, String.class, Integer.TYPE}).invoke(nameValueCache, new Object[]{contentResolver, "android_id", userId});
            }
        } catch (Exception e) {
            e.printStackTrace();
            androidId = "";
        }

        if (TextUtils.isEmpty(androidId)) {
            try {
                Class<?> userHandleClass = Class.forName("android.os.UserHandle");
                Method getUserId = userHandleClass.getDeclaredMethod("getUserId", Integer.TYPE);
                getUserId.setAccessible(true);
                int userId = ((Integer) getUserId.invoke(null, Process.myUid())).intValue();
                Method getStringForUser = Class.forName("android.provider.Settings$Secure").getDeclaredMethod("getStringForUser", ContentResolver.class, String.class, Integer.TYPE);
                getStringForUser.setAccessible(true);
                androidId = (String) getStringForUser.invoke(null, context.getContentResolver(), "android_id", Integer.valueOf(userId));
            } catch (Exception e) {
                androidId = "";
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
        }
        // Serial retrieval
        String serial = "";
        try {
            if (NativeTool.getSd() >= 26) {
                if (!PayloadUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    serial = null;
                } else {
                    serial = Build.getSerial();
                }
            } else {
                serial = NativeTool.pGet("ro.serialno", null);
                if (TextUtils.isEmpty(serial)) {
                    serial = Build.SERIAL;
                }
            }
        } catch (Exception e) {
            serial = "";
        }
        // System properties
        String prop_manufacturer = NativeTool.pGet("ro.product.manufacturer", null);
        String prop_brand = NativeTool.pGet("ro.product.brand", null);
        String prop_model = NativeTool.pGet("ro.product.model", null);
        String prop_device = NativeTool.pGet("ro.product.device", null);
        String prop_board = NativeTool.pGet("ro.product.board", null);
        String prop_hardware = NativeTool.pGet("ro.hardware", null);
        String prop_bootloader = NativeTool.pGet("ro.bootloader", null);
        String prop_id = NativeTool.pGet("ro.build.id", null);
        int prop_sdk = NativeTool.getSd();
        String prop_display = NativeTool.pGet("ro.build.display.id", null);
        String prop_product = NativeTool.pGet("ro.product.name", null);
        String prop_incremental = NativeTool.pGet("ro.build.version.incremental", null);
        String prop_release = NativeTool.pGet("ro.build.version.release", null);
        String prop_codename = NativeTool.pGet("ro.build.version.codename", null);
        String prop_tags = NativeTool.pGet("ro.build.tags", null);
        String prop_type = NativeTool.pGet("ro.build.type", null);
        String prop_fingerprint = NativeTool.pGet("ro.build.fingerprint", null);

        String imei2 = DeviceUtils.getImei(context);
        String androidId2 = null;
        try {
            androidId2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
        }

        String sysSerial;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                sysSerial = PayloadUtils.hasPermission(context, "android.permission.READ_PHONE_STATE") ? Build.getSerial() : null;
            } else {
                sysSerial = Build.SERIAL;
            }
        } catch (Exception e) {
            sysSerial = "";
        }

        if (!(TextUtils.isEmpty(imei2) || imei2.equals(imei))) {
            entries.add(new TriggerInfo("IMEI", imei2, imei));
        }
        if (!(TextUtils.isEmpty(androidId2) || androidId2.equals(androidId))) {
            entries.add(new TriggerInfo("ANDROID_ID", androidId2, androidId));
        }
        if (sysSerial != null && !sysSerial.equals(serial)) {
            entries.add(new TriggerInfo("Build.SERIAL", sysSerial, serial));
        }
        if ((Build.MANUFACTURER == null && !TextUtils.isEmpty(prop_manufacturer)) || (Build.MANUFACTURER != null && !Build.MANUFACTURER.equals(prop_manufacturer))) {
            entries.add(new TriggerInfo("Build.MANUFACTURER", Build.MANUFACTURER, prop_manufacturer));
        }
        if ((Build.BRAND == null && !TextUtils.isEmpty(prop_brand)) || (Build.BRAND != null && !Build.BRAND.equals(prop_brand))) {
            entries.add(new TriggerInfo("Build.BRAND", Build.BRAND, prop_brand));
        }
        if ((Build.MODEL == null && !TextUtils.isEmpty(prop_model)) || (Build.MODEL != null && !Build.MODEL.equals(prop_model))) {
            entries.add(new TriggerInfo("Build.MODEL", Build.MODEL, prop_model));
        }
        if ((Build.DEVICE == null && !TextUtils.isEmpty(prop_device)) || (Build.DEVICE != null && !Build.DEVICE.equals(prop_device))) {
            entries.add(new TriggerInfo("Build.DEVICE", Build.DEVICE, prop_device));
        }
        if (prop_board == null) {
            prop_board = "";
        }
        if ((!TextUtils.isEmpty(Build.BOARD) || !TextUtils.isEmpty(prop_board))
                && (!"unknown".equals(Build.BOARD) || !TextUtils.isEmpty(prop_board))
                && !prop_board.equals(Build.BOARD)) {
            entries.add(new TriggerInfo("Build.BOARD", Build.BOARD, prop_board));
        }
        if (prop_hardware == null) {
            prop_hardware = "";
        }
        if ((!TextUtils.isEmpty(prop_hardware) || !TextUtils.isEmpty(Build.HARDWARE))
                && (!"mt6765".equalsIgnoreCase(prop_hardware) || !"mt6762".equalsIgnoreCase(Build.HARDWARE))
                && !prop_hardware.equals(Build.HARDWARE)) {
            entries.add(new TriggerInfo("Build.HARDWARE", Build.HARDWARE, prop_hardware));
        }
        if ((Build.BOOTLOADER == null && !TextUtils.isEmpty(prop_bootloader)) || (Build.BOOTLOADER != null && !Build.BOOTLOADER.equals(prop_bootloader))) {
            entries.add(new TriggerInfo("Build.BOOTLOADER", Build.BOOTLOADER, prop_bootloader));
        }
        if ((Build.ID == null && !TextUtils.isEmpty(prop_id)) || (Build.ID != null && !Build.ID.equals(prop_id))) {
            entries.add(new TriggerInfo("Build.ID", Build.ID, prop_id));
        }
        if (Build.VERSION.SDK_INT != prop_sdk) {
            entries.add(new TriggerInfo("Build.VERSION.SDK_INT", String.valueOf(Build.VERSION.SDK_INT), String.valueOf(prop_sdk)));
        }
        if ((Build.DISPLAY == null && !TextUtils.isEmpty(prop_display))
                || (Build.DISPLAY != null && !TextUtils.isEmpty(prop_display) && !Build.DISPLAY.equals(prop_display))) {
            entries.add(new TriggerInfo("Build.DISPLAY", Build.DISPLAY, prop_display));
        }
        if ((Build.PRODUCT == null && !TextUtils.isEmpty(prop_product))
                || (Build.PRODUCT != null && !Build.PRODUCT.equals(prop_product))) {
            entries.add(new TriggerInfo("Build.PRODUCT", Build.PRODUCT, prop_product));
        }
        if ((Build.VERSION.INCREMENTAL == null && !TextUtils.isEmpty(prop_incremental))
                || (Build.VERSION.INCREMENTAL != null && !Build.VERSION.INCREMENTAL.equals(prop_incremental))) {
            entries.add(new TriggerInfo("Build.VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL, prop_incremental));
        }
        if ((Build.VERSION.RELEASE == null && !TextUtils.isEmpty(prop_release))
                || (Build.VERSION.RELEASE != null && !Build.VERSION.RELEASE.equals(prop_release))) {
            entries.add(new TriggerInfo("Build.VERSION.RELEASE", Build.VERSION.RELEASE, prop_release));
        }
        if ((Build.VERSION.CODENAME == null && !TextUtils.isEmpty(prop_codename))
                || (Build.VERSION.CODENAME != null && !Build.VERSION.CODENAME.equals(prop_codename))) {
            entries.add(new TriggerInfo("Build.VERSION.CODENAME", Build.VERSION.CODENAME, prop_codename));
        }
        if ((Build.TAGS == null && !TextUtils.isEmpty(prop_tags))
                || (Build.TAGS != null && !Build.TAGS.equals(prop_tags))) {
            entries.add(new TriggerInfo("Build.TAGS", Build.TAGS, prop_tags));
        }
        if ((Build.TYPE == null && !TextUtils.isEmpty(prop_type))
                || (Build.TYPE != null && !Build.TYPE.equals(prop_type))) {
            entries.add(new TriggerInfo("Build.TYPE", Build.TYPE, prop_type));
        }
        if ((Build.FINGERPRINT == null && !TextUtils.isEmpty(prop_fingerprint))
                || (Build.FINGERPRINT != null && !Build.FINGERPRINT.equals(prop_fingerprint))) {
            entries.add(new TriggerInfo("Build.FINGERPRINT", Build.FINGERPRINT, prop_fingerprint));
        }

        if (!entries.isEmpty()) {
            ItemListReport report = new ItemListReport();
            report.entries = entries;
            PayloadUtils.fillDeviceInfo(context, report, null);
            String str_appkey = WxgzHellper.getInstance().getAppkey();
            JSONObject jObj = new JSONObject();
            try {
                if (str_appkey == null) {
                    jObj.put("appKey", "");
                } else {
                    jObj.put("appKey", str_appkey);
                }
                PayloadUtils.putDeviceInfo(jObj, report);
                JSONArray jArray = new JSONArray();
                if (report.entries != null && report.entries.size() > 0) {
                    for (int i = 0; i < report.entries.size(); i++) {
                        TriggerInfo ele = report.entries.get(i);
                        JSONObject jSub = new JSONObject();
                        if (ele.key == null) {
                            jSub.put("field", "");
                        } else {
                            jSub.put("field", ele.key);
                        }
                        if (ele.extra == null) {
                            jSub.put("oldvalue", "");
                        } else {
                            jSub.put("oldvalue", ele.extra);
                        }
                        if (ele.label == null) {
                            jSub.put("newvalue", "");
                        } else {
                            jSub.put("newvalue", ele.label);
                        }
                        jArray.put(jSub);
                    }
                }
                jObj.put("infoList", jArray);
            } catch (JSONException e) {
            }
            String srcStr = jObj.toString();
            if (srcStr != null) {
                return PayloadUtils.encode(srcStr);
            }
            return null;
        }
        return null;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(27, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }
}
