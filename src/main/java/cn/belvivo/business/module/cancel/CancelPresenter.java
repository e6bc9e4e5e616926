/*
 * Wraps each of its two requests, loading the reasons and cancelling the order, with showLoading
 * before the call and hideLoading in both callbacks. One loading field tracks the dialog. Results
 * go to the CancelView: reasons or an error type for the load, and success or a toast for the
 * cancel.
 */
package cn.belvivo.business.module.cancel;

import android.app.Activity;
import android.app.Dialog;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.CancelReason;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Loads the reasons to cancel an official-car order and cancels it with the one picked; a loading
 * dialog shows while either runs.
 */
public class CancelPresenter extends BasePresenter {

    /** The official-car business number. */
    static final int ORDER_BIZ = 2;
    /** The codes a request fails with when the network is down or too slow. */
    private static final int NO_NETWORK = -1002;
    /**
     * With NO_NETWORK, picks the error type: code -1006 or -1002 gives errorType 1, and any other
     * code, for example 500, gives 2.
     */
    private static final int TIMEOUT = -1006;

    private final CancelContract.CancelView view;
    private final BusinessApi api = BusinessApis.get();
    /**
     * Shared by both requests. Each showLoading replaces it after dismissing the dialog already in
     * it.
     */
    private Dialog loading;

    @Override
    public void start() {
    }

    public CancelPresenter(CancelContract.CancelView view) {
        this.view = view;
    }

    public void loadReasons(Activity activity) {
        showLoading(activity);
        ApiCall.call(api.queryCancelReasons(ORDER_BIZ)).bind(this).subscribe(new BizSubscriber<CancelReason[]>(false) {
            @Override
            protected void onCCSuccess(CancelReason[] reasons) {
                hideLoading();
                // A null body becomes an empty array, so on success showReasons never receives
                // null.
                view.showReasons(reasons == null ? new CancelReason[0] : reasons);
            }

            @Override
            protected void onFailed(int code, String message) {
                hideLoading();
                view.showError(code == NO_NETWORK || code == TIMEOUT ? 1 : 2);
            }
        });
    }

    public void cancelOrder(String orderNo, String reason, String reasonCode, Activity activity) {
        showLoading(activity);
        ApiCall.call(api.cancelOrder(orderNo, reason, reasonCode)).bind(this).subscribe(new BizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String result) {
                hideLoading();
                view.onSubmitSuccess();
            }

            @Override
            protected void onFailed(int code, String message) {
                hideLoading();
                // A failed cancel does not call the view; only the toast shows, and the page stays
                // as it was.
                ToastUtil.error(message);
            }
        });
    }

    private void showLoading(Activity activity) {
        // A null or finishing activity skips the dialog, but the request still runs, and
        // hideLoading then finds nothing to dismiss.
        if (activity != null && !activity.isFinishing()) {
            // Any dialog still up from an earlier request is dismissed first, so a new one never
            // replaces a dialog that is still showing.
            hideLoading();
            loading = DialogUtil.makeLoadingDialog(activity, null, false);
            loading.show();
        }
    }

    private void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoading starts from null.
        loading = null;
    }
}
