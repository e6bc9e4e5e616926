/*
 * Runs the payment flow for an order and reports the outcome through a PayResultCallback. pay
 * first asks the server for the recharge status. If no payment is needed it reports success at
 * once; otherwise startUxPay registers a callback through PayPresenter's static setter and opens
 * the pay UI activity. A successful pay-UI result carries a trade number, which queryPayStatus
 * checks with the server, reporting success only when the reply's status is 1. All these steps
 * share the activity, order id and callback that pay sets, and requests are bound to a lifecycle
 * subject that reset finishes.
 */
package cn.belvivo.rideshare.order.detail.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.payui.PayPresenter;
import belvivo.sdk.payui.PayCallback;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.CommonBaseActivity;
import cn.belvivo.pay.device.PhonePayStatus;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.order.detail.entity.CheckRechargeStatus;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.HashMap;
import java.util.Map;

/***
 * 支付helper
 */
public class PayHelper {

    /**
     * Lifecycle subject the requests are bound to; releaseLifeCycle finishes it.
     */
    private LifeCycleSubject lifeCycleObservable;
    /**
     * Activity of the current payment. Once reset sets it to null, every result handler below
     * returns without calling back.
     */
    private Activity activity;
    private LifeCycleProvider lifeCycleProvider;

    /**
     * Call when the host goes away: it finishes the lifecycle subject the requests are bound to
     * and clears activity and orderId. The callback field keeps its value.
     */
    public void reset() {
        releaseLifeCycle();
        activity = null;
        orderId = "";
    }

    /**
     * Creates the subject and provider only when no provider exists, so repeated pay calls reuse
     * one subject until reset clears the provider.
     */
    private synchronized void initLifeCycle() {
        if (lifeCycleProvider == null) {
            lifeCycleObservable = LifeCycleSubject.create();
            lifeCycleProvider = new LifeCycleProvider() {
                @Override
                public LifeCycleSubject getLifeCycleObservable() {
                    return lifeCycleObservable;
                }
            };
        }
    }

    /**
     * Clears the provider and finishes the subject. The subject reference is kept, but
     * initLifeCycle replaces it next time because the provider is then null.
     */
    private synchronized void releaseLifeCycle(){
        if (lifeCycleProvider != null) {
            lifeCycleProvider = null;
        }
        if (lifeCycleObservable != null) {
            lifeCycleObservable.finish();
        }
    }

    private synchronized LifeCycleProvider getLifeCycleProvider() {
        return lifeCycleProvider;
    }

    private PayResultCallback callback;

    private String orderId;

    /**
     * This class passes null to every method, except onPayFail after a failed status check, which
     * gets a map with pay_status_error set to true.
     */
    public interface PayResultCallback {
        void onPaySuccess(Map<Object, Object> map);

        void onPayFail(Map<Object, Object> map);

        void onPayCancle(Map<Object, Object> map);
    }

    public void pay(final Activity activity, String orderId, final PayResultCallback payResultCallBack) {
        // A null callback throws, since there would be nowhere to report; other bad input is
        // reported as a failure instead.
        if (payResultCallBack == null) {
            throw new IllegalArgumentException("payResultCallBack must not be null");
        }

        // A missing or destroyed activity, or a null or empty order id, fails at once with no
        // request and no loading dialog.
        if (activity == null || activity.isDestroyed() || TextUtils.isEmpty(orderId)) {
            payResultCallBack.onPayFail(null);
            return;
        }

        // State is stored before the request so the async handlers and the pay-UI callback read
        // this call's activity, order and callback; a second pay call overwrites them.
        initLifeCycle();
        this.activity = activity;
        this.orderId = orderId;
        this.callback = payResultCallBack;

        showLoading(activity);

        // Location defaults to 0,0 when RideshareUtils has none.
        String cityCode = AppSettings.getLocationCityCode();
        double lat = 0d;
        double lng = 0d;
        if (RideshareUtils.getLocation() != null) {
            lat = RideshareUtils.getLocation().getLat();
            lng = RideshareUtils.getLocation().getLng();
        }

        // Bound to the current provider, so finishing the subject in reset applies to this
        // request.
        RideshareApi2.getRechargeStatus(orderId, cityCode, lat, lng)
                .bindLifeCycle(getLifeCycleProvider())
                .subscribe(new BaseBizSubscriber<CheckRechargeStatus>(true) {
                    @Override
                    protected void onCCSuccess(CheckRechargeStatus status) {
                        // After reset or once the activity is destroyed, the result is dropped
                        // with no callback and the loading dialog is left as is.
                        if (PayHelper.this.activity == null || PayHelper.this.activity.isDestroyed()) {
                            return;
                        }
                        dismissLoading(PayHelper.this.activity);

                        // Three outcomes: success with needPay opens the pay UI, success without
                        // needPay reports success directly, and any other status reports failure
                        // with the pay_status_error marker.
                        if (status.isSuccess()) {

                            if (status.isNeedPay()) {
                                startUxPay(status.getCashierBillNo(), status.getPayToken());
                            } else {
                                PayHelper.this.callback.onPaySuccess(null);
                            }
                        } else {
                            Map<Object, Object> map = new HashMap<>(1);
                            map.put("pay_status_error", "true");
                            PayHelper.this.callback.onPayFail(map);
                        }
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        // A network or business failure reports a plain failure with a null map.
                        super.onFailed(errorCode, errorMessage);
                        if (PayHelper.this.activity == null || PayHelper.this.activity.isDestroyed()) {
                            return;
                        }
                        dismissLoading(PayHelper.this.activity);

                        PayHelper.this.callback.onPayFail(null);
                    }
                });
    }

