package belvivo.sdk.map.adapter.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;

import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;

/**
 * 搜索：路线规划。Results arrive asynchronously through the listener.
 */
public interface CaocaoSearchManager {

    void calculateWalkRoute(Context context, CaocaoWalkRouteQuery query, CaocaoRouteListener listener);

    /**
     * @param strategy 驾车策略，取值同地图 SDK 的驾车模式
     */
    void calculateDriveRoute(Context context, CaocaoDriveRouteQuery query, int strategy, CaocaoRouteListener listener);

    /**
     * POI 搜索：the query's POIs, within the bound when one is given (null: the query's city alone).
     */
    void searchPOI(Context context, CaocaoSearchQuery query, CaocaoSearchBound bound, CaocaoSearchListener2 listener);
}
