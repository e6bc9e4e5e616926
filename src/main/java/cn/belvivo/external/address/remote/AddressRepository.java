/*
 * Posts form parameters to two order-address endpoints and returns the responses as ApiCall
 * wrappers. The constructor builds one Retrofit proxy per service interface against the same base
 * address from EnvHelper. The PathUrl given to the constructor supplies the URLs, so each method
 * reads its estimate or update-address URL from it at call time.
 */
package cn.belvivo.external.address.remote;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.external.api.CancelApiService;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class AddressRepository {
    private final TravelApi commonApi;
    private final CancelApiService externalApi;
    private PathUrl pathUrl;

    public AddressRepository(PathUrl demand) {
        this.pathUrl = demand;
        commonApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
        externalApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CancelApiService.class);
    }

    /**
     * Every Observable is turned into an ApiCall here, and both request methods go through it.
     */
    protected static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.wrap(observable);
    }

    /**
     * @param params body参数
     */
    public ApiCall<BaseEntity<String>> getEstimate(HashMap<String, String> params) {
        return wrapObservable(commonApi.postFormToUrlB(pathUrl.getEstimateUrl(), params));
    }

    /**
     * @param params body参数
     */
    public ApiCall<BaseEntity<String>> updateAddress(HashMap<String, String> params) {
        return wrapObservable(externalApi.postDynamicUrl(pathUrl.getUpdateAddressUrl(), params));
    }
}
