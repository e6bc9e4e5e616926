/*
 * Drives the pay page by loading the order, pricing it with a coupon choice, requesting the
 * payment, and re-reading the order to learn whether it was paid. Each method makes one TaxiApi
 * call and passes its result or failure to a view method. pay compares payType with PAY_BALANCE to
 * choose between the balance result and handing the returned string to a payment app.
 * checkPayStatus reuses the order detail query and passes on only the status together with the
 * caller's flag.
 */
package cn.belvivo.taxi.module.pay;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.api.TaxiApi;

/**
 * The taxi pay page's presenter: the order, its fee with a coupon, the payment (the balance at once,
 * else what the page hands to Alipay or WeChat) and whether the order is paid.
 */
public class EstimatePresenter extends PayContract.PayPresenter {

    /** The balance pays at once; the others hand an order string to the payment app. */
    static final int PAY_BALANCE = 8;
    /** Status of a paid order, to rate. */
    static final int PAID = 7;

    private final PayContract.PayView view;
    private final TaxiApi api;

    public EstimatePresenter(PayContract.PayView view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TaxiApi.class);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadOrder(String orderNo) {
        ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<TaxiOrder>() {
            @Override
            protected void onCCSuccess(TaxiOrder order) {
                view.onOrderLoaded(order);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The fixed request type 1 is passed rather than the backend's code, which fills
                // the view's requestType parameter.
                view.onRequestFailed(message, 1);
            }
        });
    }

    @Override
    public void calculateFee(String orderNo, String couponId) {
        ApiCall.call(api.calculateFee(orderNo, couponId)).bind(this).subscribe(new BizSubscriber<JSONObject>() {
            @Override
            protected void onCCSuccess(JSONObject fee) {
                // The coupon dialog is closed only once a fee arrives; on failure it stays as it
                // was.
                view.dismissCouponDialog();
                view.onFeeLoaded(fee);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The backend's code fills the view's orderStatus parameter.
                view.onOrderDetailError(message, code);
            }
        });
    }

    @Override
    public void pay(String orderNo, String payType, String couponId) {
        ApiCall.call(api.pay(orderNo, payType, couponId)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String orderString) {
                // This is a string comparison: "8" matches, but "08" or " 8" would not and would
                // take the third-party route.
                if (String.valueOf(PAY_BALANCE).equals(payType)) {
                    view.onPayBalanceResult(orderString);
                } else {
                    // For Alipay (2) or WeChat (5), the returned order string goes to the payment
                    // app.
                    view.startThirdPartyPay(orderString);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onOrderFailed(message, code);
            }
        });
    }

    @Override
    public void checkPayStatus(String orderNo, boolean hasStartedPay) {
        ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<TaxiOrder>() {
            @Override
            protected void onCCSuccess(TaxiOrder order) {
                // Only the status and the flag go on, and a paid order has status PAID (7). The
                // order is read without a null check.
                view.onOrderStatusError(order.getOrderStatus(), hasStartedPay);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The flag travels with the failure too, so the view still knows whether payment
                // had started.
                view.onUpdateFailed(message, hasStartedPay);
            }
        });
    }
}
