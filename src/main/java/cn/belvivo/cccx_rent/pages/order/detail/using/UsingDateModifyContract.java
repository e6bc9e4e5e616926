package cn.belvivo.cccx_rent.pages.order.detail.using;

import android.app.Activity;
import android.app.Dialog;

import cn.belvivo.cccx_rent.dto.DelayReturnDTO;

/**
 * The using task's change of the return time (a later return, an earlier one) and its page.
 */
public interface UsingDateModifyContract {

    interface View {
        /** The order used a coupon: changing the rental's length asks first (the coupon's type, all of it used or not). */
        void showCouponRefundDialog(int couponType, int isAllUseCoupon);

        void showWarning(String content);

        /** A later return's cost (to pay, or only to confirm). */
        void showDelayPayDialog(DelayReturnDTO delayReturn);

        void showTip(String content);

        /** The later return is paid and the order changed. */
        void onModifySuccess();

        void onAdvanceFailed();

        /** The earlier return is taken and the order changed. */
        void onAdvanceSuccess();

        /** The backend moved the order on: the page loads it again. */
        void onRefreshRequired();

        void onDelayFailed();

        void showModifySuccess();

        void onPayFailed();

        /** An earlier return's charges to pay. */
        void showAdvancePayDialog(DelayReturnDTO delayReturn);

        void getNoPayDelayBillFailed();

        void onCancelDelaySuccess();

        void onCancelDelayFailed();

        void showLoadingMessage(String message);

        void showNoticeMessage(String message);

        void showToast(String message);

        Dialog showLoading(boolean isCancelable);

        Dialog showLoading(String message, boolean isCancelable);

        void dismissLoading();

        Activity getActivity();
    }
}
