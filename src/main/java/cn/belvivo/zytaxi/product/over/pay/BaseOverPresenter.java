/*
 * Empty abstract presenter type over BaseLifeCyclePresenter, which OverPresenter extends.
 */
package cn.belvivo.zytaxi.product.over.pay;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseOverPresenter extends BaseLifeCyclePresenter {
}
