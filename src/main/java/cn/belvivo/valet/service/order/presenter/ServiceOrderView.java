/*
 * Adds what the order presenter needs from its view: showing the phone, errors, bill and driver
 * location, reporting whether it is active (which gates the polling loops), and giving its
 * activity and current order.
 */
package cn.belvivo.valet.service.order.presenter;

import android.app.Activity;

import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.valet.model.api.ApiDriverLocation;
import cn.belvivo.valet.model.api.ApiServiceBillInfo;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.service.order.contract.ServiceView;

public interface ServiceOrderView<E extends BaseOrderInfo> extends ServiceView<E> {
  void showPhone(String phone);

  void showError(int code, String message);

  void showBillInfo(ApiServiceBillInfo billInfo);

  boolean isViewActive();

  Activity getActivity();

  void showDriverLocation(ApiDriverLocation driverLocation);

  OrderInfo getOrderInfo();
}
