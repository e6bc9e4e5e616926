/*
 * Estimates prices for a care call in two asynchronous steps. estimate stores the call parameters
 * and converts the start and end addresses to route points. It then asks the route engine for a
 * driving route; the route's distance, time and encrypt code are written back into the stored
 * parameters. Those parameters feed buildEstimateParams and the price request, and the outcome
 * reaches the registered callback. setCallback should run before estimate, because estimate calls
 * the callback directly on invalid input. The static helpers build nearby-car query parameters and
 * decide the Zhongyue selection independently of this flow.
 */
package cn.belvivo.care.call.order;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoRoute;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.base.route.OnCaocaoRouteListener;
import belvivo.sdk.strategy.route.RouteFacade;

import cn.belvivo.care.base.CarePriceRepository;
import cn.belvivo.care.model.CareCallParams;
import cn.belvivo.care.model.CareEstimateParams;
import cn.belvivo.care.model.CareEstimatePriceDetail;
import cn.belvivo.care.model.CareEstimatePriceInfo;
import cn.belvivo.care.model.CareZyExpose;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.nearcar.BehaviorLifeCycle;
import cn.belvivo.common.travel.component.nearcar.BizServiceType;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CareEstimateManager {

    /**
     * Price repository created once per manager and used for every price request.
     */
    private CarePriceRepository estimateService;
    /**
     * Set by estimate and read later by the route listener and buildEstimateParams; the route
     * results are stored into this same object.
     */
    private CareCallParams callParams;
    /**
     * May be null; every asynchronous path checks it before use.
     */
    private EstimateCallback callback;

    public CareEstimateManager() {
        this.estimateService = new CarePriceRepository();
    }

    /**
     * Only details with selected == 1 count. Internal details are grouped by biz into distinct
     * service types, and all other details become channel/service-type JSON objects. Example:
     * selected internal biz 1 type 2 twice plus external channel X type 3 gives bizServiceTypes
     * for biz 1 [2] (and biz 13 [2] when isServicePointZY), and orderFeatures [{orderChannelCode
     * X, serviceTypeCode 3}].
     */
    public static HashMap<String, String> buildNearbyParams(List<CareEstimatePriceDetail> dataList, boolean isServicePointZY) {
        HashMap<Integer, List<Integer>> mapNeedPay = new HashMap<>();
        JSONArray jsonArray = new JSONArray();

        if (!CollectionUtils.isEmpty(dataList)) {
            for (CareEstimatePriceDetail careEstimatePriceDetail : dataList) {
                if (careEstimatePriceDetail.getSelected() == 1) {
                    collectServiceType(careEstimatePriceDetail, mapNeedPay, jsonArray);

                }
            }
        }
        // Both keys are always present; a key holds an empty string rather than an empty JSON
        // array when nothing was collected for it.
        String externalServiceTypeArray = "";
        if (jsonArray.size() > 0) {
            externalServiceTypeArray = jsonArray.toJSONString();
        }
        String serviceTypes = "";
        if (!CollectionUtils.isEmpty(mapNeedPay)) {
            List<BizServiceType> list = new ArrayList<>();
            Set<Map.Entry<Integer, List<Integer>>> sets = mapNeedPay.entrySet();
            for (Map.Entry<Integer, List<Integer>> entry : sets) {
                BizServiceType bizServiceType = new BizServiceType();
                bizServiceType.setBiz(entry.getKey());
                bizServiceType.setServiceTypes(entry.getValue());
                list.add(bizServiceType);
                // Biz 1 is also requested as biz 13 with the same service types when Zhongyue applies
                if (bizServiceType.getBiz() == 1 && isServicePointZY) {
                    bizServiceType = new BizServiceType();
                    bizServiceType.setBiz(13);
                    bizServiceType.setServiceTypes(entry.getValue());
                    list.add(bizServiceType);
                }
            }
            serviceTypes = JSON.toJSONString(list);
        }
        HashMap<String, String> bizServiceMap = new HashMap<>();
        bizServiceMap.put("orderFeatures", externalServiceTypeArray);
        bizServiceMap.put("bizServiceTypes", serviceTypes);
        return bizServiceMap;
    }

    private static void collectServiceType(CareEstimatePriceDetail careEstimatePriceDetail, HashMap<Integer, List<Integer>> mapNeedPay, JSONArray jsonArray) {

        // The constant is compared first, so a null channel type is not an NPE and falls to the
        // external branch.
        if ("internal".equals(careEstimatePriceDetail.getOrderChannelType())) {

            List<Integer> serviceTypes = mapNeedPay.get(careEstimatePriceDetail.getBizType());
            // A missing or empty list for the biz starts a new one; otherwise the service type is
            // appended only if absent, so repeated selections collapse to one entry.
            if (CollectionUtils.isEmpty(serviceTypes)) {
                List<Integer> list = new ArrayList<>();
                list.add(careEstimatePriceDetail.getServiceType());
                mapNeedPay.put(careEstimatePriceDetail.getBizType(), list);
            } else {
                if (!serviceTypes.contains(careEstimatePriceDetail.getServiceType())) {
                    serviceTypes.add(careEstimatePriceDetail.getServiceType());
                    mapNeedPay.put(careEstimatePriceDetail.getBizType(), serviceTypes);
                }
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderChannelCode", careEstimatePriceDetail.getOrderChannel());
            jsonObject.put("serviceTypeCode", careEstimatePriceDetail.getServiceType());
            jsonArray.add(jsonObject);
        }
    }

    /**
     * When the Zhongyue option is shown, an explicit user choice wins and null falls back to the
     * default-select flag. When it is not shown, only the call flag decides. Examples: shown 1,
     * aboutMe null, default 1 gives true; shown 0, call 0 gives false.
     */
    public static boolean isZhongYueSelected(CareZyExpose zyExpose, Boolean aboutMe) { // 中约是否选择

        if (zyExpose == null) {
            return false;
        }

        if (zyExpose.getIsShowZhongYue() == 1) {
            return aboutMe == null ? zyExpose.getIsDefaultSelectZhongYue() == 1 : aboutMe;
        } else {
            return zyExpose.getIsCallZhongYue() == 1;
        }
    }

    private void requestDriveRoute(CaocaoPoiLatLng start, CaocaoPoiLatLng end, String cityCode) {

        CaocaoRoute caocaoRoute = RouteFacade.createRoute();
        // Stays null when no user is logged in, so the query is sent without a user id.
        String driverId = null;
        if (UserPrefs.getUser() != null) {
            driverId = UserPrefs.getUser().getId();
        }

        CaocaoStrategyQuery query = new CaocaoStrategyQuery().startPoiPoint(start)
                .endPoiPoint(end)
                .biz(1)
                .setGroupType(0)
                .userId(driverId)
                .orderType(1)
                .cityCode(cityCode);

        caocaoRoute.calculateDriveRoute(CommonUtil.getContext(), EnvHelper.getBaseCap(), query, new OnCaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(CaocaoRouteResult driveRouteResult) {

                // On a route, the values are saved into callParams first because
                // buildEstimateParams reads them from there; a null route reports failure and no
                // price request is made.
                if (driveRouteResult != null) {
                    float estimateKm = driveRouteResult.getEstimateKm();
                    // The cast drops any fractional part of the estimated time.
                    int estimateTime = (int) driveRouteResult.getEstimateTime();
                    String encryptCode = driveRouteResult.getEncryptCode();
                    callParams.setEstimateKm(estimateKm);
                    callParams.setEstimateTime(estimateTime);
                    callParams.setEncryptCode(encryptCode);
                    requestEstimatePrice(buildEstimateParams(), driveRouteResult);
                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    /**
     * Numeric values are sent as strings by concatenating them with an empty string. The result
     * argument is not read here; it is handed unchanged to onEstimated.
     */
    public void requestEstimatePrice(CareEstimateParams params, CaocaoRouteResult result) {

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("startCityCode", params.getStartCityCode());
        parameters.put("endCityCode", params.getEndCityCode());
        parameters.put("estimateKm", params.getEstimateKm() + "");
        parameters.put("estimateTime", params.getEstimateTime() + "");
        parameters.put("encryptCode", params.getEncryptCode());
        parameters.put("useTime", params.getUseTime() + "");
        parameters.put("startLg", params.getStartLg() + "");
        parameters.put("startLt", params.getStartLt() + "");
        parameters.put("endLg", params.getEndLg() + "");
        parameters.put("endLt", params.getEndLt() + "");
        parameters.put("deviceId", DeviceUtil.getDeviceId());
        parameters.put("mpType", 1 + "");
        parameters.put("origin", 1 + "");
        parameters.put("demandOrigin", "unityCallPage");
        parameters.put("terminalType", "special");
        parameters.put("countPerson", "" + params.getCountPerson());

        JSONObject object = new JSONObject();
        // Company fields go into extInfo only when company pay is set and a company number is
        // present.
        if (params.isCompanyPay() && !TextUtils.isEmpty(params.getCompanyNo())) {
            object.put("companyNo", params.getCompanyNo());
            object.put("isCompanyPay", params.isCompanyPay());
        }
        if (params.isNeedFilter()) {
            object.put("callMoreServiceTypeEstimate", true);
        }
        object.put("startDistrictCode", params.getAdCode());
        parameters.put("extInfo", object.toJSONString());

        // An empty whoTel falls back to the logged-in user's phone; with no user, the empty value
        // from params is sent.
        if (TextUtils.isEmpty(params.getWhoTel()) && UserPrefs.getUser() != null) {
            parameters.put("whoTel", UserPrefs.getUser().getPhone());
        } else {
            parameters.put("whoTel", params.getWhoTel());
        }

        parameters.put("orderType", params.getOrderType() + "");
        parameters.put("thankFee", "" + params.getThanksFee());
        parameters.put("demandLabels", "16");

        // The request is bound to a fresh lifecycle instance rather than to a screen's lifecycle.
        estimateService.fetchEstimatePrice(parameters).bindLifeCycle(BehaviorLifeCycle.newInstance()).subscribe(new BaseBizSubscriber<CareEstimatePriceInfo>() {
            @Override
            protected void onCCSuccess(CareEstimatePriceInfo careEstimatePriceInfo) {
                if (callback == null) {
                    return;
                }

                // A response without any price detail is reported as a failure, so onEstimated
                // always receives a non-empty detail list.
                if (careEstimatePriceInfo == null || CollectionUtils.isEmpty(careEstimatePriceInfo.getDetailDTOList())) {
                    callback.onFailed();
                    return;
                }

                callback.onEstimated(careEstimatePriceInfo, result);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (callback != null) {
                    // Error code 90005 is reported as cityNotOpen; every other failure code goes
                    // to onFailed.
                    if (code == 90005) {
                        callback.cityNotOpen();
                    } else {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    /**
     * Carries the selected flags over from the old list to a refreshed one. Items match on order
     * channel (compared null-safely) and service type. If several source items match, the last
     * one's flag wins, and unmatched update items keep their own flag.
     */
    public void mergeSelection(List<CareEstimatePriceDetail> sourceList, List<CareEstimatePriceDetail> updateList) {
        if (CollectionUtils.isEmpty(sourceList) || CollectionUtils.isEmpty(updateList)) {
            return;
        }
        for (CareEstimatePriceDetail updateDetail : updateList) {
            for (CareEstimatePriceDetail detail : sourceList) {
                if (TextUtils.equals(updateDetail.getOrderChannel(), detail.getOrderChannel()) &&
                        updateDetail.getServiceType() == detail.getServiceType()) {
                    updateDetail.setSelected(detail.getSelected());
                }

            }
        }
    }

    /**
     * Passes latitude, longitude and POI id in that order; a null address gives a null point,
     * which is what estimate passes as the end when no end address is set.
     */
    public CaocaoPoiLatLng toPoiLatLng(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return null;
        }

        return new CaocaoPoiLatLng(addressInfo.getLat(), addressInfo.getLng(), addressInfo.getPoiId());
    }

    /**
     * Without a start address this returns null. A missing end address gives an empty city code
     * and 0.0/0.0 coordinates. Route distance, time and encrypt code come from callParams, so they
     * are only filled after a route has been calculated. Constructor arguments are positional.
     */
    public CareEstimateParams buildEstimateParams() {
        if (callParams == null || callParams.getStartAddress() == null) {
            return null;
        }

        AddressInfo startAddress = callParams.getStartAddress();
        AddressInfo endAddress = callParams.getEndAddress();
        String endCityCode = endAddress != null ? endAddress.getCityCode() : "";
        double endLat = endAddress != null ? endAddress.getLat() : 0.0;
        double endLng = endAddress != null ? endAddress.getLng() : 0.0;
        long routeDate = System.currentTimeMillis();

        return new CareEstimateParams(startAddress.getCityCode(), endCityCode, routeDate,
                startAddress.getLng(), startAddress.getLat(), endLng, endLat,
                "", false, 0, callParams.getEstimateKm(), callParams.getEstimateTime(),
                callParams.getEncryptCode(), 1, 1,
                "", "", false, startAddress.getAdCode());
    }

    // Keeps only the first selected item; selects the first item when none is selected
    public void updateDetails(List<CareEstimatePriceDetail> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // The flag becomes true at the first selected item, after which every later item is
        // cleared. Example: flags [0,1,1,0] become [0,1,0,0]; [0,0,0] becomes [1,0,0].
        boolean needSelect = false;
        for (CareEstimatePriceDetail detail : list) {
            if (needSelect) {
                detail.setSelected(0);
            } else if (detail.getSelected() == 1) {
                needSelect = true;
            }
        }

        if (!needSelect) {
            list.get(0).setSelected(1);
        }
    }

    public void setCallback(EstimateCallback callback) {
        this.callback = callback;
    }

    /**
     * callParams is stored before the route request, because the route listener reads it when the
     * route arrives.
     */
    public void estimate(CareCallParams callParams) {
        if (callParams == null || callParams.getStartAddress() == null) {
            callback.onFailed();
            return;
        }

        this.callParams = callParams;
        AddressInfo startAddress = callParams.getStartAddress();
        CaocaoPoiLatLng start = toPoiLatLng(startAddress);
        CaocaoPoiLatLng end = toPoiLatLng(callParams.getEndAddress());
        requestDriveRoute(start, end, startAddress.getCityCode());
    }

    /**
     * A price request reports through exactly one of these methods, and only when a callback is
     * registered.
     */
    public interface EstimateCallback {
        void onEstimated(CareEstimatePriceInfo careEstimatePriceInfo, CaocaoRouteResult result);

        void cityNotOpen();

        void onFailed();
    }
}
