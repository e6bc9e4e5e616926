package cn.belvivo.platform.module.biz;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BizHeaderPresenter extends BaseLifeCyclePresenter {
    abstract void queryRedCount();
}
