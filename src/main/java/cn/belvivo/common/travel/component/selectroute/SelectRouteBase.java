/*
 * Empty abstract subclass of BaseLifeCyclePresenter that adds no members of its own.
 */
package cn.belvivo.common.travel.component.selectroute;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class SelectRouteBase extends BaseLifeCyclePresenter {
}
