/*
 * Shared abstract base for this package's presenters; adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.customer.product.confirm.driver;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BasePresenter extends BaseLifeCyclePresenter {
}
