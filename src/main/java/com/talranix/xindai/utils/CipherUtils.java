/*
 * Hashes a string with MD5 and formats the digest as hex; a null input throws NullPointerException
 * from getBytes.
 */
package com.talranix.xindai.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要。
 */
public class CipherUtils {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Zero-padding keeps every byte at two characters, so byte 10 prints as 0a, not a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
