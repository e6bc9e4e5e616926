/*
 * Sends the cashier request chosen by businessParams.from through a PayCommonModel built on
 * urlParams.baseUrl, posting businessParams.map to urlParams.secondUrl. Each result arrives in a
 * DialogSubscriber on the main thread. On success the cashier pay number goes into PayParamHelper,
 * and then CallBackUtil either settles the result as a repeat or the pay info goes to the
 * listener. Business and http errors are tracked and turned into fail callbacks, so the listener,
 * the only hand-off to the channel-specific step, is never called on errors or intercepted
 * results.
 */
package cn.belvivo.pay.http;

import android.app.Activity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

/**
 * The cashier step the app-and-H5 channels share: asks for the pay info of a recharge or an order
 * payment, reports errors and already-settled results to the caller, and hands the pay info on
 * only when the channel still has to be started.
 */
public class CashierRequester {

    public static final String TAG = "CashierRequester";

    /**
     * Receives the server's pay info on the main thread. Its content depends on the channel:
     * GongShangPayUtil opens it as a url, and CommonHttpUtil hands it to PayUtils for the channel
     * SDK.
     */
    public interface PayInfoListener {
        void onPayInfo(String payInfo);
    }

    /**
     * Only RECHARGE and PAY are handled; any other from value is logged and no callback fires.
     */
    public static void request(final Activity activity, final PayRequestBusinessParams businessParams,
                               final PayRequestUrlParams urlParams, final PayCallBack payCallBack,
                               final int payChannel, final PayInfoListener listener) {
        // A new model for each call, with its Retrofit service built for this baseUrl, so
        // different callers can target different hosts.
        PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
        if (businessParams.from == PayConstants.From.RECHARGE) {
            model.recharge(urlParams.secondUrl, businessParams.map)
                    .subscribe(new DialogSubscriber<RechargeResultDto>(activity, true) {
                        @Override
                        protected void onCCSuccess(RechargeResultDto rechargeResultDto) {
                            LogUtils.i(TAG, "充值回调结果 = " + rechargeResultDto);
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            EmbedmentUtil.click("F043023", "recharge-onCCSuccess-" + payChannel, ParseUtil.toString(rechargeResultDto));
                            // Written to the shared PayParamHelper before the intercept check, so
                            // tradeNo is set on both the repeat path and the normal path.
                            PayParamHelper.tradeNo = rechargeResultDto.getCashierPayNo();
                            // Only the recharge branch sets rechargeType, and the pay branch
                            // leaves whatever value PayParamHelper already holds.
                            PayParamHelper.rechargeType = rechargeResultDto.getRechargeType();
                            // When CallBackUtil judges that the result needs no new payment, the
                            // repeat handler reports to the caller and the channel is never
                            // started.
                            if (CallBackUtil.shouldInterceptPay(rechargeResultDto)) {
                                CallBackUtil.dealRepeatRecharge(rechargeResultDto, payChannel, payCallBack);
                                return;
                            }
                            listener.onPayInfo(rechargeResultDto.getPayInfo());
                        }

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                            EmbedmentUtil.click("F043023", "recharge-onBizError-" + payChannel, ParseUtil.toString(baseEntity));
                            CallBackUtil.dealFailCallback(baseEntity, payCallBack, payChannel);
                            // The caller's fail callback runs first, and then the default
                            // DialogSubscriber handling still runs, with its return value passed
                            // through.
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String msg) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, msg);
                            // Network-level errors are tracked twice: once as a general assembly
                            // failure and once under the network-specific event.
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, msg);
                            EmbedmentUtil.click("F043023", "recharge-onHttpOrDataRevertError-" + payChannel, code + "=" + msg);
                            CallBackUtil.dealFailCallback(code, msg, payCallBack, payChannel);
                            return super.onHttpOrDataRevertError(code, msg);
                        }
                    });
        } else if (businessParams.from == PayConstants.From.PAY) {
            // Same flow as the recharge branch, but it uses bindAndPay, the F043024 events, and
            // dealRepeatPay for intercepted results.
            model.bindAndPay(urlParams.secondUrl, businessParams.map)
                    .subscribe(new DialogSubscriber<PayResultDto>(activity, true) {
                        @Override
                        protected void onCCSuccess(PayResultDto payResultDto) {
                            LogUtils.i(TAG, "支付回调结果 = " + payResultDto);
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            EmbedmentUtil.click("F043024", "pay-onCCSuccess-" + payChannel, ParseUtil.toString(payResultDto));
                            PayParamHelper.tradeNo = payResultDto.getCashierPayNo();
                            if (CallBackUtil.shouldInterceptPay(payResultDto)) {
                                CallBackUtil.dealRepeatPay(payResultDto, payChannel, payCallBack);
                                return;
                            }
                            listener.onPayInfo(payResultDto.getPayInfo());
                        }

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                            EmbedmentUtil.click("F043024", "pay-onBizError-" + payChannel, ParseUtil.toString(baseEntity));
                            CallBackUtil.dealFailCallback(baseEntity, payCallBack, payChannel);
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String msg) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, msg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, msg);
                            EmbedmentUtil.click("F043024", "pay-onHttpOrDataRevertError-" + payChannel, code + "=" + msg);
                            CallBackUtil.dealFailCallback(code, msg, payCallBack, payChannel);
                            return super.onHttpOrDataRevertError(code, msg);
                        }
                    });
        } else {
            // Neither a request nor a callback happens here, so a caller passing any other from
            // value never hears back.
            LogUtils.e(TAG, "调用参数错误() －>" + businessParams + "\t    " + urlParams);
        }
    }
}
