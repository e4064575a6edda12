package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 hex digests of strings, bytes, files and streams. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PackageHasher {
    public static String md5(String s) {
        return hashBytes(s.getBytes());
    }

    public static String hash(String s) {
        return md5(s);
    }

    public static String hashString(String s) {
        return md5(s);
    }

    public static String sign(String s) {
        return md5(s);
    }

    public static String hashBytes(byte[] b) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            return null;
        }
    }

    public static String hash(File file) {
        return hashFile(file);
    }

    public static String hashFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return computeHash(in);
        } catch (Exception e) {
            return null;
        } finally {
            ExceptionReporter.closeQuietly(in);
        }
    }

    public static String computeHash(InputStream in) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            digest.update(buf, 0, n);
        }
        return toHex(digest.digest());
    }

    /** Base64 without line breaks. */
    public static String encodeBytes(byte[] b) {
        return new String(ByteCodec.encode(b, 2));
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
