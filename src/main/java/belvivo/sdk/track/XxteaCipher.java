/*
 * Encrypts strings or bytes with a word-based block cipher and a 16-byte key, with optional Base64
 * output. Bytes are packed little-endian into ints with the plaintext length appended as an extra
 * word, and the key is padded or truncated to 16 bytes. encryptInts mixes the words in place over
 * several rounds, and the words are unpacked back to bytes, length word included.
 */
package belvivo.sdk.track;

import java.io.UnsupportedEncodingException;

final class XxteaCipher {

    private static final int DELTA = 0x9e3779b9;

    public static final byte[] encrypt(String text, String key) {
        byte[] result = null;
        try {
            // Both text and key are encoded as UTF-8; an encoding failure yields null rather than
            // an exception.
            result = encryptBytes(text.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            result = null;
        }

        return result;
    }

    public static final String encryptToString(String text, String key) {
        byte[] result = encrypt(text, key);

        if (result == null) {
            return null;
        } else {
            return Base64Encoder.encode(result);
        }
    }

    public static final byte[] encryptBytes(byte[] buf, byte[] key) {
        if (buf.length == 0) {
            return buf;
        } else {
            // Example: 5 input bytes become 2 data ints plus a length int, and the 3 ints unpack
            // to 12 output bytes.
            return intsToBytes(encryptInts(bytesToInts(buf, true), bytesToInts(padKey(key), false)), false);
        }
    }

    private static int[] encryptInts(int[] v, int[] k) {
        int n = v.length - 1;

        if (n < 1) {
            return v;
        }
        int z = v[n], y, e, sum = 0, p, q;

        // Rounds shrink as input grows: with 3 words (n = 2), 6 + 52/3 gives 23 rounds. sum wraps
        // on int overflow.
        for (q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += DELTA;
            e = (sum >>> 2) & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                // Each word is updated from its right neighbour and the just-updated left word.
                // After the loop p equals n, and v[0] serves as the neighbour of the last word.
                z = (v[p] += mx(p, sum, y, z, e, k));
            }
            y = v[0];
            z = (v[n] += mx(p, sum, y, z, e, k));
        }
        return v;
    }

    private static byte[] padKey(byte[] key) {
        // A shorter key is zero-filled to 16 bytes and a longer one keeps only its first 16, so a
        // 10-byte key gets 6 zero bytes.
        if (key.length == 16) {
            return key;
        }

        byte[] buffKey = new byte[16];

        if (key.length < 16) {
            System.arraycopy(key, 0, buffKey, 0, key.length);
        } else {
            System.arraycopy(key, 0, buffKey, 0, 16);
        }

        return buffKey;
    }

    private static int[] bytesToInts(byte[] buf, boolean incLenValue) {
        int[] result = null;
        if ((buf.length & 3) == 0) {
            result = new int[(buf.length >>> 2)];
        } else {
            result = new int[(buf.length >>> 2) + 1];
        }
        if (incLenValue) {
            result = new int[result.length + 1];
            result[result.length - 1] = buf.length;
        }
        for (int i = 0, len = buf.length; i < len; ++i) {
            // Byte i goes into int i/4 at bit shift 8*(i%4); for example, byte 5 goes into int 1
            // at shift 8.
            result[(i >>> 2)] |= ((int) buf[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] intsToBytes(int[] buf, boolean incLenValue) {
        byte[] result = null;
        int n = buf.length << 2;
        if (incLenValue) {
            int m = buf[buf.length - 1];
            // The stored length must fit the data words, from n-7 to n-4 bytes; otherwise null is
            // returned.
            if ((m > (n - 4)) || (m < ((n - 4) - 3))) {
                return null;
            }
            n = m;
        }

        result = new byte[n];

        for (int i = 0; i < n; i++) {
            result[i] = (byte) ((buf[(i >>> 2)] >>> ((i & 3) << 3)));
        }

        return result;
    }

    private static int mx(int p, int sum, int y, int z, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

}
