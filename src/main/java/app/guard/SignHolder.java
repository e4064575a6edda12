package app.guard;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;

/**
 * The app's signature MD5 the host hands over through WxgzSdk.setSign, and the signature checks
 * AppFailureTask uses.
 */
public final class SignHolder {
    public static final String TAG = "SignHolder";
    public static String sign = "";

    /** Upper-case hex MD5 of a certificate. */
    public static String md5OfCertificate(byte[] cert) {
        try {
            return AppInfoCollector.bytesToHex(MessageDigest.getInstance("MD5").digest(cert));
        } catch (Exception e) {
            return "";
        }
    }

    /** The process' package manager binder has been swapped for a proxy. */
    public static boolean isPackageManagerHooked() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Method get = at.getDeclaredMethod("getPackageManager");
            get.setAccessible(true);
            Object pm = get.invoke(null);
            Field f = at.getDeclaredField("sPackageManager");
            f.setAccessible(true);
            Object held = f.get(null);
            return (pm != null && Proxy.isProxyClass(pm.getClass())) || (held != null && Proxy.isProxyClass(held.getClass()));
        } catch (Throwable e) {
            return false;
        }
    }
}
