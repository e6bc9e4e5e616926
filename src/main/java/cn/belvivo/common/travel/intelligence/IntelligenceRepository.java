/*
 * Creates one Retrofit TravelApi service against the base address from EnvHelper.getBaseCap() and
 * hands out its calls as Observables.
 */
package cn.belvivo.common.travel.intelligence;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.order.CarIntelligence;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import rx.Observable;

/**
 * 智能舱 Repository
 */
public class IntelligenceRepository {

    public final TravelApi apiService;

    public IntelligenceRepository() {
        apiService = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }


    /**
     * 获取智能舱信息
     */
    public Observable<BaseEntity<CarIntelligence>> fetchIntelligence(String orderNo, String driverId) {
        // Returns the API call's Observable as is, with no mapping or thread switching added here.
        return apiService.queryIntelligentCabin(orderNo, driverId);
    }

}
