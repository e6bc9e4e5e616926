package cn.belvivo.pay.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.LogUtils;

import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;

/**
 * 微信免密签约并支付: asks the cashier (pay-cashier/agreeApply) for the signing info of the order
 * in businessParams.map (agreeMode 1 = sign and pay), then opens WeChat's signing page through
 * WXFreeSecretPayBox. WeChat does not report back here; the cashier page queries the pay result
 * when it returns to the front. A request or WeChat call that fails is reported to payCallBack as
 * a failure of channelType.
 */
public class WXFreeSecretPayBoxV2 {

    private static final String TAG = "WXFreeSecretPayBoxV2";

    public void bindWXFreeSecret(final Activity activity, final int channelType, PayRequestBusinessParams businessParams,
                                 PayRequestUrlParams urlParams, final PayCallBack payCallBack) {
        if (activity == null || urlParams == null || TextUtils.isEmpty(urlParams.baseUrl)
                || businessParams == null || businessParams.map == null) {
            LogUtils.e(TAG, "bindWXFreeSecret() -> 参数错误");
            fail(payCallBack, channelType);
            return;
        }
        new PayCommonModel(urlParams.baseUrl).bindFreeSecret(businessParams.map)
                .subscribe(new DialogSubscriber<String>(activity, true) {
                    @Override
                    protected void onCCSuccess(String payInfo) {
                        if (TextUtils.isEmpty(payInfo)) {
                            fail(payCallBack, channelType);
                            return;
                        }
                        WXFreeSecretPayBox.newInstance().pay(activity, payInfo, payCallBack);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        LogUtils.e(TAG, "bindWXFreeSecret() onFailed -> " + errCode + " = " + errMsg);
                        fail(payCallBack, channelType);
                    }
                });
    }

    private static void fail(PayCallBack payCallBack, int channelType) {
        if (payCallBack != null) {
            payCallBack.onPayFailure(new HashMap<Object, Object>(), channelType);
        }
    }
}
