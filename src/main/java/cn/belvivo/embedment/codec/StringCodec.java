package cn.belvivo.embedment.codec;

import android.util.Base64;

/**
 * Text form of binary payloads (gzip data travels Base64-encoded, as Base64Util writes it).
 */
public class StringCodec {

    /**
     * Base64 text back to its bytes; an empty or null text gives no bytes.
     */
    public static byte[] decode(String str) {
        if (str == null || str.isEmpty()) {
            return new byte[0];
        }
        return Base64.decode(str, Base64.DEFAULT);
    }
}
