/*
 * Declares an empty abstract subclass of the lifecycle presenter base, adding no members of its
 * own.
 */
package cn.belvivo.menu.module.charge2;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseChargeActivity extends BaseLifeCyclePresenter {
}
