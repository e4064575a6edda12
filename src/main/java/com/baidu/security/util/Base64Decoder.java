package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Base64;

/** Base64 decoder for ByteCodec; accepts line breaks, URL_SAFE (flag 8) alphabet. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class Base64Decoder extends Base64Coder {
    private final boolean urlSafe;

    public Base64Decoder(int flags, byte[] output) {
        this.output = output;
        urlSafe = (flags & 8) != 0;
    }

    public boolean process(byte[] input, int offset, int len, boolean finish) {
        String text = new String(input, offset, len).replaceAll("\\s", "");
        byte[] out;
        try {
            out = (urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(text);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (output == null || output.length < out.length) output = new byte[out.length];
        System.arraycopy(out, 0, output, 0, out.length);
        outputLength = out.length;
        return true;
    }
}
