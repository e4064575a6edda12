package cn.jpush.android.crypto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherTest {

    @Test
    public void encryptRoundTripsWithZeroPaddedKeyAndIv() throws Exception {
        byte[] plain = "in-app ad config {\"id\":42}".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = AesCipher.encrypt(plain, "appkey-7", "iv-1");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Arrays.copyOf("appkey-7".getBytes(StandardCharsets.UTF_8), 32), "AES"),
                new IvParameterSpec(Arrays.copyOf("iv-1".getBytes(StandardCharsets.UTF_8), 16)));
        assertArrayEquals(plain, cipher.doFinal(sealed));
    }
}
