/*
 * Entry point for bank payments. pay stores the request in the shared static PayParamHelper,
 * records an entry event, then dispatches on the numeric channel code, either to a per-channel
 * helper or to an activity. An unknown code ends in a PayException. For two codes a payType entry
 * is written into the business map before the hand-off. getSEPayInfo is separate: it asks the
 * UnionPay assist library which secure element is present and maps the answer to a sub pay type
 * for the caller.
 */
package cn.belvivo.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.belvivo.pay.ccb.CcbPayUtils;
import cn.belvivo.pay.http.CommonHttpUtil;
import cn.belvivo.pay.icbc.GongShangPayUtil;
import cn.belvivo.pay.jingdong.JdActivity;
import cn.belvivo.pay.other.OtherPayUtil;
import cn.belvivo.pay.uppay.UPMediumTransActivity;
import cn.belvivo.pay.uppay.UPPayUtil;
import cn.belvivo.pay.uppay.UPQuerySEInfoCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayException;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.zhaoshang.ZhaoShangPayUtil;

import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.unionpay.UPSEInfoResp;

public class PayUtilsBank {

    private static final String TAG = "PayUtilsBank";


    public void pay(Activity activity, int payChannel, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                    PayCallBack payCallBack) throws Exception {
        // This overload is the same as the six-argument pay with no channel trade number.
        pay(activity, payChannel, businessParams, urlParams, null, payCallBack);
    }

    public void pay(Activity activity, int payChannel, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                    @Nullable String channelTradeNo, PayCallBack payCallBack) throws Exception {
        // The shared state is reset and refilled before dispatch. The activity-based channels
        // start their intents with no extras, so this static state is what carries the request to
        // them.
        PayParamHelper.clear();
        PayParamHelper.payChannel = payChannel;
        PayParamHelper.businessParams = businessParams;
        PayParamHelper.urlParams = urlParams;
        PayParamHelper.payCallBack = payCallBack;

        EmbedmentUtil.enterClick(channelTradeNo);

        // Channel codes are compared one by one. Any code not listed below, such as 3, reaches the
        // final PayException.
        if (payChannel == 20) {
            new CcbPayUtils().pay(activity, businessParams, urlParams, payCallBack, payChannel);

        } else if (payChannel == 6) {
            // 招商银行app已安装时用 6，否则用 7
            boolean installd = isZhaoShangAppInstall(activity);
            if (installd) {
                // This mutates the caller's business map. For example, channel 6 with the app
                // missing sends payType 7, exactly as channel 7 does.
                businessParams.map.put("payType", "6");
            } else {
                businessParams.map.put("payType", "7");
            }
            new ZhaoShangPayUtil().pay(activity, businessParams, urlParams, payCallBack);

        } else if (payChannel == 7) {
            businessParams.map.put("payType", "7");
            new ZhaoShangPayUtil().pay(activity, businessParams, urlParams, payCallBack);

        } else if (payChannel == 41) {
            // up 支付
            startUpActivity(activity, payChannel, businessParams, urlParams, payCallBack, null, channelTradeNo);

        } else if (payChannel == 42) {
            // up 手机控件支付
            String subPayType = businessParams.map.get("subPayType");
            // TextUtils.isEmpty treats null and empty alike, so either one falls back to
            // subChannelType.
            if (TextUtils.isEmpty(subPayType)) {
                // 取不到时使用 subChannelType
                subPayType = businessParams.map.get("subChannelType");
            }

            // The value is validated before the activity starts, so a bad value throws from pay
            // instead of reaching the activity.
            checkSubPayType(subPayType);
            startUpActivity(activity, payChannel, businessParams, urlParams, payCallBack, subPayType, channelTradeNo);

        } else if (payChannel == 2 ||
                payChannel == 1) {
            // Channels 1 and 2 share one HTTP helper, which also receives the channel code.
            CommonHttpUtil.pay(activity, businessParams, urlParams, payCallBack, payChannel);

        } else if (payChannel == 10002 ||
                payChannel == 10003) {
            new OtherPayUtil().pay(activity, payChannel, businessParams, urlParams, payCallBack);

        } else if (payChannel == 21) {
            // Unlike startUpActivity, this path stores no sub pay type or trade number.
            startJdActivity(activity, payChannel, businessParams, urlParams, payCallBack);

        } else if (payChannel == 24) {
            new GongShangPayUtil().pay(activity, businessParams, urlParams, payCallBack);

        } else {
            throw new PayException("不存在当前支付渠道");
        }
    }


