/*
 * Wraps the pop-layer Retrofit service: the constructor builds PopLayerApi against EnvHelper's
 * base, and queryDynamicInfo forwards an api string and parameter map, returning an ApiCall of
 * BaseEntity<String> for the caller to subscribe to.
 */
package belvivo.sdk.popplayer.widget;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.popplayer.api.PopLayerApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class WidgetModel {

    private PopLayerApi mAPI;

    public WidgetModel() {
        this.mAPI = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), PopLayerApi.class);
    }

    protected static <T> ApiCall<T> proxy(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    public ApiCall<BaseEntity<String>> queryDynamicInfo(String api, HashMap<String, String> map){
        return proxy(mAPI.queryDynamicInfo(api, map));
    }


}
