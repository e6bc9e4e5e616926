/*
 * Receives changeTravelStatus outcomes; errMsg is null when the server returned a rejected result.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface TravelStateCallback extends BaseView {
    void onTravelStatusChanged(boolean success, String errMsg, TravelStatusChangeResult result);
}
