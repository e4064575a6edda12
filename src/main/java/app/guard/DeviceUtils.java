package app.guard;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;

import java.io.File;

/**
 * Device id, root and emulator answers the SDK and its tasks share.
 */
public final class DeviceUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    /** The id the host set through WxgzSdk.setDeviceID, else the SDK's own. */
    public static String getDeviceId(Context context) {
        String id = WxgzHellper.getInstance().getAliDeviceID();
        if (!TextUtils.isEmpty(id) || context == null) {
            return id;
        }
        return SdkDeviceIdProvider.getDeviceId(context);
    }

    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator") || model.contains("google_sdk")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT) || String.valueOf(Build.PRODUCT).startsWith("sdk_");
    }
}
