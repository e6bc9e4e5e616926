/*
 * Callbacks the cancel presenter drives: CancelPresenterImpl brackets its group cost query with
 * showLoadingDialog and dismissLoadingDialogs, and hands getActivity to its dialog subscriber.
 */
package cn.belvivo.zytaxi.cancel;

import android.app.Activity;
import android.app.Dialog;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.zytaxi.model.api.OrderCancelInfo;

public interface CancelView extends BaseView<CancelPresenter> {
    void showCancelInfo(OrderCancelInfo orderCancelInfo);
    void cancelResult(boolean isSuccess, String isFreeRevoke, String orderNo);

    void dismissLoadingDialogs();

    Activity getActivity();

    /**
     * CancelPresenterImpl passes 1 for HTTP or data errors and 2 for business errors.
     */
    void showCancelError(int type);

    Dialog showLoadingDialog(boolean isFullScreen);
}
