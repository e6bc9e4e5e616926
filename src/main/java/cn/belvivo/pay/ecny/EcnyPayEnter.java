package cn.belvivo.pay.ecny;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.UXPayParam;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.ecny.model.EcnyExtra;
import cn.belvivo.pay.ecny.utils.EcnyUtils;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.net.URLEncoder;
import java.util.List;

/**
 * 数字人民币支付
 *
 */

public class EcnyPayEnter {
    public static final String TAG = "EcnyPayUtil";

    /**
     * 唤起数字人民币
     */
    private void OpenEcnyApp(UXPayParam payParam, String payInfo, String tradeNo, PayCallBack payCallBack) {
        EmbedmentUtil.click("F000053", "OpenEcnyApp()");
        LogUtils.i(TAG, "payFromEcnyApp() -> " + payInfo);
        Activity activity = payParam.getActivity();
        String sourceApplication = URLEncoder.encode("uxpay://transitpage/ecny/" + CommonUtil.getContext().getApplicationInfo().packageName);
        String contextEncoder = URLEncoder.encode(payInfo);
        String launchStr = String.format("dcep://uniwallet/unipay?sourceApplication=%s&context=%s", sourceApplication, contextEncoder);

        // setTempData runs only after startActivity returns. If no app handles the URI, the
        // exception is caught and only logged, so no state is stored and the callback is not
        // invoked here.
        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(launchStr));
            activity.startActivity(intent1);
            setTempData(payParam, payCallBack, tradeNo);
        } catch (Exception e) {
            LogUtils.i(TAG, "payFromEcnyApp() -> 打开数字人民币app失败");
        }
    }

    /**
     * Dispatches on the business source: RECHARGE goes to the recharge request, PAY to the
     * bind-and-pay request, and any other From value does nothing.
     */
    private void payWithScheme(UXPayParam payParam, PayCallBack payCallBack) {
        PayConstants.From from = payParam.getBusinessParams().from;
        if (from == PayConstants.From.RECHARGE) {
            toChargeWithScheme(payParam, payCallBack);
        } else if (from == PayConstants.From.PAY) {
            toPayOrderWithScheme(payParam, payCallBack);
        }
    }

    private void payWithVerifyCode(UXPayParam payParam, PayCallBack payCallBack) {
        // State is stored before the activity starts, with a null trade number on this path.
        setTempData(payParam, payCallBack, null);
        Intent intent = new Intent(payParam.getActivity(), EcnyPayActivity.class);
        payParam.getActivity().startActivity(intent);
        // Passing 0, 0 suppresses the enter and exit transition animations.
        payParam.getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Copies the request into PayParamHelper's static fields, with the payment channel fixed at 96
     * and rechargeType taken from the From value. These globals are shared by every payment, so
     * the last call wins.
     */
    private void setTempData(UXPayParam payParam, PayCallBack payCallBack, String tradeNo) {
        PayParamHelper.payParam = payParam;
        PayParamHelper.payCallBack = payCallBack;
        PayParamHelper.tradeNo = tradeNo;
        PayParamHelper.rechargeType = payParam.getBusinessParams().from.value();
        PayParamHelper.ecnyExtra = payParam.getEcnyExtra();
        PayParamHelper.payChannel = 96;
        PayParamHelper.urlParams = payParam.getUrlParams();
        PayParamHelper.businessParams = payParam.getBusinessParams();
    }

    private void toChargeWithScheme(UXPayParam payParam, PayCallBack payCallBack) {
        PayRequestUrlParams urlParams = payParam.getUrlParams();
        PayRequestBusinessParams businessParams = payParam.getBusinessParams();
        Activity activity = payParam.getActivity();
        // A model is built per call against the caller's baseUrl, and the request goes to
        // secondUrl with the business map as its parameters.
        PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
        model.recharge(urlParams.secondUrl, businessParams.map)
                .subscribe(new DialogSubscriber<RechargeResultDto>(activity, true) {
                    @Override
                    protected void onCCSuccess(RechargeResultDto rechargeResultDto) {
                        LogUtils.i(TAG, "充值回调结果 = " + rechargeResultDto);
                        // When the result must be intercepted, the cashier pay number is kept as
                        // the trade number and the repeat-recharge handling takes over with
                        // channel 96; the wallet app is not opened.
                        if (CallBackUtil.shouldInterceptPay(rechargeResultDto)) {
                            PayParamHelper.tradeNo = rechargeResultDto.getCashierPayNo();
                            CallBackUtil.dealRepeatRecharge(rechargeResultDto, 96, payCallBack);
                            return;
                        }
                        // Otherwise the wallet is launched with the server's payInfo, and the
                        // cashier pay number becomes the trade number once the launch succeeds.
                        OpenEcnyApp(payParam, rechargeResultDto.getPayInfo(), rechargeResultDto.getCashierPayNo(), payCallBack);
                        EmbedmentUtil.click("F000053", "recharge-onCCSuccess-", ParseUtil.toString(rechargeResultDto));
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Each error handler records the failure, then returns whatever the
                        // DialogSubscriber default returns, so the standard error handling still
                        // runs.
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                        EmbedmentUtil.click("F043033", "failCode=" + baseEntity.code, "failMsg=" + baseEntity.message);
                        EmbedmentUtil.click("F000053", "recharge-onBizError-", ParseUtil.toString(baseEntity));
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String msg) {
                        // Transport or parsing failures are tracked twice: as a generic assembly
                        // failure and as a network failure.
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, msg);
                        TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, msg);
                        EmbedmentUtil.click("F043033", "failCode=" + code, "failMsg=" + msg);
                        EmbedmentUtil.click("F000053", "recharge-onHttpOrDataRevertError-", code + "=" + msg);
                        return super.onHttpOrDataRevertError(code, msg);
                    }
                });
    }

    /**
     * Same flow as toChargeWithScheme, but for an order payment via bindAndPay, with the PAY
     * source used in tracking.
     */
    private void toPayOrderWithScheme(UXPayParam payParam, PayCallBack payCallBack) {
        Activity activity = payParam.getActivity();
        PayRequestUrlParams urlParams = payParam.getUrlParams();
        PayRequestBusinessParams businessParams = payParam.getBusinessParams();
        PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
        model.bindAndPay(urlParams.secondUrl, businessParams.map)
                .subscribe(new DialogSubscriber<PayResultDto>(activity, true) {
                    @Override
                    protected void onCCSuccess(PayResultDto payResultDto) {
                        LogUtils.i(TAG, "支付回调结果 = " + payResultDto);
                        // On interception the repeat-pay handling takes over. Unlike the recharge
                        // path, the cashier pay number is not written to PayParamHelper here.
                        if (CallBackUtil.shouldInterceptPay(payResultDto)) {
                            CallBackUtil.dealRepeatPay(payResultDto, 96, payCallBack);
                            return;
                        }
                        OpenEcnyApp(payParam, payResultDto.getPayInfo(), payResultDto.getCashierPayNo(), payCallBack);
                        EmbedmentUtil.click("F000053", "pay-onCCSuccess-", ParseUtil.toString(payResultDto));
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                        EmbedmentUtil.click("F043033", "failCode=" + baseEntity.code, "failMsg=" + baseEntity.message);
                        EmbedmentUtil.click("F000053", "pay-onBizError()", ParseUtil.toString(baseEntity));
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String msg) {
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, msg);
                        TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, msg);
                        EmbedmentUtil.click("F043033", "failCode=" + code, "failMsg=" + msg);
                        EmbedmentUtil.click("F000053", "pay-onHttpOrDataRevertError()-", code + "=" + msg);
                        return super.onHttpOrDataRevertError(code, msg);
                    }
                });
    }

    /**
     * With no EcnyExtra, the call only logs an error and returns, so payCallBack is not invoked
     * here.
     */
    public void pay(UXPayParam payParam, PayCallBack payCallBack) {
        EcnyExtra ecnyExtra = payParam.getEcnyExtra();
        if (ecnyExtra == null) {
            LogUtils.e("PayParam", "数字人民币支付配置错误");
            return;
        }
        List<EcnySubChannel> ecnySubChannels = ecnyExtra.getEcnySubChannels();
        // A null or empty sub-channel list means paying in the wallet app.
        if (ecnySubChannels != null && ecnySubChannels.size() != 0) {
            payWithVerifyCode(payParam, payCallBack);
        } else {
            //没有子渠道时，唤起数字人民币app支付
            if (EcnyUtils.checkEcnyApp(payParam.getActivity())) return;
            // Reached only when EcnyUtils.checkEcnyApp returned false for this activity.
            payWithScheme(payParam, payCallBack);
        }
    }
}
