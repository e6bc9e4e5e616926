package cn.belvivo.rideshare.order.detail.presenter;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

/**
 * The order page OrderActionPresenter reports to: the result of an action request (the number to
 * call, or the failure message) and whether it was a protected call.
 */
public interface PayPresenter extends BaseView {
    void onActionResult(boolean success, String result, boolean protectCall);
}
