/*
 * Hashes a byte array with MD5 and returns 32 lowercase hex characters, or an empty string for
 * null input or when MD5 is unavailable.
 */
package belvivo.sdk.basis.tool.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String getMD5Str(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xF undoes the sign extension of negative bytes, and forDigit gives
                // lowercase letters, so byte 0xA3 becomes "a3".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
