/*
 * Fetches A/B experiment results from a server and serves parameter values from them. fetch builds
 * form parameters and a scene list from an ABQueryConfig. Without a flag the parsed results go to
 * a static in-memory list; with a flag they are saved under it in a LinkedHashMap persisted as
 * JSON under AB_INFO. getParamValue reads the memory list and getStoredParamValue the persisted
 * map, and both fall back to ConfigManager when no experiment value is found. A requesting flag
 * blocks overlapping calls on the same instance.
 */
package belvivo.sdk.ab.manager;

import android.text.TextUtils;

import belvivo.sdk.ab.model.ABModelDTO;
import belvivo.sdk.ab.model.ABQueryConfig;
import belvivo.sdk.ab.model.ABResult;
import belvivo.sdk.ab.model.ABScene;
import belvivo.sdk.ab.c.ABSpConfig;
import belvivo.sdk.config2.ConfigManager;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 实验管理类
 */
public class AbManager {

    /**
     * onFinish also fires alone, with no onSuccess or onFail, when fetch skips the network.
     */
    public interface AbListener {
        void onFinish(); //请求完成

        void onSuccess(); //成功

        void onFail();//失败
    }

    private AbApiClient apiClient;
    private HashMap<String, String> queryParams;
    private AbListener listener;
    /**
     * Set per instance just before the request and cleared in the subscriber's onFinish. While it
     * is set, fetch returns at once.
     */
    private boolean requesting;//是否正在处于请求中
    /**
     * Public and mutable. After each save at most one eldest entry is dropped, so lowering this
     * value shrinks an oversized map by only one entry per successful flagged fetch.
     */
    public static int maxCacheSize = 30;
    /**
     * Static, so every AbManager instance shares it. Each unflagged fetch that returns results
     * replaces the whole list instead of merging into it.
     */
    private static List<ABResult> cachedResults;

    public void setListener(AbListener listener) {
        this.listener = listener;
    }

