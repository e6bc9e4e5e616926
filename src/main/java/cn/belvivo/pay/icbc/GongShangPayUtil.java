package cn.belvivo.pay.icbc;

import android.app.Activity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.h5.H5PayTransActivity;
import cn.belvivo.pay.http.CashierRequester;

/**
 * 工商银行: the cashier returns the bank's pay page url, which H5PayTransActivity opens; the bank page
 * goes back to the caller's returnUrl when done.
 */
public class GongShangPayUtil {

    public void pay(final Activity activity, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                    PayCallBack payCallBack) {
        CashierRequester.request(activity, businessParams, urlParams, payCallBack, PayConstants.PayChannel.ICBC,
                new CashierRequester.PayInfoListener() {
                    @Override
                    public void onPayInfo(String payInfo) {
                        H5PayTransActivity.launch(activity, payInfo, PayConstants.PayChannel.ICBC);
                    }
                });
    }
}
