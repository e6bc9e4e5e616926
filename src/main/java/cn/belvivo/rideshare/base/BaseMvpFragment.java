package cn.belvivo.rideshare.base;

import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.presenter.BasePresenter;

/**
 * Base of the ride-share pages written as presenter + controller: the page's presenter and
 * controller types are named by its subclass; the lifecycle and loading dialog are
 * RSBaseFragment's.
 */
public abstract class BaseMvpFragment<P extends BasePresenter, C extends BaseController> extends RSBaseFragment {
}
