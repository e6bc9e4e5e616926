package cn.belvivo.cccx_rent.pages.user.payment.detail;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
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
                view.onPayError(code, message);
            }
        });
    }
}
