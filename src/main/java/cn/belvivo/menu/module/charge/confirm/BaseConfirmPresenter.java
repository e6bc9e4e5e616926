/*
 * Abstract base for ConfirmPresenter that adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.menu.module.charge.confirm;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseConfirmPresenter extends BaseLifeCyclePresenter {

}
