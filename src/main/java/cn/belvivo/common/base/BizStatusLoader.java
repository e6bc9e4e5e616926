/*
 * Queries a travel order's business status over the network and hands the parsed integer to a
 * caller's callback. The constructor builds a TravelApi service against EnvHelper's base address.
 * loadBizStatus turns the int biz type into text, wraps the API observable in an ApiCall through
 * request and wrap, and executes it with a BaseBizSubscriber whose success hook reads the
 * bizStatus field from the returned JSON string. The latest Subscription is stored in a field and
 * replaced on each call.
 */
package cn.belvivo.common.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;

import rx.Observable;
import rx.Subscription;

public class BizStatusLoader {

    public interface StatusCallback{

        void onStatus(int bizStatus);
    }

    private final TravelApi api;

    private Subscription subscription;

    public BizStatusLoader() {
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    private ApiCall<BaseEntity<String>> request(String travelNo, String bizType) {
        return wrap(api.queryOrderStatus(travelNo, bizType));
    }

    private static <T> ApiCall<T> wrap(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    public void loadBizStatus(int bizType, String travelNo, final StatusCallback callback){
        // A null callback means no request is sent at all.
        if (callback == null)return;

        // bizType+"" gives the decimal text, so 3 becomes "3". Here the callback is called only
        // from onCCSuccess.
        subscription = request(travelNo, bizType+"").execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {

                // A missing bizStatus key gives 0. A null or empty data value also gives 0; a
                // non-JSON data value makes parseObject fail.
                JSONObject jsonObject = JSON.parseObject(data);
                int status = jsonObject == null ? 0 : jsonObject.getIntValue("bizStatus");

                callback.onStatus(status);
            }
        });
    }

}
