package belvivo.sdk.map.adapter.search;

import android.content.Context;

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
}
