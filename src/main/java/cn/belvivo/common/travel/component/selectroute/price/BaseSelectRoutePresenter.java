/*
 * Abstract presenter base that adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.common.travel.component.selectroute.price;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseSelectRoutePresenter extends BaseLifeCyclePresenter {
}
