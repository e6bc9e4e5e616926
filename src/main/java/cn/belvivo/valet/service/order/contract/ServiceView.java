/*
 * View side of the service contract: it receives an order of type E, a driver menu list, or a
 * notice that the menu is empty.
 */
package cn.belvivo.valet.service.order.contract;

import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

import java.util.List;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface ServiceView<E extends BaseOrderInfo> extends BaseView<ServicePresenter> {
  void showOrder(E orderInfo);

  void showEmptyDriverMenu();

  <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> menus);
}
