/*
 * The only step added to SignUtils.md5 is upper-casing its hex output.
 */
package app.helper;

import app.util.SignUtils;

/**
 * Encodes a password for sending: its MD5 digest in upper-case hex.
 */
public class PasswordHelper {
    public static String encode(String password) {
        return SignUtils.md5(password).toUpperCase();
    }
}
