/*
 * Calls the mall Retrofit service, which each model builds once against the environment's base
 * address. The shop-login call sends an empty form-field map, and the config call sends its key as
 * contentName.
 */
package cn.belvivo.mall.module.home;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.mall.api.MallApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

/**
 * The mall's backend calls: the signed-in user's shop login and the shop's configs.
 */
public class HomeModel {

    private final MallApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), MallApi.class);

    public Observable<BaseEntity<Object>> getYouzanToken() {
        return api.getYouzanToken(new HashMap<String, String>());
    }

    public Observable<BaseEntity<Object>> getConfig(String key) {
        return api.getConfig(key);
    }
}
