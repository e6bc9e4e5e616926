/*
 * Abstract presenter base for this module, adding nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.menu.module.freesecret;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class FreeSecretBase  extends BaseLifeCyclePresenter {

}
