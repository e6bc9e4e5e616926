/*
 * Starts the payment UI screen for an H5 page. handle first rejects the call, replying code 0,
 * when there is no activity or when params.isValid returns true. Otherwise it installs a
 * PayCallback on PayPresenter and fills a UXPayUIParam from the request, the stored user, the
 * environment and the app settings. It then starts UXPayUIActivity with that param in a bundle.
 * The page's reply does not come from handle itself but later from the callback: code 200 with the
 * result map, which holds status 1 for success and 2 for failure or cancel.
 */
package cn.belvivo.common.h5.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.payui.PayCallback;
import belvivo.sdk.payui.PayPresenter;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.pay.device.PhonePayStatus;

import java.util.Map;

/**
 * @title 支付UI
 * js://nativePayUI(({'p':{'bizLine':0,'bizTradeNo':'','costCityCode':'','orderNo':'','payToken':'','tradeNo':'','tradeType':0},'id':'0'}))
 */
@JsBridgeHandler
public class NativePayUIHandler extends JSBHandler<NativePayUIHandler.Params> {
    private static final String METHOD_NAME = "nativePayUI";


    @Override
    protected void handle(Params params, final CallBackFunction callBackFunction) {
        // isValid is true when tradeNo, payToken or bizLine is empty, so such requests end here
        // with code 0 and no screen is opened.
        if (getActivity() == null || params.isValid()) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(0).toJsonString());
            return;
        }
        // The callback is installed before the activity starts so it is in place when the pay
        // screen reports back. Each method writes status into the map it receives and replies with
        // that map.
        PayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onPayCancle(Map<Object, Object> map) {
                // Cancel is reported with status 2, the same as failure, but with a message saying
                // the state is unknown.
                map.put("status", 2);
                callBackFunction.onCallBack(new JSBResponseEntity<>(200, "支付状态未知", map).toJsonString());
            }

            @Override
            public void onPayFail(Map<Object, Object> map) {
                map.put("status", 2);
                callBackFunction.onCallBack(new JSBResponseEntity<>(200, "支付失败", map).toJsonString());
            }

            @Override
            public void onPaySuccess(Map<Object, Object> map) {
                map.put("status", 1);
                callBackFunction.onCallBack(new JSBResponseEntity<>(200, "支付成功", map).toJsonString());
            }
        });

        UXPayUIParam payUIParam = new UXPayUIParam();
        payUIParam.setPayToken(params.getPayToken());

        payUIParam.setBillNo(params.getTradeNo());
        payUIParam.setBizTradeNo(params.getBizTradeNo());

        // The user number is set only when a user is stored; otherwise the field is left unset.
        if (UserPrefs.getUser() != null) {
            payUIParam.setUserNo(UserPrefs.getUser().getId()); // 当前登录的用户编号
        }

        payUIParam.setBaseUrl(EnvHelper.getBaseCap());

        // tradeType and bizLine arrive as strings and are converted by NumberUtil.toInt, so "3"
        // becomes 3.
        payUIParam.setTradeType(NumberUtil.toInt(params.getTradeType()));

        payUIParam.setBizLine(NumberUtil.toInt(params.getBizLine()));

        payUIParam.setTerminalType(1);

        payUIParam.setUserType("1");

        // Sub pay type and city code come from device and app settings, not from the page.
        payUIParam.setSubPayType(PhonePayStatus.getMySeType());

        payUIParam.setCityCode(AppSettings.getLocationCityCode());

        payUIParam.setRechargePhone("");

        payUIParam.setOrderNo(params.getOrderNo());

        // These fixed return addresses are passed to the pay UI, one for each payment channel
        // named by its setter.
        payUIParam.setAliPayReturnUrl("cn.belvivo.user.vip://belvivo.cn/freesecret");
        payUIParam.setZhaoShangReturnUrl("cn.belvivo.user.vip://paysdk:9000");
        payUIParam.setJianSheReturnUrl("comccbpay105330175120005caocaouserpay");
        Bundle bundle = new Bundle();
        // The param travels in the intent extras under this key.
        bundle.putParcelable("key_pay_start_activity_bundle", payUIParam);
        Intent intent = new Intent(getActivity(), UXPayUIActivity.class);
        intent.putExtras(bundle);
        // getActivity is called again here; the check at the top found it non-null.
        getActivity().startActivity(intent);
    }


    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    /**
     * Fields bound from 'p'. All are strings, and numeric ones are converted in handle.
     */
    public static class Params extends JSBRequestParams {
        private String bizLine;
        private String bizTradeNo;
        private String costCityCode;
        private String orderNo;
        private String payToken;
        private String tradeNo;
        private String tradeType;

        public String getBizLine() {
            return bizLine;
        }

        public String getBizTradeNo() {
            return bizTradeNo;
        }

        public String getCostCityCode() {
            return costCityCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayToken() {
            return payToken;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getTradeType() {
            return tradeType;
        }

        /**
         * Returns true when tradeNo, payToken or bizLine is null or empty, which handle treats as
         * a reason to reject the call.
         */
        public boolean isValid() {
            return TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken) || TextUtils.isEmpty(bizLine);
        }

        public void setBizLine(String bizLine) {
            this.bizLine = bizLine;
        }

        public void setBizTradeNo(String bizTradeNo) {
            this.bizTradeNo = bizTradeNo;
        }

        public void setCostCityCode(String costCityCode) {
            this.costCityCode = costCityCode;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayToken(String payToken) {
            this.payToken = payToken;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }
    }
}
