/*
 * Turns a payment request into a call to the matching channel handler, and also queries the
 * UnionPay assist SDK for the device-pay sub type. The main pay overload first clears, then fills,
 * the static fields of PayParamHelper with the channel, parameters and callback before branching.
 * The activities started here therefore get the request from there rather than from the Intent.
 * The two shorter overloads only wrap their arguments in a UXPayParam and forward them. Results
 * reach callers through PayCallBack, and an unsupported channel or device-pay sub type ends in a
 * PayException.
 */
package cn.belvivo.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.belvivo.pay.PayConstants.PayChannel;
import cn.belvivo.pay.PayConstants.UP_SE_Pay;
import cn.belvivo.pay.abc.AbcPayUtils;
import cn.belvivo.pay.bcm.JiaoTongPayUtil;
import cn.belvivo.pay.ccb.CcbPayUtils;
import cn.belvivo.pay.ecny.EcnyPayEnter;
import cn.belvivo.pay.http.CommonHttpUtil;
import cn.belvivo.pay.icbc.GongShangPayUtil;
import cn.belvivo.pay.jingdong.JdActivity;
import cn.belvivo.pay.other.OtherPayUtil;
import cn.belvivo.pay.uppay.UPMediumTransActivity;
import cn.belvivo.pay.uppay.UPPayUtil;
import cn.belvivo.pay.uppay.UPQuerySEInfoCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PackageUtils;
import cn.belvivo.pay.utils.PayException;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.zhaoshang.ZhaoShangPayUtil;

import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.unionpay.UPSEInfoResp;

public class PayBankUtils {

    private static final String TAG = "PayUtilsBank";


    /**
     * 银联闪付调用接口
     */
    public static int getSEPayInfo(final Context context, final UPQuerySEInfoCallBack callBack) {

        // The SDK's answer arrives through the anonymous callback below. The int returned here
        // only reports whether the query was accepted, as SE_INFO_SUCC or SE_INFO_PARAM_ERROR.
        EmbedmentUtil.click("F043043");
        int resultCode = UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String s, String s1, int i, Bundle bundle) {
                LogUtils.i(PayBankUtils.TAG, "getSEPayInfo() -> onResult() -> s=" + s + "  " + s1 + "  " + i);
                String subPayType = UPPayUtil.seType2subPayType(s1);
                EmbedmentUtil.click("F043006", "onResult() -> s=" + s + "  " + s1 + "  " + i + "  " + subPayType);

                // A SAMSUNG_PAY result with a card count below one is reported as unavailable,
                // using the same (null, null, -1) triple as errors. For example, i = 0 gives
                // onResule(null, null, -1), while i = 2 passes through as (subPayType, s, 2).
                // Other sub types are passed on even with zero cards.
                if (TextUtils.equals(subPayType, PayConstants.SubPayType.SAMSUNG_PAY) && i < 1) {
                    LogUtils.i(PayBankUtils.TAG, "特殊逻辑, 三星pay, 但是卡数量为0");
                    callBack.onResule(null, null, -1);
                } else {
                    callBack.onResule(subPayType, s, i);
                }
            }

