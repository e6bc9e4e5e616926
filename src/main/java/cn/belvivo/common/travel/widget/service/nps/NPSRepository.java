/*
 * Builds the travel API service for the environment's base address and exposes the question query
 * and evaluation submission as ApiCall wrappers. The service sits in a static field that each new
 * repository reassigns.
 */
package cn.belvivo.common.travel.widget.service.nps;

import cn.belvivo.common.travel.model.QuestionInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;
import rx.Observable;

public class NPSRepository {
  private static TravelApi apiService;

  public NPSRepository() {
    apiService = RetrofitClient.getInstance().createApi(
            EnvHelper.getBaseCap(), TravelApi.class);
  }

  /**
   * Wraps a raw Observable so callers can subscribe with the app's subscriber types.
   */
  private static <T> ApiCall<T> wrap(Observable<T> observable) {
    return ApiCall.create(observable);
  }

  public ApiCall<BaseEntity<String>> submitEvaluation(HashMap<String, String> data) {
    return wrap(apiService.submitEvaluation(data));
  }

  /**
   * Query parameters such as orderNo and biz are passed through unchanged in the map.
   */
  public ApiCall<BaseEntity<QuestionInfo>> queryQuestion(HashMap<String, String> data) {
    return wrap(apiService.queryJourneyQuestion(data));
  }
}
