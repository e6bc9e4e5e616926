package cn.belvivo.valet.pages.order.pay.bill;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * 账单支付页基类
 */
public abstract class BasePayPresenter extends BaseLifeCyclePresenter {

}
