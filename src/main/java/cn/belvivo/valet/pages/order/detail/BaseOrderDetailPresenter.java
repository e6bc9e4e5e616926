/*
 * Empty abstract layer over BaseLifeCyclePresenter for the order detail presenters.
 */
package cn.belvivo.valet.pages.order.detail;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseOrderDetailPresenter extends BaseLifeCyclePresenter{
}
