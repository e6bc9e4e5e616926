/*
 * Callbacks for showing recommended end addresses, or an error message when loading fails.
 */
package cn.belvivo.rideshare.home.addressmodule.recommend;

import cn.belvivo.rideshare.contract.BaseView;
import cn.belvivo.rideshare.home.entity.RecommendEndAddressEntity;

public interface RecommendEndAddressView extends BaseView {
  void showRecommendEndAddress(RecommendEndAddressEntity data);

  void showRecommendError(String errorMessage);
}
