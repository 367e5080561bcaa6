/*
 * Returns the MD5 of a string's UTF-8 bytes, or of raw bytes, as 32 lowercase hex characters.
 */
package com.cy.yyjia.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5(32位小写)
 */
public class MD5Util {
    public static String toMD5(String text) {
        return toMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String toMD5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking to 0..255 and the %02x format keep leading zeros, so each of the 16
                // digest bytes gives exactly two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
