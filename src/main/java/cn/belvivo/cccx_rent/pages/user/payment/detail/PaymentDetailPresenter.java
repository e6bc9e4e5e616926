/*
 * Turns backend calls into view callbacks for a single bill's detail page. loadViolationOrder and
 * loadDamageOrder each fetch one kind of bill by order and bill code and report either the bill or
 * a load error. pay hands the bill to CashierPayHelper.payBill and forwards its result. Each
 * request is tied to this presenter through bind(this) or by passing this as the owner, and every
 * outcome goes straight to the view fixed at construction.
 */
package cn.belvivo.cccx_rent.pages.user.payment.detail;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.RentDamageOrderDTO;
import cn.belvivo.cccx_rent.dto.RentViolationOrderDTO;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Loads a bill's payment detail (a violation bill, or a damage bill) and pays it: the backend
 * gives the cashier's bill, which the app's cashier takes; a bill of nothing to pay is settled by
 * the backend alone.
 */
public class PaymentDetailPresenter extends BasePresenter {
    private final PaymentDetailContract.PaymentDetailView view;

    public PaymentDetailPresenter(PaymentDetailContract.PaymentDetailView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadViolationOrder(BaseActivityRent activity, String orderCode, String billCode) {
        // The BizSubscriber is built with false, and any failure is reported only through
        // showLoadError; the code and message are not passed on.
        AuthInfoApi.getViolationOrder(orderCode, billCode).bind(this).subscribe(new BizSubscriber<RentViolationOrderDTO>(false) {
            @Override
            protected void onCCSuccess(RentViolationOrderDTO result) {
                view.showViolationOrder(result);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showLoadError();
            }
        });
    }

    public void loadDamageOrder(BaseActivityRent activity, String orderCode, String billCode) {
        // Same shape as the violation load, but failures go to showDamageLoadError, so the page
        // can tell which of the two loads failed.
        AuthInfoApi.getDamageOrder(orderCode, billCode).bind(this).subscribe(new BizSubscriber<RentDamageOrderDTO>(false) {
            @Override
            protected void onCCSuccess(RentDamageOrderDTO result) {
                view.showDamageOrder(result);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showDamageLoadError();
            }
        });
    }

    /**
     * Unlike PaymentPresenter on the bills page, this passes both the error code and the message
     * through to the view.
     */
    public void pay(final BaseActivityRent activity, String billCode, String orderCode, int payType) {
        CashierPayHelper.payBill(this, activity, billCode, orderCode, payType, new CashierPayHelper.BillPayListener() {
            @Override
            public void onPaySuccess(OrderPayBillTto bill) {
                view.onPaySuccess(bill);
            }

            @Override
            public void onPayError(int code, String msg) {
                view.onPayError(code, msg);
            }
        });
    }
}
