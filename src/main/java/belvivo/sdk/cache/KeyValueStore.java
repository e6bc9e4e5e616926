/*
 * Named key-value partitions, each backed by a SharedPreferences file called "kv_" plus the
 * partition name. init records the Context. getInstance, and its aliases obtain, open and create,
 * return one shared object per name, and that object opens its file on first use. Every read and
 * write goes through prefs(), which throws IllegalStateException if init has not run. Writes use
 * apply, so they return before reaching disk.
 */
package belvivo.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称分区的键值存储，init后通过getInstance(name, mode)取得分区；mode 1为单进程，2为多进程
 */
public class KeyValueStore {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_NAME = "default";

    private static Context sContext;
    /**
     * One instance per name for the whole process, guarded by synchronizing on this map.
     */
    private static final Map<String, KeyValueStore> STORES = new HashMap<>();

    private final String name;
    private SharedPreferences prefs;
    /**
     * Set to true once any caller asks for MULTI_PROCESS_MODE and never set back, so a later
     * single-process request for the same name still gets multi-process behaviour.
     */
    private volatile boolean multiProcess;

    private KeyValueStore(String name) {
        this.name = name;
    }

    public static void init(Context context) {
        // Keeps the application context, falling back to the given context when
        // getApplicationContext returns null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static KeyValueStore getInstance(String name) {
        return getInstance(name, SINGLE_PROCESS_MODE);
    }

    public static KeyValueStore getInstance(String name, int mode) {
        // A null or empty name maps to the "default" partition, whose file is "kv_default". Any
        // mode other than 2 leaves the flag unchanged.
        String key = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
        synchronized (STORES) {
            KeyValueStore store = STORES.get(key);
            if (store == null) {
                store = new KeyValueStore(key);
                STORES.put(key, store);
            }
            if (mode == MULTI_PROCESS_MODE) {
                store.multiProcess = true;
            }
            return store;
        }
    }

    public static KeyValueStore obtain(String name, int mode) {
        return getInstance(name, mode);
    }

    public static KeyValueStore open(String name, int mode) {
        return getInstance(name, mode);
    }

    public static KeyValueStore create(String name, int mode) {
        return getInstance(name, mode);
    }

    private SharedPreferences prefs() {
        // In multi-process mode the file is requested again on every access, so MODE_MULTI_PROCESS
        // can pick up values written by other processes. In single-process mode the first object
        // is reused.
        if (prefs == null || multiProcess) {
            if (sContext == null) {
                throw new IllegalStateException("KeyValueStore.init(context) must be called first");
            }
            prefs = sContext.getSharedPreferences("kv_" + name,
                    multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
