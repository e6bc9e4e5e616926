/*
 * Plans a driving route for one query and hands the single chosen route to the caller's listener
 * through a chain of asynchronous calls. calculateDriveRoute stores the request in fields and
 * fetches the strategy config. Whether that fetch fails or succeeds, it then resolves two
 * switches, taken from the caller's query or from the switch service. It then runs either the
 * navigation planner or the search planner. When the policy switch is on, the candidate paths are
 * sent to the recommendation service, which picks one by index and supplies an encrypt code.
 * Otherwise the first planned path is used.
 */
package belvivo.sdk.strategy.base.route;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.base.service.dto.CaocaoPolicySwitch;
import belvivo.sdk.strategy.base.service.dto.CaocaoPolylineDto;
import belvivo.sdk.strategy.base.service.dto.StrategyConfigDto;
import belvivo.sdk.strategy.route.api.ResultCallback;
import belvivo.sdk.strategy.route.api.StrategyApiCaller;
import belvivo.sdk.strategy.route.util.FloatUtil;
import belvivo.sdk.strategy.route.util.GzipUtil;
import belvivo.sdk.strategy.planner2.NaviRoutePlanner;
import belvivo.sdk.strategy.planner2.RouteCallback;
import belvivo.sdk.strategy.planner2.RoutePlanner;
import belvivo.sdk.strategy.planner2.SearchRoutePlanner;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 策略路线计算基类
 */
public abstract class BaseRoute implements CaocaoRoute {

    /**
     * Switch keys are sent to the switch service in the request and matched against each returned
     * switch's key in queryCaoCaoPolicyResult.
     */
    private static final String SWITCH_KEY_ROUTER = "navigationRule"; // 是否采用导航算法规划的路线
    private static final String SWITCH_KEY_POLICY = "caoCaoPolicy"; // 是否启用策略推荐路线

    /**
     * These four fields hold the current request; they are written in calculateDriveRoute before
     * any network call so the later callbacks can read them.
     */
    private Context mContext;
    private String mBaseUrl;
    private OnCaocaoRouteListener mListener;

    /**
     * These flags start false and are overwritten only by caller parameters or by a matching
     * switch from the service. A switch missing from the response leaves its flag at its previous
     * value.
     */
    private boolean isOpenNavRoute;
    private boolean isOpenPolicy;

    /**
     * Set only when the config fetch succeeds; it stays at its previous value, null on a fresh
     * instance, when the fetch fails.
     */
    private StrategyConfigDto strategyConfigDto;
    private CaocaoStrategyQuery mStrategyQuery;

    /**
     * A new planner is made on each call, chosen by isOpenNavRoute, so the switches must be
     * resolved before this runs.
     */
    private RoutePlanner createRouteProvider() {
        RoutePlanner routeProvider;

        // 使用导航算法规划的路线
        if (isOpenNavRoute) {
            routeProvider = new NaviRoutePlanner();
        } else {
            routeProvider = new SearchRoutePlanner();
        }
        return routeProvider;
    }

    /**
     * Builds the result from one path. The distance is divided by 1000 and passed to
     * FloatUtil.roundToTwoDecimals, so 12345 gives 12.345 before rounding. The duration is divided
     * by 60 and rounded with Math.round, so 150 gives 2.5, which becomes 3. Group type and path ID
     * come from the query, and encryptCode is null unless the recommendation service supplied one.
     */
    private CaocaoRouteResult createRouteResult(CaocaoDrivePath caocaoDrivePath, String encryptCode) {
        CaocaoRouteResult routeResult = new CaocaoRouteResult();
        routeResult.setEncryptCode(encryptCode);
        routeResult.setEstimateKm(FloatUtil.roundToTwoDecimals((caocaoDrivePath.getDistance() / 1000f)));
        routeResult.setEstimateTime(Math.round(caocaoDrivePath.getDuration() / 60f));
        // Any positive toll amount marks the route as tolled; the raw amount is still kept through
        // setTolls below.
        routeResult.setToll(caocaoDrivePath.getTolls() > 0);
        routeResult.setTotalTrafficlights(caocaoDrivePath.getTotalTrafficlights());
        routeResult.setPathCode(getPathCode(caocaoDrivePath.getSteps()));
        routeResult.setPathsSteps(caocaoDrivePath.getSteps());
        routeResult.setGroupType(mStrategyQuery.getGroupType());
        routeResult.setPathId(getPathId(mStrategyQuery.getGroupType()));
        routeResult.setStrategyConfig(strategyConfigDto);
        routeResult.setDrivePath(caocaoDrivePath);
        routeResult.setTolls(caocaoDrivePath.getTolls());

        return routeResult;
    }

