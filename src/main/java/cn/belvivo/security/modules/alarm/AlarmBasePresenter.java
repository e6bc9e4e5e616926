/*
 * Abstract base for alarm presenters; it adds nothing to its parent class.
 */
package cn.belvivo.security.modules.alarm;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class AlarmBasePresenter extends BaseLifeCyclePresenter {
}
