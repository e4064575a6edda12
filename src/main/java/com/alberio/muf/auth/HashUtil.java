/*
 * Hashing helpers that turn byte arrays, strings and the app's signing certificate into lowercase
 * hex digests, using MessageDigest for MD5 and java.util.zip for CRC32. The MD5 path runs from
 * md5OfString or getSignatureMd5 into md5Hex, which digests with md5 and formats the bytes with
 * toHex.
 */
package com.alberio.muf.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

@ModuleAnnotation("jetified-MUF.jar")
public final class HashUtil {

    /**
     * Returns 32 lowercase hex characters, or null when the input is null or MD5 is unavailable.
     */
    public static String md5Hex(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] encoded = md5(data);
        if (encoded == null) {
            return null;
        }
        return toHex(encoded);
    }

    /**
     * Returns the 16-byte MD5 digest, or null if the platform has no MD5 implementation.
     */
    private static byte[] md5(byte[] data) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return digest.digest();
    }

    /**
     * Writes two characters per byte, high nibble first. For byte 0xAB (-85), the byte widens to a
     * sign-extended int, and masking each shifted value with 0x0F gives 0xA and then 0xB,
     * producing "ab".
     */
    public static String toHex(byte[] data) {
        final char[] HEX = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        char[] result = new char[2 * data.length];
        int k = 0;
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            result[k++] = HEX[(b >>> 4) & 0x0F];
            result[k++] = HEX[b & 0x0F];
        }
        return new String(result);
    }

    public static String crc32Hex(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // Long.toHexString drops leading zeros, so a checksum of 0x0000ABCD yields "abcd"; results
        // are one to eight characters long.
        return Long.toHexString(crc32.getValue());
    }

    /**
     * Returns the MD5 hex of the first signing certificate of the package named by Utils, or the
     * empty string when the package is not found or lists no signatures.
     */
    public static String getSignatureMd5(Context context) {
        PackageManager manager = context.getPackageManager();
        String pkg = Utils.getPackageName(context);
        String sign = "";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(pkg,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures.length > 0) {
                    sign = md5Hex(signatures[0].toByteArray());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            String buffer = "signed md5" +
                    e;
        }
        return sign;
    }


    /**
     * Hashes the UTF-8 bytes; a null input or an encoding failure yields null.
     */
    public static String md5OfString(String str) {

        if (str == null) {
            return str;
        }

        try {
            return md5Hex(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }

        return null;
    }
}
