/*
 * Presenter contract for loading recommended end addresses by city code and role.
 */
package cn.belvivo.rideshare.home.addressmodule.recommend;

import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class RecommendEndAddressPresenter extends BasePresenter<RecommendEndAddressView> {
  public abstract void loadRecommendEndAddress(String cityCode, int role);
}
