/*
 * Stand-in for com.baidu.security.acs.AcsNative, the JNI binding of the ACS/BDE native scan engine
 * (libacs), which is not available here. Plain Java: the engine starts and answers, has no virus
 * signatures (acsScan finds no threats), and cecGet5Keys computes the file keys from the file.
 * Stands in because the Java side (AcsEngine's constructor, ScanTask.buildResultJson) calls the
 * engine without a not-loaded path of its own.
 */
package com.baidu.security.acs;

import android.content.pm.PackageInfo;

import com.baidu.security.config.AppContextHolder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class AcsNative {
    public static boolean sIsInitFail = false;

    public int acsInitialize(String workDir) {
        return 0;
    }

    public void acsCertValidate() {
    }

    public int acsSetMode(int mode) {
        return 0;
    }

    public int acsSetFilter(int filter) {
        return 0;
    }

    public int acsUpdateDatabase(String libPath) {
        return 0;
    }

    public void acsRelease() {
    }

    public String acsVersion() {
        return "0";
    }

    public ThreatInfo[] acsScan(String path) {
        return new ThreatInfo[0];
    }

    /** {md5, sha1, package, "", versionCode} of the file; package and version empty when not an APK. */
    public String[] cecGet5Keys(String path) {
        String pkg = "";
        String vcode = "";
        PackageInfo info = AppContextHolder.getContext().getPackageManager().getPackageArchiveInfo(path, 0);
        if (info != null) {
            pkg = info.packageName;
            vcode = "" + info.versionCode;
        }
        return new String[]{digest(path, "MD5"), digest(path, "SHA-1"), pkg, "", vcode};
    }

    public static String[] dfcGetOperations(String dfcPath) {
        return null;
    }

    public static int bdeVersionCode() {
        return 0;
    }

    /** Feature extraction for the BDE cloud engine; the stand-in extracts nothing. */
    public static byte[] bdeExtract(String[] paths, String[] md5s, boolean[] flags) {
        return null;
    }

    private static String digest(String path, String algorithm) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
