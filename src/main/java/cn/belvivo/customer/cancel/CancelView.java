package cn.belvivo.customer.cancel;

import android.app.Activity;
import android.app.Dialog;

import cn.belvivo.vip.DTO.CancelInfo;

/**
 * What a {@link CancelSubmitPresenter} reports into: the cancel fee info, the cancel result and
 * the loading and error states.
 */
public interface CancelView {

    Activity getActivity();

    Dialog showLoadingDialog(boolean isCancel);

    void dismissLoadingDialogs();

    void showCancelInfo(CancelInfo cancelInfo);

    /**
     * @param state 1: network error, 2: the request was refused
     */
    void setReasonLoadState(int state);

    /**
     * @param isSuccess    whether the order was cancelled
     * @param isFreeRevoke "1" when the cancel cost nothing
     */
    void cancelResult(boolean isSuccess, String isFreeRevoke, String orderNo);
}
