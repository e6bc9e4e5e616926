/*
 * Requests simplified nearby-passenger info from RideshareApi2, binds the request to this
 * presenter, and sends the result to the attached view. A null body or a failure both end in
 * showNearbyPassengerError.
 */
package cn.belvivo.rideshare.home.addressmodule.nearbypassenger;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.rideshare.home.entity.NearbyPassengerSimplifyInfo;
import cn.belvivo.rideshare.api.RideshareApi2;

public class NearbyPassengerPresenterImpl extends NearbyPassengerPresenter {

  @Override
  public void loadNearbyPassengers(String role, String lat, String lng, String cityCode) {
    RideshareApi2.getNearbyPassengerSimple(role, lat, lng, cityCode)
        .bind(this)
        .subscribe(new BaseBizSubscriber<NearbyPassengerSimplifyInfo>() {
          @Override
          protected void onCCSuccess(NearbyPassengerSimplifyInfo simplifyInfo) {
            // The view may be gone when the response arrives, and in that case the result is
            // dropped.
            if (view == null) return;

            if (simplifyInfo != null) {
              view.showNearbyPassengers(simplifyInfo);
            } else {
              // 展示默认提示
              view.showNearbyPassengerError("");
            }
          }

          @Override
          protected void onFailed(int code, String errorMessage) {
            // A failure passes the server message on, but the view decides whether to show it.
            if (view == null) return;
            view.showNearbyPassengerError(errorMessage);
          }
        });
  }
}
