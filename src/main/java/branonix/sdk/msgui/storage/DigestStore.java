package branonix.sdk.msgui.storage;

import belvivo.sdk.cache.KeyValueStore;

/**
 * The digest of the last marketing message shown per slot, to skip showing the same one twice.
 */
public class DigestStore {
    private static final String STORE_NAME = "msgui_marketing_digest";
    private static final String KEY_PREFIX = "digest_";

    public static String getDigest(int slot) {
        return KeyValueStore.getInstance(STORE_NAME).getString(KEY_PREFIX + slot, "");
    }

    public static void saveDigest(int slot, String digest) {
        KeyValueStore.getInstance(STORE_NAME).putString(KEY_PREFIX + slot, digest);
    }
}
