/*
 * Abstract subclass of BaseLifeCyclePresenter that declares no members of its own.
 */
package cn.belvivo.common.module.search;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class SearchBase extends BaseLifeCyclePresenter {
}
