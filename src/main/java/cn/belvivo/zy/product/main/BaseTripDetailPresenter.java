/*
 * Empty abstract base that ties trip detail presenters to the lifecycle presenter type.
 */
package cn.belvivo.zy.product.main;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseTripDetailPresenter extends BaseLifeCyclePresenter {

}
