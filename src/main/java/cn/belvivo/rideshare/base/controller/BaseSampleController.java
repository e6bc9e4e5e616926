/*
 * Controller base whose four init hooks are empty and whose host and presenter start null, so
 * subclasses override only what they need.
 */
package cn.belvivo.rideshare.base.controller;

import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class BaseSampleController<T,P extends BasePresenter> extends BaseController<T,P>{


    @Override
    protected void initView() {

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

    protected BaseSampleController() {
        super(null, null);
    }
}
