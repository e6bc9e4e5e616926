package cn.belvivo.intercity.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.intercity.module.confirm.entity.DriverLocationInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The intercity trip's driver position: where the driver of the user's order is now, with the
 * order's status ({@link DriverLocationInfo}).
 */
public final class DriverLocationApi {

    interface Service {
        @POST("intercity/queryDriverLocation/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<DriverLocationInfo>> queryDriverLocation(@Field("uid") long uid, @Field("orderId") long orderId);
    }

    private DriverLocationApi() {
    }

    /**
     * The driver's last position for the order of the user. The caller reads the answer's data
     * itself (a ResultCallback): it is a {@link DriverLocationInfo}.
     */
    @SuppressWarnings("unchecked")
    public static ApiCall<BaseEntity<Object>> getLastDriverLocation(long uid, long orderId) {
        Observable<?> answer = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), Service.class)
                .queryDriverLocation(uid, orderId);
        return ApiCall.call((Observable<BaseEntity<Object>>) answer);
    }
}
