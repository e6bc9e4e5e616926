/*
 * An empty abstract base that adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.customer.product.commute;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class CommuteBaseActivity extends BaseLifeCyclePresenter {

}