    /**
     * 判断招商银行app是否安装
     */
    public boolean isZhaoShangAppInstall(Context context) {
        // The app counts as installed exactly when getPackageInfo returns a package.
        // NameNotFoundException is swallowed and leaves the result false.
        boolean result = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            result = true;
        }
        return result;
    }


    /**
     * 查询 SE 支付信息，结果通过 callBack 返回；返回 0 表示调用成功，1 表示失败
     */
    public static int getSEPayInfo(Context context, final UPQuerySEInfoCallBack callBack) {
        EmbedmentUtil.click("F043043");
        // The returned code only says whether the query was accepted. The actual answer arrives
        // later through onResult or onError.
        int resultCode = UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String type, String seType, int cardNum, Bundle reserved) {
                LogUtils.i(TAG, "getSEPayInfo() -> onResult() -> s=" + type + "  " + seType + "  " + cardNum);
                String subPayType = UPPayUtil.seType2subPayType(seType);
                EmbedmentUtil.click("F043006", "onResult() -> s=" + type + "  " + seType + "  " + cardNum + "  " + subPayType);
                // Sub type 26 with no cards is reported as a failure. For example, cardNum 0 gives
                // onResule(null, null, -1), the same shape onError sends, while cardNum 1 passes
                // the mapped type through.
                if (TextUtils.equals(subPayType, "26") && cardNum < 1) {
                    // 如果是三星pay, 卡数量要大于等于1
                    LogUtils.i(TAG, "特殊逻辑, 三星pay, 但是卡数量为0");
                    callBack.onResule(null, null, -1);
                } else {
                    callBack.onResule(subPayType, type, cardNum);
                }
            }

            @Override
            public void onError(String type, String SEPayInfo1, String SEPayInfo2, String errorCode) {
                EmbedmentUtil.click("F043042", "onError() -> s=" + type + "  " + SEPayInfo1 + "  " + SEPayInfo2 + "  " + errorCode);
                LogUtils.w(TAG, "getSEPayInfo() -> onError() -> s=" + type + "  " + SEPayInfo1 + "  " + SEPayInfo2 + "  " + errorCode);
                callBack.onResule(null, null, -1);
            }
        });

        int result;
        EmbedmentUtil.click("F043044", "resultCode=" + resultCode);
        // The library code maps to this method's contract: SUCCESS becomes 0 and any other code
        // becomes 1.
        if (resultCode == UPSEInfoResp.SUCCESS) {
            LogUtils.i(TAG, "getSEPayInfo() ->  成功获取 SE标志 ");
            result = 0;
        } else {
            LogUtils.i(TAG, "getSEPayInfo() ->  传入参数异常， 获取失败");
            result = 1;
        }

        return result;
    }


    private void checkSubPayType(String subPayType) throws Exception {
        // A null or empty value throws NullPointerException, which differs from the PayException
        // thrown for a value that is present but unsupported.
        if (TextUtils.isEmpty(subPayType)) {
            throw new NullPointerException(" 支付组件 手机控件支付 subPayType 为null  ");
        }

        // Only 24, 25 and 26 are accepted; for example, "27" throws PayException with the value in
        // its message.
        boolean isOk = TextUtils.equals(subPayType, "26")
                || TextUtils.equals(subPayType, "24")
                || TextUtils.equals(subPayType, "25");

        if (isOk == false) {
            throw new PayException(" 支付组件 手机控件支付  subPayType 参数  不对 , " + subPayType);
        }
    }



    private void startUpActivity(Activity activity,
                                 int payChannel,
                                 PayRequestBusinessParams businessParams,
                                 PayRequestUrlParams urlParams,
                                 PayCallBack payCallBack,
                                 @Nullable String subPayType,
                                 @Nullable String channelTradeNo) {

        // isEnable is set and the sub pay type and trade number are stored before startActivity,
        // because the intent carries no extras.
        PayParamHelper.isEnable = true;
        PayParamHelper.subPayType = subPayType;
        PayParamHelper.sChannelTradeNo = channelTradeNo;
        Intent intent = new Intent(activity, UPMediumTransActivity.class);
        activity.startActivity(intent);
    }


    // 开启京东
    private void startJdActivity(Activity activity,
                                 int payChannel,
                                 PayRequestBusinessParams businessParams,
                                 PayRequestUrlParams urlParams,
                                 PayCallBack payCallBack) {
        // This only sets isEnable before starting, since pay has already stored the request itself
        // in PayParamHelper.
        PayParamHelper.isEnable = true;
        Intent intent = new Intent(activity, JdActivity.class);
        activity.startActivity(intent);
    }


}
