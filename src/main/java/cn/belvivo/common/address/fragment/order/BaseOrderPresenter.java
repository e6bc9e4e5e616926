/*
 * Abstract lifecycle presenter base for order address presenters; it adds no members.
 */
package cn.belvivo.common.address.fragment.order;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseOrderPresenter extends BaseLifeCyclePresenter {

}
