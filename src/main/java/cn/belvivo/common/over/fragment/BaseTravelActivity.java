/*
 * Declares an empty abstract subclass of BaseLifeCyclePresenter that adds no members.
 */
package cn.belvivo.common.over.fragment;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseTravelActivity extends BaseLifeCyclePresenter {

}
