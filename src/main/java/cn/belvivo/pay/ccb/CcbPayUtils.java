/*
 * Runs a CCB payment in two stages: it first asks the backend to create a recharge or payment
 * order, then launches the CcbPayPlatform SDK with the payInfo string the backend returns. pay()
 * stores the caller's callback and builds the SDK listener before any request starts, because the
 * listener later uses both. Backend errors go to CallBackUtil failure handling, and SDK outcomes
 * reach the caller through the listener. Order data is passed between these steps in
 * PayParamHelper's static fields: the trade number is set on backend success, then read and
 * cleared when the SDK reports a result.
 */
package cn.belvivo.pay.ccb;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.Map;

public class CcbPayUtils {

    public static final String TAG = "CcbPayUtils";

    /**
     * Set by pay() and read later by the SDK listener and the subscribers, so one instance serves
     * one payment at a time; a second pay() replaces the callback that the first payment's
     * listener will report to.
     */
    private PayCallBack mPayCallBack = null;

    /**
     * Built by initListener(); execPay() hands it to the SDK builder, so it must be set before
     * execPay() runs.
     */
    private CcbPayResultListener ccbListener = null;

    /**
     * Sends the tracking event with the full payInfo first, then starts the SDK only for channel
     * 20; any other channel shows a toast and gives the caller no callback.
     */
    private void execPay(Activity activity, String params, int channel) {
        EmbedmentUtil.click("F043050" ,"payinfo=" + params);
        Platform.PayStyle style;
        switch (channel) {
            case 20:
                style = Platform.PayStyle.APP_OR_H5_PAY;
                EmbedmentUtil.click("F043050" ,"exec");
                // The SDK receives the raw payInfo string from the backend unchanged, and reports
                // its result to ccbListener asynchronously.
                new CcbPayPlatform.Builder()
                        .setActivity(activity)
                        .setListener(ccbListener)
                        .setParams(params)
                        // 设置支付方式
                        .setPayStyle(style)
                        .build()
                        .pay();

                break;
            default:
                ToastUtil.showMessage("暂不支持该类型建行支付类型");
                break;
        }
    }

    private int getPayType(PayConstants.PayChannel payChannel) {
        return 20;
    }

