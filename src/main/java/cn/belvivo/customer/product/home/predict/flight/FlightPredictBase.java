/*
 * Empty abstract lifecycle presenter that the flight prediction presenter extends.
 */
package cn.belvivo.customer.product.home.predict.flight;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract  class FlightPredictBase extends BaseLifeCyclePresenter {
}
