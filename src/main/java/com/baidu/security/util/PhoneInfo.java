/*
 * Static identity lookups: build fields, the Android ID setting, and IMEI and subscriber-id
 * getters that return an empty string. getEncodedDeviceId joins IMEI and Android ID with a colon,
 * XORs every byte and passes the result to PackageHasher.encodeBytes. getOperatorName maps a
 * subscriber-id prefix to a two-letter code.
 */
package com.baidu.security.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class PhoneInfo {

    public static String getOperatorName(Context ctx) {
        String result = "";
        String subscriberId = getSubscriberId(ctx);
        if (TextUtils.isEmpty(subscriberId)) {
            return "";
        }
        if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
            return "CM";
        }
        if (subscriberId.startsWith("46001")) {
            return "CU";
        }
        // Any id that matches none of the four prefixes falls through to the empty result.
        return subscriberId.startsWith("46003") ? "CT" : result;
    }

    public static String getEncodedDeviceId(Context ctx) {
        // When both parts are empty the string is just ":", a single byte after encoding with the
        // platform default charset.
        String uidString = getImei(ctx) + ":" + getAndroidId(ctx);
        byte[] uidBinary = uidString.getBytes();
        for (int i = 0; i < uidBinary.length; i++) {
            // XOR with 246 (0xF6) flips the same bits in each byte, and a second XOR undoes it.
            // For example, ':' (0x3A) becomes 0xCC.
            uidBinary[i] = (byte) (uidBinary[i] ^ 246);
        }
        return PackageHasher.encodeBytes(uidBinary);
    }

    public static String getImei(Context ctx) {
        String imei = "";
        return imei;
    }

    public static String getSubscriberId(Context ctx) {
        String subscriberId = "";
        return subscriberId;
    }

    public static String getAndroidRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context ctx) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            // A null or empty setting is normalized to "", so callers never receive null.
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDisplayId() {
        return Build.DISPLAY;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
