package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;

/**
 * 逆地理编码结果回调（带原始结果），主线程执行。
 */
public interface CaocaoOnRegeoListener2 {

    /**
     * @param result    null when the search failed
     * @param errorCode 1000 on success, otherwise the map SDK's error code
     */
    void onRegeocodeSearched(CaocaoRegeoResult result, int errorCode);
}
