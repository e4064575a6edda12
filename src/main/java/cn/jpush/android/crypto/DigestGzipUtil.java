/*
 * Offers two independent helpers: a shortened MD5 hex digest of a string or byte array, and gzip
 * compression into a byte array. Both return null when the work inside their try block throws.
 */
package cn.jpush.android.crypto;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class DigestGzipUtil {
    /**
     * A null input throws here, before the byte-array overload's try block can catch it.
     */
    public static String md5Hex(String input) {
        return md5Hex(input.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(byte[] inputBytes) {
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(inputBytes);
            byte[] digestBytes = md5Digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByte : digestBytes) {
                // Masking gives 0 to 255; values below 16 get a leading zero so each byte is
                // always two characters, e.g. 10 becomes "0a".
                int i = (aByte) & 0xff;
                if (i < 0x10) {
                    sb.append(0);
                }
                sb.append(Integer.toString(i, 16));
            }
            String digestStr = sb.toString();

            // 取中间16个十六进制字符
            return digestStr.substring(8, 24);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static byte[] gzip(byte[] uncompressedBytes) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(uncompressedBytes);
            // Closing writes the gzip trailer, so reading the buffer before this would give an
            // incomplete stream.
            gzipOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
