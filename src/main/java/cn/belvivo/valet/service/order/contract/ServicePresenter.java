/*
 * Declares the two requests a service page makes of its presenter: loading the driver menu and
 * reloading one order by its number.
 */
package cn.belvivo.valet.service.order.contract;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class ServicePresenter extends BaseLifeCyclePresenter {
  public abstract void requestDriverMenu(String costCity, String orderNo, int businessId,
      int orderStatus);

  public abstract void requestOrder(String orderNo);
}
