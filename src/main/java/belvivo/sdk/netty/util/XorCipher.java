/*
 * XORs a byte array in place with a repeating UTF-8 key and returns that same array, so applying
 * it twice restores the input.
 */
package belvivo.sdk.netty.util;

import java.nio.charset.Charset;

public class XorCipher {
    private static final byte[] key = ("XOR_KEY_PLACEHOLDER").getBytes(Charset.forName("UTF-8"));

    public static byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }

        return bytes;
    }
}
