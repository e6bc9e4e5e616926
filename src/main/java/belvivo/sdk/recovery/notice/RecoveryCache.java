/*
 * Wraps a lazily created KeyValueStore named "cccx_recover" and keeps a long show id under
 * "rc_show_id" in it. init hands the application context to KeyValueStore.init and swallows
 * failures. getShowId returns -1 when the key is absent or any error occurs.
 */
package belvivo.sdk.recovery.notice;

import android.content.Context;

import belvivo.sdk.cache.KeyValueStore;

public class RecoveryCache {
    private static KeyValueStore cache;

    public static KeyValueStore getCache() {
        if (cache == null) {
            // Double-checked locking so concurrent first calls create a single store.
            synchronized (RecoveryCache.class) {
                if (cache == null) {
                    cache = KeyValueStore.getInstance("cccx_recover", 1);
                }
            }
        }
        return cache;
    }

    public static long getShowId() {
        try {
            return getCache().getLong("rc_show_id", -1);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return -1;
    }

    public static void init(Context context) {
        if (context != null) {
            try {
                KeyValueStore.init(context.getApplicationContext());
            } catch (Throwable tr) {
            }
        }
    }

    public static void setShowId(long showId) {
        try {
            // Failures are printed and dropped, so the caller cannot tell whether the id was
            // saved.
            getCache().putLong("rc_show_id", showId);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