    /**
     * payType is captured by both handlers and sent back to the caller, so the caller can tell
     * which channel produced the result.
     */
    private void initListener(int payType) {
        ccbListener = new CcbPayResultListener() {
            @Override
            public void onFailed(String payResult) {
                LogUtils.i(TAG, "支付失败 --" + payResult);
                // The SDK's failure text is stored first so that param2CbMap(), built on the next
                // line, can include it in the failure map.
                PayParamHelper.failMsg = payResult;
                EmbedmentUtil.click("F043010" ,"onFailed()", payResult);
                mPayCallBack.onPayFailure(PayParamHelper.param2CbMap(), payType);
                // Clearing comes after the callback so the map is built from this payment's data;
                // the next payment starts with empty helper state.
                PayParamHelper.clear();
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                LogUtils.i(TAG, "支付成功 --" + map);
                StringBuilder builder = new StringBuilder();
                // Every entry the SDK returns is joined into one tab-separated string for the
                // tracking event; the caller gets the helper map, not this SDK map.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i(TAG, "key --" + entry.getKey() + "  value --" + entry.getValue());
                    builder.append("\t key --" + entry.getKey() + "  value --" + entry.getValue());
                }
                EmbedmentUtil.click("F043009" ,"onSuccess()", builder.toString());
                mPayCallBack.onPaySuccess(PayParamHelper.param2CbMap(), payType);
                PayParamHelper.clear();
            }
        };
    }

    /**
     * A channel other than 20 fails at once with the current helper map and makes no request. A
     * From value other than RECHARGE or PAY starts nothing and calls nothing back.
     */
    public void pay(Activity activity, final PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, PayCallBack payCallBack, final int payChannelNumberType) {
        if(payChannelNumberType != 20){
            payCallBack.onPayFailure(PayParamHelper.param2CbMap(), payChannelNumberType);
            return;
        }
        this.mPayCallBack = payCallBack;
        // Must come after mPayCallBack is set, because the listener's handlers call mPayCallBack.
        initListener(payChannelNumberType);
        PayConstants.From from = businessParams.from;
        if(from == PayConstants.From.RECHARGE){
            PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
            // DialogSubscriber is given the activity and true; on error the handlers below report
            // failure to the caller, then return the base subscriber's result.
            model.recharge(urlParams.secondUrl,businessParams.map).subscribe(new DialogSubscriber<RechargeResultDto>(activity,true){

                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                    CallBackUtil.dealFailCallback(baseEntity, mPayCallBack, payChannelNumberType);
                    EmbedmentUtil.click("F043007" ,"recharge-onBizError-", ParseUtil.toString(baseEntity));
                    return super.onBizError(baseEntity);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int httpCode, String msg) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, msg);
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, msg);
                    CallBackUtil.dealFailCallback(httpCode, msg, mPayCallBack, payChannelNumberType);
                    EmbedmentUtil.click("F043007" ,"recharge-onHttpOrDataRevertError-", httpCode + "=" + msg);
                    return super.onHttpOrDataRevertError(httpCode, msg);
                }

                @Override
                protected void onCCSuccess(RechargeResultDto rechargeResultDto) {
                    LogUtils.i(TAG,"充值 -> "+rechargeResultDto);
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                    EmbedmentUtil.click("F043007" ,"recharge-onCCSuccess-", ParseUtil.toString(rechargeResultDto));

                    // The IP check runs only in debug builds and only logs; it never blocks the
                    // payment.
                    if (LogUtils.DEBUG){
                        IpCheck.testIpEqual(rechargeResultDto.getPayInfo());
                    }
                    // The trade number and recharge type are stored before the interception check,
                    // so both the repeat-recharge path and a later SDK result can read them.
                    PayParamHelper.tradeNo = rechargeResultDto.getCashierPayNo();
                    PayParamHelper.rechargeType = rechargeResultDto.getRechargeType();
                    // When the order is intercepted, the repeat-recharge handler reports to the
                    // caller and the SDK is never launched.
                    if (CallBackUtil.shouldInterceptPay(rechargeResultDto)) {
                        CallBackUtil.dealRepeatRecharge(rechargeResultDto, payChannelNumberType, payCallBack);
                        return;
                    }
                    execPay(activity,rechargeResultDto.getPayInfo(),payChannelNumberType);
                }
            });
        } else if(from == PayConstants.From.PAY){
            // Same flow as the recharge branch, but it calls bindAndPay, uses the PAY tracking
            // tags and stores no recharge type.
            PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
            model.bindAndPay(urlParams.secondUrl,businessParams.map).subscribe(new DialogSubscriber<PayResultDto>(activity,true) {
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                    EmbedmentUtil.click("F043008" ,"pay-onBizError()", ParseUtil.toString(baseEntity));
                    CallBackUtil.dealFailCallback(baseEntity, mPayCallBack, payChannelNumberType);
                    return super.onBizError(baseEntity);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int httpCode, String msg) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, msg);
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, msg);
                    EmbedmentUtil.click("F043008" ,"pay-onHttpOrDataRevertError()-", httpCode + "=" + msg);
                    CallBackUtil.dealFailCallback(httpCode, msg, mPayCallBack, payChannelNumberType);
                    return super.onHttpOrDataRevertError(httpCode, msg);
                }

                @Override
                protected void onCCSuccess(PayResultDto payResultDto) {
                    if (LogUtils.DEBUG){
                        IpCheck.testIpEqual(payResultDto.getPayInfo());
                    }

                    LogUtils.i(TAG,"支付 -> "+payResultDto);
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                    EmbedmentUtil.click("F043008" ,"pay-onCCSuccess()", ParseUtil.toString(payResultDto));
                    PayParamHelper.tradeNo = payResultDto.getCashierPayNo();
                    // An intercepted payment goes to the repeat-pay handler in place of the SDK.
                    if (CallBackUtil.shouldInterceptPay(payResultDto)) {
                        CallBackUtil.dealRepeatPay(payResultDto, payChannelNumberType, payCallBack);
                        return;
                    }
                    execPay(activity, payResultDto.getPayInfo(), payChannelNumberType);
                }
            });
        }
    }
}
