/*
 * Asks the cashier for the CMB jump url through CashierRequester, passing the caller's callback,
 * and opens that url with an ACTION_VIEW intent. The pay type is read from businessParams only for
 * the tracking click.
 */
package cn.belvivo.pay.zhaoshang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.http.CashierRequester;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;

/**
 * 招商银行: the cashier returns the CMB jump url, which opens the CMB app (payType "6") or the CMB
 * H5 page (payType "7"). CMB comes back through the returnUrl to ZSCallBackActivity
 * (BaseZhaoShangPayActivity), which reports the outcome.
 */
public class ZhaoShangPayUtil {

    public static final String TAG = "ZhaoShangPayUtil";

    public void pay(final Activity activity, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                    final PayCallBack payCallBack) {
        // businessParams and its map must be non-null: a null here throws before any request is
        // made. The value is read once and captured for the listener.
        final String payType = businessParams.map.get(PayConstants.PARAM_PAY_TYPE);
        CashierRequester.request(activity, businessParams, urlParams, payCallBack, PayConstants.PayChannel.CMB,
                new CashierRequester.PayInfoListener() {
                    @Override
                    public void onPayInfo(String payInfo) {
                        EmbedmentUtil.click("F043011", "payType=" + payType, "payInfo=" + payInfo);
                        try {
                            // ACTION_VIEW leaves it to the system to pick the CMB app or a browser
                            // for the url. When nothing can open it, startActivity throws.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "pay() -> 打开招行失败 " + e.getMessage());
                            // A url that cannot be opened is reported as a CMB failure with code
                            // 0, so the caller is not left waiting.
                            CallBackUtil.dealFailCallback(0, "打开招商银行失败", payCallBack, PayConstants.PayChannel.CMB);
                        }
                    }
                });
    }
}
