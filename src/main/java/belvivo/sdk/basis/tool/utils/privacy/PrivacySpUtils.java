/*
 * Stores chosen SharedPreferences values encrypted with AES-128 in CBC mode. putString writes
 * PREFIX followed by Base64 of a random 16-byte IV and the ciphertext. getString strips the prefix
 * and decrypts; a value without the prefix is returned as stored. The key is created once with
 * SecureRandom, saved in Base64 in the KEY_SP file and cached statically, which needs
 * CommonUtil.getContext() to be non-null. migrationSpData re-saves listed plaintext values through
 * putString and records a flag for each file in that same KEY_SP file.
 */
package belvivo.sdk.basis.tool.utils.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;

/**
 * 隐私数据的 SharedPreferences 读写：值以 AES 加密后保存（带 {@link #PREFIX} 前缀），
 * 读取时解密；没有前缀的旧明文值原样返回，{@link #migrationSpData} 把它们改存为密文。
 * 密钥在首次使用时随机生成，保存在应用私有的 SharedPreferences 中。
 */
public final class PrivacySpUtils {

    private static final String TAG = "PrivacySpUtils";
    /**
     * Marker that tells encrypted values apart from older plaintext ones. If it changes, existing
     * ciphertexts read back as plain strings.
     */
    static final String PREFIX = "ux_enc:";
    /**
     * This one private file holds both the key and the migrated_ flags.
     */
    private static final String KEY_SP = "ux_privacy_sp";
    private static final String KEY_NAME = "privacy_key";
    private static final String MIGRATED_PREFIX = "migrated_";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Cached 16-byte key. The key parameters and loop variable in getString, putString and
     * migrationSpData shadow this field.
     */
    private static byte[] key;

    private PrivacySpUtils() {
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        if (sp == null) {
            return defValue;
        }
        String stored = sp.getString(key, null);
        if (stored == null) {
            return defValue;
        }
        // Example: a stored "abc" comes back as "abc". A stored PREFIX value goes through decrypt,
        // and if decryption fails the caller gets defValue, not the raw text.
        if (!stored.startsWith(PREFIX)) {
            return stored;
        }
        String plain = decrypt(stored.substring(PREFIX.length()));
        return plain == null ? defValue : plain;
    }

    public static void putString(SharedPreferences sp, String key, String value) {
        if (sp == null) {
            return;
        }
        // A null value removes the entry rather than storing anything encrypted.
        if (value == null) {
            sp.edit().remove(key).apply();
            return;
        }
        String cipher = encrypt(value);
        // 加密失败时不落明文
        if (cipher == null) {
            Logger3.e(TAG, "encrypt failed, key:" + key);
            return;
        }
        // apply writes to disk asynchronously, but the in-memory SharedPreferences sees the value
        // at once.
        sp.edit().putString(key, PREFIX + cipher).apply();
    }

    /**
     * 把各文件中列出的 key 的旧明文值改存为密文；每个文件只迁移一次。
     */
    public static void migrationSpData(Context context, List<PrivacySpFile> files) {
        if (context == null || files == null) {
            return;
        }
        // The flags are keyed by file name, so each spName is migrated once, whichever list it
        // arrives in.
        SharedPreferences state = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        for (PrivacySpFile file : files) {
            if (file == null || TextUtils.isEmpty(file.getSpName())) {
                continue;
            }
            if (state.getBoolean(MIGRATED_PREFIX + file.getSpName(), false)) {
                continue;
            }
            SharedPreferences sp = context.getSharedPreferences(file.getSpName(), Context.MODE_PRIVATE);
            int count = 0;
            for (String key : file.getKeys()) {
                // getAll is used instead of getString, so a non-String value under a listed key is
                // skipped rather than throwing ClassCastException.
                Object value = sp.getAll().get(key);
                // Only plaintext strings are re-saved; missing keys and values that already carry
                // the prefix are left alone. count includes values whose encryption then failed.
                if (value instanceof String && !((String) value).startsWith(PREFIX)) {
                    putString(sp, key, (String) value);
                    count++;
                }
            }
            // The flag is written after the loop whatever putString did, so a value that could not
            // be encrypted stays plaintext and is not tried again.
            state.edit().putBoolean(MIGRATED_PREFIX + file.getSpName(), true).apply();
            Logger3.i(TAG, "migrate " + file.getSpName() + ", keys:" + count);
        }
    }

    /**
     * synchronized so that concurrent first calls cannot each create and save a different key. A
     * null context returns null without caching anything, so a later call can still load or create
     * the key.
     */
    private static synchronized byte[] key() {
        if (key != null) {
            return key;
        }
        Context context = CommonUtil.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY_NAME, null);
        if (saved != null) {
            key = Base64.decode(saved, Base64.NO_WRAP);
        } else {
            // 16 random bytes give an AES-128 key. It is saved before it is first used, so later
            // runs decrypt with the same key.
            byte[] generated = new byte[16];
            new SecureRandom().nextBytes(generated);
            sp.edit().putString(KEY_NAME, Base64.encodeToString(generated, Base64.NO_WRAP)).apply();
            key = generated;
        }
        return key;
    }

    private static String encrypt(String plain) {
        byte[] k = key();
        if (k == null) {
            return null;
        }
        try {
            // A new random IV for every write, so storing the same plaintext twice gives different
            // ciphertext. The IV is placed in front of the body for decrypt to read back.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decrypt(String text) {
        byte[] k = key();
        if (k == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            // At least one cipher block must follow the 16-byte IV. Shorter data, bad Base64, a
            // wrong key or bad padding all end in null.
            if (data.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger3.e(TAG, "decrypt failed: " + e.getMessage());
            return null;
        }
    }
}
