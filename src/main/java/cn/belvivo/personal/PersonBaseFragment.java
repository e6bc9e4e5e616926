/*
 * Abstract type over BaseLifeCyclePresenter that adds no members.
 */
package cn.belvivo.personal;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class PersonBaseFragment extends BaseLifeCyclePresenter {
}
