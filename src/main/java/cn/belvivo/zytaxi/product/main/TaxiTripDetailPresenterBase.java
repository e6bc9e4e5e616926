/*
 * Empty abstract base that ties the trip-detail presenter to BaseLifeCyclePresenter.
 */
package cn.belvivo.zytaxi.product.main;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class TaxiTripDetailPresenterBase extends BaseLifeCyclePresenter {
}
