/*
 * Receives travel-status confirmation and driver-confirmation results; error is set only on
 * request failure, not on a rejected result.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface OrderDetailCallback extends BaseView {

    void onStatusChanged(boolean success, String error, TravelStatusChangeResult changeResultm);

    /**
     * timestamp echoes requestTime.
     */
    void onDriverConfirmed(boolean suc, String error, DriverConfirmCheck check, long timestamp);
}
