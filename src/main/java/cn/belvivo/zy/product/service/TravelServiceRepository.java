/*
 * Gateway to the back end. Each method passes its arguments to a single call on OrderApi or
 * TravelApi and wraps the returned Observable with ApiCall.from. In a few cases it adds arguments
 * of its own: a fixed value, an empty string, or JSON text built from the SSID or the order
 * number. Both services are created against EnvHelper.getBaseCap() in the constructor.
 * SecurityLocationReporter, for example, builds one repository per task and uploads locations
 * through submitOrderInfo.
 */
package cn.belvivo.zy.product.service;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.EntranceInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zy.api.OrderApi;
import cn.belvivo.zy.model.RealPictureInfo;
import cn.belvivo.zy.model.WaitInfo;
import cn.belvivo.zy.model.api.BpsAggregationResult;
import cn.belvivo.zy.model.api.OptionalRouteInfo;
import cn.belvivo.zy.utils.WifiUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class TravelServiceRepository {

    /**
     * Used only by queryCommonConfig and queryServiceConfig; every other method goes through
     * zyApi.
     */
    private TravelApi commonApi;
    /**
     * Static, so all instances share one OrderApi, and each constructor call replaces it with a
     * new service for the current base address.
     */
    private static OrderApi zyApi;

    public TravelServiceRepository() {
        zyApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
        commonApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    /**
     * The single conversion point from an Rx Observable to ApiCall; every public method returns
     * through it.
     */
    private static <T> ApiCall<T> wrap(Observable<T> o) {
        return ApiCall.from(o);
    }

    public ApiCall<BaseEntity<WaitInfo>> queryWaitInfo(String orderNo) {
        // Passes a fixed 13 as the second argument, so callers supply only the order number.
        return wrap(zyApi.queryWaitFeeInfo(orderNo,13));
    }

    public ApiCall<BaseEntity<RealPictureInfo>> queryRealPicture(Map<String, String> paramList) {
        return wrap(zyApi.queryRealPicture(paramList));
    }

    public ApiCall<BaseEntity<String>> submitOrderInfo(Map<String, String> paramList) {
        // Used by SecurityLocationReporter, which sends lg, lt and orderNo here.
        return wrap(zyApi.reportCustomerLocation(paramList));
    }

    public ApiCall<BaseEntity<String>> queryRouteInfo(Map<String, String> paramList) {
        return wrap(zyApi.selectPathCheck(paramList));
    }

    public ApiCall<BaseEntity<SelectPathEstimateResult>> estimatePath(HashMap<String, String> paramList) {
        return wrap(zyApi.selectPathEstimate(paramList));
    }

    public ApiCall<BaseEntity<String>> updateOrder(HashMap<String, String> paramList) {
        return wrap(zyApi.selectPath(paramList));
    }

    public ApiCall<BaseEntity<String>> cancelOrder(HashMap<String, String> paramList) {
        return wrap(zyApi.smartCabinAction(paramList));
    }

    public ApiCall<BaseEntity<String>> modifyOrder(HashMap<String, String> paramList) {
        // modifyOrder and queryContainerPopUp reach the same querySpecificPopUpDynamic call, so
        // the same map produces the same request through either.
        return wrap(zyApi.querySpecificPopUpDynamic(paramList));
    }

    public ApiCall<BaseEntity<String>> submitDriverEvent(Map<String, String> paramList) {
        // Same addZhuancheHabbit call as submitUserSelected.
        return wrap(zyApi.addZhuancheHabbit(paramList));
    }

    public ApiCall<BaseEntity<UserEquityDisplayInfo>> queryUserEquity(HashMap<String, String> params) {
        return wrap(zyApi.queryUserEquityDisplay(params));
    }

    public ApiCall<BaseEntity<String>> queryPassengerState(String orderNo) {
        return wrap(zyApi.canModifyDestination(orderNo));
    }

    public ApiCall<BaseEntity<String>> queryCommonConfig(Map<String, String> paramList) {
        return wrap(commonApi.cancelCollectDriver(paramList));
    }
    public ApiCall<BaseEntity<String>> queryServiceConfig(Map<String, String> paramList) {
        return wrap(commonApi.collectDriver(paramList));
    }

    /**
     * The map values are declared as Object here, so parameters need not be strings.
     */
    public ApiCall<BaseEntity<String>> submitTrackInfo(HashMap<String, Object> paramList) {
        return wrap(zyApi.queryCommonIconDynamicMerge(paramList));
    }


    public ApiCall<BaseEntity<CommonPopUpInfo>> queryPopUpInfo(Map<String, Object> paramList) {
        return wrap(zyApi.queryCommonPopUp(paramList));
    }

    public ApiCall<BaseEntity<String>> queryDriverInfo(Map<String, String> paramList) {
        return wrap(zyApi.queryCommonPopUpDynamic(paramList));
    }

    public ApiCall<BaseEntity<String>> queryOrderTip(Map<String, String> paramList) {
        return wrap(zyApi.queryDualCameraGuardAggregation(paramList));
    }

    public ApiCall<BaseEntity<EntranceInfo>> queryEntranceInfo(Map<String, String> paramList) {
        return wrap(zyApi.queryDualCameraGuardEntrance(paramList));
    }

    public ApiCall<BaseEntity<String>> submitFeedback(Map<String, String> paramList) {
        return wrap(zyApi.initDualCameraGuardTruncation(paramList));
    }

    public ApiCall<BaseEntity<String>> submitRating(HashMap<String, String> paramList) {
        return wrap(zyApi.freezeOrder(paramList));
    }

    public ApiCall<BaseEntity<String>> queryRouteStatus(HashMap<String, String> paramList) {
        return wrap(zyApi.genericReOrderWithCancel(paramList));
    }

    public ApiCall<BaseEntity<String>> queryNearbyCars(String carType, String startLongitude,
                                                String startLatitude, double currentLat, double currentLon) {
        // The start coordinates go as strings and the current position as doubles, passed to
        // trackUpload in the same order as declared.
        return wrap(zyApi.trackUpload(carType,startLongitude,startLatitude,currentLat,currentLon));
    }

    public ApiCall<BaseEntity<VipOrder>> queryOrder(String orderNo) {
        // Sends an empty string as the second argument, the same value queryOrderWithWifi sends
        // when no SSID is available.
        return wrap(zyApi.queryTripOrderDetail(orderNo, ""));
    }

    public ApiCall<BaseEntity<VipOrder>> queryOrderWithWifi(String orderNo, boolean isWifiConnected) {
        // With no SSID from WifiUtils the report stays empty; otherwise it becomes a one-field
        // JSON object, for example SSID office-5G gives {"ssid":"office-5G"}.
        String strSsid = WifiUtils.getSsid(isWifiConnected);
        String str = "";
        if(!TextUtils.isEmpty(strSsid)) {
            JSONObject reportJSON = new JSONObject();
            reportJSON.put("ssid", strSsid);
            str = reportJSON.toJSONString();
        }

        return wrap(zyApi.queryTripOrderDetail(orderNo, str));
    }

    public ApiCall<BaseEntity<TripServiceInfo>> queryTripService(Map<String, Object> paramList) {
        return wrap(zyApi.queryMidPoints(paramList));
    }

    public ApiCall<BaseEntity<String>> submitPayInfo(HashMap<String, String> paramList) {
        return wrap(zyApi.judgeCustomerOrderScene(paramList));
    }

    public ApiCall<BaseEntity<BpsAggregationResult>> queryBpsAggregation(Map<String, Object> params) {
        return wrap(zyApi.queryBpsAggregationPriority(params));
    }

    public ApiCall<BaseEntity<CancelInfo>> queryCancelInfo(String orderNo) {
        return wrap(zyApi.queryCancelInfo(orderNo));
    }

    public ApiCall<BaseEntity<String>> submitTripEvent(Map<String, String> params) {
        return wrap(zyApi.queryDriverLastLocationTimeOut(params));
    }

    public ApiCall<BaseEntity<String>> queryOptionalRoute(String orderNo, String start, int orderStatus,
                                                   int journeyStatus, String customerNo) {
        // Watch the argument order: start comes before orderNo in the API call, and a constant 1
        // is added after customerNo.
        return wrap(zyApi.queryJourneyCardInfo(start, orderNo, orderStatus, journeyStatus, customerNo, 1));
    }

    public ApiCall<BaseEntity<String>> queryWeatherBubble(String productCode, String platformCode, String orderNo) {
        // Builds the param JSON by formatting, so orderNo 1001 gives
        // {"displayScene":"journeyBubble","orderNo":"1001"}; the order number is inserted as it
        // is, and the key travel_u_weather is fixed.
        String param = String.format("{\"displayScene\":\"journeyBubble\",\"orderNo\":\"%s\"}", orderNo);
        return wrap(zyApi.queryAbTest(productCode, platformCode, "travel_u_weather", param));
    }

    public ApiCall<BaseEntity<String>> submitCallInfo(HashMap<String, String> paramList) {
        return wrap(zyApi.queryCommonMsgBar(paramList));
    }

    public ApiCall<BaseEntity<OptionalRouteInfo>> queryOptionalRouteInfo(HashMap<String, String> paramList) {
        return wrap(zyApi.queryOptionalRoute(paramList));
    }

    public ApiCall<BaseEntity<RelayLocation>> queryRelayLocation(String orderNo, String longitude, String latitude) {
        // Longitude is passed before latitude, in the same order as the parameters.
        return wrap(zyApi.queryPickupRouteInfo(orderNo, longitude, latitude));
    }

    public ApiCall<BaseEntity<String>> queryShareInfo(Map<String, String> params) {
        return wrap(zyApi.queryUploadPolyline(params));
    }

    /**
     * The pop-up content of one container (containerId, functionScene) of the trip page.
     */
    public ApiCall<BaseEntity<String>> queryContainerPopUp(Map<String, String> paramList) {
        return wrap(zyApi.querySpecificPopUpDynamic(paramList));
    }

    /**
     * Records whether the user picked the special car in the city (userSelected 1 or 0).
     */
    public ApiCall<BaseEntity<String>> submitUserSelected(Map<String, String> paramList) {
        return wrap(zyApi.addZhuancheHabbit(paramList));
    }
}
