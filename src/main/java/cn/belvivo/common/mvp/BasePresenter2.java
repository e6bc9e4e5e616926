package cn.belvivo.common.mvp;

/**
 * The presenter of the pages written against the second MVP contract (BaseView2): a lifecycle
 * presenter, started by its page.
 */
public abstract class BasePresenter2 extends BasePresenter {
}
