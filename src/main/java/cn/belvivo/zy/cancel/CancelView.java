package cn.belvivo.zy.cancel;

import android.app.Activity;
import android.app.Dialog;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.zy.model.api.OrderCancelInfo;

/**
 * View side of the zy cancel confirm (CancelConfirmDialog): what cancelling costs, a failed query
 * (1 network, 2 data), the order's status checked again or switched to a new order, and the cancel's
 * outcome ("1" in the second argument: the cancel has a fee to pay).
 */
public interface CancelView extends BaseView<CancelPresenter> {
    void showCancelInfo(OrderCancelInfo orderCancelInfo);

    void onRequestFailed(int reason);

    void onStatusChecked();

    void onOrderSwitched();

    void cancelResult(boolean isCancelSuccess, String isFreeRevoke, String orderNo);

    Activity getActivity();

    Dialog showLoadingDialog(boolean cancelable);
}
