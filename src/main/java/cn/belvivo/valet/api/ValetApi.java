/*
 * Static entry point for the order endpoints. Each public method forwards its arguments to a
 * single ValetOrderService proxy and passes the returned rx Observable to ApiCall.create through
 * wrapCall. RetrofitClient builds the proxy on first use against the address from
 * EnvHelper.getBaseCap(), and it is reused afterwards. createOrder is the only method that
 * reshapes its input: it flattens a CallOrderEntity into a form map and blanks null values before
 * sending.
 */
package cn.belvivo.valet.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.valet.model.api.ApiCreateOrder;
import cn.belvivo.valet.model.api.ApiEstimate;
import cn.belvivo.valet.model.api.ApiGlobalConfig;
import cn.belvivo.valet.model.api.ApiNearDriver;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiUmpPopActivityEntity;
import cn.belvivo.valet.model.api.ApiUndoneStroke;
import cn.belvivo.valet.pages.orderconfirm.CallOrderEntity;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

/**
 * @see ValetOrderService
 */
public class ValetApi {
    /**
     * Shared by every call. It stays null until getService first runs and is never reset, so the
     * base address read at that moment serves all later requests.
     */
    private static volatile ValetOrderService service;

    /**
     * Private so the class is used only through its static methods.
     */
    private ValetApi() {

    }

    /**
     * Double-checked locking: the inner null check stops two threads that both saw null from each
     * building a service. The field is volatile, so a thread that sees it non-null also sees a
     * fully built object.
     */
    private static ValetOrderService getService() {
        if (service == null) {
            synchronized (ValetApi.class) {
                if (service == null) {
                    service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(),
                        ValetOrderService.class);
                }
            }
        }
        return service;
    }

    /**
     * The cancel code travels in the form field named status, as declared in
     * ValetOrderService.cancelOrder.
     */
    public static ApiCall<BaseEntity<String>> cancelOrder(String orderNo, String cancelCode) {
        return wrapCall(getService().cancelOrder(orderNo, cancelCode));
    }

    public static ApiCall<BaseEntity<String>> timeoutCancelOrder(String orderNo) {
        return wrapCall(getService().timeoutCancelOrder(orderNo));
    }

    public static ApiCall<BaseEntity<ApiCreateOrder>> createOrder(CallOrderEntity orderEntity) {

        HashMap<String, String> map = new HashMap<>();
        // Numbers become text by concatenation, so a longitude of 121.5 is sent as "121.5". String
        // fields are copied as they are and may still be null at this point.
        map.put("startLongitude", orderEntity.startLongitude + "");
        map.put("startLatitude", orderEntity.startLatitude + "");
        map.put("startAddress", orderEntity.startAddress);

        map.put("startPoiName", orderEntity.startPoiName);
        map.put("startPoiId", orderEntity.startPoiId);

        map.put("endLongitude", orderEntity.endLongitude + "");
        map.put("endLatitude", orderEntity.endLatitude + "");
        map.put("endAddress", orderEntity.endAddress);

        map.put("endPoiName", orderEntity.endPoiName);
        map.put("endPoiId", orderEntity.endPoiId);

        map.put("userLongitude", orderEntity.userLongitude + "");
        map.put("userLatitude", orderEntity.userLatitude + "");
        map.put("userPoiName", orderEntity.userPoiName);
        map.put("userAddress", orderEntity.userAddress);

        map.put("cityCode", orderEntity.cityCode);
        map.put("cityName", orderEntity.cityName);

        map.put("isWarn", orderEntity.isWarn + "");
        map.put("uid", orderEntity.uid);

        map.put("passengerPhone", orderEntity.passengerPhone);
        map.put("passengerName", orderEntity.passengerName);

        // The entity's userInfo is sent under the plural key userInfos.
        map.put("userInfos", orderEntity.userInfo);

        map.put("vendorEstimatePrice", orderEntity.vendorEstimatePrice);

        // Must run before the map reaches the @FieldMap parameter, because Retrofit rejects a
        // field map that contains a null value and the request would fail instead of sending an
        // empty field.
        replaceNullValues(map);

        return wrapCall(getService().createOrder(map));

    }

    private static void replaceNullValues(HashMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (null == entry.getValue()) {
                // setValue changes no structure, so it is allowed while iterating entrySet and
                // raises no ConcurrentModificationException.
                entry.setValue("");
            }
        }
    }

    public static ApiCall<BaseEntity<ApiEstimate[]>> getEstimates(double startLng, double startLat,
            double endLng, double endLat, String customNo, String cityCode, String vendors) {
        // customNo is posted as the field uid, and the coordinates go out as decimal text.
        return wrapCall(getService()
            .getEstimates(startLng, startLat, endLng, endLat, customNo, cityCode, vendors));
    }

    public static ApiCall<BaseEntity<ApiEstimate[]>> getContinueCallEstimate(
        String originalOrderNo) {
        return wrapCall(getService().getContinueCallEstimate(originalOrderNo));
    }

    public static ApiCall<BaseEntity<ApiOrder>> getOrderDetail(String orderNo) {
        return wrapCall(getService().getOrderDetail(orderNo));
    }

    public static ApiCall<BaseEntity<ApiGlobalConfig>> getGlobalConfig() {
        return wrapCall(getService().getGlobalConfig());
    }

    private static <T> ApiCall<T> wrapCall(rx.Observable<T> observable) {
        return ApiCall.create(observable);
    }

    public static ApiCall<BaseEntity<ApiNearDriver>> searchNearDriver(double longitude,
            double latitude, String cityCode) {
        return wrapCall(getService().searchNearDriver(longitude, latitude, cityCode));
    }

    public static ApiCall<BaseEntity<ApiUmpPopActivityEntity>> getUmpPopActivity(String cityCode,
        String customerNo) {
        return wrapCall(getService().getUmpPopActivity(cityCode, customerNo));
    }

    public static ApiCall<BaseEntity<ApiUndoneStroke>> getUndoneStroke(String customerNo) {
        return wrapCall(getService().getUndoneStroke(customerNo));
    }

    public static ApiCall<BaseEntity<ApiCreateOrder>> continueCreateOrder(String orderNo,
        int isWarn, String vendorEstimatePrice) {
        // orderNo is posted as the form field originalOrderNo, and isWarn as its decimal text.
        return wrapCall(getService().continueCreateOrder(orderNo,isWarn,vendorEstimatePrice));
    }
}
