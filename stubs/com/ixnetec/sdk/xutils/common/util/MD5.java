/*
 * Stands in for xUtils' MD5 (relocated to com.ixnetec.sdk.xutils): lower-case hex MD5 of a string.
 */
package com.ixnetec.sdk.xutils.common.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class MD5 {
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
