/*
 * Base type that ties the payment presenters to the lifecycle-aware presenter base.
 */
package cn.belvivo.common.pay.order.ui;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class PayBaseActivity extends BaseLifeCyclePresenter {

}
