package app.guard;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
        report.hostPackage = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            report.hostVersion = info.versionName;
            report.hostName = String.valueOf(info.applicationInfo.loadLabel(pm));
        } catch (Exception ignored) {
        }
        report.osVersion = Build.VERSION.RELEASE;
        report.deviceBrand = Build.BRAND;
        report.deviceModel = Build.MODEL;
        report.reportTime = DateFormats.DATE_FORMAT.get().format(new Date());
        report.source = source;
    }

    public static void putDeviceInfo(JSONObject json, ReportBase report) throws JSONException {
        json.put("deviceId", report.deviceId == null ? "" : report.deviceId);
        json.put("hostPackage", report.hostPackage == null ? "" : report.hostPackage);
        json.put("hostName", report.hostName == null ? "" : report.hostName);
        json.put("hostVersion", report.hostVersion == null ? "" : report.hostVersion);
        json.put("osVersion", report.osVersion == null ? "" : report.osVersion);
        json.put("deviceBrand", report.deviceBrand == null ? "" : report.deviceBrand);
        json.put("deviceModel", report.deviceModel == null ? "" : report.deviceModel);
        json.put("reportTime", report.reportTime == null ? "" : report.reportTime);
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

    /** All the report's fields (ReflectJsonConverter) with the app key, as JSON. */
    public static String buildJson(Object report, String appkey) {
        try {
            JSONObject json = (JSONObject) ReflectJsonConverter.toJson(report);
            json.put("appKey", appkey == null ? "" : appkey);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The report with its device fields filled, as JSON with the app key. */
    public static String buildPayload(Context context, ReportBase report) {
        fillDeviceInfo(context, report, null);
        return buildJson(report, WxgzHellper.getInstance().getAppkey());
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

    public static boolean isNetworkAvailable(Context context) {
        return !"none".equals(DeviceUtils.getNetworkType(context));
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The domain names of the SDK's hosts list (file "hosts" in its data folder, one a line). */
    public static List<String> loadHosts(String dir) {
        List<String> hosts = new ArrayList<>();
        java.io.File file = new java.io.File(dir, "hosts");
        if (!file.isFile()) {
            return hosts;
        }
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    hosts.add(line.trim());
                }
            }
        } catch (IOException e) {
            SdkLogger.logThrowable(e);
        }
        return hosts;
    }

    /** Null, empty, all zeros, or Android's stand-in MAC 02:00:00:00:00:00. */
    public static boolean isInvalidId(String id) {
        return id == null || id.replace(":", "").replace("0", "").trim().isEmpty() || "02:00:00:00:00:00".equals(id);
    }

    private static android.telephony.TelephonyManager telephony(Context context) {
        return (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getMeid(Context context) {
        return Build.VERSION.SDK_INT >= 26 ? telephony(context).getMeid() : null;
    }

    public static String getSubscriberId(Context context) {
        return telephony(context).getSubscriberId();
    }

    public static String getSimSerial(Context context) {
        return telephony(context).getSimSerialNumber();
    }

    public static String getLine1Number(Context context) {
        return telephony(context).getLine1Number();
    }

    public static String getMacAddress(Context context) {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
    }

    /** The mobile network's operator code (MCC+MNC). */
    public static String getNetworkId(Context context) {
        return telephony(context).getNetworkOperator();
    }

    public static int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Appends the last lines of a logcat buffer for the process, at the given priority and above. */
    public static void appendLogcat(int pid, StringBuilder sb, String buffer, int lines, char priority) {
        Process process = null;
        sb.append("--------- tail end of log ").append(buffer).append('\n');
        try {
            process = new ProcessBuilder("logcat", "-b", buffer, "-d", "-v", "threadtime", "-t", String.valueOf(lines),
                    "--pid", String.valueOf(pid), "*:" + priority).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            sb.append(e.getMessage()).append('\n');
        } finally {
            destroyProcess(process);
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /** MD5 of a known input no longer gives the known digest. */
    public static boolean isMessageDigestHooked() {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest("abc".getBytes(StandardCharsets.UTF_8));
            return !"900150983cd24fb0d6963f7d28e17f72".equals(AppInfoCollector.bytesToHex(d).toLowerCase());
        } catch (Exception e) {
            return true;
        }
    }

    /** A Signature no longer hands back the bytes it was made from. */
    public static boolean isSignatureHooked() {
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8};
        return !Arrays.equals(bytes, new Signature(bytes).toByteArray());
    }

    /** The names of the running app processes, one a line. */
    public static String getEnvironmentInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                sb.append(info.processName).append('\n');
            }
        }
        return sb.toString();
    }

    /** The method may throw t as it is: an unchecked throwable or one of its declared exceptions. */
    public static boolean isDeclaredException(java.lang.reflect.Method method, Throwable t) {
        if (t instanceof RuntimeException || t instanceof Error) {
            return true;
        }
        for (Class<?> type : method.getExceptionTypes()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }
}
