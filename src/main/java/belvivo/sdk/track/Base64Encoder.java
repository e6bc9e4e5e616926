/*
 * Non-instantiable helper wrapping Android's Base64 with the NO_WRAP flag, so the result is a
 * single line.
 */
package belvivo.sdk.track;

import android.util.Base64;

/**
 * 标准 Base64（不换行）
 */
final class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
