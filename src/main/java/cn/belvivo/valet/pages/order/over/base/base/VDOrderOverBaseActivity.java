/*
 * Declares an empty abstract subtype of BaseLifeCyclePresenter.
 */
package cn.belvivo.valet.pages.order.over.base.base;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

abstract public class VDOrderOverBaseActivity extends BaseLifeCyclePresenter {
}
