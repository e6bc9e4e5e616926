package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 逆地理编码结果回调，主线程执行。
 */
public interface CaocaoOnRegeoListener {

    /**
     * @param addressInfo the address found, null when the search failed
     * @param latLng      the point that was searched
     * @param code        1000 on success, otherwise the map SDK's error code
     */
    void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int code);
}
