/*
 * Submits a bind-and-pay request for the PAY source and maps the server answer onto a PayCallBack.
 * pay builds a PayCommonModel from the base URL, posts the business map to the second URL and
 * subscribes with a DialogSubscriber bound to the activity. Business errors and HTTP or data
 * errors are tracked, logged and passed to CallBackUtil as failures. A success response writes the
 * trade number and result code into the shared PayParamHelper state, calls onPaySuccess or
 * onPayFailure with a map from that state, then clears it.
 */
package cn.belvivo.pay.other;

import android.app.Activity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

public class OtherPayUtil {
    public static final String TAG = "OtherPayUtil";

    public void pay(final Activity activity, final int payChannel,
                    final PayRequestBusinessParams businessParams,
                    final PayRequestUrlParams urlParams,
                    final PayCallBack payCallBack) {

        // Only the PAY source is handled; for any other value no request is sent and payCallBack
        // is never invoked.
        if (businessParams.from == PayConstants.From.PAY) { //支付
            PayCommonModel payCommonModel = new PayCommonModel(urlParams.baseUrl);
            payCommonModel.bindAndPay(urlParams.secondUrl, businessParams.map)
                    .subscribe(new DialogSubscriber<PayResultDto>(activity, true) {

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                            LogUtils.i(TAG, "支付回调结果 = onBizError -> " + baseEntity.code + " = " + baseEntity.message);
                            EmbedmentUtil.click("F043031", "onBizError", ParseUtil.toString(baseEntity));    //检测onBizError
                            CallBackUtil.dealFailCallback(baseEntity, payCallBack, payChannel);
                            // The failure is reported first, then the base handler supplies the
                            // return value.
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected void onFailed(int i, String s) {
                            LogUtils.i(TAG, "支付回调结果 = onFailed -> " + i + " = " + s);
                            EmbedmentUtil.click("F043031", "onFailed", i + "=" + s);      //检测onFailed
                            // Only logs and tracks; no payCallBack method is called from this
                            // override.
                            super.onFailed(i, s);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int i, String s) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, s);
                            // Network errors are tracked twice, once as a generic assemble failure
                            // and once as a network-specific one.
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, s);
                            LogUtils.i(TAG, "支付回调结果 = onHttpOrDataRevertError -> " + i + " = " + s);
                            EmbedmentUtil.click("F043031", "onHttpOrDataRevertError", i + "=" + s);    //检查onHttpOrDataRevertError
                            CallBackUtil.dealFailCallback(i, s, payCallBack, payChannel);
                            return super.onHttpOrDataRevertError(i, s);
                        }

                        @Override
                        protected void onCCSuccess(PayResultDto payResultDto) {
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            LogUtils.i(TAG, "支付回调结果 = onCCSuccess -> " + payResultDto);
                            EmbedmentUtil.click("F043031", "onCCSuccess", ParseUtil.toString(payResultDto));      //检测onCCSuccess
                            // Stored in the shared helper state before the callback map is built,
                            // and cleared again after the callback.
                            PayParamHelper.tradeNo = payResultDto.getCashierPayNo();
                            PayParamHelper.failCode = payResultDto.getPayResult();

                            //公共处理 支付结果
                            if (payResultDto.getPayResult() == 100) {
                                // Only a result code of exactly 100 counts as success; for
                                // example, 101 or 0 goes to onPayFailure.
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), payChannel);
                            } else {
                                payCallBack.onPayFailure(PayParamHelper.param2CbMap(), payChannel);
                            }

                            // Cleared after either callback so the next payment starts from empty
                            // shared state.
                            PayParamHelper.clear();
                        }
                    });
        } else {
            LogUtils.e(TAG, "调用参数错误() －>" + businessParams + "\t    " + urlParams);
        }

    }
}
