/*
 * PayBox implementation for MelreVan payments. It is created only through newInstance, and it
 * hands each pay request to a new MelreVanLaunchManager. The launch manager parses the order data
 * and reports the result to whichever callback type was passed.
 */
package cn.belvivo.pay.melrevan;

import android.app.Activity;
import android.content.Context;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.PayBox;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;

import com.ss.android.melrevan.api.MelreVan;

public class MelreVanBox implements PayBox {
    private MelreVanBox() {
    }

    /**
     * Returns true when the MelreVan app can't be used, after showing a toast saying so.
     */
    private boolean checkMelreVanUnable(Context context) {
        boolean melreVanAppUsable = MelreVan.isMelrevanAppUsable(context);
        if (!melreVanAppUsable) {
            ToastUtil.showMessage("抖音支付不可用");
        }
        return !melreVanAppUsable;
    }

    public static MelreVanBox newInstance() {
        return new MelreVanBox();
    }

    @Override
    public void pay(Activity activity, String data, PayResultCallBack payResultCallBack) {
        // A new manager per payment, so no state is shared between payments.
        new MelreVanLaunchManager().launch(activity, data, payResultCallBack);
    }

    @Override
    public void pay(Activity activity, String signParam, PayCallBack payCallBack) {
        new MelreVanLaunchManager().launch(activity, signParam, payCallBack);
    }
}
