/*
 * Computes message digests of files and strings and renders them as lowercase hex text, with
 * checks that compare a computed digest against an expected one while ignoring case. A file is fed
 * to the digest through a read-only memory mapping of the whole file. A string is hashed from
 * either its platform-default bytes or its UTF-8 bytes. The salted variant chains two UTF-8
 * digests. Errors are printed rather than thrown, and the file path and hashString turn them into
 * an empty result.
 */
package com.alberio.apm.core.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@ModuleAnnotation("")
public final class DigestUtils {

    /**
     * 读取文件的摘要
     * @param file 文件
     * @return 摘要, 失败时为空字符串
     */
    private static String computeFileDigest(File file) {

        // Starts as null so that the return line can tell a failed read from a computed digest and
        // hand back an empty string instead.
        String fileDigest = null;
        FileInputStream fis = null;
        FileChannel channel = null;
        MappedByteBuffer buffer;
        try {
            fis = new FileInputStream(file);
            channel = fis.getChannel();
            // Maps the whole file, from offset 0 to file.length(), in read-only mode, and the
            // digest is then updated from that mapping in one call instead of through a read loop.
            buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance("");
            md.update(buffer);
            fileDigest = HexUtils.toHexString(md.digest());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            // The stream and its channel are closed in separate guarded blocks, so a failure while
            // closing one does not skip closing the other.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileDigest == null ? "" : fileDigest;
    }

    /**
     * getBytes() uses the platform default charset, so for non-ASCII text this can hash different
     * bytes than digestUtf8 does for the same string.
     */
    public static String hashString(String text) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(text.getBytes());

            byte[] bytes = messageDigest.digest();

            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255. Values below 16 get a
                // leading zero so that every byte takes exactly two characters: byte 0x0A becomes
                // "0a", not "a".
                int val = b & 0xff;
                if (val < 16) {
                    builder.append(0);
                }
                builder.append(Integer.toHexString(val));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If the algorithm lookup fails, the builder is still empty and an empty string is
        // returned.
        return builder.toString().toLowerCase();
    }

    /**
     * 检验文件的摘要
     *
     * @param file 文件
     * @param expectedDigest 期望的摘要
     * @return 是否成功
     */
    private static boolean verifyFileDigest(File file, String expectedDigest) {

        // A failed read yields an empty string, which matches only an empty expectedDigest.
        String targetDigest = computeFileDigest(file);

        // The comparison ignores case, so an upper-case expected digest still matches the
        // lower-case hex that HexUtils produces.
        return targetDigest.equalsIgnoreCase(expectedDigest);
    }

    /**
     * 检验字符串数据的摘要
     *
     * @param target 需要校验的字符串
     * @param expectedDigest 期望的摘要
     * @return 是否成功
     */
    private static boolean verifyStringDigest(String target, String expectedDigest) {

        String sourceDigest = digestUtf8(target);

        return sourceDigest.equalsIgnoreCase(expectedDigest);
    }

    /**
     * 读取文件的摘要(大写)
     * @param file 文件
     * @return 文件内容的摘要
     */
    private static String fileDigestUpper(File file) {
        return computeFileDigest(file).toUpperCase();
    }

    /**
     * 摘要字符串数据编码UTF8格式
     *
     * @param target 被摘要的数据
     * @return 摘要
     */
    public static String digestUtf8(String target) {

        byte[] digestBytes = null;
        try {
            digestBytes = MessageDigest.getInstance("").
                    digest(target.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return HexUtils.toHexString(digestBytes);
    }

    /**
     * 摘要字符串数据编码UTF8格式
     * 同时,在右边拼上salt数据
     *
     * @param target 被摘要的数据
     * @param salt 摘要字符串的右边salt数据
     * @return 摘要
     */
    private static String digestWithSalt(String target, String salt) {

        // The hex text of the inner digest has the salt appended and is then digested again:
        // target "a" with salt "s" hashes the string hex(digest("a")) + "s".
        return digestUtf8(digestUtf8(target).concat(salt));
    }

    /**
     * 摘要大写字符串数据编码UTF8格式
     *
     * @param target 被摘要的数据
     * @return 摘要(大写)
     */
    private static String digestUpper(String target) {
        return digestUtf8(target).toUpperCase();
    }
}
