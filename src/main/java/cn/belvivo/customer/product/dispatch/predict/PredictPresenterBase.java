package cn.belvivo.customer.product.dispatch.predict;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * 泛调度Presenter
 */
public abstract class PredictPresenterBase extends BaseLifeCyclePresenter  {

}
