/*
 * Wraps the TravelApi Retrofit service for order address changes. Each method posts to a URL read
 * from the PathUrl given at construction and returns the rx Observable wrapped as an ApiCall,
 * which callers bind to a lifecycle and subscribe to.
 */
package cn.belvivo.common.address.fragment.order;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.order.VipOrder;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import java.util.HashMap;
import java.util.Map;

public class AddressRepository {

    private final TravelApi api;
    private PathUrl pathUrl;


    public AddressRepository(PathUrl url) {
        // The service is created against the base address from EnvHelper.getBaseCap(), while each
        // endpoint path comes from pathUrl.
        this.api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
        this.pathUrl = url;
    }

    protected static <T> ApiCall<T> wrapObservable(rx.Observable<T> observable) {
        return ApiCall.from(observable);
    }

    /**
     * 询价
     *
     * @param params 参数
     */
    public ApiCall<BaseEntity<String>> getEstimate(HashMap<String, String> params) {
        return wrapObservable(api.postFormToUrlB(pathUrl.getEstimateUrl(), params));
    }

    public ApiCall<BaseEntity<TripServiceInfo>> getDistanceAndTime(Map<String, String> params) {
        return wrapObservable(api.postFormToUrl(pathUrl.getQueryDistanceAndTimeUrl(), params));
    }

    public ApiCall<BaseEntity<String>> updateAddress(VipOrder order, String extPoiInfo, AddressInfo theLastEnd, int submitSource, int changeType, float deltaCost, String midWayInfos, String bizFeeConfirmNo, String pathCode, double curLat, double curLng, String dst, long driverNo) {
        // order and theLastEnd are dereferenced, so both must be non-null. The order number and
        // coordinates are sent as strings, and the end's POI id, city, district and title describe
        // the new destination.
        return wrapObservable(api.submitDestinationChange(pathUrl.getUpdateAddressUrl(), extPoiInfo, theLastEnd.getPoiId(), order.getOrderNo() + "", theLastEnd.getCityCode(), theLastEnd.getAdName(),
                theLastEnd.getAdCode(), theLastEnd.getTitle(), theLastEnd.getLng() + "", theLastEnd.getLat() + "", submitSource,
                changeType, deltaCost, midWayInfos, bizFeeConfirmNo, pathCode, curLat, curLng, dst, driverNo));
    }

}
