/*
 * Turns a call-car request into a price estimate in two asynchronous stages. estimate first asks
 * RoutePlanner for routes between the start and end addresses. When routes arrive,
 * buildEstimateParams combines the chosen path with the request into CommonEstimateParams.
 * requestEstimate then flattens those into string form fields and sends them through a
 * ConfirmApiClient that is created once and reused. The caller's timestamp is passed through
 * unchanged and returned in onEstimateSuccess, so the caller can match a result to the request
 * that produced it, while planning errors, request errors and responses without price details all
 * end in onFailed.
 */
package cn.belvivo.customer.product.instantride;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.RoutePlanListener;
import belvivo.sdk.strategy.planner.RoutePlanner;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.nearcar.BehaviorLifeCycle;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.confirm.CommonEstimateParams;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.product.confirm.ConfirmApiClient;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstantRideEstimateManager {

    /**
     * Created on the first call to requestEstimate and reused for every later estimate made by
     * this instance.
     */
    private ConfirmApiClient confirmClient;

    /**
     * A null address becomes a null point instead of throwing, so a missing address reaches the
     * query as null.
     */
    private CaocaoPoiLatLng toPoiLatLng(AddressInfo info) {
        return info == null ? null : new CaocaoPoiLatLng(info.getLat(), info.getLng(), info.getPoiId(), info.getTitle());
    }

    /**
     * startInfo must be non-null because its city code is read directly; estimate guarantees this
     * before calling. Both rate flags from VipRateConfig default to true when unset, and the
     * planner mode argument is 1 when VipRateConfig is enabled and 2 otherwise. Results and errors
     * come back only through listener.
     */
    private void planRoute(AddressInfo startInfo, AddressInfo endInfo, RoutePlanListener listener) {
        CaocaoPoiLatLng startLatLng = toPoiLatLng(startInfo);
        CaocaoPoiLatLng endLatLng = toPoiLatLng(endInfo);
        Logger.log("EstimateManager", "planRoute");
        String userId = UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : null;
        VipRateConfig c = VipRateConfig.getInstance();
        CaocaoStrategyQuery query = new CaocaoStrategyQuery().startPoiPoint(startLatLng)
                .endPoiPoint(endLatLng)
                .biz(1)
                .setGroupType(0)
                .userId(userId).orderType(1).cityCode(startInfo.getCityCode())
                .setUseUserParam(true)
                .setStrategySwitch(c.getRateFlagExtra() != null ? c.getRateFlagExtra() : true)
                .setUseNavi(c.getRateFlag() != null ? c.getRateFlag() : true);
        RoutePlanner planner = new RoutePlanner();
        planner.planRoute(VipRateConfig.getInstance().isEnabled() ? 1 : 2,
                CommonUtil.getContext(), EnvHelper.getBaseCap(), query, listener);
    }


    /**
     * Returns null when params or the start address is missing; estimate already rejects those
     * cases, so on that path a result is always built. When a last address exists, it becomes the
     * destination and the original end address is sent as the single intermediate stop. A missing
     * end address becomes empty strings and zero coordinates.
     */
    private CommonEstimateParams buildEstimateParams(CallParams params, PathResult path) {
        if (params == null || null == params.getStartAddress()) {
            return null;
        }
        AddressInfo sa = params.getStartAddress();
        AddressInfo ea = params.getEndAddress();
        if (params.getLastAddress() != null) {
            ea = params.getLastAddress();
        }
        String endCityCode = ea != null ? ea.getCityCode() : "";
        double endLat = ea != null ? ea.getLat() : 0;
        double endLng = ea != null ? ea.getLng() : 0;
        String endAdCode = ea != null ? ea.getAdCode() : "";
        String endAdName = ea != null ? ea.getAdName() : "";
        // orderType 1 uses the current clock and ignores the stored use time. orderType 3 adds the
        // delay in minutes, e.g. a delay of 10 adds 10*60*1000 = 600000 ms. Every other type keeps
        // getUseCarTime unchanged.
        long useTime = params.getUseCarTime();
        if (params.getOrderType() == 1) {
            useTime = System.currentTimeMillis();
        } else if (params.getOrderType() == 3) {
            useTime += params.getDelayTime() * 60 * 1000;
        }
        float estimateKm = 0;
        int estimateTime = 0;
        String encryptCode = "";
        float tolls = 0;
        // Without a path the request carries zero distance, time and tolls and an empty encrypt
        // code, and no route id is set further down.
        if (path != null) {
            estimateKm = path.getEstimateKm();
            estimateTime = (int) path.getEstimateTime();
            encryptCode = path.getEncryptCode();
            tolls = path.getTolls();
        }
        String multiDestinationParam = "";
        // The intermediate stop is sent as a one-element JSON array with sequence "0"; with no
        // last address the field stays an empty string.
        if (params.getLastAddress() != null) {
            AddressInfo lastAddr = params.getEndAddress();
            JSONObject jsObj = new JSONObject();
            jsObj.put("cityCode", lastAddr.getCityCode());
            jsObj.put("districtCode", lastAddr.getAdCode());
            jsObj.put("lg", lastAddr.getLng());
            jsObj.put("lt", lastAddr.getLat());
            jsObj.put("address", lastAddr.getTitle());
            jsObj.put("poiId", lastAddr.getPoiId());
            jsObj.put("poiType", lastAddr.getTypeCode());
            jsObj.put("sequence", "0");
            List<JSONObject> ms = new ArrayList<>();
            ms.add(jsObj);
            multiDestinationParam = JSON.toJSONString(ms);
        }
        CommonEstimateParams result = new CommonEstimateParams(sa.getCityCode(), endCityCode, useTime,
                sa.getLng(), sa.getLat(),
                endLng, endLat, params.getCompanyNo(), params.isCompanyPay(), params.getThanksFee(),
                estimateKm, estimateTime, encryptCode, params.getOrderType(), params.getCountPerson(),
                params.getGoOrderNo(), params.getWhoTel(), params.getLastAddress() != null,
                sa.getAdCode(), tolls, multiDestinationParam, endAdCode, endAdName, sa.getAdName());
        result.setStartAddress(sa.getTitle());
        result.setStartPoi(sa.getPoiId());
        result.setStartPoiTypeCode(sa.getTypeCode());
        // The end POI, type code and title are only set when an end address exists; otherwise they
        // keep whatever CommonEstimateParams starts with.
        if (ea != null) {
            result.setEndPoi(ea.getPoiId());
            result.setEndPoiTypeCode(ea.getTypeCode());
            result.setEndAddress(ea.getTitle());
        }
        result.setSpecialCustomizeCodes(params.getJourneyCustomizesList());
        if (path != null) {
            result.setRouteId(path.getRouteID());
        }
        result.setSkinName(params.getSkinName());
        result.setCmallOrderNo(params.getCmallOrderNo());
        return result;
    }

    /**
     * Every value goes out as a string, and numbers are converted by appending "". The nested
     * objects extInfo, containerIds, startLocInfo and endLocInfo are each serialized into one JSON
     * string field. pathResult, callParam and timestamp are not sent; they are handed back to the
     * callback on success.
     */
    private void requestEstimate(CommonEstimateParams param, CallParams callParam,
                                 PathResult pathResult, long timestamp, EstimateCallback callback) {
        HashMap<String, String> paramData = new HashMap<>();

        paramData.put("startCityCode", param.getStartCityCode());
        paramData.put("endCityCode", param.getEndCityCode());
        paramData.put("estimateKm", param.getEstimateKm() + "");
        paramData.put("estimateTime", param.getEstimateTime() + "");
        paramData.put("encryptCode", param.getEncryptCode());
        paramData.put("useTime", param.getUseTime() + "");
        paramData.put("startLg", param.getStartLg() + "");
        paramData.put("startLt", param.getStartLt() + "");
        paramData.put("endLg", param.getEndLg() + "");
        paramData.put("endLt", param.getEndLt() + "");
        paramData.put("deviceId", DeviceUtil.getDeviceId());
        paramData.put("mpType", "1");
        paramData.put("origin", "1");
        paramData.put("demandOrigin", "unityCallPage");
        paramData.put("terminalType", "special");
        paramData.put("countPerson", param.getCountPerson() + "");
        JSONObject externalParam = new JSONObject();
        externalParam.put("startDistrictCode", param.getStartDistrictCode());
        externalParam.put("endDistrictCode", param.getEndDistrictCode());
        if (!TextUtils.isEmpty(param.getChannelExtInfo())) {
            externalParam.put("orderChannelExtInfo", param.getChannelExtInfo());
        }
        // Any nonzero toll amount sets the flag; with zero tolls the key is left out of extInfo
        // entirely.
        if (param.getTolls() != 0) {
            externalParam.put("additionalFeeFlag", "1");
        }
        // The customer city comes from the device's current location rather than the trip start,
        // and both keys are omitted when no location is known.
        LocationInfo locInfo = AppSettings.getCurrentLocation();
        if (locInfo != null) {
            externalParam.put("customerCityCode", locInfo.getCityCode());
            externalParam.put("customerCityName", locInfo.getCityName());
        }
        externalParam.put("specialCustomizeCodes", param.getSpecialCustomizeCodes());
        paramData.put("extInfo", externalParam.toJSONString());
        // An empty phone in the params falls back to the logged-in user's phone; when no user is
        // logged in, the params value is sent as it is.
        if (TextUtils.isEmpty(param.getWhoTel()) && UserPrefs.getUser() != null) {
            paramData.put("whoTel", UserPrefs.getUser().getPhone());
        } else {
            paramData.put("whoTel", param.getWhoTel());
        }
        paramData.put("orderType", param.getOrderType() + "");
        JSONArray containerIds = new JSONArray();
        containerIds.add("confirm_car_dynamic");
        containerIds.add("confirm_external_carcard");
        containerIds.add("confirm_internal_carcard");
        paramData.put("containerIds", containerIds.toJSONString());
        JSONObject startLocJson = new JSONObject();
        startLocJson.put("address", param.getStartAddress());
        startLocJson.put("poiId", param.getStartPoi());
        startLocJson.put("poiType", param.getStartPoiTypeCode());
        startLocJson.put("districtCode", param.getStartDistrictCode());
        startLocJson.put("district", param.getStartDistrictName());
        paramData.put("startLocInfo", startLocJson.toJSONString());

        JSONObject endLocJson = new JSONObject();
        endLocJson.put("address", param.getEndAddress());
        endLocJson.put("poiId", param.getEndPoi());
        endLocJson.put("poiType", param.getEndPoiTypeCode());
        endLocJson.put("districtCode", param.getEndDistrictCode());
        endLocJson.put("district", param.getEndDistrictName());
        paramData.put("endLocInfo", endLocJson.toJSONString());

        // routeId is only sent when the chosen path supplied one.
        if (!TextUtils.isEmpty(param.getRouteId())) {
            paramData.put("routeId", param.getRouteId());
        }
        paramData.put("demandNo", param.getDemandNo());
        paramData.put("cmallOrderNo", param.getCmallOrderNo());
        if (confirmClient == null) {
            confirmClient = new ConfirmApiClient();
        }
        confirmClient.fetchEstimatePrice(paramData)
                .bindLifeCycle(BehaviorLifeCycle.newInstance())
                .subscribe(new BaseBizSubscriber<CommonEstimatePriceInfo>() {
                    @Override
                    protected void onCCSuccess(CommonEstimatePriceInfo commonEstimatePriceInfo) {
                        if (null != callback) {
                            // A response only counts as a success when it has at least one detail
                            // entry; a null or empty response reaches the caller exactly like a
                            // request error.
                            if (null == commonEstimatePriceInfo || CollectionUtils.isEmpty(commonEstimatePriceInfo.getDetailDTOList())) {
                                callback.onFailed();
                                Logger.i("InstantRideEstimateManager", "预估失败");
                            } else {
                                callback.onEstimateSuccess(commonEstimatePriceInfo, callParam, pathResult, timestamp);
                            }
                        }
                        Logger.i("InstantRideEstimateManager", "预估成功");
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // The base subscriber's handling runs first, then the caller is notified;
                        // the code and message are only logged, not passed on.
                        super.onFailed(code, message);
                        if (null != callback) {
                            callback.onFailed();
                        }
                        Logger.i("InstantRideEstimateManager", "预估失败:code" + code + "message:" + message);
                    }
                });
    }

    /**
     * Public entry point. When params, the start address or the end address is missing, it logs
     * and returns without calling the callback at all, so a caller waiting for an answer gets
     * none. callback may be null, and each use of it below is guarded.
     */
    public void estimate(CallParams params, long timestamp, EstimateCallback callback) {
        if (params == null || params.getStartAddress() == null || params.getEndAddress() == null) {
            Logger.w("InstantRideEstimateManager", "参数错误");
            return;
        }
        planRoute(params.getStartAddress(), params.getEndAddress(), new RoutePlanListener() {

            @Override
            public void onRoutesReady(int i, List<PathResult> list) {
                Logger.i("InstantRideEstimateManager", "规划路线成功");
                // The selected path may come back null; buildEstimateParams then falls back to
                // zero distance and time.
                PathResult path = ConfirmUtil2.getSelectedPath(list);
                CommonEstimateParams param = buildEstimateParams(params, path);
                requestEstimate(param, params, path, timestamp, callback);
            }

            @Override
            public void onPlanError(int i) {
                if (null != callback) {
                    callback.onFailed();
                }
                Logger.i("InstantRideEstimateManager", "规划路线失败");
            }

            // Only logs. The callback is not invoked here, so the outcome reaches the caller
            // solely through onRoutesReady or onPlanError.
            @Override
            public void onPlanFinished() {
                Logger.i("InstantRideEstimateManager", "规划路线降级");
            }
        });
    }

    /**
     * onFailed carries no code or reason; the cause appears only in the log.
     */
    public interface EstimateCallback {
        void onEstimateSuccess(CommonEstimatePriceInfo info, CallParams callParam, PathResult path, long timestamp);

        void onFailed();
    }
}
