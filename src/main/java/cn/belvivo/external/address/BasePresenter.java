/*
 * Common base for presenters in this package; adds nothing.
 */
package cn.belvivo.external.address;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BasePresenter extends BaseLifeCyclePresenter {
}
