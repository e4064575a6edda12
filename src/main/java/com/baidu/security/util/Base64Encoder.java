package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Base64;

/** Base64 encoder for ByteCodec; flags as android.util.Base64 (1 NO_PADDING, 2 NO_WRAP, 4 CRLF, 8 URL_SAFE). */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class Base64Encoder extends Base64Coder {
    public final boolean doPadding;
    public final boolean doNewline;
    public final boolean doCr;
    private final boolean urlSafe;

    public Base64Encoder(int flags, byte[] output) {
        this.output = output;
        doPadding = (flags & 1) == 0;
        doNewline = (flags & 2) == 0;
        doCr = (flags & 4) != 0;
        urlSafe = (flags & 8) != 0;
    }

    public boolean process(byte[] input, int offset, int len, boolean finish) {
        Base64.Encoder encoder = urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder();
        if (!doPadding) encoder = encoder.withoutPadding();
        byte[] plain = encoder.encode(java.util.Arrays.copyOfRange(input, offset, offset + len));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length; i += 76) {
            sb.append(new String(plain, i, Math.min(76, plain.length - i)));
            if (doNewline) sb.append(doCr ? "\r\n" : "\n");
        }
        byte[] out = sb.toString().getBytes();
        if (output == null || output.length < out.length) output = new byte[out.length];
        System.arraycopy(out, 0, output, 0, out.length);
        outputLength = out.length;
        return true;
    }
}
