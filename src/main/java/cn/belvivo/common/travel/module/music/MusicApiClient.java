/*
 * Builds a Retrofit TravelApi service against the base address from EnvHelper.getBaseCap(). Each
 * public method sends its parameter map to one music endpoint and returns the reply wrapped in an
 * ApiCall, so callers can run it directly or convert it to an Observable.
 */
package cn.belvivo.common.travel.module.music;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.MusicInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class MusicApiClient {

    /**
     * Created once per client in the constructor and shared by all three request methods.
     */
    public final TravelApi service;

    public MusicApiClient() {
        service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    /**
     * Only adapts the Observable into the ApiCall type the request methods return.
     */
    protected static <T> ApiCall<T> wrap(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * 上报音乐操作
     *
     * @param param 参数
     * @return ApiCall
     */
    public ApiCall<BaseEntity<String>> reportOperation(HashMap<String, Object> param) {
        return wrap(service.handleMusicType(param));
    }

    /**
     * 获取音乐信息
     *
     * @param param 参数
     * @return ApiCall
     */
    public ApiCall<BaseEntity<MusicInfo>> fetchMusicInfo(HashMap<String, String> param) {
        return wrap(service.queryMusicInfo(param));
    }

    /**
     * 音乐操作状态查询
     *
     * @param param 参数
     * @return ApiCall
     */
    public ApiCall<BaseEntity<String>> queryStatus(HashMap<String, Object> param) {
        return wrap(service.queryOperateHandleResult(param));
    }
}