    /**
     * 路线编码
     */
    private String getPathCode(List<CaocaoDriveStep> driveSteps) {
        // A null or empty step list skips compression and yields an empty string.
        if (driveSteps == null || driveSteps.size() == 0) {
            return "";
        }

        StringBuilder pathCode = new StringBuilder();

        // Appends every point of every step in order as "lng,lat;". Two points give
        // "120.1,30.2;120.3,30.4;" before the text is gzip-compressed.
        Iterator<CaocaoDriveStep> iterator = driveSteps.iterator();
        while (iterator.hasNext()) {
            CaocaoDriveStep driveStep = iterator.next();
            List<CaocaoLatLng> latlngs = driveStep.getPoint();
            for (CaocaoLatLng latLng : latlngs) {
                pathCode.append(latLng.lng).append(",")
                        .append(latLng.lat).append(";");
            }
        }
        String code = pathCode.toString();

        String gzipCode;
        try {
            gzipCode = GzipUtil.gzipCompress(code);
        } catch (IOException e) {
            e.printStackTrace();
            gzipCode = "";
        }
        return gzipCode;
    }

    /**
     * 路线ID
     * md5(用户id + 业务线 + 路线类型 + 时间戳)
     */
    private String getPathId(int groupType) {
        // Joins the user ID, biz, group type and current time in milliseconds into one string,
        // then hashes it with MD5. A null user ID becomes the text "null" through string
        // concatenation. The timestamp makes each call give a different ID.
        String pathId = mStrategyQuery.getUserId() + mStrategyQuery.getBiz() + groupType + System.currentTimeMillis();
        return MD5Util.getMD5Str(pathId.getBytes());
    }

    @Override
    public void calculateDriveRoute(Context context, String baseUrl, CaocaoStrategyQuery strategyQuery, OnCaocaoRouteListener listener) {
        mContext = context;
        mBaseUrl = baseUrl;
        mStrategyQuery = strategyQuery;
        mListener = listener;
        // The chain always starts with the config fetch; the switch query and planning follow from
        // its callbacks.
        queryStrategyInfo();
    }

    /**
     * 构造开关查询参数 {"switchKey": key}
     */
    private JsonObject getSwitchKeyParamJson(String key) {
        JsonObject jsonObjectParam = new JsonObject();
        jsonObjectParam.addProperty("switchKey", key);
        return jsonObjectParam;
    }

    private void queryCaoCaoPolicy() {
        // 使用调用方传入的开关参数
        if (mStrategyQuery.isUseUserParam()) {
            isOpenNavRoute = mStrategyQuery.isUseNavi();
            isOpenPolicy = mStrategyQuery.isStrategySwitch();
            queryCaoCaoPolicyResult(null);
            return;
        }

        // 查询算路开关
        JsonArray paramList = new JsonArray();
        paramList.add(getSwitchKeyParamJson(SWITCH_KEY_ROUTER));
        paramList.add(getSwitchKeyParamJson(SWITCH_KEY_POLICY));

        HashMap<String, String> map = new HashMap<>();
        // Both switch objects are sent together as one JSON array string, such as
        // [{"switchKey":"navigationRule"},{"switchKey":"caoCaoPolicy"}].
        map.put("switchKeyParam", paramList.toString());
        map.put("cityCode", mStrategyQuery.getCityCode());
        StrategyApiCaller.fetchRouteSwitch(mBaseUrl, map, new ResultCallback<List<CaocaoPolicySwitch>>() {
            @Override
            public void onError(int code) {
                // A failed switch fetch still continues to planning, with the flags left as they
                // were.
                queryCaoCaoPolicyResult(null);
            }

            @Override
            public void onSuccess(List<CaocaoPolicySwitch> caocaoPolicySwitches) {
                queryCaoCaoPolicyResult(caocaoPolicySwitches);
            }
        });
    }

