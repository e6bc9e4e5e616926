/*
 * Exposes the airport lookup of FlightApi as an ApiCall. The api field is static and shared by all
 * instances: each constructor rebuilds it, and acquireAirport rebuilds it if it is still null.
 */
package cn.belvivo.common.travel.api.airport;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.travel.api.FlightApi;

public class AirportService {

    private static FlightApi api;

    public AirportService() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
    }


    /**
     * Hands the Observable to ApiCall.create, which the caller then runs.
     */
    private static <T> ApiCall<T> wrap(Observable<T> observable) {
        return ApiCall.create(observable);

    }

    public ApiCall<BaseEntity<String>> acquireAirport(String cityCode) {
        if (api == null) {
            api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
        }
        return wrap(api.acquireAirport(cityCode));

    }

}
