/*
 * Plans driving routes through either a server request or the local route engine, and hands the
 * results to a RoutePlanListener as PathResult lists tagged 1 (server) or 2 (local). planRoute
 * records a tracking event. For type 1 it builds form parameters from the query and posts them: a
 * successful reply is parsed into RoutePath objects and converted, and a business error can fall
 * back to local planning. A local result arrives as a single CaocaoRouteResult, whose steps are
 * flattened into a "lng,lat;" polyline and a matching traffic-segment string whose indices count
 * points in that polyline.
 */
package belvivo.sdk.strategy.planner;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.base.route.OnCaocaoRouteListener;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.model.RoutePath;
import belvivo.sdk.strategy.route.RouteFacade;
import belvivo.sdk.strategy.route.api.StrategyApi;
import belvivo.sdk.strategy.route.util.GzipUtil;
import belvivo.sdk.track.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路线规划器
 * 统一封装服务端规划、高德本地规划的调用逻辑
 */
public class RoutePlanner {

    /**
     * 规划路线
     * @param type 路线类型：1-服务端规划, 2-高德本地规划
     * @param context 上下文
     * @param bizName 业务名称
     * @param query 规划参数
     * @param listener 回调
     */
    public void planRoute(int type,
                          Context context,
                          String bizName,
                          CaocaoStrategyQuery query,
                          RoutePlanListener listener) {

        // A null listener returns before the tracking event, so nothing is recorded or requested.
        if (listener == null) {
            return;
        }

        // 埋点统计
        Map<String, String> params = new HashMap<>();
        // The requested type is tracked as a string under param1, e.g. type 2 sends "2".
        params.put("param1", type + "");
        TrackUtil2.trackEvent("F000191", null, params);

        // Only types 1 and 2 are handled; any other value records the tracking event and returns
        // without calling the listener. Type 1 dereferences query directly, so it must be non-null
        // there.
        if (type == 1) {
            // 服务端规划
            Map<String, Object> paramsObj = new HashMap<>();
            paramsObj.put("customerDeviceID", DeviceUtil.getDeviceId());
            // Points are sent as "lng,lat"; a null start or end point sends null for that key.
            paramsObj.put("start", formatLngLat(query.getStartPoiPoint()));
            paramsObj.put("end", formatLngLat(query.getEndPoiPoint()));

            // startID falls back to an empty string, while endID is sent as returned and may be
            // null. startType is "2" when the start has no POI id (null or empty) and "3"
            // otherwise.
            String startId = poiIdOf(query.getStartPoiPoint());
            paramsObj.put("startID", startId == null ? "" : startId);
            paramsObj.put("endID", poiIdOf(query.getEndPoiPoint()));
            paramsObj.put("startType", TextUtils.isEmpty(startId) ? "2" : "3");

            paramsObj.put("cityCode", query.getCityCode());
            paramsObj.put("bizType", query.getBiz() + "");
            paramsObj.put("orderType", query.getOrderType() + "");

            // departureTime is sent only when the use time is nonzero and the order type is not 1.
            if (query.getUseTime() != 0 && query.getOrderType() != 1) {
                paramsObj.put("departureTime", query.getUseTime() + "");
            }
            if(!TextUtils.isEmpty(query.getTripType())){
                paramsObj.put("tripType", query.getTripType());
            }

            // Each via point becomes a JSON object with name, poiId and a "lng,lat" point, e.g.
            // lng 120.1 and lat 30.2 give "120.1,30.2". The viaInfo key is omitted when the list
            // is null or empty.
            if (query.getCenterPoiPoints() != null && query.getCenterPoiPoints().size() > 0) {
                List<JSONObject> viaInfos = new ArrayList<>();
                for (CaocaoPoiLatLng center : query.getCenterPoiPoints()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", center.getName());
                    jsonObject.put("poiId", center.getPoiId());
                    jsonObject.put("point", center.getLng() + "," + center.getLat());
                    viaInfos.add(jsonObject);
                }
                paramsObj.put("viaInfo", viaInfos);
            }
            Logger2.log("planningPath","服务端规划");
            // The request goes to the service named by bizName, and its data is a JSON string
            // holding an array of routes.
            ApiCall.wrap(RetrofitClient.getInstance().createService(bizName, StrategyApi.class)
                    .queryPriceDirection(paramsObj))
                    .subscribe(new BizSubscriber<String>() {
                        @Override
                        protected void onCCSuccess(String o) {
                            List<RoutePath> routePaths = JSON.parseArray(o, RoutePath.class);
                            // A null or empty route list counts as failure: the listener gets
                            // onPlanError(1), and a failure event is tracked with param1 "0".
                            if (routePaths == null || routePaths.size() == 0) {
                                listener.onPlanError(1);
                                Map<String, String> paramsErrorr = new HashMap<>();
                                paramsErrorr.put("param1", "0");
                                paramsErrorr.put("param2", "后端没有返回路线");
                                TrackUtil2.trackEvent("F000193", null, paramsErrorr);
                            } else {
                                listener.onRoutesReady(1, buildPathsFromRoutes(routePaths, query));
                            }
                            Logger2.log("planningPath","onCCSuccess");
                        }

                        @Override
                        protected void onFailed(int code, String msg) {
                            // After the base handling, transport and other failures report
                            // onPlanError(1) and track the code and message; no local fallback is
                            // tried on this path.
                            super.onFailed(code, msg);
                            listener.onPlanError(1);
                            Map<String, String> paramsErrorr = new HashMap<>();
                            paramsErrorr.put("param1", "" + code);
                            paramsErrorr.put("param2", "" + msg);
                            TrackUtil2.trackEvent("F000193", null, paramsErrorr);
                            Logger2.log("planningPath","onFailed");
                        }

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            // A business error with a body is tracked, then either starts local
                            // planning or, when the query disables the fallback, reports
                            // onPlanError(1). onPlanFinished is called right after the fallback
                            // starts, so it can reach the listener before the fallback's own
                            // result. Returning true marks the error as handled; a null body is
                            // left to the default handling.
                            if (baseEntity != null) {
                                Map<String, String> paramsErrorr = new HashMap<>();
                                paramsErrorr.put("param1", "" + baseEntity.code);
                                paramsErrorr.put("param2", "" + baseEntity.message);
                                TrackUtil2.trackEvent("F000192", null, paramsErrorr);
                                if (!query.isNotUseDown()) {
                                    calculateLocalRoute(context, bizName, query, listener);
                                } else {
                                    listener.onPlanError(1);
                                }
                                Logger2.log("planningPath","onBizError");
                                listener.onPlanFinished();
                                return true;
                            }
                            return super.onBizError(baseEntity);
                        }
                    });
        } else if (type == 2) {
            // 高德本地规划
            calculateLocalRoute(context, bizName, query, listener);
        }
    }

    /**
     * 规划高德路线
     */
    private void calculateLocalRoute(Context context,
                                     String bizName,
                                     CaocaoStrategyQuery query,
                                     RoutePlanListener listener) {
        Logger2.log("planningPath","高德本地规划");
        // A null result reports onPlanError(2); anything else is delivered as a one-element list
        // typed 2.
        RouteFacade.createRoute().calculateDriveRoute(context, bizName, query, new OnCaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched( CaocaoRouteResult result) {
                if (result == null) {
                    listener.onPlanError(2);
                } else {
                    listener.onRoutesReady(2, buildPathFromRoute(result, query));
                }
            }
        });
    }

    /**
     * 构建高德规划的路线
     */
    private ArrayList<PathResult> buildPathFromRoute(CaocaoRouteResult result, CaocaoStrategyQuery query) {
        // The local engine yields one route, so it is wrapped alone and marked selected. Start,
        // end and via points are copied from the query only when it is non-null.
        ArrayList<PathResult> arrayList = new ArrayList<>();
        PathResult pathResult = new PathResult();
        pathResult.setType(2);
        pathResult.setEncryptCode(result.getEncryptCode());
        pathResult.setEstimateKm(result.getEstimateKm());
        pathResult.setEstimateTime(result.getEstimateTime());
        pathResult.setTolls(result.getTolls());
        pathResult.setTotalTrafficLights(result.getTotalTrafficlights());

        // Polyline and traffic are built from the same steps in the same order, so each traffic
        // index lines up with a point position in the polyline.
        String path = buildPathPolyline(result.getPathsSteps());
        pathResult.setPath(path);

        String traffic = buildTrafficSegments(result.getPathsSteps());
        pathResult.setTraffic(traffic);

        if (query != null) {
            pathResult.setStart(query.getStartPoiPoint());
            pathResult.setEnd(query.getEndPoiPoint());
            pathResult.setCenterList(query.getCenterPoiPoints());
        }

        pathResult.setSelected(true);
        arrayList.add(pathResult);
        return arrayList;
    }

    /**
     * 构建路径（从服务端返回的RoutePath）
     */
    private ArrayList<PathResult> buildPathsFromRoutes(List<RoutePath> routePaths, CaocaoStrategyQuery query) {
        // Each server RoutePath maps to one PathResult typed 1, kept in response order; selected
        // mirrors the route's recommend flag.
        ArrayList<PathResult> arrayList = new ArrayList<>();
        for (RoutePath routePath : routePaths) {
            PathResult pathResult = new PathResult();
            pathResult.setType(1);
            pathResult.setEstimateKm(routePath.getDistanceKM());
            pathResult.setEstimateTime(routePath.getCostTimeMin());
            pathResult.setTolls(routePath.getTolls());
            pathResult.setTotalTrafficLights(routePath.getLight());

            try {
                // Route points arrive as a gzip-compressed string. If decompression throws, the
                // stack trace is printed and path stays unset, while the remaining fields are
                // still filled.
                String decodePath = GzipUtil.gzipDecompress(routePath.getPoints());
                pathResult.setPath(decodePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pathResult.setTraffic(routePath.getTraffic());

            pathResult.setLabel(routePath.getClassifyTag());
            pathResult.setRouteID(routePath.getRouteID());
            pathResult.setSelected(routePath.isRecommendFlag());
            pathResult.setRecommendFlag(routePath.isRecommendFlag());

            if (query != null) {
                pathResult.setStart(query.getStartPoiPoint());
                pathResult.setEnd(query.getEndPoiPoint());
                pathResult.setCenterList(query.getCenterPoiPoints());
            }

            pathResult.setEncryptCode(routePath.getEncryptCode());
            pathResult.setNaviEndLat(routePath.getNaviEndLat());
            pathResult.setNaviEndLng(routePath.getNaviEndLng());
            pathResult.setNaviEndPoi(routePath.getNaviEndPoi());
            pathResult.setEndPoiTypeCode(routePath.getEndPoiTypeCode());
            pathResult.setMarkEndLat(routePath.getMarkEndLat());
            pathResult.setMarkEndLng(routePath.getMarkEndLng());
            pathResult.setRecommendType(routePath.getRecommendType());
            pathResult.setComment(routePath.getComment());

            pathResult.setSaveTimeThreshold(routePath.getSaveTimeThreshold());

            pathResult.setCollectRouteKey(routePath.getCollectRouteKey());
            pathResult.setCollectMatchRate(routePath.getCollectMatchRate());
            pathResult.setHasCollectRoute(routePath.isHasCollectRoute());

            arrayList.add(pathResult);
        }
        return arrayList;
    }

    // ==================== 工具方法 ====================

    /**
     * 构建轨迹点字符串
     */
    private String buildPathPolyline(List<CaocaoDriveStep> steps) {
        // Each point of each traffic segment is appended as "lng,lat;", keeping the trailing
        // semicolon, e.g. points (120.1,30.2) and (120.3,30.4) give "120.1,30.2;120.3,30.4;".
        // Segments without points add nothing, and null or empty steps yield an empty string.
        if (steps == null || steps.size() == 0)
            return "";

        StringBuilder pathBuilder = new StringBuilder();
        for (CaocaoDriveStep step : steps) {
            List<CaocaoTMC> tmcs = step.getTmcs();
            if (tmcs != null && tmcs.size() > 0) {
                for (CaocaoTMC caocaoTMC : tmcs) {
                    List<CaocaoLatLng> drivePoints = caocaoTMC.getPoints();
                    if (drivePoints != null && drivePoints.size() > 0) {
                        for (int i = 0; i < drivePoints.size(); i++) {
                            CaocaoLatLng latLng = drivePoints.get(i);
                            pathBuilder.append(latLng.lng);
                            pathBuilder.append(",");
                            pathBuilder.append(latLng.lat);
                            pathBuilder.append(";");
                        }
                    }
                }
            }
        }
        return pathBuilder.toString();
    }

    /**
     * 构建路况段
     */
    private String buildTrafficSegments(List<CaocaoDriveStep> steps) {
        if (steps == null || steps.size() == 0)
            return "";

        StringBuilder trafficBuilder = new StringBuilder();
        // i is a running point count across all steps, and each segment with points emits
        // "end-code;", where end is the cumulative count up to and including that segment. For
        // example, a 3-point smooth segment followed by a 2-point congested one gives "3-1;5-3;".
        // Segments without points are skipped, as in the polyline.
        int i = 0;
        for (CaocaoDriveStep step : steps) {
            List<CaocaoTMC> tmcs = step.getTmcs();
            if (tmcs == null) {
                continue;
            }
            for (int j = 0; j < tmcs.size(); j++) {
                CaocaoTMC caocaoTMC = tmcs.get(j);
                if (caocaoTMC.getPoints() != null && caocaoTMC.getPoints().size() > 0) {
                    i += caocaoTMC.getPoints().size();
                    trafficBuilder.append(i);
                    trafficBuilder.append("-");
                    trafficBuilder.append(trafficStatusCode(caocaoTMC.getStatus()));
                    trafficBuilder.append(";");
                }
            }
        }
        return trafficBuilder.toString();
    }

    /**
     * 交通状况编码
     */
    private int trafficStatusCode(String trafficStatus) {
        // The four status texts (smooth, slow, congested, severely congested) map to 1 through 4,
        // and any other text gives 0. The status must be non-null, because equals is called on it.
        if (trafficStatus.equals("畅通")) {
            return 1;
        } else if (trafficStatus.equals("缓行")) {
            return 2;
        } else if (trafficStatus.equals("拥堵")) {
            return 3;
        } else if (trafficStatus.equals("严重拥堵")) {
            return 4;
        }
        return 0;
    }

    /**
     * 格式化经纬度
     */
    private String formatLngLat(CaocaoPoiLatLng caocaoPoiLatLng){
        // Both helpers return null for a missing point, letting planRoute handle an absent start
        // or end without its own null checks.
        if(caocaoPoiLatLng == null){
            return null;
        }
        return caocaoPoiLatLng.getLng() + "," + caocaoPoiLatLng.getLat();
    }

    /**
     * 获取poi id
     */
    private String poiIdOf(CaocaoPoiLatLng caocaoPoiLatLng){
        if(caocaoPoiLatLng == null){
            return null;
        }
       return caocaoPoiLatLng.getPoiId();
    }
}
