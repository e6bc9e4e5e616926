/*
 * Presenter base that holds one view, set through setView, and turns the inherited start into a
 * deprecated no-op.
 */
package cn.belvivo.rideshare.presenter;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.rideshare.contract.BaseView;

public abstract class BasePresenter<T extends BaseView> extends BaseLifeCyclePresenter {

    /**
     * Null until setView is called.
     */
    protected T view;

    @Deprecated
    @Override
    public void start() {
    }

    public void setView(T view) {
        this.view = view;
    }
}
