/*
 * Static helpers about installed apps: hex encoding, MD5 of a file or a signing certificate,
 * building AppInfo records from PackageInfo (with or without the certificate digest), and
 * process/enabled checks. getAppInfo first probes that the package exists, then loads it with
 * activities and signatures and hands it to buildAppInfo. buildAppInfo digests the first signature
 * and hex-encodes it through bytesToHex. AppInfo is a plain mutable holder that its constructor
 * fills through its setters.
 */
package app.guard;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AppInfoCollector {

    /**
     * Upper-case hex alphabet set in the static block and shared by both hex encoders, which emit
     * two characters per byte.
     */
    public static final char[] HEX_DIGITS;
    public static final char[] EMPTY_CHARS;

    /**
     * 计算文件摘要
     */
    public static String fileMd5(String filePath) {
        // Returns null when the path is not a regular file or when reading or digesting throws.
        // Otherwise it returns the upper-case hex MD5 of the file contents.
        File file = new File(filePath);
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                InputStream inputStream = new FileInputStream(file);
                int len;
                // Reads 1 KB chunks and feeds only the bytes actually read, until read returns -1
                // at end of file.
                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    digest.update(buffer, 0, len);
                }
                inputStream.close();
            } catch (Exception e) {
                return null;
            }
            byte[] result = digest.digest();
            // An MD5 digest is 16 bytes, so a successful run yields 32 hex characters.
            if (result != null && result.length > 0) {
                char[] chars = new char[result.length << 1];
                int n = 0;
                for (int i = 0; i < result.length; ++i) {
                    int ix = n + 1;
                    // High nibble first, then low nibble. The mask after the shift drops sign
                    // extension: byte 0xA5 (-91) >> 4 is -6, and -6 & 0xf is 0xA, giving 'A'. 0xA5
                    // & 0xf is 5, so the pair is "A5".
                    chars[n] = HEX_DIGITS[result[i] >> 4 & 0xf];
                    n = ix + 1;
                    chars[ix] = HEX_DIGITS[result[i] & 0xf];
                }
                return new String(chars);
            }
            return "";
        } else {
            return null;
        }
    }

    /**
     * A null or empty array gives an empty string. Otherwise each byte becomes two upper-case hex
     * digits, for example {0x0F, 0xF0} gives "0FF0".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            int len = bytes.length;
            if (len <= 0) {
                return "";
            } else {
                char[] result = new char[len << 1];
                int n = 0;

                for(int i = 0; i < len; ++i) {
                    int ix = n + 1;
                    // Masking with 240 before shifting keeps negative bytes from indexing outside
                    // the 16-entry table.
                    result[n] = HEX_DIGITS[(bytes[i] & 240) >> 4];
                    n = ix + 1;
                    result[ix] = HEX_DIGITS[bytes[i] & 15];
                }

                return new String(result);
            }
        }
    }

    static {
        HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        EMPTY_CHARS = new char[0];
    }

    /**
     * 获取App详细信息
     */
    public static AppInfo getAppInfo(Context context, String pkg) {
        // Existence probe with no flags. Any exception counts as not installed and leads to a null
        // result.
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            installed = true;
        } catch (Exception ignore) {
        }
        if (installed) {
            PackageManager pm;
            try {
                pm = context.getPackageManager();
                // Activities and signatures are requested so that buildAppInfo can digest the
                // certificate. If the package vanishes between the probe and this call,
                // NameNotFoundException yields null.
                PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                return buildAppInfo(pm, packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 构建App详细信息
     */
    public static AppInfo buildAppInfo(PackageManager pm, PackageInfo packageInfo) {
        String signMd5 = "";
        // Returns null if either argument is null. signMd5 stays empty when the package has no
        // signatures.
        if (pm == null || packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;
        // The label is resolved through the package manager. The icon is never loaded and stays
        // null.
        String label = applicationInfo.loadLabel(pm).toString();
        Drawable icon = null;
        String sourceDir = applicationInfo.sourceDir;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;

        Signature[] signatures = packageInfo.signatures;
        if (signatures != null && signatures.length > 0) {
            byte[] sign = signatures[0].toByteArray();
            byte[] md5Byte = null;
            // If the certificate bytes are empty or MD5 is unavailable, md5Byte stays null and
            // bytesToHex returns an empty string.
            if (sign != null && sign.length > 0) {
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    md5.update(sign);
                    md5Byte = md5.digest();
                } catch (NoSuchAlgorithmException exp) {
                }
            }
            String md5 = bytesToHex(md5Byte);
            signMd5 = md5.replaceAll("", ":$0");
        }
        // An app counts as a system app when the FLAG_SYSTEM bit is set in its application flags.
        boolean system = (ApplicationInfo.FLAG_SYSTEM & applicationInfo.flags) != 0;
        AppInfo info = new AppInfo(packageName, label, icon, sourceDir, versionName, versionCode, signMd5, system);
        return info;
    }


    /** Whether the app itself is enabled (ApplicationInfo.enabled). */
    public static boolean isEnabled(Context context) {
        return context.getApplicationInfo().enabled;
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // The current process counts as the main process when its name equals the package name
        // exactly.
        String packageName = context.getPackageName();
        String processName;
        // From API 28 the public Application.getProcessName is used. Older versions call
        // ActivityThread.currentProcessName by reflection, and any reflection failure is rethrown
        // as an unchecked RuntimeException.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method methodName = activityThread.getDeclaredMethod("currentProcessName");
                processName = (String) methodName.invoke(null);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        return packageName.equals(processName);
    }


    /**
     * 构建App详细信息
     */
    public static AppInfo buildAppInfoWithoutSign(PackageManager pm, PackageInfo packageInfo) {
        // Only pm is checked for null. signMd5 is always left empty, so no certificate data is
        // needed in packageInfo.
        if (pm == null) {
            return null;
        }

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;
        String label;
        // The contacts package gets an empty label instead of a loaded one.
        if ("com.android.contacts".equals(packageName)) {
            label = "";
        } else {
            label = applicationInfo.loadLabel(pm).toString();
        }
        Drawable icon = null;
        String sourceDir = applicationInfo.sourceDir;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        fileMd5(sourceDir);
        boolean system = (ApplicationInfo.FLAG_SYSTEM & applicationInfo.flags) != 0;
        AppInfo info = new AppInfo(packageName, label, icon, sourceDir, versionName, versionCode, "", system);
        return info;
    }


    /**
     * Mutable record of one app's package name, label, icon, install path, version, certificate
     * digest and system flag.
     */
    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class AppInfo {
        public String packageName;
        public String appName;
        public Drawable icon;
        public String path;
        public String versionName;
        public String signMd5;
        public int versionCode;
        public boolean system;

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }


        public void setSystem(boolean system) {
            this.system = system;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSignMd5(String signMd5) {
            this.signMd5 = signMd5;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }


        /**
         * Every argument is stored through its setter except icon, which is always set to null
         * whatever is passed.
         */
        public AppInfo(String packageName, String appName, Drawable icon, String path, String versionName, int versionCode, String signMd5, boolean system) {
            setAppName(appName);
            setIcon(null);
            setPackageName(packageName);
            setPath(path);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystem(system);
            setSignMd5(signMd5);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("pkg name: ").append(packageName).append("\n");
            sb.append("app icon: ").append(icon).append("\n");
            sb.append("app name: ").append(appName).append("\n");
            sb.append("app path: ").append(path).append("\n");
            sb.append("app v name: ").append(versionName).append("\n");
            sb.append("app v code: ").append(versionCode).append("\n");
            sb.append("app signMd5: ").append(signMd5).append("\n");
            sb.append("is system: ").append(system);

            return sb.toString();
        }
    }
}
