// Stand-in for the closed native "blackbox" cipher library (JNI, not in the commit): a plain Java
// (JCE) version of the calls BlackboxCipher makes. Request data is AES/CBC encrypted with a fresh
// session key; the session key travels wrapped with a key derived from the app key and key slots.
package belvivo.sdk.blackbox.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlackboxJniBridge {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    private static void checkInit() {
        if (!initialized) {
            throw new IllegalStateException("BlackboxJniBridge not initialized");
        }
    }

    /**
     * @return {Base64 ciphertext, Base64 session key (decrypts the answer), Base64 wrapped key for the "k" header}
     */
    public static String[] capEncryptWithEncryptedKey(String data, byte[] keyOrDhPeer, boolean isDhPeer,
                                                      int primaryKeyIndex, int secondaryKeyIndex) {
        checkInit();
        if (data == null || keyOrDhPeer == null || keyOrDhPeer.length == 0) {
            throw new IllegalArgumentException("empty data or key");
        }
        try {
            byte[] sessionKey = new byte[16];
            RANDOM.nextBytes(sessionKey);
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);

            Cipher wrap = Cipher.getInstance("AES/ECB/PKCS5Padding");
            wrap.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deriveKey(keyOrDhPeer, primaryKeyIndex, secondaryKeyIndex), "AES"));
            byte[] wrapped = wrap.doFinal(sessionKey);

            Base64.Encoder encoder = Base64.getEncoder();
            return new String[]{encoder.encodeToString(out), encoder.encodeToString(sessionKey), encoder.encodeToString(wrapped)};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String[] capEncrypt(String data, String keyOrDhPeer, boolean isDhPeer,
                                      int primaryKeyIndex, int secondaryKeyIndex) {
        return capEncryptWithEncryptedKey(data, keyOrDhPeer == null ? null : keyOrDhPeer.getBytes(StandardCharsets.UTF_8),
                isDhPeer, primaryKeyIndex, secondaryKeyIndex);
    }

    /**
     * @param data IV followed by the AES/CBC ciphertext
     * @param key  the session key returned by the encrypt call
     */
    public static byte[] capDecrypt(byte[] data, byte[] key, int primaryKeyIndex, int secondaryKeyIndex) {
        checkInit();
        if (data == null || data.length <= 16 || key == null || key.length != 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Channel code sent in the "code" header: a digest of the channel bytes under the key slots.
     */
    public static String getNativeKey(byte[] encrypted, int primaryKeyIndex, int secondaryKeyIndex) {
        checkInit();
        return Base64.getEncoder().encodeToString(deriveKey(encrypted, primaryKeyIndex, secondaryKeyIndex));
    }

    private static byte[] deriveKey(byte[] material, int primaryKeyIndex, int secondaryKeyIndex) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(material);
            digest.update((byte) primaryKeyIndex);
            digest.update((byte) secondaryKeyIndex);
            return Arrays.copyOf(digest.digest(), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
