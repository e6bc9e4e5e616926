package cn.belvivo.cccx_rent.model.pay;

import android.app.Activity;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import java.util.Map;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.payui.PayUiLauncher;
import belvivo.sdk.payui.PayUiManager;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.pay.device.PhonePayStatus;

/**
 * Hands a rental bill to the app's cashier (the pay UI) with the cashier's bill number and token
 * the backend gave for it; the cashier's result goes to the listener.
 */
public final class CashierPayHelper {
    private CashierPayHelper() {
    }

    public interface PayResultListener {
        void onPaySuccess();

        void onPayResult(boolean isSuccess);

        void onPayCancel();
    }

    /** What a page hears of a bill paid through {@link #payBill}. */
    public interface BillPayListener {
        void onPaySuccess(OrderPayBillTto bill);

        void onPayError(int code, String msg);
    }

    /**
     * Pays a bill: the backend gives the cashier's bill for it (payBill), which the app's cashier
     * takes; a bill of nothing to pay is settled by the backend alone and the cashier doesn't open.
     * The listener hears of a payment once the cashier reports it paid.
     */
    public static void payBill(LifeCycleProvider presenter, final Activity activity, String billCode, String orderCode,
                               int payType, final BillPayListener listener) {
        AuthInfoApi.payBill(billCode, orderCode, payType).bind(presenter).subscribe(new AuthInfoCallback<OrderPayBillTto>(activity, true) {
            @Override
            protected void onCCSuccess(final OrderPayBillTto bill) {
                if (bill.isIs0BillPaySuccess()) {
                    listener.onPaySuccess(bill);
                    return;
                }
                pay(activity, bill.getCashierBillNo(), bill.getPayToken(), new PayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        listener.onPaySuccess(bill);
                    }

                    @Override
                    public void onPayResult(boolean isSuccess) {
                        if (isSuccess) {
                            listener.onPaySuccess(bill);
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
                listener.onPayError(code, message);
            }
        });
    }

    /** The bill type of an order's violation deposit, paid by the order's code alone. */
    static final int VIOLATION_DEPOSIT_BILL_TYPE = 3;

    /**
     * Pays the order's violation deposit (its bill asked by the order's code, see payBill) in the
     * cashier of the page the context is; the listener hears the cashier's result.
     */
    public static void payByOrderCode(android.content.Context context, String orderCode, final PayResultListener listener) {
        final Activity activity = (Activity) context;
        AuthInfoApi.payBill("", orderCode, VIOLATION_DEPOSIT_BILL_TYPE).subscribe(new AuthInfoCallback<OrderPayBillTto>(activity, true) {
            @Override
            protected void onCCSuccess(OrderPayBillTto bill) {
                if (bill.isIs0BillPaySuccess()) {
                    listener.onPaySuccess();
                } else {
                    pay(activity, bill.getCashierBillNo(), bill.getPayToken(), listener);
                }
            }
        });
    }

    public static void pay(Activity activity, String cashierBillNo, String payToken, final PayResultListener listener) {
        PayResultCallback callback = new PayResultCallback() {
            @Override
            public void onPaySuccess(Map<Object, Object> map) {
                listener.onPaySuccess();
            }

            @Override
            public void onPayCancle(Map<Object, Object> map) {
                listener.onPayCancel();
            }

            @Override
            public void onPayFail(Map<Object, Object> map) {
                listener.onPayResult(false);
            }
        };
        // The cashier page reports to the registered callback, so it is registered before the page opens.
        PayUiManager.registerCallback(callback);
        UXPayUIParam param = new UXPayUIParam();
        param.setPayToken(payToken);
        param.setBillNo(cashierBillNo);
        param.setUserNo(UserPrefs.getUser().getId());
        param.setBaseUrl(EnvHelper.getBaseCap());
        param.setTradeType(1);
        param.setTerminalType(1);
        param.setUserType("1");
        param.setSubPayType(PhonePayStatus.getMySeType());
        param.setCityCode(AppSettings.getLocationCityCode());
        param.setRechargePhone("");
        PayUiLauncher.startPayUiWithoutExt(activity, param, callback);
    }
}