    private void queryPayStatus(final String tradeNo) {
        // A pay result without a trade number cannot be checked, so it counts as failure and no
        // request is made.
        if (TextUtils.isEmpty(tradeNo)) {
            callback.onPayFail(null);
            return;
        }

        if (activity != null && !activity.isDestroyed()) {
            showLoading(activity);
        }

        RideshareApi2.requestString(tradeNo, RideshareUtils.getUserNo(), orderId)
                .bindLifeCycle(getLifeCycleProvider())
                .subscribe(new BaseBizSubscriber<String>(true) {
                    @Override
                    protected void onCCSuccess(String result) {
                        // Loading is dismissed only for a live activity, but a destroyed non-null
                        // activity still reaches the callback; only a null activity, after reset,
                        // stops it.
                        if (activity != null && !activity.isDestroyed()) {
                            dismissLoading(activity);
                        }
                        if (activity == null) {
                            return;
                        }
                        // The reply is parsed as JSON. Status 1 means paid; anything else,
                        // including a missing status that reads as 0, is a failure, and a
                        // non-empty message is shown as a toast.
                        JSONObject jsonObject = JSON.parseObject(result);
                        int status = jsonObject.getIntValue("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            callback.onPaySuccess(null);
                        } else {
                            callback.onPayFail(null);
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showMessage(message);
                            }
                        }
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        if (activity != null && !activity.isDestroyed()) {
                            dismissLoading(activity);
                        }
                        if (activity == null) {
                            return;
                        }
                        callback.onPayFail(null);
                    }
                });
    }

    private void startUxPay(final String billNo, final String payToken) {
        // The callback is registered before the activity starts so it can receive the result; each
        // handler drops the result once activity is null or destroyed.
        PayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onPaySuccess(Map<Object, Object> map) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // A success with no result map has no trade number to check, so it is reported as
                // failure.
                if (map == null) {
                    callback.onPayFail(null);
                    return;
                }
                // Success from the pay UI is not final: queryPayStatus checks the trade number
                // with the server.
                String tradeNo = (String) map.get(UXPayUIConstant.ResultValueEnum.tradeNo.value());
                queryPayStatus(tradeNo);
            }

            @Override
            public void onPayFail(Map<Object, Object> map) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // Pay-UI failure and cancel are passed on with a null map, not the map the pay UI
                // supplied.
                callback.onPayFail(null);
            }

            @Override
            public void onPayCancle(Map<Object, Object> map) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                callback.onPayCancle(null);
            }
        });

        // City code and user number are read fresh here, not taken from the state pay stored.
        UXPayUIParam param = new UXPayUIParam();
        param.setPayToken(payToken);//支付凭证
        param.setBillNo(billNo);//账单号
        param.setUserNo(RideshareUtils.getUserNo());//用户编号
        param.setBaseUrl(EnvHelper.getBaseCap());//设置交易环境
        param.setTradeType(1);//交易类型
        param.setBizLine(16);//业务方标识
        param.setTerminalType(1);//终端标识
        param.setUserType("1");//用户角色
        param.setSubPayType(PhonePayStatus.getMySeType());//SE支付类型
        param.setCityCode(AppSettings.getLocationCityCode());
        param.setRechargePhone("");
        param.setOrderNo(null);
        param.setAliPayReturnUrl("com.example.user.vip://app.example/freesecret");
        param.setZhaoShangReturnUrl("com.example.user.vip://paysdk:9000");
        param.setJianSheReturnUrl("comccbpayYOUR_MERCHANT_IDuserpay");

        Bundle bundle = new Bundle();
        // The pay UI activity reads its parameters from this bundle key.
        bundle.putParcelable("key_pay_start_activity_bundle" ,param);
        Intent intent = new Intent(activity, UXPayUIActivity.class);
        intent.putExtras(bundle);
        // Needs a non-null activity; startUxPay is reached only from pay's success handler after
        // the activity check.
        activity.startActivity(intent);
    }

    /**
     * Only the two known base activity types show a loading indicator; any other activity gets
     * none, and dismissLoading mirrors this.
     */
    private void showLoading(Activity activity) {
        if (activity instanceof RSBaseActivity) {
            ((RSBaseActivity) activity).showLoading();
        } else if (activity instanceof CommonBaseActivity) {
            ((CommonBaseActivity) activity).showLoadingDialog(true);
        }
    }

    private void dismissLoading(Activity activity) {
        if (activity instanceof RSBaseActivity) {
            ((RSBaseActivity) activity).dismissLoading();
        } else if (activity instanceof CommonBaseActivity) {
            ((CommonBaseActivity) activity).dismissLoadingDialogs();
        }
    }

}
