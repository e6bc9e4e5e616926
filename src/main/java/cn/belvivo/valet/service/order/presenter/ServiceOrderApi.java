/*
 * Builds the network calls for an order in service and wraps each Retrofit observable in an
 * ApiCall that callers bind and subscribe to. Order detail, driver position, order trace and
 * driver phone go through the valet order service. The driver menu goes through the shared travel
 * API.
 */
package cn.belvivo.valet.service.order.presenter;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.valet.api.ValetOrderService;
import cn.belvivo.valet.model.api.ApiDriverInstantInfo;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderTraceInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import rx.Observable;

public class ServiceOrderApi {
  /**
   * Both services are created for each instance, from the same base returned by
   * EnvHelper.getBaseCap().
   */
  private ValetOrderService valetApi = RetrofitClient.getInstance()
      .createService(EnvHelper.getBaseCap(), ValetOrderService.class);

  private TravelApi commonApi = RetrofitClient.getInstance()
      .createService(EnvHelper.getBaseCap(), TravelApi.class);

  private static <T> ApiCall<T> wrap(Observable<T> observable) {
    return ApiCall.create(observable);
  }

  public ApiCall<BaseEntity<ApiOrder>> getOrder(String orderNo) {
    return wrap(valetApi.getOrderDetail(orderNo));
  }

  public ApiCall<BaseEntity<ApiDriverInstantInfo>> getDriverInstantInfo(String orderNo) {
    return wrap(valetApi.getDriverPosition(orderNo));
  }

  /**
   * Passes the token on unchanged, so the presenter sends an empty string when no user is logged
   * in; the trailing 1 is a fixed argument.
   */
  public ApiCall<BaseEntity<List<DriverMenu>>> getDriverMenus(String costCity, String orderNo,
      int businessId, int orderStatus, String token) {
    return wrap(
        commonApi.getJourneyDriverMenus(costCity, orderNo, businessId, orderStatus, token, 1));
  }

  public ApiCall<BaseEntity<ApiOrderTraceInfo>> getOrderTrace(String orderNo, long lastTime) {
    return wrap(valetApi.getOrderTrace(orderNo));
  }

  public ApiCall<BaseEntity<String>> getDriverPhone(long driverId) {
    return wrap(valetApi.queryVirtualPhone(driverId, 1));
  }
}
