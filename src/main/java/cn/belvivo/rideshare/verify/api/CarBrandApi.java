package cn.belvivo.rideshare.verify.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.rideshare.verify.entity.CarBrand;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The car brands a car owner picks from on the car verification page (the brand list).
 */
public class CarBrandApi {

    interface Service {
        @FormUrlEncoded
        @POST("/hotwheel-auth/queryCarBrands/1.0")
        rx.Observable<BaseEntity<List<CarBrand>>> queryCarBrands(@Field("type") int type);
    }

    private static Service service;

    /**
     * The brands of a kind of car (1: the private cars of the ride-share), by initial; the list
     * page reads the answer's data itself (a ResultCallback), so the call is not typed.
     */
    @SuppressWarnings("rawtypes")
    public static ApiCall queryCarBrands(int type) {
        return ApiCall.create(getService().queryCarBrands(type));
    }

    private static synchronized Service getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), Service.class);
        }
        return service;
    }
}
