/*
 * View callback for an order-action check result and whether confirmation is required.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface OrderActionView extends BaseView {
    void onCheckResult(boolean valid, String message, boolean needConfirm);
}
