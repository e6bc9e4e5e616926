/*
 * Empty abstract lifecycle presenter that the lost-item dispatch presenter extends.
 */
package cn.belvivo.customer.product.lost.dispatch;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class LostItemBasePresenter extends BaseLifeCyclePresenter {

}
