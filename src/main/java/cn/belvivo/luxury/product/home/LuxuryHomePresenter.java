/*
 * Sends the luxury home's requests and turns their replies into calls on the home screen.
 * loadNearbyCars and loadAirport each keep their subscription in a field and unsubscribe the
 * previous one before starting anew, so only the latest reply of each kind reaches the screen;
 * cancel drops both. The nearby-car reply becomes map elements keyed by driver number, and the
 * airport reply is reduced to its first airport. loadCityConfig and loadCityAds send nothing and
 * answer at once with an empty hint, no notice and an empty banner list.
 */
package cn.belvivo.luxury.product.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.api.FlightApi;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearByCars;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import rx.Subscription;

/**
 * The luxury home's requests: the free luxury cars near the start (bps/nearDriver/3.0, business 23)
 * and the airport of the start's city for a drop-off (bps/flightAcquireAirport).
 */
public class LuxuryHomePresenter extends HomeContract.Presenter {

    /** The luxury car's business id. */
    private static final int BIZ_LUXURY = 23;

    private final HomeContract.Screen screen;
    private final TravelApi travelApi;
    private final FlightApi flightApi;
    private Subscription nearbyRequest;
    private Subscription airportRequest;

    public LuxuryHomePresenter(HomeContract.Screen screen) {
        this.screen = screen;
        travelApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
        flightApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
    }

    @Override
    public void start() {
        // The page asks for its data as its start address becomes known.
    }

    @Override
    public void cancel() {
        // The fields are set back to null after unsubscribing, so they show that no request is
        // under way.
        if (nearbyRequest != null) {
            nearbyRequest.unsubscribe();
            nearbyRequest = null;
        }
        if (airportRequest != null) {
            airportRequest.unsubscribe();
            airportRequest = null;
        }
    }

    @Override
    public void loadNearbyCars(double lat, double lng, String cityCode, int orderType) {
        // A newer position replaces the older request; the field is not nulled here because it is
        // reassigned just below.
        if (nearbyRequest != null) {
            nearbyRequest.unsubscribe();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("biz", BIZ_LUXURY);
        params.put("lt", lat);
        params.put("lg", lng);
        // A null city code is sent as an empty string rather than left out of the map.
        params.put("cityCode", cityCode != null ? cityCode : "");
        params.put("orderType", orderType);
        nearbyRequest = ApiCall.wrap(travelApi.queryNearDriver(params)).bind(this).subscribe(new BizSubscriber<CustomerDrivers>() {
            @Override
            protected void onCCSuccess(CustomerDrivers drivers) {
                ArrayList<CaocaoMapElement> elements = new ArrayList<>();
                // A null reply or driver list leaves elements empty, which takes the no-cars
                // branch below instead of failing.
                if (drivers != null && drivers.getDrivers() != null) {
                    for (NearByCars car : drivers.getDrivers()) {
                        elements.add(new CaocaoMapElement(String.valueOf(car.getDriverNo()), (float) car.getDirection(), car.getLt(), car.getLg()));
                    }
                }
                // Type 1 marks an empty result and type 2, from onFailed, a failed request, so the
                // screen can tell the two apart.
                if (elements.isEmpty()) {
                    screen.onMapElementError("附近暂无车辆", 1);
                } else {
                    // drivers is non-null here because elements can only be filled from it; its
                    // time goes through as errorCode, which the screen contract reads as the
                    // nearest car's minutes when above 0.
                    screen.onElementsLoaded(elements, drivers.getTime(), "上车");
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // The failure's own message goes to the screen with type 2.
                screen.onMapElementError(message, 2);
            }
        });
    }

    @Override
    public void loadCityConfig(String cityCode) {
        // No request of the luxury home names a city configuration: the start hint stays the
        // page's own.
        screen.onHintText("");
    }

    @Override
    public void loadCityAds(String cityCode) {
        // No request of the luxury home names its ads: no notice and no banners are shown.
        screen.showAdNotify(null);
        screen.showBanners(new ArrayList<>());
    }

    @Override
    public void loadAirport(String cityCode) {
        // Same rule as loadNearbyCars: the older airport request is dropped before the new one
        // starts.
        if (airportRequest != null) {
            airportRequest.unsubscribe();
        }
        airportRequest = ApiCall.wrap(flightApi.acquireAirport(cityCode)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                Airport[] airports = null;
                try {
                    // A parse exception is only printed and leaves airports null.
                    airports = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, Airport[].class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first airport of the city is used; "[]" or a parse failure passes null
                // to the screen.
                screen.onAirportSelected(airports != null && airports.length > 0 ? airports[0] : null);
            }
        });
    }
}
