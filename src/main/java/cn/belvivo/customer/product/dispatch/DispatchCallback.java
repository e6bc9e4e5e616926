/*
 * Handles the response to CustomerDispatchPresenter.assignDriver. A failure toasts the error.
 * Success shows a loading dialog and replaces any pending handler task with a RetryDispatchTask
 * that runs 15 seconds later.
 */
package cn.belvivo.customer.product.dispatch;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

class DispatchCallback extends ActivityBizSubscriber<String> {
    final String demandNo;
    final CustomerDispatchPresenter presenter;

    DispatchCallback(CustomerDispatchPresenter presenter2, Activity activity, String demandNo2) {
        super(activity);
        this.presenter = presenter2;
        this.demandNo = demandNo2;
    }

    @Override
    protected void onFailed(int code, String errorMsg) {
        super.onFailed(code, errorMsg);
        ToastUtil.showMessage(errorMsg);
    }

    @Override
    protected void onCCSuccess(String response) {
        this.presenter.fragment.showLoadingDialog(false);
        // Clearing first drops any queued debounced reload, so only the delayed task remains.
        this.presenter.handler.removeCallbacksAndMessages(null);
        this.presenter.handler.postDelayed(new RetryDispatchTask(this), 15000L);
    }
}
