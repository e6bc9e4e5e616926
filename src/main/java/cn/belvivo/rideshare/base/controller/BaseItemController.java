/*
 * Controller for one list item that keeps the latest item and its position; only initView is left
 * for subclasses to supply.
 */
package cn.belvivo.rideshare.base.controller;

import androidx.annotation.CallSuper;

import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class BaseItemController<Data, T, P extends BasePresenter> extends BaseController<T, P> {

    protected int position;

    protected Data data;

    public BaseItemController(T host, P presenter) {
        super(host, presenter);
    }

    /**
     * Overrides must call super, or data and position keep the previous item's values. Both fields
     * are still unset during the init hooks, which run in the constructor before any bind.
     */
    @CallSuper
    public void bindData(Data data, int position) {
        this.data = data;
        this.position = position;
    }


    @Override
    protected void initState() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
