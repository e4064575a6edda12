/*
 * Converts between byte arrays and lowercase hexadecimal text. Encoding maps each byte to two
 * characters from a fixed digit table, high nibble first. Decoding reads characters in pairs,
 * checks each through Character.digit and throws on an odd length or a non-hex character.
 */
package com.alberio.apm.core.util;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("")
public final class HexUtils {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    private static final char[] EMPTY_CHARS = new char[] {};

    /**
     * Character.digit accepts both upper- and lower-case hex letters, so decoding ignores case.
     * The index is used only in the error message.
     */
    private static int hexDigitValue(char c, int index) throws Exception {

        int value = Character.digit(c, 16);
        if (value == -1) {
            throw new Exception("Illegal hexadecimal character " + c +
                    " at index " + index);
        }
        return value;
    }

    public static String toHexString(byte[] data) {
        return encodeWithDigits(data, HEX_DIGITS);
    }

    private static String encodeWithDigits(byte[] data, char[] digits) {
        final char[] result = new char[data.length << 1];
        int k = 0;
        for (int i = 0, num = data.length; i < num; i++) {
            final byte b = data[i];
            // The sign-extended byte is masked and then shifted without sign to give the high
            // nibble as 0..15. Byte 0xAB gives digits[10]='a' here and digits[11]='b' on the next
            // line.
            result[k++] = digits[(b & 0xF0) >>> 4];
            result[k++] = digits[b & 0xF];
        }
        return new String(result);
    }

    private static byte[] hexToBytes(String hex) throws Exception {

        final int length = hex.length();
        if ((length & 1) != 0) {
            throw new Exception("Odd number of characters.");
        }

        // Each pair of characters becomes one byte: "0aff" has length 4 and yields the 2 bytes
        // 0x0A and 0xFF, which is stored as -1.
        final byte[] out = new byte[length >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < length; i++) {
            int value = hexDigitValue(hex.charAt(j), j);
            j++;
            value = (value << 4) | hexDigitValue(hex.charAt(j), j);
            j++;
            out[i] = (byte) (value & 0xFF);
        }

        return out;
    }

    private static String bytesToHex(byte[] hash) {
        return encodeWithDigits(hash, HEX_DIGITS);
    }
}
