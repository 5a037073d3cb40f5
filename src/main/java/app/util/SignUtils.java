/*
 * Signs a request as the lowercase 32-character hex MD5 of the text's UTF-8 bytes; any checked
 * exception becomes an IllegalStateException.
 */
package app.util;

import java.security.MessageDigest;

/**
 * Request signing: the MD5 hex digest of the text to sign.
 */
public class SignUtils {
    public static String sign(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff maps the signed byte to 0..255, so -1 prints as "ff", not
            // "ffffffff".
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
