/*
 * Maps a material's container id and condition key, scoped by uid and city code, to the stored
 * material file name. It also keeps one last-update timestamp per app version. saveMaterials and
 * removeMaterials walk container lists, write each container's id into its materials, and delegate
 * to saveMaterial, where an empty value deletes the key. Every key comes from buildKey, so reads
 * must pass the same uid and city code as the writes.
 */
package belvivo.sdk.dynamic.offline;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.dynamic.material.http.dto.ContainerInfo;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;

import java.util.List;

/**
 * @desc: 保存云物料各项属性的缓存键值工具类, 注意不维护物料文件缓存
 */
public class MaterialCacheStore {

    /**
     * Created lazily by getCache. volatile lets the double-checked creation hand other threads a
     * fully built store.
     */
    private static volatile KeyValueStore cache;

    public static void saveMaterials(List<ContainerInfo> containerInfoList, String uid, String cityCode) {
        if(containerInfoList == null){
            return;
        }
        for(ContainerInfo containerInfo : containerInfoList) {
            if(containerInfo.getMaterialInfoList() == null){
                continue;
            }
            for(MaterialInfo materialInfo : containerInfo.getMaterialInfoList()){
                // The container id is copied into each MaterialInfo first, because the key and
                // later removals read it from there. Containers with a null list are skipped.
                materialInfo.setContainerId(containerInfo.getContainerId());
                saveMaterialInfo(materialInfo, uid, cityCode);
            }
        }
    }

    public static void removeMaterials(List<ContainerInfo> containerInfoList, String uid, String cityCode) {
        if(containerInfoList == null){
            return;
        }
        for(ContainerInfo containerInfo : containerInfoList) {
            if(containerInfo.getMaterialInfoList() == null){
                continue;
            }
            for(MaterialInfo materialInfo : containerInfo.getMaterialInfoList()){
                materialInfo.setContainerId(containerInfo.getContainerId());
                removeMaterial(materialInfo, uid, cityCode);
            }
        }
    }

    public static void removeMaterial(MaterialInfo materialInfo, String uid, String cityCode) {
        // Removal is a save with a null value, which saveMaterial turns into a delete.
        saveMaterial(materialInfo.getContainerId(), materialInfo.getConditionKey(), null, uid, cityCode);
    }

    public static void saveMaterialInfo(MaterialInfo materialInfo, String uid, String cityCode) {
        // The stored value is the file name from MaterialFileLocator, which MaterialLoader later
        // resolves to a path.
        String value = MaterialFileLocator.buildMaterialName(materialInfo);
        saveMaterial(materialInfo.getContainerId(), materialInfo.getConditionKey(), value, uid, cityCode);
    }

    /**
     * 设置或清除某个物料的缓存值
     *
     * @param value   若为空则清除已有缓存
     */
    public static void saveMaterial(String containerId, String conditionKey, String value, String uid, String cityCode) {
        String key = buildKey(containerId, conditionKey, uid, cityCode);
        if (TextUtils.isEmpty(value)) {
            getCache().remove(key);
        } else {
            getCache().putString(key, value);
        }
    }

    /**
     * 设置最后一次拉取物料时间戳, 为0时清除
     */
    public static void saveLastUpdateTime(long timestamp, String uid, String cityCode) {
        // lastUpdateTime fills the container slot and the app version name fills the condition
        // slot. A new version name reads as no timestamp.
        String key = buildKey("lastUpdateTime", VersionUtils.getVersionName(CommonUtil.getContext()),uid, cityCode);
        if (timestamp == 0) {
            getCache().remove(key);
        } else {
            getCache().putLong(key, timestamp);
        }
    }

    public static long getLastUpdateTime(String uid, String cityCode) {
        // Returns 0 when nothing is stored for this version, uid and city.
        return getCache().getLong(buildKey("lastUpdateTime", VersionUtils.getVersionName(CommonUtil.getContext()),uid, cityCode), 0);
    }

    /**
     * 获取某个物料缓存的值
     */
    public static String getCachedString(String containerId, String conditionKey,String uid, String cityCode) {
        String key = buildKey(containerId, conditionKey, uid, cityCode);
        // Returns an empty string, not null, when no entry exists.
        return getCache().getString(key, "");
    }

    public static void clearAll(){
        // Wipes every entry, timestamps included, for all users and cities.
        getCache().clear();
    }

    public static String buildKey(String containerId,String conditionKey, String uid, String cityCode){
        // Empty parts become ****. Example: uid u1, empty city, container c9 and key k give
        // u1_****_c9_k.
        return new StringBuilder().append(TextUtils.isEmpty(uid) ? "****" : uid)
                .append("_")
                .append(TextUtils.isEmpty(cityCode) ? "****" : cityCode)
                .append("_")
                .append(TextUtils.isEmpty(containerId) ? "****" : containerId)
                .append("_")
                .append(TextUtils.isEmpty(conditionKey) ? "****" : conditionKey)
                .toString();
    }

    private static KeyValueStore getCache() {
        if (cache == null) {
            synchronized (MaterialCacheStore.class) {
                if (cache == null) {
                    // Every caller shares this one store instance.
                    cache = KeyValueStore.getInstance("cccx_dynamic_config", 1);
                }
            }
        }
        return cache;
    }
}
