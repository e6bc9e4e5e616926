package cn.belvivo.autodrive.entrance.schumacher.order;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * 订单service
 */
public abstract class BaseOrderPresenter extends BaseLifeCyclePresenter {
}
