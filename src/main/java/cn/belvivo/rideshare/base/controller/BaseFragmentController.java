/*
 * Base for controllers built with no host or presenter; both fields start null while the init
 * hooks still run.
 */
package cn.belvivo.rideshare.base.controller;

import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class BaseFragmentController<T, P extends BasePresenter> extends BaseController<T, P> {

    protected BaseFragmentController() {
        super(null, null);
    }
}
