package cn.belvivo.compat.load;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * 基础页
 */
public abstract class LoadBaseActivity extends BaseLifeCyclePresenter {

}
