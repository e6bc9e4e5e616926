/*
 * Loads a material for a container. It looks up the cached file name, resolves it to a path, and
 * calls back at once if the file is found. Otherwise it stores the callback in pendingCallbacks
 * under requestTag_containerId and asks DynamicHotfixManager to fetch the material.
 * MaterialFetchCallback later removes and invokes that callback. cacheMaterials and
 * removeMaterials update the name cache for whole container lists, and cacheMaterials also starts
 * silent downloads.
 */
package belvivo.sdk.dynamic.offline;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import belvivo.sdk.dynamic.DynamicUserInfo;
import belvivo.sdk.dynamic.extension.debug.DynamicDebugTracker;
import belvivo.sdk.dynamic.material.http.dto.ContainerInfo;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.dynamic.offline.download.MaterialDownloader;
import belvivo.sdk.dynamic.patch.core.DynamicHotfixManager;
import belvivo.sdk.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 物料加载/缓存逻辑
 */
public class MaterialLoader {

    /**
     * Shared with MaterialFetchCallback, which takes entries out when results arrive.
     * removeCallback drops an entry so that a late result is ignored.
     */
    static Map<String, MaterialLoadCallback> pendingCallbacks = new HashMap<>();

    public static void loadMaterial(int requestTag, String containerId, String conditionKey, boolean continueIfExist, MaterialLoadCallback callback) {
        // The lookup uses the current uid and city code, so entries written under other values are
        // not found.
        String materialName = MaterialCacheStore.getCachedString(containerId, conditionKey, DynamicUserInfo.getUid(), DynamicUserInfo.getCityCode());
        if(TextUtils.isEmpty(materialName) ){
            DynamicDebugTracker.recordLoadFailure(containerId, conditionKey, 3);
        }
        // An empty name resolves to null as well, so a missing entry records code 3, then code 4,
        // and then fetches.
        Pair<String, String> filePathInfo = MaterialFileLocator.resolveMaterialPath(materialName);
        Logger.i("DynamicSDK", "loadDynamicUI containerId " + containerId + " conditionKey " + conditionKey + " materialName " + materialName + " pathInfo " + filePathInfo);
        if (filePathInfo == null) {
            DynamicDebugTracker.recordLoadFailure(containerId, conditionKey, 4);
            // 物料文件不存在时拉取最新物料; continueIfExist为true时先立即回调null
            if (continueIfExist) {
                callback.onMaterialLoaded(containerId, null, null);
                // This fetch passes a no-op callback, so its result only refreshes the cache and
                // files for later loads.
                fetchMaterial(requestTag, containerId, conditionKey, new MaterialLoadCallback() {
                    @Override
                    public void onMaterialLoaded(String containerId, String dir, String file) {

                    }
                });
            } else {
                fetchMaterial(requestTag, containerId, conditionKey, callback);
            }
        } else {
            callback.onMaterialLoaded(containerId, filePathInfo.first, filePathInfo.second);
        }
    }

    private static void fetchMaterial(int requestTag, String containerId, String conditionKey, MaterialLoadCallback callback) {
        // Example: tag 3 and container c9 give the key 3_c9. A later fetch with the same pair
        // replaces the stored callback.
        String key = "" + requestTag + "_" + containerId;
        pendingCallbacks.put(key, callback);
        long time = SystemClock.elapsedRealtime();
        DynamicHotfixManager.getInstance().fetchMaterial(containerId, conditionKey, DynamicUserInfo.getUid(), DynamicUserInfo.getCityCode(), new MaterialFetchCallback(containerId, conditionKey, key, time));
    }

    public static void removeCallback(int requestTag, String containerId) {
        String key = "" + requestTag + "_" + containerId;
        pendingCallbacks.remove(key);
    }

    public interface MaterialLoadCallback {

        void onMaterialLoaded(String containerId, String directory, String materialName);

    }

    public static void cacheMaterials(List<ContainerInfo> containerInfoList, String uid, String cityCode){
        // All names are saved before any download starts. The null listener means download
        // completion is not observed here.
        MaterialCacheStore.saveMaterials(containerInfoList,uid, cityCode);
        for(ContainerInfo containerInfo : containerInfoList){
            if(containerInfo.getMaterialInfoList() ==  null){
                continue;
            }
            for(MaterialInfo materialInfo : containerInfo.getMaterialInfoList()){
                // 静默下载物料文件
                MaterialDownloader.download(materialInfo,null,false);
            }
        }
    }

    public static void removeMaterials(List<ContainerInfo> containerInfoList,String uid, String cityCode){
        // Only the cached names are cleared; downloaded files are left on disk.
        MaterialCacheStore.removeMaterials(containerInfoList,uid, cityCode);
    }
}
