package cn.jpush.android.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class DigestGzipUtilTest {

    @Test
    public void md5HexIsTheMiddleSixteenHexCharacters() {
        // md5("abc") = 900150983cd24fb0d6963f7d28e17f72
        assertEquals("3cd24fb0d6963f7d", DigestGzipUtil.md5Hex("abc"));
    }

    @Test
    public void gzipOutputInflatesBackToTheInput() throws Exception {
        byte[] data = "report report report report".getBytes(StandardCharsets.UTF_8);
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(DigestGzipUtil.gzip(data)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[64];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        assertArrayEquals(data, out.toByteArray());
    }
}
