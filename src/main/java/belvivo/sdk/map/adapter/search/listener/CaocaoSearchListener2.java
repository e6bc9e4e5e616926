package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.UXPoi;

import java.util.List;

/**
 * POI 搜索回调：the POIs found and the map SDK's result code (1000 success).
 */
public interface CaocaoSearchListener2 {

    void onPoiSearched(List<UXPoi> poiList, int code);
}
