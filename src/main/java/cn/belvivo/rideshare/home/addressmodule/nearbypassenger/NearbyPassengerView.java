/*
 * Callbacks the nearby passenger presenter uses to show either loaded info or its fallback state.
 */
package cn.belvivo.rideshare.home.addressmodule.nearbypassenger;

import cn.belvivo.rideshare.contract.BaseView;
import cn.belvivo.rideshare.home.entity.NearbyPassengerSimplifyInfo;

public interface NearbyPassengerView extends BaseView {

  void showNearbyPassengers(NearbyPassengerSimplifyInfo simplifyInfo);

  void showNearbyPassengerError(String errorMsg);
}