    /**
     * 根据scene+labId从内存中获取对应的实验
     */
    private static ABModelDTO findCachedModel(String scene, String labId) {
        if (cachedResults != null && cachedResults.size() > 0) {
            for (ABResult result : cachedResults) {
                //遍历所有实验, 找到对应的scene, 取得对应的labModel
                if (result.getLabIdSceneBundle() != null && TextUtils.equals(scene, result.getLabIdSceneBundle().getScene())) {
                    if (result.getAbResDTOS() != null && result.getAbResDTOS().size() > 0) {
                        return result.change(labId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The experiment value wins. When no model is found or its value is empty, the value comes
     * from ConfigManager's config for labId under the same paramsKey.
     */
    public static String getParamValue(String scene, String labId, String paramsKey) {
        ABModelDTO labModel = findCachedModel(scene, labId);
        String value = "";
        if (labModel != null) {
            value = labModel.getABParamsValue(paramsKey);
        }
        if (TextUtils.isEmpty(value)) {
            value = ConfigManager.getConfig(labId).getString(paramsKey);
        }
        return value;
    }

    /**
     * 查询持久化中的实验
     */
    private static ABModelDTO findStoredModel(String flag, String scene, String labId) {
        // AB_INFO maps each flag to a JSON array of ABResult. The scene matching below follows the
        // same first-match rule as findCachedModel.
        String json = ABSpConfig.getConfig("AB_INFO");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        LinkedHashMap<String, String> cacheMap = JSON.parseObject(json, LinkedHashMap.class);
        if (cacheMap == null) return null;
        //获取该场景下所有实验
        String sceneLabInfo = null;
        Iterator<Map.Entry<String, String>> it = cacheMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (TextUtils.equals(entry.getKey(), flag)) {
                sceneLabInfo = entry.getValue();
                break;
            }
        }

        if (TextUtils.isEmpty(sceneLabInfo)) {
            return null;
        }
        List<ABResult> results = JSON.parseArray(sceneLabInfo, ABResult.class);
        if (results == null || results.size() <= 0) {
            return null;
        }
        //循环所有场景, 找到符合scene
        for (ABResult result : results) {
            if (result.getLabIdSceneBundle() != null && TextUtils.equals(scene, result.getLabIdSceneBundle().getScene())) {
                //该场景下所有实验
                if (result.getAbResDTOS() != null && result.getAbResDTOS().size() > 0) {
                    return result.change(labId);//从该场景下找到对应实验返回
                }
            }
        }
        return null;
    }

    /**
     * Same fallback as getParamValue, but the experiment comes from the persisted entry for flag.
     */
    public static String getStoredParamValue(String flag, String scene, String labId, String paramsKey) {
        ABModelDTO labModel = findStoredModel(flag, scene, labId);
        String value = "";
        if (labModel != null) {
            value = labModel.getABParamsValue(paramsKey);
        }
        if (TextUtils.isEmpty(value)) {
            value = ConfigManager.getConfig(labId).getString(paramsKey);
        }
        return value;
    }

    /**
     * True only when AB_INFO parses and has a non-empty value for flag. fetch uses this to skip
     * the network, so results stored under a flag are not fetched again while that entry remains.
     */
    private boolean hasStoredLab(String flag) {
        String json = ABSpConfig.getConfig("AB_INFO");
        if (!TextUtils.isEmpty(json)) {
            LinkedHashMap<String, String> cacheMap = JSON.parseObject(json, LinkedHashMap.class);
            if (cacheMap != null) {
                String sceneLabInfo = null;
                sceneLabInfo = cacheMap.get(flag);
                return !TextUtils.isEmpty(sceneLabInfo);
            }
        }
        return false;
    }

    /**
     * 获取最早存入的元素
     */
    public <K, V> Map.Entry<K, V> getEldestEntry(LinkedHashMap<K, V> cacheMap) {
        Iterator<Map.Entry<K, V>> it = cacheMap.entrySet().iterator();
        return it.next();
    }

    public void load(ABQueryConfig queryParams, String baseUrl) {
        fetch(queryParams, baseUrl, null);
    }

    /**
     * flag 不为空时, 结果以 flag 为 key 持久化
     */
    public void fetch(ABQueryConfig config, String baseUrl, final String flag) {
        // Rebuilt on every call before the skip check, so the field reflects the latest config
        // even when no request goes out.
        queryParams = new HashMap<>();
        // A currentTime of zero or less is replaced by the device clock in milliseconds.
        queryParams.put("currentTime", (config.getCurrentTime() > 0 ? config.getCurrentTime() : System.currentTimeMillis()) + "");
        queryParams.put("cityCode", config.getCityCode());
        // h3No and bizLine are sent only when non-zero, and deviceId only when non-empty. The
        // remaining fields are put unconditionally.
        if (config.getH3No() != 0) {
            queryParams.put("h3No", config.getH3No() + "");
        }
        queryParams.put("bizNo", config.getBizNo());
        if (config.getBizLine() != 0) {
            queryParams.put("bizLine", config.getBizLine() + "");
        }
        queryParams.put("userNo", config.getUserNo());
        queryParams.put("userType", config.getUserType());
        queryParams.put("tagIds", config.getTagIds());
        queryParams.put("lonLatInfo", config.getLonLatInfo());
        if (!TextUtils.isEmpty(config.getDeviceId())) {
            queryParams.put("deviceId", config.getDeviceId());
        }
        HashMap<String, String> extraInfo = config.getExtraInfo();

        if (extraInfo != null && extraInfo.size() > 0) {
            queryParams.put("extraInfo", JSON.toJSONString(extraInfo));
        }

        ABScene timeScene = new ABScene(12, "cccx_app_time_scene");//时间场景
        ABScene userScene = new ABScene(12, "cccx_app_user_scene"); //用户场景
        ABScene deviceScene = new ABScene(12, "cccx_app_device_scene");//设备ID场景
        ABScene locationScene = new ABScene(12, "cccx_app_location_scene");
        ABScene phoneScene = new ABScene(12, "cccx_app_phone_scene");//手机号场景
        // Time and phone scenes are always requested, and the others only when their config value
        // is non-empty. For example, a config with userNo but no deviceId or lonLatInfo sends
        // time, user and phone, in that order.
        List<ABScene> labScenes = new ArrayList<>();
        labScenes.add(timeScene);
        if (!TextUtils.isEmpty(config.getUserNo())) {
            labScenes.add(userScene);
        }
        if (!TextUtils.isEmpty(config.getDeviceId())) {
            labScenes.add(deviceScene);
        }
        if (!TextUtils.isEmpty(config.getLonLatInfo())) {
            labScenes.add(locationScene);
        }
        labScenes.add(phoneScene);

        queryParams.put("labIdSceneListJson", JSON.toJSONString(labScenes));

        //开启持久化查询, 已经查过, 不再走网络请求
        if (!TextUtils.isEmpty(flag) && hasStoredLab(flag)
                //请求中不重复请求
                || requesting) {
            // Reached when the flag's results are already stored or a request is in flight,
            // because && binds tighter than ||.
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }

        requesting = true;
        if (apiClient == null) {
            apiClient = new AbApiClient();
        }
        apiClient.queryLabs(baseUrl, queryParams).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                List<ABResult> results;
                // An empty or missing abResultBundles array leaves both caches untouched, yet
                // onSuccess still fires below.
                results = JSON.parseArray(JSON.parseObject(data).getString("abResultBundles"), ABResult.class);
                if (results != null && results.size() > 0) {
                    if (!TextUtils.isEmpty(flag)) { //如果设置了标记, 则存下来
                        String abValue = JSON.toJSONString(results);
                        String json = ABSpConfig.getConfig("AB_INFO");
                        // An empty AB_INFO parses to null and starts a fresh map. Parsing into a
                        // LinkedHashMap keeps the stored key order, so the first key is the oldest
                        // flag saved.
                        LinkedHashMap<String, String> cacheMap = JSON.parseObject(json, LinkedHashMap.class);
                        if (cacheMap == null) {
                            cacheMap = new LinkedHashMap<>();
                        }

                        cacheMap.put(flag, abValue);

                        // With the default of 30, saving a 31st flag raises the size to 31 and
                        // removes the flag stored first.
                        if (cacheMap.size() > maxCacheSize) {
                            Map.Entry<String, String> eldest = getEldestEntry(cacheMap);
                            if (eldest != null) {
                                cacheMap.remove(eldest.getKey());
                            }
                        }
                        ABSpConfig.putConfig("AB_INFO", JSON.toJSONString(cacheMap));
                    } else {
                        //如果未设置标记, 则存入内存中
                        cachedResults = results;
                    }
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Cleared on every outcome that reaches onFinish, so the next fetch can go to the
                // network again.
                requesting = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

}
