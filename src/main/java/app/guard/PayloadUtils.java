package app.guard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the SDK's report payloads: the common device fields, the attack steps, and the DES
 * encoding under the app secret handed to WxgzSdk.initialize.
 */
public final class PayloadUtils {

    public static void fillDeviceInfo(Context context, ReportBase report, String source) {
        report.deviceId = DeviceUtils.getDeviceId(context);
        report.packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            report.appVersion = info.versionName;
            report.appName = String.valueOf(info.applicationInfo.loadLabel(pm));
        } catch (Exception ignored) {
        }
        report.osVersion = Build.VERSION.RELEASE;
        report.brand = Build.BRAND;
        report.model = Build.MODEL;
        report.time = DateFormats.DATE_FORMAT.get().format(new Date());
        report.source = source;
    }

    public static void putDeviceInfo(JSONObject json, ReportBase report) throws JSONException {
        json.put("deviceId", report.deviceId == null ? "" : report.deviceId);
        json.put("packageName", report.packageName == null ? "" : report.packageName);
        json.put("appName", report.appName == null ? "" : report.appName);
        json.put("appVersion", report.appVersion == null ? "" : report.appVersion);
        json.put("osVersion", report.osVersion == null ? "" : report.osVersion);
        json.put("brand", report.brand == null ? "" : report.brand);
        json.put("model", report.model == null ? "" : report.model);
        json.put("time", report.time == null ? "" : report.time);
        if (report.source != null) {
            json.put("source", report.source);
        }
    }

    public static void putAttackSteps(JSONObject json, String key, List<AttackStep> steps) throws JSONException {
        JSONArray array = new JSONArray();
        if (steps != null) {
            for (AttackStep step : steps) {
                array.put(new JSONObject().put("timestamp", step.timestamp).put("label", step.label));
            }
        }
        json.put(key, array);
    }

    public static ArrayList<AttackStep> parseSteps(String text) {
        ArrayList<AttackStep> steps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AttackStep step = new AttackStep();
                step.timestamp = o.optString("timestamp");
                step.label = o.optString("label");
                steps.add(step);
            }
        } catch (JSONException ignored) {
        }
        return steps;
    }

    /** The report's device fields with the app key, as JSON. */
    public static String buildJson(ReportBase report, String appkey) {
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appkey == null ? "" : appkey);
            putDeviceInfo(json, report);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** The attack report as JSON with the app key, device fields and steps. */
    public static String buildAttackReport(Context context, AttackReport5 report) {
        fillDeviceInfo(context, report, null);
        JSONObject json = new JSONObject();
        try {
            String appkey = WxgzHellper.getInstance().getAppkey();
            json.put("appKey", appkey == null ? "" : appkey);
            putDeviceInfo(json, report);
            putAttackSteps(json, "attackStep", report.steps);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** DES under the first 8 bytes of the app secret, Base64; null without a secret. */
    public static String encode(String data) {
        String secret = WxgzHellper.getInstance().getAppSecret();
        if (data == null || secret == null || secret.isEmpty()) {
            return null;
        }
        try {
            byte[] key = Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
            return null;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
