/*
 * Creates two Retrofit service proxies against the environment's base URL and wraps each
 * endpoint's Observable in an ApiCall. Callers then either bind and subscribe, or call execute.
 * The method names describe what the screen needs and forward to differently named service calls.
 */
package cn.belvivo.zytaxi.product.service;

import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.zytaxi.api.CancelService;
import cn.belvivo.zytaxi.api.PayCoreService;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.api.RelayLocation;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import java.util.List;
import java.util.Map;

public class TaxiServiceApi {

    /**
     * Static and reassigned by every constructor call, so all instances use the proxy built last.
     * orderApi stays per instance.
     */
    private static CancelService taxiApi;
    private PayCoreService orderApi;

    public TaxiServiceApi() {
        taxiApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CancelService.class);

        orderApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), PayCoreService.class);
    }

    /**
     * Converts an Rx Observable into the ApiCall type the presenters consume.
     */
    private static <T> ApiCall<T> wrap(Observable<T> rxObservable){
        return ApiCall.from(rxObservable);
    }

    /** 查询订单进度 */
    public ApiCall<BaseEntity<String>> queryOrderProgress(String orderNo){
        // orderNo must be decimal long text. Long.parseLong throws NumberFormatException for null
        // or non-numeric input before any request is made.
        return wrap(taxiApi.journeyV2(Long.parseLong(orderNo)));
    }

    /** 上报定位 */
    public ApiCall<BaseEntity<String>> reportLocation(int bizType, String orderNo, String driverNo, double lat, double lng){
        return wrap(taxiApi.uploadTrack(bizType, orderNo, driverNo, lat, lng));
    }

    public ApiCall<BaseEntity<TaxiOrder>> getOrder(String orderNo) {
        return wrap(taxiApi.queryTripOrderDetail(orderNo));
    }

    /**
     * The map is forwarded unchanged; ServiceOrderPresenter fills it with lastTime, orderNo and
     * driverNo.
     */
    public ApiCall<BaseEntity<TripServiceInfo>> getTripServiceInfo(Map<String,Object> params) {
        return wrap(taxiApi.queryMidPoints(params));
    }

    public ApiCall<BaseEntity<CancelInfo>> getCancelInfo(String orderNo) {
        return wrap(taxiApi.queryCancelInfo(orderNo));
    }

    public ApiCall<BaseEntity<List<DriverMenu>>> getDriverMenus(String scene, String orderNo, int driverNo, int menuSource, String token) {
        return wrap(orderApi.queryJourneyCardInfo(scene, orderNo, driverNo, menuSource, token, 1));
    }

    public ApiCall<BaseEntity<RelayLocation>> getRelayLocations(String orderNo, String startLong, String startLat) {
        return wrap(taxiApi.queryPickupRouteInfo(orderNo, startLong, startLat));
    }

    public ApiCall<BaseEntity<UserRightsInfo>> getUserRights(String orderNo) {
        return wrap(taxiApi.queryEquityDisplay(orderNo, 89));
    }

    public ApiCall<BaseEntity<String>> reportOrderStatus(Map<String,String> params) {
        return wrap(taxiApi.selectPathCheck(params));
    }
}
