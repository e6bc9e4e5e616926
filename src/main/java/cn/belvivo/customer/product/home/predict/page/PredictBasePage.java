/*
 * Abstract lifecycle-presenter type that adds no members of its own.
 */
package cn.belvivo.customer.product.home.predict.page;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class PredictBasePage extends BaseLifeCyclePresenter {
}
