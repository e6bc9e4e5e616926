/*
 * Serves the page's nativeThirdPay bridge call by starting a native payment and answering the
 * page's callback with a JSON result. handle checks that the hosting activity still exists and
 * that the order string is non-empty. It then maps the numeric pay type to a channel name and
 * passes both to PayUtils, whose listener turns each outcome into a response code. Every reply
 * from the type check onward carries the request's uniqueId, so the page can match an answer to
 * its call.
 */
package cn.belvivo.common.h5.handler;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 第三方支付统一处理
 */
@JsBridgeHandler
public class NativeThirdPayHandler extends JSBHandler<NativeThirdPayHandler.Params> {

    private static final String METHOD_NAME = "nativeThirdPay";

    @Override
    protected void handle(Params responseParams, final CallBackFunction callBackFunction) {

        // pay needs an activity, so without one the page gets a bare code-0 response and no
        // payment starts.
        if (getActivity() == null) {
            //页面已经销毁了
            callBackFunction.onCallBack(new JSBResponseEntity(0).toJsonString());
            return;
        }

        String payType = responseParams.getPayType();
        String payInfo = responseParams.getPayInfo();
        String uniqueId = responseParams.getUniqueId();

        // An empty order string is rejected with 10001 before the pay type is looked at, so a
        // request with both wrong reports only this error, and this reply carries no uniqueId.
        if (TextUtils.isEmpty(payInfo)) {
            //支付参数有误
            callBackFunction.onCallBack(new JSBResponseEntity(10001, "组包信息有误").toJsonString());
            return;
        }

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("uniqueId", uniqueId);

        // Only "1" (aliPay) and "2" (weChat) are accepted; anything else, including a null type,
        // ends with 10002 and never reaches PayUtils.
        if (TextUtils.equals("1", payType)) {
            payType = "aliPay";
        } else if (TextUtils.equals("2", payType)) {
            payType = "weChat";
        } else {
            callBackFunction.onCallBack(new JSBResponseEntity(10002, "没有该支付方式", jsonObject).toJsonString());
            return;
        }

        // Each listener method sends one reply through the same callback, and all of them share
        // jsonObject, so every outcome echoes the same uniqueId.
        PayUtils.newInstance().pay(getActivity(), payType, payInfo, new PayResultCallBack() {
            @Override
            public void onCancel(String message) {
                callBackFunction.onCallBack(new JSBResponseEntity(10003, "支付取消", jsonObject).toJsonString());
            }

            @Override
            public void onSucceed(String type) {
                callBackFunction.onCallBack(new JSBResponseEntity(jsonObject).toJsonString());
            }

            @Override
            public void onFail() {
                callBackFunction.onCallBack(new JSBResponseEntity(10002, "没有该支付方式", jsonObject).toJsonString());
            }

            @Override
            public void onNeedCheckOrderPayStatus() {
                // Code 200 marks a payment reported as successful that still needs its order
                // status confirmed, unlike onSucceed, whose response is built from the data object
                // alone.
                callBackFunction.onCallBack(new JSBResponseEntity(200, "支付成功，需要确认", jsonObject).toJsonString());
            }
        });
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {

        private String payType;
        private String payInfo;
        private String uniqueId;

        public String getPayInfo() {
            return this.payInfo;
        }

        public String getPayType() {
            return this.payType;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }
}
