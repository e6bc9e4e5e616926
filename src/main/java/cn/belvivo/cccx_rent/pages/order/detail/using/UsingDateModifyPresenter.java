package cn.belvivo.cccx_rent.pages.order.detail.using;

import java.util.Map;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.dto.DelayReturnDTO;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;

/**
 * The using task's requests to change the return time: a later return asks its cost
 * (rent/delayReturn) and, confirmed, is paid (rent/submitDelay, the cashier for an amount to pay);
 * an earlier return is asked at once (rent/advanceReturn); a later return's bill left unpaid is paid
 * again (rent/queryPayBill, bill type 3). The backend's refusals (4810, 4812: the order moved on)
 * load the order again.
 */
public class UsingDateModifyPresenter extends BaseLifeCyclePresenter {
    private final UsingDateModifyContract.View view;

    public UsingDateModifyPresenter(UsingDateModifyContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void requestDelay(long delayReturnTime, String orderCode) {
        confirmDelay(delayReturnTime, orderCode);
    }

    /** The later return's cost, once the user knows what happens to the coupon. */
    public void confirmDelay(long delayReturnTime, String orderCode) {
        AuthInfoApi.delayReturn(orderCode, delayReturnTime).bind(this).subscribe(new AuthInfoCallback<DelayReturnDTO>(view.getActivity(), true) {
            @Override
            protected void onCCSuccess(DelayReturnDTO result) {
                view.showDelayPayDialog(result);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                refused(code);
            }
        });
    }

    public void requestAdvance(long advanceReturnTime, String orderCode) {
        AuthInfoApi.advanceReturn(orderCode, advanceReturnTime).bind(this).subscribe(new AuthInfoCallback<Object>(view.getActivity(), true) {
            @Override
            protected void onCCSuccess(Object result) {
                view.onAdvanceSuccess();
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                if (!refused(code)) {
                    view.onAdvanceFailed();
                }
            }
        });
    }

    /** The later return (form: delayReturnTime, orderCode, productChargeItemJson, orderEventCode) paid. */
    public void submitDelayPay(Map<String, String> params) {
        AuthInfoApi.submitDelay(params).bind(this).subscribe(new AuthInfoCallback<OrderPayBillTto>(view.getActivity(), true) {
            @Override
            protected void onCCSuccess(OrderPayBillTto bill) {
                pay(bill);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                if (!refused(code)) {
                    view.onDelayFailed();
                }
            }
        });
    }

    /** The later return's bill left unpaid, paid again. */
    public void payDelayBill(String orderCode) {
        AuthInfoApi.queryPayBill("", orderCode, 3).bind(this).subscribe(new AuthInfoCallback<OrderPayBillTto>(view.getActivity(), true) {
            @Override
            protected void onCCSuccess(OrderPayBillTto bill) {
                pay(bill);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                if (!refused(code)) {
                    view.getNoPayDelayBillFailed();
                }
            }
        });
    }

    public void retryDelayPay(String orderCode, String orderEventCode) {
        payDelayBill(orderCode);
    }

    private void pay(OrderPayBillTto bill) {
        if (bill.isIs0BillPaySuccess()) {
            view.onModifySuccess();
            return;
        }
        CashierPayHelper.pay(view.getActivity(), bill.getCashierBillNo(), bill.getPayToken(), new CashierPayHelper.PayResultListener() {
            @Override
            public void onPaySuccess() {
                view.onModifySuccess();
            }

            @Override
            public void onPayResult(boolean isSuccess) {
                if (isSuccess) {
                    view.onModifySuccess();
                } else {
                    view.onPayFailed();
                }
            }

            @Override
            public void onPayCancel() {
            }
        });
    }

    private boolean refused(int code) {
        if (code == 4810 || code == 4812 || code == 5602) {
            view.onRefreshRequired();
            return true;
        }
        return false;
    }
}
