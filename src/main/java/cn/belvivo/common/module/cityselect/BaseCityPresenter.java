package cn.belvivo.common.module.cityselect;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * 基类presenter
 */
public abstract class BaseCityPresenter extends BaseLifeCyclePresenter {
}
