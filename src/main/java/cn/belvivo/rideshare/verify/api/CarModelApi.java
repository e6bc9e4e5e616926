/*
 * Fetches the models of one car brand: queryCarModels posts the car type and the brand's id as
 * form fields and returns the typed list in an ApiCall, through a service built once on first use.
 */
package cn.belvivo.rideshare.verify.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.rideshare.verify.entity.CarModel;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The models of a car brand (the model picker beside the brand list).
 */
public class CarModelApi {

    interface Service {
        @FormUrlEncoded
        @POST("/hotwheel-auth/queryCarModels/1.0")
        rx.Observable<BaseEntity<List<CarModel>>> queryCarModels(@Field("type") int type, @Field("brandId") long brandId);
    }

    private static Service service;

    public static ApiCall<BaseEntity<List<CarModel>>> queryCarModels(int type, long brandId) {
        return ApiCall.create(getService().queryCarModels(type, brandId));
    }

    /**
     * The first caller fixes the base address from EnvHelper for every later query, and
     * synchronization keeps that build to one.
     */
    private static synchronized Service getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), Service.class);
        }
        return service;
    }
}
