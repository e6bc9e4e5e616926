/*
 * Abstract charge-module presenter base that adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.menu.module.charge;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseChargePresenter extends BaseLifeCyclePresenter {

}
