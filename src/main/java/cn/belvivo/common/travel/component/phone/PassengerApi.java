/*
 * Thin wrapper that turns the travel API's passenger endpoints into ApiCall objects for upload,
 * list and delete. Each instance builds its own TravelApi client against the base address from
 * EnvHelper, and every method returns an unsubscribed call for the caller to run.
 */
package cn.belvivo.common.travel.component.phone;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;
import rx.Observable;

public class PassengerApi {
    public final TravelApi api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);

    /**
     * Shared helper so every endpoint returns the same ApiCall type.
     */
    protected static <T> ApiCall<T> wrap(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * 上传历史乘客
     */
    public ApiCall<BaseEntity<String>> uploadHistory(String historys) {
        return wrap(api.addHistoryPassenger(historys));
    }

    /**
     * 获取所有历史乘客
     */
    public ApiCall<BaseEntity<String>> fetchPassengers() {
        // The list endpoint is always called with the fixed argument "1".
        return wrap(api.selectHistoryPassengerList("1"));
    }

    /**
     * 删除乘客
     */
    public ApiCall<BaseEntity<String>> deletePassenger(String phone) {
        return wrap(api.removeHistoryPassenger(phone));
    }
}
