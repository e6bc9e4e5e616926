/*
 * Supplies the pay screen's network calls. Subclasses provide the pay-status and pay-bill requests
 * from parameter maps, while the driver-menu request is shared and goes through a Retrofit
 * TravelApi.
 */
package cn.belvivo.common.externalpay;

import java.util.HashMap;
import java.util.List;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.DriverMenu;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public abstract class PayRepository {
    /**
     * Built once per repository instance, using the base address EnvHelper returns at construction
     * time.
     */
    private TravelApi apiService = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);

    public static <T> ApiCall<T> wrapRequest(Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public abstract ApiCall<BaseEntity<String>> loadPayStatus(HashMap<String, String> params);

    public abstract ApiCall<BaseEntity<String>> loadPayBillData(HashMap<String, String> params);

    public ApiCall<BaseEntity<List<DriverMenu>>> fetchDriverMenu(String costCity, String orderNo, int sourceType, int menuType, String token) {
        // The trailing argument is fixed at 1 for every driver-menu call.
        return wrapRequest(apiService.getJourneyDriverMenus(costCity, orderNo, sourceType, menuType, token, 1));
    }
}
