/*
 * Creates the travel API service against the base address from EnvHelper, and exposes the
 * passenger check as an ApiCall wrapping the API's Observable.
 */
package cn.belvivo.common.travel.component.verification;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CheckUserResponse;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public class VerificationRepository {

  private TravelApi api;

  public VerificationRepository() {
    api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
  }

  private static <T> ApiCall<T> wrap(Observable<T> obj) {
    return ApiCall.of(obj);
  }

  public ApiCall<BaseEntity<CheckUserResponse>> checkUser(String cityCode, String biz, String passengers) {
    // The biz value arrives as a string; the presenter converts the integer biz code before
    // calling.
    return wrap(api.validateHealthCode(cityCode, biz, passengers));
  }
}
