/*
 * Static getters that read build fields, system properties, display metrics, data-partition size,
 * package version and the app signing certificate. Most catch any exception and fall back to ""
 * (or -1 for the version code), so callers get an empty value instead of an error. System
 * properties are read by reflection on android.os.SystemProperties.get. getSignatureHash chains
 * computeSignatureMd5, a hex MD5 of the first signature, into hashToDecimal, which turns part of
 * that hex into a decimal string.
 */
package com.baidu.security.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class DeviceInfo {
    private static final String tag = SecurityConstants.logTag;

    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDisplay() {
        try {
            return Build.DISPLAY;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getReleaseVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHardware() {
        try {
            // String.valueOf turns a null field into the text "null" rather than returning null.
            return String.valueOf(Build.HARDWARE);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPlatform() {
        try {
            // getSystemProperty already catches everything and returns "", so this outer catch
            // adds a second layer.
            return getSystemProperty("ro.product.platform");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getManufacturer() {
        try {
            return Build.MANUFACTURER;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        try {
            return Build.BRAND;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModelNoSpaces(Context ctx) {
        try {
            // Removes every space, so "Pixel 7" becomes "Pixel7".
            return Build.MODEL.replace(" ", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context ctx) {
        try {
            // Any exception thrown by PhoneInfo is turned into an empty string here.
            return PhoneInfo.getImei(ctx);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSubscriberId(Context ctx) {
        try {
            return PhoneInfo.getSubscriberId(ctx);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBuildDateUtc() {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            // For a static method, Method.invoke ignores its receiver, so passing the Class object
            // works. Unlike getSystemProperty, this path does not call setAccessible.
            return (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"ro.build.date.utc"});
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHardwareInfo() {
        try {
            return String.valueOf(Build.HARDWARE);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fills a DisplayMetrics from the window service's default display. It returns null on any
     * failure, which the screen getters turn into "".
     */
    private static DisplayMetrics getDisplayMetrics(Context ctx) {
        try {
            Display d = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics display = new DisplayMetrics();
            d.getMetrics(display);
            return display;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSystemProperty(String name) {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", new Class[]{String.class});
            // setAccessible lets the reflective call go through even where the method is not
            // public.
            method.setAccessible(true);
            return (String) method.invoke(cls, new Object[]{name});
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTotalStorage(Context context) {
        String total = "";
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are widened to long before multiplying, so the product cannot overflow
            // int. For example, 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes,
            // which is above Integer.MAX_VALUE.
            return Long.toString(((long) stat.getBlockSize()) * ((long) stat.getBlockCount()));
        } catch (Exception e) {
            return total;
        }
    }

    public static String getScreenHeight(Context ctx) {
        try {
            DisplayMetrics display = getDisplayMetrics(ctx);
            if (display != null) {
                return String.valueOf(display.heightPixels);
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenWidth(Context ctx) {
        try {
            DisplayMetrics display = getDisplayMetrics(ctx);
            if (display != null) {
                return String.valueOf(display.widthPixels);
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 request no extra package details; only versionName is read.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                return pi.versionName;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                return pi.versionCode;
            }
            // -1 marks a null package info; the catch uses the same value for a failed lookup.
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getManufacturerName(Context ctx) {
        try {
            return Build.MANUFACTURER;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        try {
            return String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIncrementalVersion() {
        try {
            return String.valueOf(Build.VERSION.INCREMENTAL);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        try {
            // Reads the JVM's os.version property rather than an Android build field.
            return System.getProperty("os.version");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSignatureHash(Context ctx) {
        // Stays null when the package lookup or hashing throws; the exception is otherwise
        // swallowed.
        String signatureHash = null;
        try {
            String pkgName = ctx.getApplicationInfo().packageName;
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            signatureHash = hashToDecimal(computeSignatureMd5(packageInfo));
        } catch (Exception e) {
            if (SecurityConstants.debug) {
                new StringBuilder().append("Failed to get signature!").append(e.getMessage());
            }
        }
        return signatureHash;
    }

    // Sums the two 8-digit hex halves of characters 8..24 of the hash.
    private static String hashToDecimal(String hex) {
        // A null hex string, or one shorter than 32 characters, yields "-1". This covers the null
        // that computeSignatureMd5 can return.
        if (hex == null || hex.length() < 32) {
            return "-1";
        }
        int i;
        long r = 0;
        String sr = hex.substring(8, 24);
        String l = sr.substring(0, 8);
        String h = sr.substring(8, sr.length());

        long m = 0;
        for (i = 0; i < 8; i++) {
            // Builds each half one hex digit at a time into a long. Eight digits reach at most
            // 0xFFFFFFFF, so the sum cannot overflow. For example, halves "00000010" and
            // "000000ff" give 16 + 255 = 271.
            m = (16 * m) + ((long) Integer.parseInt(l.substring(i, i + 1), 16));
        }
        for (i = 0; i < h.length(); i++) {
            r = (16 * r) + ((long) Integer.parseInt(h.substring(i, i + 1), 16));
        }
        return String.valueOf((r + m) & -1);
    }

    private static String computeSignatureMd5(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // Hashes the character form of the first signing certificate only. A missing or empty
            // signatures array throws something other than NoSuchAlgorithmException, which
            // getSignatureHash's catch absorbs.
            instance.update(packageInfo.signatures[0].toCharsString().getBytes());
            byte[] hashCode = instance.digest();
            char[] cArr = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            StringBuilder stringBuilder = new StringBuilder(hashCode.length * 2);
            for (byte b : hashCode) {
                // Each byte becomes two lowercase hex digits, high nibble first, so 0x3A gives
                // "3a". The 16-byte digest therefore yields the 32 characters that hashToDecimal
                // checks for.
                stringBuilder.append(cArr[(b & 240) >>> 4]);
                stringBuilder.append(cArr[b & 15]);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getDensityDpi(Context ctx) {
        try {
            DisplayMetrics display = getDisplayMetrics(ctx);
            if (display != null) {
                return Integer.toString(display.densityDpi);
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getManufacturerOrUnknown(Context ctx) {
        // Has no try block, unlike the other getters; a null or empty manufacturer becomes
        // "unknown".
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "unknown" : manufacturer;
    }
}
