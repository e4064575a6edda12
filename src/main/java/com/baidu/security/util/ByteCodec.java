/*
 * Static helpers that size an output buffer, run a Base64Encoder or Base64Decoder over a byte
 * range, and return that buffer. The flags are passed to the coders unchanged.
 */
package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ByteCodec {
    private static final boolean assertionsDisabled = true;

    private ByteCodec() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // Reserves len*3/4 bytes, so 8 input bytes reserve 6. When fewer bytes come out, the
        // result is trimmed to outputLength with Arrays.copyOf.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[((len * 3) / 4)]);
        // process returning false means the input was rejected, which is reported as an
        // IllegalArgumentException.
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }
        return decoder.outputLength == decoder.output.length ? decoder.output : Arrays.copyOf(decoder.output, decoder.outputLength);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);
        // Computes the exact output size before encoding. For example, len 5 gives 4, then 4 more
        // with padding (8 in total) or 3 more without (7 in total).
        int output_len = (len / 3) * 4;
        if (encoder.doPadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
            }
        }
        if (encoder.doNewline && len > 0) {
            // Adds one line break per started 57-byte input chunk, two bytes each when doCr is
            // set. For example, len 120 gives (119/57)+1 = 3 breaks.
            output_len += (((len - 1) / 57) + 1) * (encoder.doCr ? 2 : 1);
        }
        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);
        if (assertionsDisabled || encoder.outputLength == output_len) {
            return encoder.output;
        }
        throw new AssertionError();
    }
}
