/*
 * Static wrappers that create the StrategyApi service for the given service name and run one
 * request. Each call with a callback forwards the response data to onSuccess, or the failure code
 * to onError after the base subscriber's own failure handling. savePolyline takes no callback and
 * reports nothing back.
 */
package belvivo.sdk.strategy.route.api;

import belvivo.sdk.strategy.base.service.dto.CaocaoPolicySwitch;
import belvivo.sdk.strategy.base.service.dto.CaocaoPolylineDto;
import belvivo.sdk.strategy.base.service.dto.StrategyConfigDto;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.List;
import java.util.Map;

public class StrategyApiCaller {

    public static void fetchRouteSwitch(String service, Map<String, String> params, final ResultCallback<List<CaocaoPolicySwitch>> callback){
        ApiCall.wrap(RetrofitClient.getInstance().createService(service, StrategyApi.class).queryRouteSwitch(params)).subscribe(new BizSubscriber<List<CaocaoPolicySwitch>>() {
            @Override
            protected void onFailed(int code, String msg) {
                // super.onFailed runs first, then the callback receives only the code, without the
                // message.
                super.onFailed(code, msg);
                callback.onError(code);
            }

            @Override
            protected void onCCSuccess(List<CaocaoPolicySwitch> o) {
                // The callback is used without a null check, so callers must pass one.
                callback.onSuccess(o);
            }
        });
    }

    public static void fetchStrategyConfig(String service, Map<String, String> params, final ResultCallback<StrategyConfigDto> callback){
        ApiCall.wrap(RetrofitClient.getInstance().createService(service, StrategyApi.class).queryPolylineStrategy(params)).subscribe(new BizSubscriber<StrategyConfigDto>() {
            @Override
            protected void onCCSuccess(StrategyConfigDto strategyConfigDto) {
              callback.onSuccess(strategyConfigDto);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                callback.onError(code);
            }
        });
    }

    public static void savePolyline(String service,Map<String, String> params){
        ApiCall.wrap(RetrofitClient.getInstance().createService(service, StrategyApi.class).savePolyline(params)).subscribe(new BizSubscriber<String>() {
            // Success is ignored, and failures get only the default subscriber handling, so
            // callers never learn the outcome.
            @Override
            protected void onCCSuccess(String o) {
            }
        });
    }

    public static void fetchPolylineRecommend(String service, Map<String, String> params,final ResultCallback<CaocaoPolylineDto> callback){
        ApiCall.wrap(RetrofitClient.getInstance().createService(service, StrategyApi.class).queryPolylineRecommend(params)).subscribe(new BizSubscriber<CaocaoPolylineDto>() {
            @Override
            protected void onCCSuccess(CaocaoPolylineDto o) {
               callback.onSuccess(o);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                callback.onError(code);
            }
        });
    }
}
