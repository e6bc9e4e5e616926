package cn.belvivo.cccx_go.base.controller;

import cn.belvivo.cccx_go.BasePresenter;

/**
 * The part of a screen (a dialog, a layout, a list row) that binds its views: it holds what it
 * works on (the host) and the presenter it reports to, which may be null.
 */
public abstract class BaseController<T, P extends BasePresenter> {

    protected T host;
    protected P presenter;

    public BaseController(T host, P presenter) {
        this.host = host;
        this.presenter = presenter;
    }
}
