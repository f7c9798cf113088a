/*
 * Hashes the UTF-8 bytes of the text and writes each of the 20 digest bytes as two hex digits, so
 * the result is always 40 characters. A null text throws NullPointerException.
 */
package com.galdeza.libs.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a UTF-8 string as lower-case hex, used to sign request parameters.
 */
public class SHA1 {

    public static String SHA1Digest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits, so 0x05 gives "05", and a negative byte prints as its
                // low eight bits, so -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected; wrapping it
            // unchecked spares callers a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
