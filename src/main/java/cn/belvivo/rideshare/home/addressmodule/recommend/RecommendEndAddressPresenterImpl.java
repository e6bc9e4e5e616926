/*
 * Fetches recommended end addresses for a city and role through RideshareApi2, binds the request
 * to this presenter, and forwards the result to the view. A null body reports an empty error
 * message. A failure reports the server message. Both paths do nothing once the view has been
 * cleared.
 */
package cn.belvivo.rideshare.home.addressmodule.recommend;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.rideshare.home.entity.RecommendEndAddressEntity;
import cn.belvivo.rideshare.api.RideshareApi2;

public class RecommendEndAddressPresenterImpl extends RecommendEndAddressPresenter {
  @Override
  public void loadRecommendEndAddress(String cityCode, int role) {
    RideshareApi2.getRecommendEndAddress(cityCode, role)
        .bind(this)
        .subscribe(new BaseBizSubscriber<RecommendEndAddressEntity>() {
          @Override
          protected void onCCSuccess(RecommendEndAddressEntity data) {
            if (view == null) return;

            if (data != null) {
              view.showRecommendEndAddress(data);
            } else {
              view.showRecommendError("");
            }
          }

          @Override
          protected void onFailed(int code, String errorMessage) {
            if (view == null) return;
            view.showRecommendError(errorMessage);
          }
        });
  }
}
