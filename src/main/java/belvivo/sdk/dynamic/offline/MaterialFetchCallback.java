/*
 * Finishes one pending material load after the hotfix manager returns material info. A null result
 * records a failure and answers with nulls. Otherwise the info is cached and the file is
 * downloaded, then resolved to a path once the download completes. Before any callback is invoked,
 * it is removed from MaterialLoader.pendingCallbacks under callbackKey, so it runs at most once
 * and is skipped if removeCallback already took it.
 */
package belvivo.sdk.dynamic.offline;

import android.os.SystemClock;

import androidx.core.util.Pair;

import belvivo.sdk.dynamic.extension.debug.DynamicDebugTracker;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.dynamic.offline.download.MaterialDownloadListener;
import belvivo.sdk.dynamic.offline.download.MaterialDownloader;
import belvivo.sdk.dynamic.patch.core.DynamicHotfixManager;

final class MaterialFetchCallback implements DynamicHotfixManager.MaterialFetchListener {
    final String containerId;
    final String conditionKey;
    /**
     * Built by MaterialLoader.fetchMaterial as requestTag_containerId.
     */
    final String callbackKey;
    /**
     * elapsedRealtime taken when the fetch started.
     */
    final long startTime;

    MaterialFetchCallback(String containerId, String conditionKey, String callbackKey, long startTime) {
        this.containerId = containerId;
        this.conditionKey = conditionKey;
        this.callbackKey = callbackKey;
        this.startTime = startTime;
    }

    @Override
    public void onFetched(MaterialInfo materialInfo, String uid, String cityCode) {
        if (materialInfo == null) {
            DynamicDebugTracker.recordLoadFailure(containerId, conditionKey, 1);
            MaterialLoader.MaterialLoadCallback materialLoadCallback = MaterialLoader.pendingCallbacks.remove(callbackKey);
            if (materialLoadCallback != null) {
                materialLoadCallback.onMaterialLoaded(containerId, null, null);
            }
        } else {
            // The file name is cached before the download starts.
            MaterialCacheStore.saveMaterialInfo(materialInfo,uid, cityCode);
            MaterialDownloader.download(materialInfo, new MaterialDownloadListener() {
                @Override
                public void onDownloaded() {
                    // The recorded cost covers the fetch and the download together, since
                    // startTime was taken before the fetch.
                    DynamicDebugTracker.recordDownloadCost(materialInfo.getMaterialUrl(), SystemClock.elapsedRealtime() - startTime);
                    //下载新物料文件完成, 尝试读取该文件返回结果
                    Pair<String, String> filePathInfo = MaterialFileLocator.resolveMaterialPath(MaterialFileLocator.buildMaterialName(materialInfo));
                    MaterialLoader.MaterialLoadCallback materialLoadCallback = MaterialLoader.pendingCallbacks.remove(callbackKey);
                    if (materialLoadCallback != null) {
                        if(filePathInfo != null) {
                            // If the file is found neither in assets nor in the material
                            // directory, failure code 2 is recorded and null directory and name
                            // are delivered.
                            materialLoadCallback.onMaterialLoaded(containerId, filePathInfo.first, filePathInfo.second);
                        }else {
                            DynamicDebugTracker.recordLoadFailure(containerId, conditionKey, 2);
                            materialLoadCallback.onMaterialLoaded(containerId, null, null);
                        }
                    }
                }
            }, true);
        }
    }

}
