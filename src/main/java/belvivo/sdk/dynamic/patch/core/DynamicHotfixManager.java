package belvivo.sdk.dynamic.patch.core;

import android.text.TextUtils;
import android.util.Log;

import belvivo.sdk.dynamic.DynamicUserInfo;
import belvivo.sdk.dynamic.material.http.dto.ContainerInfo;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.dynamic.network.DynamicApi;
import belvivo.sdk.dynamic.offline.MaterialCacheStore;
import belvivo.sdk.dynamic.offline.MaterialLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cloud materials of the dynamic containers up to date for the current user and city:
 * pulls the changed materials since the last pull (and downloads their files quietly), and fetches
 * a single material that a container needs now.
 * <p>
 * Backend: {@code dynamic/queryContainerMaterial} answers {"containerList":[ContainerInfo],
 * "removeList":[ContainerInfo], "timestamp":long}; {@code dynamic/queryMaterial} answers one
 * MaterialInfo (or no data when the container has none for the condition).
 */
public class DynamicHotfixManager {
    private static final String TAG = "DynamicSDK";
    static final String PATH_CONTAINERS = "dynamic/queryContainerMaterial";
    static final String PATH_MATERIAL = "dynamic/queryMaterial";

    private static final DynamicHotfixManager INSTANCE = new DynamicHotfixManager();

    private int appId;
    private String appCode;
    private boolean started;

    public static DynamicHotfixManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param appKey the API host the materials come from
     */
    public void start(int appId, String appKey) {
        this.appId = appId;
        this.started = true;
        if (!TextUtils.isEmpty(appKey)) {
            DynamicApi.setBaseUrl(appKey);
        }
    }

    /**
     * User or city changed: the materials of the new pair are pulled.
     */
    public void onUserInfoChanged(String uid, String cityCode) {
        refresh(uid, cityCode);
    }

    /**
     * Pulls the materials of this user in the current city for the app of this code; later pulls
     * send the code too.
     */
    public void update(String uid, String appCode) {
        this.appCode = appCode;
        refresh(uid, DynamicUserInfo.getCityCode());
    }

    /**
     * Pulls the materials changed since the last pull of this user and city.
     */
    public void refresh(final String uid, final String cityCode) {
        if (!started) {
            return;
        }
        Map<String, String> params = baseParams(uid, cityCode);
        params.put("lastUpdateTime", String.valueOf(MaterialCacheStore.getLastUpdateTime(uid, cityCode)));
        DynamicApi.request(null, "POST", true, PATH_CONTAINERS, params, 0)
                .subscribe(new BizSubscriber<String>(false) {
                    @Override
                    protected void onCCSuccess(String result) {
                        JSONObject data = parse(result);
                        if (data == null) {
                            return;
                        }
                        List<ContainerInfo> removed = toList(data.getString("removeList"));
                        if (removed != null) {
                            MaterialLoader.removeMaterials(removed, uid, cityCode);
                        }
                        List<ContainerInfo> containers = toList(data.getString("containerList"));
                        if (containers != null) {
                            MaterialLoader.cacheMaterials(containers, uid, cityCode);
                        }
                        long timestamp = data.getLongValue("timestamp");
                        MaterialCacheStore.saveLastUpdateTime(timestamp > 0 ? timestamp : System.currentTimeMillis(), uid, cityCode);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        Log.i(TAG, "material refresh failed " + code + " " + message);
                    }
                });
    }

    /**
     * Asks for the material of a container under a condition; the listener gets null when there
     * is none or the request failed.
     */
    public void fetchMaterial(final String containerId, final String conditionKey, final String uid, final String cityCode,
                              final MaterialFetchListener listener) {
        if (!started) {
            listener.onFetched(null, uid, cityCode);
            return;
        }
        Map<String, String> params = baseParams(uid, cityCode);
        params.put("containerId", containerId == null ? "" : containerId);
        params.put("conditionKey", conditionKey == null ? "" : conditionKey);
        DynamicApi.request(null, "POST", true, PATH_MATERIAL, params, 0)
                .subscribe(new BizSubscriber<String>(false) {
                    @Override
                    protected void onCCSuccess(String result) {
                        MaterialInfo info = null;
                        JSONObject data = parse(result);
                        if (data != null && !data.isEmpty()) {
                            info = data.toJavaObject(MaterialInfo.class);
                            if (TextUtils.isEmpty(info.getContainerId())) {
                                info.setContainerId(containerId);
                            }
                            if (TextUtils.isEmpty(info.getConditionKey())) {
                                info.setConditionKey(conditionKey);
                            }
                        }
                        listener.onFetched(info, uid, cityCode);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        listener.onFetched(null, uid, cityCode);
                    }
                });
    }

    private Map<String, String> baseParams(String uid, String cityCode) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", String.valueOf(appId));
        params.put("uid", uid == null ? "" : uid);
        params.put("cityCode", cityCode == null ? "" : cityCode);
        params.put("platform", "2");
        if (!TextUtils.isEmpty(appCode)) {
            params.put("appCode", appCode);
        }
        return params;
    }

    private static JSONObject parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return JSON.parseObject(result);
        } catch (Exception e) {
            Log.i(TAG, "bad material answer: " + result);
            return null;
        }
    }

    private static List<ContainerInfo> toList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, ContainerInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Result of fetchMaterial.
     */
    public interface MaterialFetchListener {
        void onFetched(MaterialInfo materialInfo, String uid, String cityCode);
    }
}
