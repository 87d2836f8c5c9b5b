/*
 * Hashes text with MD5 for the rest of the app, returning a hex string.
 */
package com.dalsalia.protostar.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utile {

    /** The MD5 of the UTF-8 text, as 32 lowercase hex digits. */
    public static String encrypt(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps the leading zero of each byte, so byte 0x0a gives "0a" and the result
                // always has 32 digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
