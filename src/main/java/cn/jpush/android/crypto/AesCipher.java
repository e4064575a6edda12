/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, building the key and IV from UTF-8
 * strings by zero-filling them to a fixed length. encrypt builds both specs before creating the
 * cipher and reports any failure, including a rejected key or IV, by returning null.
 */
package cn.jpush.android.crypto;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public final class AesCipher {
    /**
     * Keys of exactly 16 or 32 bytes are used as given. Any other length up to 32 is copied into a
     * zero-filled 32-byte array, so a 5-byte key becomes a 32-byte key with 27 trailing zeros.
     * Keys over 32 bytes yield null.
     */
    private static SecretKeySpec toAesKey(String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length > 32) {
            return null;
        }
        SecretKeySpec secretKeySpec;

        if (keyBytes.length == 32 || keyBytes.length == 16) {
            secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        } else {
            byte[] paddingKeyBytes = new byte[32];
            //通过复制填充方式把密钥字节数组填充到32字节
            System.arraycopy(keyBytes, 0, paddingKeyBytes, 0, keyBytes.length);
            //根据32字节填充后的密钥字节数组生成密钥
            secretKeySpec = new SecretKeySpec(paddingKeyBytes, "AES");
        }
        return secretKeySpec;
    }

    public static byte[] encrypt(byte[] plaintext, String key, String iv) {
        try {
            SecretKeySpec keySpec = toAesKey(key);
            IvParameterSpec ivSpec = toIvSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A null spec from either helper makes init throw, and the catch turns that into a
            // null result.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(plaintext);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * IVs shorter than 16 bytes are zero-filled to 16, so a 10-byte IV gets 6 trailing zeros;
     * longer ones yield null.
     */
    private static IvParameterSpec toIvSpec(String iv) {
        byte[] ivBytes = iv.getBytes(StandardCharsets.UTF_8);
        if (ivBytes.length > 16) {
            return null;
        }

        IvParameterSpec ivSpec;
        if (ivBytes.length == 16) {
            ivSpec = new IvParameterSpec(ivBytes);
        } else {
            byte[] paddingIvBytes = new byte[16];
            //通过复制填充方式把iv字节数组填充到16字节
            System.arraycopy(ivBytes, 0, paddingIvBytes, 0, ivBytes.length);
            ivSpec = new IvParameterSpec(paddingIvBytes);
        }

        return ivSpec;
    }
}
