package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;

/**
 * 路线规划结果。The code is the map SDK's result code (1000 is success); on failure the path is
 * null.
 */
public interface CaocaoRouteListener {

    void onWalkRouteSearched(CaocaoWalkRoutePath path, int code);

    void onDriveRouteSearched(CaocaoDriveRoutePath path, int code);
}
