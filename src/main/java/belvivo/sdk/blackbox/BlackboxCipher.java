/*
 * Thin Java layer over the native BlackboxJniBridge for decrypting, encrypting and fetching a
 * native key. init stores a default pair of key indexes, which the *Default methods pass on, and
 * initialises the bridge. Until init runs, those defaults are -1 and 1. Decryption and key lookup
 * Base64-decode their inputs and, on any exception, return the input unchanged. Encryption tries
 * the encrypted-key call first and falls back to capEncrypt if that throws.
 */
package belvivo.sdk.blackbox;

import android.content.Context;
import android.util.Base64;

import belvivo.sdk.blackbox.core.BlackboxJniBridge;

public class BlackboxCipher {
    private static int primaryKeyIndex = -1;
    private static int secondaryKeyIndex = 1;

    public static void init(Context context, int primaryKeyIndex, int secondaryKeyIndex) {
        BlackboxCipher.primaryKeyIndex = primaryKeyIndex;
        BlackboxCipher.secondaryKeyIndex = secondaryKeyIndex;
        BlackboxJniBridge.init(context);
    }

    /**
     * 解密
     *
     * @param data Data需要被输入为base64格式
     *             Encrypted key需要被输入为base64格式。
     * @return 如果解密失败，则返回原始数据
     */
    public static String decryptDefault(String data, String encryptedKey) {
        return decrypt(data, encryptedKey, primaryKeyIndex, secondaryKeyIndex);
    }

    public static String decrypt(String data, String encryptedKey, int primaryKeyIndex, int secondaryKeyIndex) {
        // Starts as the input, so a failed or null native result hands back the original Base64
        // string.
        String result = data;
        try {
            byte[] originDataBytes = BlackboxJniBridge.capDecrypt(Base64.decode(data, Base64.DEFAULT),
                    Base64.decode(encryptedKey, Base64.DEFAULT), primaryKeyIndex, secondaryKeyIndex);
            if (originDataBytes != null) {
                result = new String(originDataBytes, "UTF-8");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 加密
     *
     * @param data        需要被加密
     * @param keyOrDhPeer encrypt key或者DH peer
     * @param isDhPeer    keyOrDhPeer的类型，如果是DH peer为true。如果是encryptKey为false.
     * @return 加密结果
     */
    public static String[] encryptDefault(String data, String keyOrDhPeer, boolean isDhPeer) {
        return encryptWithKey(data, keyOrDhPeer, isDhPeer, primaryKeyIndex, secondaryKeyIndex);
    }

    public static String[] encryptWithKey(String data, String keyOrDhPeer, boolean isDhPeer, int primaryKeyIndex, int secondaryKeyIndex) {
        String[] result = null;
        try {
            // A DH peer arrives Base64-encoded and is decoded; an encrypt key is passed as the
            // string's bytes in the platform default charset.
            result = BlackboxJniBridge.capEncryptWithEncryptedKey(data, isDhPeer ? Base64.decode(keyOrDhPeer, Base64.DEFAULT) : keyOrDhPeer.getBytes(),
                    isDhPeer, primaryKeyIndex, secondaryKeyIndex);
        } catch (Exception e) {
            // The fallback gets keyOrDhPeer as the raw string, and any exception it throws reaches
            // the caller.
            result = BlackboxJniBridge.capEncrypt(data, keyOrDhPeer, isDhPeer, primaryKeyIndex, secondaryKeyIndex);
        }
        return result;
    }

    public static String getDefaultNativeKey(String encrypted) {
        return getNativeKey(encrypted, primaryKeyIndex, secondaryKeyIndex);
    }

    public static String getNativeKey(String encrypted, int primaryKeyIndex, int secondaryKeyIndex) {
        String result = encrypted;
        try {
            // Unlike decrypt, a null from the native call is returned as null; only an exception
            // keeps the input.
            result = BlackboxJniBridge.getNativeKey(Base64.decode(encrypted, Base64.DEFAULT), primaryKeyIndex, secondaryKeyIndex);
        } catch (Exception e) {
        }
        return result;
    }
}
