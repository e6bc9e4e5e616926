/*
 * Keeps the app's remote configuration. init stores the app type, user, city and host, then starts
 * a fetch; each fetch posts these through ConfigApi. A successful result replaces the in-memory
 * JSONObject, is saved to the "ux_config2" KeyValueStore and is passed to every observer. Readers
 * go through loadConfigs, which restores the saved JSON on first use, so values from an earlier
 * run are there before the network answers. KeyValueStore.init must run first; until then reads
 * give empty objects and saving is only logged.
 */
package belvivo.sdk.config2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.log.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 配置中心：init后从服务端拉取全部配置并缓存到本地，读取时从缓存取；
 * 未下发的key返回空JSONObject，调用方可直接取值。
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final String KV_NAME = "ux_config2";
    private static final String KEY_CONFIGS = "configs";

    /**
     * Request parameters, read when each fetch is built, so changes from updateCityCode or refresh
     * affect that fetch and every later one.
     */
    private static int appType;
    private static String uid;
    private static String cityCode;
    private static String baseCap;
    private static String appCode;
    private static boolean debug;

    /**
     * Parsed cache shared by readers and update. It stays null until loadConfigs reads the store
     * successfully, and it is guarded by the ConfigManager class lock.
     */
    private static JSONObject configs;
    /**
     * Callbacks for each config key, added by observe and read by update.
     */
    private static final Map<String, List<ConfigCallback>> observers = new HashMap<>();
    /**
     * Incremented for every network fetch, and a response counts only while its number is still
     * the latest. Example: init sends 1 and updateCityCode sends 2; if response 1 arrives after 2
     * was sent, it is dropped.
     */
    private static final AtomicInteger fetchSeq = new AtomicInteger();

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * @param type    应用类型
     * @param userId  当前用户，未登录为空
     * @param city    当前城市编码
     * @param baseUrl 接口host
     */
    public static void init(int type, String userId, String city, String baseUrl) {
        appType = type;
        uid = userId;
        cityCode = city;
        baseCap = baseUrl;
        // The init fetch has no completion action; its result reaches observers through update.
        fetch(null);
    }

    public static void updateCityCode(String city) {
        // TextUtils.equals treats two nulls as equal, so repeating the same city, or null twice,
        // starts no fetch.
        if (TextUtils.equals(cityCode, city)) {
            return;
        }
        cityCode = city;
        fetch(null);
    }

    /**
     * 重新拉取该应用编码的配置，之后的拉取都带上该编码
     */
    public static void refresh(String code) {
        // The code stays in a static field, so every later fetch sends it as well; an empty code
        // stops it being sent.
        appCode = code;
        fetch(null);
    }

    /**
     * 重新拉取后回调该key的配置
     */
    public static void requestConfig(final String key, final ConfigCallback callback) {
        // The callback reads the cache once the fetch ends, whatever the outcome. After an error
        // or a stale or rejected response it gets the earlier cached value, or an empty object.
        fetch(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConfigResult(getConfig(key));
                }
            }
        });
    }

    /**
     * 重新拉取后回调该key在该城市的配置（按城市下发的子项优先）
     */
    public static void fetchConfig(final String key, final String city, final ConfigCallback callback) {
        fetch(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConfigResult(getCityConfig(key, city));
                }
            }
        });
    }

    /**
     * 已有缓存时立即回调一次，之后每次拉取到新配置再回调
     */
    public static void observe(String key, ConfigCallback callback) {
        if (callback == null) {
            return;
        }
        // Registering before the immediate delivery means an update that arrives afterwards also
        // reaches this callback.
        synchronized (observers) {
            List<ConfigCallback> list = observers.get(key);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(key, list);
            }
            list.add(callback);
        }
        // Only a key already in the cache is delivered at once, on the caller's thread. Otherwise
        // the first delivery comes with the next successful fetch, as an empty object if that
        // fetch lacks the key.
        if (loadConfigs().containsKey(key)) {
            callback.onConfigResult(getConfig(key));
        }
    }

    @NonNull
    public static JSONObject getConfig(String key) {
        JSONObject value = null;
        try {
            // A value may be a nested object or a JSON string, and a string is parsed on every
            // call. Other types give an empty object. A nested object is returned as the cached
            // instance itself, so changing it changes the shared cache.
            Object raw = loadConfigs().get(key);
            if (raw instanceof JSONObject) {
                value = (JSONObject) raw;
            } else if (raw instanceof String && !TextUtils.isEmpty((String) raw)) {
                value = JSON.parseObject((String) raw);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "getConfig " + key + " error:" + e.getMessage());
        }
        // A new empty JSONObject on every miss, so callers can read fields without null checks.
        return value == null ? new JSONObject() : value;
    }

    /**
     * getConfigValue, getConfigJson, getJsonConfig, getConfigObject and getJsonObject all return
     * getConfig(key) unchanged.
     */
    @NonNull
    public static JSONObject getConfigValue(String key) {
        return getConfig(key);
    }

    @NonNull
    public static JSONObject getConfigJson(String key) {
        return getConfig(key);
    }

    @NonNull
    public static JSONObject getJsonConfig(String key) {
        return getConfig(key);
    }

    @NonNull
    public static JSONObject getConfigObject(String key) {
        return getConfig(key);
    }

    @NonNull
    public static JSONObject getJsonObject(String key) {
        return getConfig(key);
    }

    /**
     * 城市配置：配置中按城市编码下发的子项优先，没有时用整体配置
     */
    @NonNull
    public static JSONObject getCityConfig(String key, String city) {
        // Example: for a config {"A": {...}, "x": 1} and city "A", the nested object is returned.
        // For an empty city or one not listed, the whole config comes back, including the per-city
        // entries.
        JSONObject config = getConfig(key);
        if (!TextUtils.isEmpty(city)) {
            JSONObject cityConfig = config.getJSONObject(city);
            if (cityConfig != null) {
                return cityConfig;
            }
        }
        return config;
    }

    @NonNull
    public static JSONObject getConfigJson(String key, String city) {
        return getCityConfig(key, city);
    }

    /**
     * Static synchronized, so it shares the class lock with the block in update. The stored JSON
     * is read and parsed only until a cache object is kept.
     */
    private static synchronized JSONObject loadConfigs() {
        if (configs == null) {
            String json;
            try {
                // An exception here means the store was not initialised. An empty object is
                // returned without being kept, so a call after KeyValueStore.init still reads the
                // saved cache.
                json = KeyValueStore.getInstance(KV_NAME, 1).getString(KEY_CONFIGS);
            } catch (Exception e) {
                // 存储未初始化，暂不缓存
                Logger2.logError(TAG, "load cache error:" + e.getMessage());
                return new JSONObject();
            }
            try {
                // Missing or unparseable saved JSON leaves an empty cache, and that empty cache is
                // kept, so parsing is not tried again.
                configs = TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
            } catch (Exception e) {
                Logger2.logError(TAG, "parse cache error:" + e.getMessage());
            }
            if (configs == null) {
                configs = new JSONObject();
            }
        }
        return configs;
    }

    private static void fetch(final Runnable onDone) {
        // With no host, nothing is requested and the completion action runs at once on the calling
        // thread, reading whatever is cached.
        if (TextUtils.isEmpty(baseCap)) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        // A null uid or cityCode is sent as an empty string; appCode is left out when it is unset.
        Map<String, String> params = new HashMap<>();
        params.put("appType", String.valueOf(appType));
        if (!TextUtils.isEmpty(appCode)) {
            params.put("appCode", appCode);
        }
        params.put("uid", uid == null ? "" : uid);
        params.put("cityCode", cityCode == null ? "" : cityCode);
        // Taken before the request is built, so a fetch started later always gets a higher number.
        final int seq = fetchSeq.incrementAndGet();
        // The request runs on the io scheduler and the results arrive on the main thread. So
        // update, the observer callbacks and the completion actions run there, including after
        // errors.
        RetrofitClient.getInstance().createService(baseCap, ConfigApi.class)
                .queryAppConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(TAG, "fetch error:" + e.getMessage());
                        if (onDone != null) {
                            onDone.run();
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<JSONObject> entity) {
                        // A stale response neither updates the cache nor logs, but its completion
                        // action still runs against the current cache. A code other than 0 or
                        // missing data leaves the cache as it was, and the reason is logged only
                        // in debug mode.
                        if (seq != fetchSeq.get()) {
                            // 已有更新的拉取，忽略旧结果
                        } else if (entity != null && entity.code == 0 && entity.data != null) {
                            update(entity.data);
                        } else if (debug) {
                            Logger2.logError(TAG, "fetch failed:" + (entity == null ? "null" : entity.code + " " + entity.message));
                        }
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                });
    }

    private static void update(JSONObject newConfigs) {
        // The new object replaces the in-memory cache even when saving fails. This process then
        // uses it, while the next cold start reads the older saved copy.
        synchronized (ConfigManager.class) {
            configs = newConfigs;
            try {
                KeyValueStore.getInstance(KV_NAME, 1).putString(KEY_CONFIGS, newConfigs.toJSONString());
            } catch (Exception e) {
                Logger2.logError(TAG, "save cache error:" + e.getMessage());
            }
        }
        // Observers are called outside the observers lock, from copies of the map's entries and of
        // each list.
        List<Map.Entry<String, List<ConfigCallback>>> entries;
        synchronized (observers) {
            entries = new ArrayList<>(observers.entrySet());
        }
        for (Map.Entry<String, List<ConfigCallback>> entry : entries) {
            // Each observer gets its own getConfig call, so a key missing from the new data
            // arrives as an empty object.
            for (ConfigCallback callback : new ArrayList<>(entry.getValue())) {
                callback.onConfigResult(getConfig(entry.getKey()));
            }
        }
    }
}
