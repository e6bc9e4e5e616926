/*
 * View contract for the in-service screen, adding bill, driver location and raw menu JSON
 * callbacks to TravelView. ServicePresenter checks isAttached before updating the view and before
 * rescheduling its pollers.
 */
package cn.belvivo.external.module.service;

import cn.belvivo.common.order.base.TravelView;
import cn.belvivo.external.model.api.ApiDriverLocation;
import cn.belvivo.external.model.api.ApiServiceBillInfo;
import cn.belvivo.external.model.ui.OrderInfo;

public interface ServiceView extends TravelView<OrderInfo> {
    void showBillInfo(ApiServiceBillInfo billInfo);

    void showDriverLocation(ApiDriverLocation apiDriverLocation);

    boolean isAttached();

    void showMenuJson(String json);
}
