/*
 * Sends each route result as its own savePolyline request, with the path id, route type and
 * encoded path as form fields.
 */
package belvivo.sdk.strategy.route.upload;

import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.route.api.StrategyApiCaller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德路径上报实现
 */
public class PolylineUploader implements PolylineUploadListener {
    @Override
    public void uploadPaths(String bizName, int type, List<CaocaoRouteResult> pathList) {
        // One request is fired per element, with no completion feedback; an empty list sends
        // nothing.
        for (CaocaoRouteResult caocaoRouteResult : pathList) {
            Map<String,String> params = new HashMap<>();
            params.put("id",caocaoRouteResult.getPathId());
            params.put("type",type + "");
            params.put("polyline",caocaoRouteResult.getPathCode());
            StrategyApiCaller.savePolyline(bizName,params);
        }
    }
}
