/*
 * View callback for AutoOrderPresenter: a success flag, an error message on failure, and the
 * returned status.
 */
package cn.belvivo.rideshare.home.f;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface OrderCheckView extends BaseView {

    void onCheckResult(boolean success, String msg, boolean status);
}
