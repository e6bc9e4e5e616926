package cn.belvivo.cccx_rent.pages.user.payment.main;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Pays a bill: the backend gives the cashier's bill for it (payBill), which the app's cashier takes;
 * a bill of nothing to pay is settled by the backend alone and the cashier doesn't open. The page
 * hears of a payment once the cashier reports it paid.
 */
public class PaymentPresenter extends BasePresenter {
    private final PaymentContract.PaymentView view;

    public PaymentPresenter(PaymentContract.PaymentView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void pay(final BaseActivityRent activity, String billCode, String orderCode, int payType) {
        AuthInfoApi.payBill(billCode, orderCode, payType).bind(this).subscribe(new AuthInfoCallback<OrderPayBillTto>(activity, true) {
            @Override
            protected void onCCSuccess(final OrderPayBillTto bill) {
                if (bill.isIs0BillPaySuccess()) {
                    view.onPaySuccess(bill);
                    return;
                }
                CashierPayHelper.pay(activity, bill.getCashierBillNo(), bill.getPayToken(), new CashierPayHelper.PayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        view.onPaySuccess(bill);
                    }

                    @Override
                    public void onPayResult(boolean isSuccess) {
                        if (isSuccess) {
                            view.onPaySuccess(bill);
                        }
                    }

                    @Override
                    public void onPayCancel() {
                    }
                });
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.onPayError(message);
            }
        });
    }
}
