/*
 * Presenter contract for loading nearby passenger info into a NearbyPassengerView.
 */
package cn.belvivo.rideshare.home.addressmodule.nearbypassenger;

import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class NearbyPassengerPresenter extends BasePresenter<NearbyPassengerView> {
  public abstract void loadNearbyPassengers(String role, String lat, String lng, String cityCode);
}
