/*
 * Computes MD5 digests of byte arrays and renders bytes as lowercase hexadecimal.
 */
package applog.mini.core.util;

import java.security.MessageDigest;

public class Md5Hex {

    public static String md5Hex(byte[] data) {
        try {
            // Null or empty input, or a failure to get the digest, yields null rather than a hash.
            if (data != null && data.length != 0) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(data);
                return toHex(messageDigest.digest());
            }
        } catch (Exception e) {
        }
        return null;
    }


    public static final char[] hexDigits = "0123456789abcdef".toCharArray();


    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        int end = bytes.length;
        if (0 + end > bytes.length) {
            throw new IndexOutOfBoundsException();
        }

        int p = 0;
        // Writes two characters per byte, high nibble first. Byte 0xAB masks to 171, giving 'a'
        // from 171>>4=10 and 'b' from 171&15=11, so a 16-byte MD5 digest becomes 32 characters.
        char[] chars = new char[(end * 2)];
        for (int i = 0; i < end; i++) {
            int b = bytes[i + 0] & 255;
            int p2 = p + 1;
            chars[p] = hexDigits[b >> 4];
            p = p2 + 1;
            chars[p2] = hexDigits[b & 15];
        }
        return new String(chars, 0, chars.length);
    }
}
