package cn.belvivo.pay.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.PayUtils;
import cn.belvivo.pay.utils.LogUtils;

import java.net.URLEncoder;

/**
 * 微信 / 支付宝 / 抖音: asks the cashier for the pay info (recharge or order pay), then hands it to
 * the channel's SDK through PayUtils.
 */
public class CommonHttpUtil {

    public static final String TAG = "CommonHttpUtil";

    private static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";

    /**
     * Only RECHARGE and PAY are handled (see CashierRequester); the pay info then goes to the
     * channel's SDK.
     */
    public static void pay(final Activity activity, final PayRequestBusinessParams businessParams,
                           final PayRequestUrlParams urlParams, final PayCallBack payCallBack, final int payChannel) {
        CashierRequester.request(activity, businessParams, urlParams, payCallBack, payChannel, new CashierRequester.PayInfoListener() {
            @Override
            public void onPayInfo(String payInfo) {
                PayUtils.newInstance().pay(activity, payChannel, payInfo, payCallBack);
            }
        });
    }

    /**
     * 是否安装了支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PACKAGE_ALIPAY, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 唤起支付宝签约: agreeInfo is the signed agreement parameter string from the cashier; Alipay
     * opens its agreement page with it and returns to the app through the agreement's return url.
     */
    public static void callAliPayToBind(Activity activity, String agreeInfo) {
        String url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params="
                + URLEncoder.encode(agreeInfo);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "callAliPayToBind() -> " + e.getMessage());
        }
    }
}