    private void queryCaoCaoPolicyResult(List<CaocaoPolicySwitch> caocaoPolicySwitches) {
        if (caocaoPolicySwitches != null && caocaoPolicySwitches.size() > 0) {
            for (CaocaoPolicySwitch caocaoPolicySwitch : caocaoPolicySwitches) {
                if (SWITCH_KEY_ROUTER.equals(caocaoPolicySwitch.getSwitchKey())) {
                    isOpenNavRoute = caocaoPolicySwitch.isOpenFlag();
                } else if (SWITCH_KEY_POLICY.equals(caocaoPolicySwitch.getSwitchKey())) {
                    isOpenPolicy = caocaoPolicySwitch.isOpenFlag();
                }
            }
        }

        // The planner strategy defaults to 10 and is replaced by the config's deliver strategy
        // only when both the config and that value are non-null.
        int strategy = 10;
        if (strategyConfigDto != null && strategyConfigDto.getDeliverStrategy() != null) {
            strategy = strategyConfigDto.getDeliverStrategy();
        }
        // Passes the query's useFerry field to the planner unchanged.
        boolean isUseHighDown = mStrategyQuery.useFerry;
        if (isOpenPolicy) {
            createRouteProvider().planRoute(mContext,
                    mStrategyQuery.getStartPoiPoint(), mStrategyQuery.getEndPoiPoint(),
                    mStrategyQuery.getCenterPoiPoints(), strategy, isUseHighDown, new RouteCallback() {
                        @Override
                        public void onResult(List<CaocaoDrivePath> driveRoutePathList) {
                            // With no planned paths, the recommendation step is skipped and the
                            // listener gets null.
                            if (driveRoutePathList == null || driveRoutePathList.size() <= 0) {
                                routeResult(null);
                                return;
                            }

                            // 封装参数
                            List<CoacaoRouteParams> paramsList = new ArrayList<CoacaoRouteParams>();
                            for (int i = 0; i < driveRoutePathList.size(); i++) {
                                CaocaoDrivePath caocaoDrivePath = driveRoutePathList.get(i);
                                CoacaoRouteParams routeParams = new CoacaoRouteParams();
                                routeParams.setEstimateDistance(FloatUtil.roundToTwoDecimals(caocaoDrivePath.getDistance() / 1000f));
                                routeParams.setEstimateTime(Math.round(caocaoDrivePath.getDuration() / 60f));
                                // The polyline number is the path's index in the planner's list.
                                // The recommendation service returns this index to pick the path.
                                routeParams.setPolylineNo(i);
                                routeParams.setTrafficNum(caocaoDrivePath.getTotalTrafficlights());
                                paramsList.add(routeParams);
                            }

                            HashMap<String, String> map = new HashMap<>();
                            map.put("bizType", mStrategyQuery.getBiz() + "");
                            map.put("cityCode", mStrategyQuery.getCityCode());
                            // Coordinates come from the plain start and end points, which the
                            // query derives from the POI points when they are set.
                            map.put("polylineStartLg", mStrategyQuery.getStartPoint().getLng() + "");
                            map.put("polylineStartLt", mStrategyQuery.getStartPoint().getLat() + "");
                            map.put("polylineEndLg", mStrategyQuery.getEndPoint().getLng() + "");
                            map.put("polylineEndLt", mStrategyQuery.getEndPoint().getLat() + "");
                            // Gson writes the list as a JSON array whose keys are
                            // CoacaoRouteParams field names.
                            map.put("polylines", new Gson().toJson(paramsList));

                            StrategyApiCaller.fetchPolylineRecommend(mBaseUrl, map, new ResultCallback<CaocaoPolylineDto>() {
                                @Override
                                public void onError(int code) {
                                    // If the recommendation call fails, the first planned path is
                                    // used with no encrypt code.
                                    CaocaoRouteResult routeResult = createRouteResult(driveRoutePathList.get(0), null);
                                    routeResult(routeResult);
                                }

                                @Override
                                public void onSuccess(CaocaoPolylineDto caocaoPolylineDto) {
                                    CaocaoDrivePath caocaoDrivePath;
                                    String encryptCode = null;
                                    if (caocaoPolylineDto != null) {
                                        encryptCode = caocaoPolylineDto.getEncryptCode();
                                        // The returned polyline number is used directly as an
                                        // index into the planner's list.
                                        caocaoDrivePath = driveRoutePathList.get(caocaoPolylineDto.getPolylineNo());
                                    } else {
                                        // A null response body falls back to the first path, the
                                        // same as an error.
                                        caocaoDrivePath = driveRoutePathList.get(0);
                                    }
                                    CaocaoRouteResult routeResult = createRouteResult(caocaoDrivePath, encryptCode);
                                    routeResult(routeResult);
                                }
                            });
                        }
                    });
        } else {
            createRouteProvider().planRoute(mContext,
                    mStrategyQuery.getStartPoiPoint(), mStrategyQuery.getEndPoiPoint(), mStrategyQuery.getCenterPoiPoints(), strategy, isUseHighDown,

                    new RouteCallback() {
                        @Override
                        public void onResult(List<CaocaoDrivePath> driveRoutePathList) {
                            // With the policy off, the first planned path is used with no encrypt
                            // code, or null is sent when there are none.
                            if (driveRoutePathList != null && driveRoutePathList.size() > 0) {
                                CaocaoDrivePath caocaoDrivePath = driveRoutePathList.get(0);
                                CaocaoRouteResult routeResult = createRouteResult(caocaoDrivePath, null);
                                routeResult(routeResult);
                            } else {
                                routeResult(null);
                            }
                        }
                    });
        }
    }

    private void queryStrategyInfo() {
        HashMap<String, String> map = new HashMap<>();
        // Config is looked up by city code and order source. orderSource is "1" unless the caller
        // changed it.
        map.put("cityCode", mStrategyQuery.getCityCode());
        map.put("orderSource", mStrategyQuery.getOrderSource());

        StrategyApiCaller.fetchStrategyConfig(mBaseUrl, map, new ResultCallback<StrategyConfigDto>() {
            @Override
            public void onError(int code) {
                queryCaoCaoPolicy();
            }

            @Override
            public void onSuccess(StrategyConfigDto strategyConfigDto) {
                // Only a successful fetch stores the config. It is then read by
                // queryCaoCaoPolicyResult for the strategy and by createRouteResult for the
                // result.
                BaseRoute.this.strategyConfigDto = strategyConfigDto;
                queryCaoCaoPolicy();
            }
        });
    }

    private void routeResult(CaocaoRouteResult routeResult) {
        // Without a listener the result is dropped silently.
        if (mListener != null) {
            mListener.onDriveRouteSearched(routeResult);
        }
    }
}
