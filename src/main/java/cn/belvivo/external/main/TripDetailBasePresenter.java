/*
 * Abstract presenter base that adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.external.main;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class TripDetailBasePresenter extends BaseLifeCyclePresenter {
}
