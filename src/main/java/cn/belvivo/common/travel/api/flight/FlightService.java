/*
 * Exposes the flight lookup of FlightApi as an ApiCall. The static api field is rebuilt by every
 * constructor and shared by all instances, so any instance's call goes through the service built
 * most recently.
 */
package cn.belvivo.common.travel.api.flight;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.travel.api.FlightApi;

public class FlightService {
    private static FlightApi api;

    public FlightService() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
    }


    private static <T> ApiCall<T> wrap(Observable<T> observable) {
        return ApiCall.create(observable);

    }

    /**
     * no and type go out unchanged as form fields flightNo and flightDate.
     */
    public ApiCall<BaseEntity<String>> acquireFlight(String no, String type) {
        return wrap(api.acquireFlight(no, type));

    }
}
