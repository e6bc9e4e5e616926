/*
 * Wraps the menu API's address endpoints for the settings area and returns their Observables
 * unchanged for callers to subscribe to. The API client is built once, against the environment's
 * base host. Some methods pack their arguments into a parameter map, and the address lookup adds
 * fixed values and app-setting values the caller does not supply.
 */
package cn.belvivo.menu.module.setting;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.dto.CommonAddressResult;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.menu.MenuApi;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class SettingRepository {
    private final MenuApi menuApi;

    public SettingRepository() {
        // The base host is read once here, so an environment change later on has no effect on an
        // existing repository.
        menuApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), MenuApi.class);
    }

    /**
     * The poiId is sent as the single entry of a parameter map to the cancel-collect endpoint.
     */
    public Observable<BaseEntity<String>> deleteCollectAddress(String poiId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("poiId", poiId);
        return menuApi.cancelCollectAddress(params);
    }

    public Observable<BaseEntity<Boolean>> resetCommonAddress(String father, String addrTitle) {
        return menuApi.completeSubTask(father, addrTitle);
    }

    public Observable<BaseEntity<String>> clearCommonAddress(String father, String addrTitle) {
        return menuApi.deleteCommonAddress(father, addrTitle);
    }

    public Observable<BaseEntity<CommonAddressResult>> queryCommonAddresses(String father, String addrTitle) {
        // Besides the caller's arguments, each lookup sends the fixed values "2" and "1" and the
        // current search-bubble setting.
        return menuApi.queryAddressIntegration(father, addrTitle, "2", "1", AppSettings.isSearchBubbleShown());
    }

    public Observable<BaseEntity<List<SearchKeywordsDTO>>> queryCollectAddresses() {
        HashMap<String, String> params = new HashMap<>();
        // The city code comes from app settings at call time, not from the caller.
        params.put("cityCode", AppSettings.getBestCityCode());
        return menuApi.getCustomerCollectAddressList(params);
    }
}