            @Override
            public void onError(String s, String s1, String s2, String s3) {
                EmbedmentUtil.click("F043042", "onError() -> s=" + s + "  " + s1 + "  " + s2 + "  " + s3);
                LogUtils.w(PayBankUtils.TAG, "getSEPayInfo() -> onError() -> s=" + s + "  " + s1 + "  " + s2 + "  " + s3);
                // Every SDK error collapses to the (null, null, -1) triple, so callers cannot tell
                // an error from a SAMSUNG_PAY result with no cards.
                callBack.onResule(null, null, -1);
            }
        });

        EmbedmentUtil.click("F043044", "resultCode=" + resultCode);

        // Only UPSEInfoResp.SUCCESS maps to SE_INFO_SUCC; any other code is reported as a
        // parameter error.
        if (resultCode == UPSEInfoResp.SUCCESS) {
            LogUtils.i(PayBankUtils.TAG,"getSEPayInfo() ->  成功获取 SE标志 ");
            return UP_SE_Pay.SE_INFO_SUCC;
        } else {
            LogUtils.i(PayBankUtils.TAG,"getSEPayInfo() ->  传入参数异常， 获取失败");
            return UP_SE_Pay.SE_INFO_PARAM_ERROR;
        }
    }

    @Deprecated
    public boolean isZhaoShangAppInstall(Context context) {
        return PackageUtils.isZhaoShangAppInstall();
    }

    private void startJdActivity(Activity context, int payChannel, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, PayCallBack callback) {
        // Sets the enable flag and starts JdActivity with an empty Intent. Only context is read
        // here; the request itself is not passed along, because pay has already stored it in
        // PayParamHelper before branching.
        PayParamHelper.isEnable = true;
        Intent intent = new Intent(context, JdActivity.class);
        context.startActivity(intent);
    }

    private void startUpActivity(Activity context, int payChannel, PayRequestBusinessParams businessParams,
                                 PayRequestUrlParams urlParams, PayCallBack callback, @Nullable String subPayType, @Nullable String channelTradeNo) {
        // Adds the device-pay sub type and the channel trade number to PayParamHelper, then starts
        // UPMediumTransActivity with an empty Intent. QUICK_PASS calls this with a null sub type,
        // and MOBILE_PAY with one of the three accepted ones.
        PayParamHelper.isEnable = true;
        PayParamHelper.subPayType = subPayType;
        PayParamHelper.sChannelTradeNo = channelTradeNo;

        Intent intent = new Intent(context, UPMediumTransActivity.class);
        context.startActivity(intent);
    }

    /**
     * 调起支付
     * <pre>
     * @param context 	支付所在页面
     * @param payChannel 支付渠道
     * @param businessParams 业务参数(支付域)
     * @param urlParams url参数
     * @param callback 回调函数
     * @throws Exception
     * </pre>
     */
    public void pay(Activity context, int payChannel, PayRequestBusinessParams businessParams,
                    PayRequestUrlParams urlParams, PayCallBack callback) throws Exception {
        // Forwards with a null channel trade number.
        pay(context, payChannel, businessParams, urlParams, null, callback);
    }

    public void pay(Activity context, int payChannel, PayRequestBusinessParams businessParams,
                    PayRequestUrlParams urlParams, @Nullable String channelTradeNo, PayCallBack callback) throws Exception {
  		// Packs the arguments into a UXPayParam, so every overload ends in pay(UXPayParam,
  		// PayCallBack).
  		UXPayParam payParam = new UXPayParam.Builder()
                .setActivity(context)
                .setPayChannel(payChannel)
                .setUrlParams(urlParams)
                .setBusinessParams(businessParams)
                .setChannelTradeNo(channelTradeNo)
                .build();
        pay(payParam, callback);
    }

   	public void pay(UXPayParam payParam, PayCallBack payCallBack) throws Exception {

		// Clearing first keeps values from an earlier payment, such as subPayType or
		// sChannelTradeNo, from carrying into this one. The four fields below are then set before
		// any branch runs.
		PayParamHelper.clear();

        final Activity context = payParam.getActivity();
        int payChannel = payParam.getPayChannel();
        PayRequestUrlParams urlParams = payParam.getUrlParams();
        PayRequestBusinessParams businessParams = payParam.getBusinessParams();
        String channelTradeNo = payParam.getChannelTradeNo();

        PayParamHelper.payChannel = payChannel;
        PayParamHelper.businessParams = businessParams;
        PayParamHelper.urlParams = urlParams;
        PayParamHelper.payCallBack = payCallBack;

        // 支付入口埋点
        EmbedmentUtil.enterClick(channelTradeNo);
        // CCB is tested on its own. Every other channel goes through the else chain, which ends in
        // a PayException for any channel it does not list, such as UNION_PAY or ALLIN.
        if (payChannel == PayChannel.CCB) {//建行
            CcbPayUtils ccbPayUtils = new CcbPayUtils();
            ccbPayUtils.pay(context, businessParams, urlParams, payCallBack, payChannel);
        } else {

            if (payChannel == PayChannel.CMB) { //招行APP
                boolean installed = PackageUtils.isZhaoShangAppInstall();
                // Writes the pay type into the caller's business map, so that map must accept put.
                // The value is "6" when the bank app is installed and "7" otherwise; "7" is also
                // the value CMB_H5 forces below.
                businessParams.map.put(PayConstants.PARAM_PAY_TYPE, installed ? "6" : "7");
                ZhaoShangPayUtil shangPayUtil2 = new ZhaoShangPayUtil();
                shangPayUtil2.pay(context, businessParams, urlParams, payCallBack);
            } else if (payChannel == PayChannel.CMB_H5) { //招行H5
                businessParams.map.put(PayConstants.PARAM_PAY_TYPE, "7");
                ZhaoShangPayUtil shangPayUtil2 = new ZhaoShangPayUtil();
                shangPayUtil2.pay(context, businessParams, urlParams, payCallBack);
            } else if (payChannel == PayChannel.QUICK_PASS) { //悦行卡支付
                startUpActivity(context, payChannel, businessParams, urlParams, payCallBack, null, channelTradeNo);
            } else if (payChannel == PayChannel.MOBILE_PAY) {//手机闪付
                // The sub type comes from PARAM_SUB_PAY_TYPE, falling back to
                // PARAM_SUB_CHANNEL_TYPE when that is null or empty. For example, a map with only
                // subChannelType = "24" matches HUA_WEI_PAY and starts UPMediumTransActivity.
                String subPayType = businessParams.map.get(PayConstants.PARAM_SUB_PAY_TYPE);

                if (TextUtils.isEmpty(subPayType)) {
                    subPayType = businessParams.map.get(PayConstants.PARAM_SUB_CHANNEL_TYPE);
                }

                // Only Samsung, Huawei and Xiaomi device pay are started; any other sub type is
                // logged and rejected with a PayException.
                if (TextUtils.equals(subPayType, PayConstants.SubPayType.SAMSUNG_PAY)
                        || TextUtils.equals(subPayType, PayConstants.SubPayType.HUA_WEI_PAY)
                        || TextUtils.equals(subPayType, PayConstants.SubPayType.XIAO_MI_PAY)) {
                    startUpActivity(context, payChannel, businessParams, urlParams, payCallBack, subPayType,channelTradeNo);
                } else {
                    LogUtils.e(TAG, "配置的设备支付 的子渠道类型不支持");
                    throw new PayException("配置的设备支付 的子渠道类型不支持");
                }

            } else if (payChannel == PayChannel.WECHAT || payChannel == PayChannel.ALIPAY || payChannel == PayChannel.DY_PAY) {
                // WECHAT, ALIPAY and DY_PAY share CommonHttpUtil, which receives payChannel as its
                // last argument.
                CommonHttpUtil.pay(context, businessParams, urlParams, payCallBack, payChannel);
            } else if (payChannel == PayChannel.YU_E_PAY || payChannel == PayChannel.INTIMATE_PAY) { // 余额支付
                OtherPayUtil otherPayUtil = new OtherPayUtil();
                otherPayUtil.pay(context, payChannel, businessParams, urlParams, payCallBack);
            } else if (payChannel == PayChannel.JD) { //京东收银台
                startJdActivity(context, payChannel, businessParams, urlParams, payCallBack);
            } else if (payChannel == PayChannel.ICBC) {// 工行
                GongShangPayUtil gongShangPayUtil = new GongShangPayUtil();
                gongShangPayUtil.pay(context, businessParams, urlParams, payCallBack);
            }  else if (payChannel == PayChannel.BCM) {// 交行
                JiaoTongPayUtil gongShangPayUtil = new JiaoTongPayUtil();
                gongShangPayUtil.pay(context, businessParams, urlParams, payCallBack);
            } else if (payChannel == PayConstants.PayChannel.ECNY) {
                EcnyPayEnter ecnyPayEnter = new EcnyPayEnter();
                // ECNY is the only branch handed the whole UXPayParam rather than its unpacked
                // fields.
                ecnyPayEnter.pay(payParam, payCallBack);
            } else if (payChannel == PayChannel.ABC) {// 农行
                AbcPayUtils abcPayUtils = new AbcPayUtils();
                abcPayUtils.pay(context, businessParams, urlParams, payCallBack);
            } else {
                // Any channel not matched above, including UNKNOWN, lands here.
                throw new PayException("不存在当前支付渠道");
            }

        }
    }

}
