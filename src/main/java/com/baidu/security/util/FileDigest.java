/*
 * buildUploadPayload wraps each scan-result JSONObject in an envelope carrying the encoded device
 * id, package name, app label, a fixed id and type, and a Unix time in seconds.
 * readApkSignatureFile opens an APK as a zip and collects the .SF files paired with signature
 * blocks directly under META-INF. It hashes their combined contents through
 * PackageHasher.computeHash. The same scan flags oversized entry comments or extra fields and a
 * repeated classes.dex, and any flag turns the result into null. The remaining methods are small
 * app and network queries.
 */
package com.baidu.security.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.security.config.CloudAlgorithmConfig;
import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class FileDigest {

    public static String getBuildIncrement() {
        // Reads from the shared CloudAlgorithmConfig instance rather than from Build.
        return CloudAlgorithmConfig.getInstance().getSecKey();
    }

    public static String getBuildSdkVersion() {
        // Likewise reads the shared config, via getAppKey, rather than Build.
        return CloudAlgorithmConfig.getInstance().getAppKey();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                return pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                return pi.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failure here yields 0, whereas DeviceInfo.getVersionCode yields -1.
        return 0;
    }

    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI; no active network counts as not on Wi-Fi.
        return info == null ? false : 1 == info.getType();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return info == null ? false : info.isConnected();
    }

    public static JSONArray buildUploadPayload(Context context, Collection<JSONObject> scanResults) {
        return buildUploadPayload(context, scanResults, "");
    }

    public static String getAndroidRelease() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * s only selects the debug report tag: empty or null gives "uploadlocalresult", anything else
     * gives "feedback_replay". Any exception, including a null collection, makes the method return
     * null.
     */
    public static JSONArray buildUploadPayload(Context context, Collection<JSONObject> scanResults, String s) {
        try {
            JSONArray localPayload = new JSONArray();
            for (JSONObject item : scanResults) {
                JSONObject payloadItem = new JSONObject();
                payloadItem.put("uid", PhoneInfo.getEncodedDeviceId(context));
                payloadItem.put("pkg", context.getPackageName());
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                payloadItem.put("name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                payloadItem.put("id", "100503001");
                payloadItem.put("type", "4");
                payloadItem.put("data", item);
                // Integer division turns milliseconds into whole seconds since the epoch.
                payloadItem.put("time", System.currentTimeMillis() / 1000);
                localPayload.put(payloadItem);
            }
            if (SecurityConstants.debug) {
                if (TextUtils.isEmpty(s)) {
                    ExceptionReporter.report(context, "uploadlocalresult", localPayload.toString());
                } else {
                    ExceptionReporter.report(context, "feedback_replay", localPayload.toString());
                }
            }
            return localPayload;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Hashes the sorted META-INF signature (.SF) files; null when none exist or the archive looks tampered with.
    public static String readApkSignatureFile(String apkPath) {
        // Stays "" if an exception occurs after scanning, for example while hashing. A normal
        // archive can therefore yield "" rather than null.
        String signatureHash = "";
        Vector streams = new Vector();
        ZipFile apkArchive = null;
        SequenceInputStream stream = null;
        boolean haveAbnormalJar = false;
        ArrayList sfEntries = new ArrayList();
        try {
            apkArchive = new ZipFile(apkPath);
            Enumeration entries = apkArchive.entries();
            int dexCount = 0;
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String comment = entry.getComment();
                // 32767 is the largest positive short. Exceeding it marks the archive abnormal,
                // but the scan keeps going.
                if (comment != null && comment.length() > 32767) {
                    haveAbnormalJar = true;
                }
                byte[] extra = entry.getExtra();
                if (extra != null && extra.length > 32767) {
                    haveAbnormalJar = true;
                }
                String name = entry.getName().trim();
                // Names are trimmed and compared case-insensitively, so a second entry named
                // classes.dex under any casing sets the flag.
                if ("classes.dex".equalsIgnoreCase(name)) {
                    dexCount++;
                }
                if (dexCount > 1) {
                    haveAbnormalJar = true;
                }
                if (!entry.isDirectory()) {
                    if (name.startsWith("META-INF")) {
                        String fileName = name.replace("META-INF/", "");
                        // Only files directly inside META-INF count; "META-INF/sub/CERT.RSA" still
                        // contains a slash after the prefix and is skipped.
                        if (!fileName.contains("/")) {
                            if (fileName.endsWith(".RSA") || fileName.endsWith(".DSA") || fileName.endsWith(".EC")) {
                                String sfName = "";
                                if (fileName.endsWith(".RSA") || fileName.endsWith(".DSA")) {
                                    // "META-INF/CERT.RSA" loses its 4-character ".RSA" and becomes
                                    // "META-INF/CERT.SF". ".EC" has 3 characters, hence the
                                    // shorter cut below.
                                    sfName = name.substring(0, name.length() - 4) + ".SF";
                                } else if (fileName.endsWith(".EC")) {
                                    sfName = name.substring(0, name.length() - 3) + ".SF";
                                }
                                if (!TextUtils.isEmpty(sfName)) {
                                    // A missing .SF is skipped. An .SF shared by several blocks is
                                    // added once per block.
                                    ZipEntry sfEntry = apkArchive.getEntry(sfName);
                                    if (sfEntry != null) {
                                        sfEntries.add(sfEntry);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (sfEntries.size() != 0) {
                // Sorting by name gives the hash a fixed input order, whatever order the zip
                // stores its entries in.
                Collections.sort(sfEntries, new Comparator<ZipEntry>() {
                    public int compareEntries(ZipEntry first, ZipEntry second) {
                        return first.getName().compareTo(second.getName());
                    }

                    @Override
                    public int compare(ZipEntry first, ZipEntry second) {
                        return compareEntries(first, second);
                    }
                });
                Iterator iterator = sfEntries.iterator();
                while (iterator.hasNext()) {
                    streams.add(apkArchive.getInputStream((ZipEntry) iterator.next()));
                }
                // The sorted streams are read back to back as one stream.
                stream = new SequenceInputStream(streams.elements());
                signatureHash = PackageHasher.computeHash(stream);
            } else {
                // Returning inside the try still runs the finally block, so the archive is closed.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (apkArchive != null) {
                try {
                    apkArchive.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An abnormal flag wins even when a hash was computed.
        if (!haveAbnormalJar) {
            return signatureHash;
        }
        return null;
    }
}
