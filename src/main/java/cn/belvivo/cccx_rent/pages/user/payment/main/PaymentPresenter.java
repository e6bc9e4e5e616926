/*
 * Pays the bill picked on the bills page. pay passes the activity, the codes and the pay type to
 * CashierPayHelper.payBill, with this presenter as the owner, and forwards the outcome to the view
 * fixed at construction.
 */
package cn.belvivo.cccx_rent.pages.user.payment.main;

import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.common.mvp.BasePresenter;

/** Pays a bill through {@link CashierPayHelper#payBill}. */
public class PaymentPresenter extends BasePresenter {
    private final PaymentContract.PaymentView view;

    public PaymentPresenter(PaymentContract.PaymentView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void pay(final BaseActivityRent activity, String billCode, String orderCode, int payType) {
        CashierPayHelper.payBill(this, activity, billCode, orderCode, payType, new CashierPayHelper.BillPayListener() {
            @Override
            public void onPaySuccess(OrderPayBillTto bill) {
                view.onPaySuccess(bill);
            }

            @Override
            public void onPayError(int code, String msg) {
                // The error code is dropped here, because PaymentView's onPayError takes only the
                // message.
                view.onPayError(msg);
            }
        });
    }
}
