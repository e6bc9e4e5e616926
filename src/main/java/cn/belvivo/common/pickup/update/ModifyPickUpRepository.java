/*
 * Builds the pick-up API proxy against the base address from EnvHelper. It wraps each Retrofit
 * observable in an ApiCall, which callers bind to a lifecycle before subscribing.
 */
package cn.belvivo.common.pickup.update;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

public class ModifyPickUpRepository {
    protected ModifyPickUpApi api;

    public ModifyPickUpRepository() {
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), ModifyPickUpApi.class);
    }

    protected static <T> ApiCall<T> toResult(rx.Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public ApiCall<BaseEntity<String>> modifyPickUp(Map<String, String> map) {
        return toResult(this.api.modifyPickUp(map));
    }
}
