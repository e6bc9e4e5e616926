/*
 * Fetches the upload's temporary credential: fetchStsInfo takes the userId out of a JSON request
 * and posts it as a form field through one Retrofit service built on first use.
 */
package cn.belvivo.rideshare.utils.upload;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The upload's temporary credential. No file names the endpoint: chosen hotwheel-auth/getStsToken/1.0, with the
 * request's fields as form fields.
 */
public class StsApi {

    interface Service {
        @FormUrlEncoded
        @POST("/hotwheel-auth/getStsToken/1.0")
        rx.Observable<BaseEntity<StsInfo>> getStsToken(@Field("userId") String userId);
    }

    private static Service service;

    public static ApiCall<BaseEntity<StsInfo>> fetchStsInfo(JsonObject request) {
        // A request without a "userId" member sends an empty userId rather than failing here.
        String userId = request.has("userId") ? request.get("userId").getAsString() : "";
        return ApiCall.create(getService().getStsToken(userId));
    }

    /**
     * Synchronized so racing first calls build one service; EnvHelper's base address is read only
     * at that build and kept for every later call.
     */
    private static synchronized Service getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), Service.class);
        }
        return service;
    }
}
