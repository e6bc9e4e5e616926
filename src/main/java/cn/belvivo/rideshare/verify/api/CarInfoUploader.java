package cn.belvivo.rideshare.verify.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends the car owner's verification details to the audit: the car (brand, model, colour and the car's
 * photo). No file names the endpoint: chosen hotwheel-auth/uploadCarInfo/1.0.
 */
public class CarInfoUploader {

    interface Service {
        @FormUrlEncoded
        @POST("/hotwheel-auth/uploadCarInfo/1.0")
        rx.Observable<BaseEntity<JSONObject>> uploadCarInfo(@Field("userId") String userId, @Field("brand") String brand,
                @Field("brandCode") String brandCode, @Field("model") String model, @Field("modelCode") String modelCode,
                @Field("color") String color, @Field("colorCode") String colorCode, @Field("carPhotoUrl") String carPhotoUrl);
    }

    private static Service service;

    /** The car of the user for the audit; the answer is the audit's own data, which the car page does not read. */
    public static ApiCall<BaseEntity<JSONObject>> upload(String userId, DriverAuditInfo.CarInfoBean carInfo) {
        return ApiCall.create(getService().uploadCarInfo(userId, carInfo.getBrand(), carInfo.getBrandCode(),
                carInfo.getModel(), carInfo.getModelCode(), carInfo.getColor(), carInfo.getCodorCode(),
                carInfo.getCarPhotoUrl()));
    }

    private static synchronized Service getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), Service.class);
        }
        return service;
    }
}
