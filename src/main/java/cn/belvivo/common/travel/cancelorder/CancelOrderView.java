/*
 * View contract the cancel-order presenter calls back on. It shows the status-based description or
 * a warning, reports the cancel outcome, and exposes the hosting activity.
 */
package cn.belvivo.common.travel.cancelorder;

import android.app.Activity;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface CancelOrderView extends BaseView<CancelOrderPresenter> {

    void showCancelContent();

    void showCancelWarning(String s);

    void handleCancelResult(boolean iSSuccess, boolean isSuccessCancel, String content);

    Activity getActivity();

}
