/*
 * Static helpers behind HttpClient. One builds a proxy address from JVM system properties when the
 * wifi check fails, and another builds the package/version user-agent string. The rest read a
 * response stream fully into bytes or a String, with optional decompression, or copy a stream to a
 * file with progress callbacks. None of them closes the input stream it is given; the callers
 * close it.
 */
package com.baidu.security.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.util.ByteCipherUtil;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.FileDigest;
import com.baidu.security.net.server.ServerAddress;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class NetworkUtils {

    /**
     * When FileDigest.isWifiConnected returns true, the ServerAddress is returned without a host
     * or port set here.
     */
    public static ServerAddress buildProxyConfig(Context context) {

        ServerAddress info = new ServerAddress();
        // 如果是 WIFI 联网方式，则不使用代理
        if (!FileDigest.isWifiConnected(context)) {
            // 非 WIFI 联网方式
            String proxyHost = System.getProperties().getProperty("http.proxyHost");
            String portStr = System.getProperties().getProperty("http.proxyPort");
            // -1 stands for no usable port; openConnection then connects directly, because it
            // needs a port above 0.
            int proxyPort = -1;
            if (!TextUtils.isEmpty(portStr)) {
                try {
                    proxyPort = Integer.parseInt(portStr);
                } catch (Exception e) {
                    proxyPort = -1;
                }
            }

            info.setHost(proxyHost);
            info.setPort(proxyPort);
        }
        return info;
    }


    /**
     * 获取 User-Agent字符串
     */
    public static String getUserAgent(Context context) {
        // Example: package "a.b" with versionName "2.1" and versionCode 21 gives "a.b/2.1/21"; if
        // the package lookup throws, the result is "a.b//0".
        PackageManager localPackageManager = context.getPackageManager();
        String pkgName = context.getPackageName();

        String name = "";
        int verCode = 0;

        try {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(pkgName, 0);
            if (localPackageInfo != null) {
                name = localPackageInfo.versionName;
                verCode = localPackageInfo.versionCode;
            }

        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return pkgName + "/" + name + "/" + verCode;
    }


    public static String readString(InputStream inputStream, boolean gzipEncoded) throws
            IOException {
        // Both null checks turn a missing result into an IOException; the second catches a null
        // from ByteCipherUtil.decompress.
        byte[] data = readBytes(inputStream);
        if (data == null) {
            throw new IOException();
        }
        // 如果是GZIP编码
        if (gzipEncoded) {
            data = ByteCipherUtil.decompress(data);
        }
        if (data == null) {
            throw new IOException();
        }

        // Decoded with the platform default charset.
        return new String(data);
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int count = -1;
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            // Reads until -1, so the whole body is held in memory before returning.
            while ((count = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            result = baos.toByteArray();
        } finally {
            ExceptionReporter.closeQuietly(baos);
        }

        return result;
    }


    /**
     * Returns false for a null stream without touching the file; otherwise the file is created or
     * overwritten.
     */
    public static boolean saveToFile(InputStream in, File file, int contentLength, final
    DownloadListener listener) {
        if (null == in) {
            return false;
        }
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte buffer[] = new byte[1024];
            int count = -1;
            int sum = 0;
            int totalSize = contentLength;
            while ((count = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                sum += count;
                // Example: 512 bytes written against a contentLength of 2048 gives 512 / 2048.0 *
                // 100 = 25. With totalSize 0 or -1 the value is still computed, but no progress is
                // sent.
                int percent = (int) (sum / (totalSize * 1.0) * 100);
                if (listener != null && totalSize > 0) {
                    listener.onProgress(percent);
                }
            }
            outputStream.flush();

            // True means every byte was written and flushed; sum is never compared with
            // contentLength.
            return true;
        } catch (IOException e) {
            // A read or write failure is reported and gives false, leaving any partly written file
            // in place.
            ExceptionReporter.report(e);
        } finally {
            ExceptionReporter.closeQuietly(outputStream);
        }

        return false;
    }
}
