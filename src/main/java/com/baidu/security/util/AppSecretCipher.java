/*
 * Encrypts byte arrays with Blowfish in CBC mode with no cipher padding, and passes the ciphertext
 * through ByteCodec.encode. Each encrypt method pads its input with trailing zero bytes to the
 * 8-byte block size first. decryptToString reverses this: it runs ByteCodec.decode, decrypts, and
 * strips trailing zero bytes. All three methods build the key from the UTF-8 bytes of the key
 * string and share one fixed IV string, so output decrypts only with the same key string. Any
 * exception is printed and yields null.
 */
package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AppSecretCipher {

    public static byte[] encrypt(String key, byte[] src) {
        byte[] src2;
        try {
            // NoPadding needs a multiple of 8 bytes, so the input is extended with zeros. For
            // example, 13 bytes gives diff 5 and a 16-byte copy whose last 3 bytes stay zero.
            // Empty input gives diff 0 and is encrypted as is.
            int diff = src.length % 8;
            if (diff > 0) {
                src2 = new byte[((8 - diff) + src.length)];
                System.arraycopy(src, 0, src2, 0, src.length);
            } else {
                src2 = src;
            }
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "Blowfish");
            IvParameterSpec params = new IvParameterSpec("n5e1l4le".getBytes("utf-8"));
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keySpec, params);
            return ByteCodec.encode(cipher.doFinal(src2), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does the same work as encrypt, except that the zero-padded copy replaces the local src
     * reference, so the caller's array is left unchanged.
     */
    public static byte[] encryptBytes(String key, byte[] src) {
        try {
            int diff = src.length % 8;
            if (diff > 0) {
                byte[] src2 = new byte[((8 - diff) + src.length)];
                System.arraycopy(src, 0, src2, 0, src.length);
                src = src2;
            }
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "Blowfish");
            IvParameterSpec params = new IvParameterSpec("n5e1l4le".getBytes("utf-8"));
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/NoPadding");
            cipher.init(1, keySpec, params);
            return ByteCodec.encode(cipher.doFinal(src), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptToString(String key, byte[] src) {
        try {
            byte[] value = ByteCodec.decode(src, 0);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "Blowfish");
            IvParameterSpec params = new IvParameterSpec("n5e1l4le".getBytes("utf-8"));
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE. Decoded ciphertext whose length is not a multiple of
            // 8 makes doFinal throw, and the method then returns null.
            cipher.init(2, keySpec, params);
            byte[] result = cipher.doFinal(value);
            int len = result.length;
            // count the zero bytes added as padding before encryption
            int padLength = 0;
            // Zero bytes that ended the original plaintext are removed too, since they cannot be
            // told apart from padding.
            for (int i = len - 1; i >= 0 && result[i] == 0; i--) {
                padLength++;
            }
            if (padLength > 0) {
                byte[] temp = new byte[(len - padLength)];
                System.arraycopy(result, 0, temp, 0, temp.length);
                return new String(temp, "utf-8");
            }
            // Reached only when the last byte is nonzero; this branch decodes with the platform
            // default charset.
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
