/*
 * Abstract lifecycle presenter type that DevelopmentFragment is parameterised with.
 */
package cn.belvivo.menu.module.setting.development;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class DevelopmentBasePresenter extends BaseLifeCyclePresenter{
}
