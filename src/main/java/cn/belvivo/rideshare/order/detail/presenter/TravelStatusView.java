/*
 * Receives confirmArrival outcomes; DriverLocationView extends it, so a driver-location view also
 * handles arrival results.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface TravelStatusView extends BaseView {

    void onArrivalResult(boolean state, String errMsg, TravelStatusChangeResult travelStatusChangeResult);

}
