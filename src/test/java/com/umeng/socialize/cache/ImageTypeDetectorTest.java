package com.umeng.socialize.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageTypeDetectorTest {

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void detectFormatTellsImageKindsFromTheirFirstBytes() {
        assertEquals("jpeg", ImageTypeDetector.detectFormat(bytes(0xFF, 0xD8, 0xFF, 0xE0)));
        assertEquals("png", ImageTypeDetector.detectFormat(bytes(0x89, 'P', 'N', 'G')));
        assertEquals("gif", ImageTypeDetector.detectFormat(bytes('G', 'I', 'F', '8')));
        assertEquals("pgm", ImageTypeDetector.detectFormat(bytes('P', '5')));
        assertEquals("", ImageTypeDetector.detectFormat(bytes('x', 'y')));
    }
}
