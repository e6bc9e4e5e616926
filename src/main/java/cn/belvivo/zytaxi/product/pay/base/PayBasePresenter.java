/*
 * Empty lifecycle-presenter base shared by the pay presenters.
 */
package cn.belvivo.zytaxi.product.pay.base;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class PayBasePresenter extends BaseLifeCyclePresenter {

}
