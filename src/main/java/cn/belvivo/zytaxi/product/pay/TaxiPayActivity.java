/*
 * Taxi pay activity routed at /zytaxi/pay; it builds its launch intents and supplies PayFragment
 * as the pay fragment.
 */
package cn.belvivo.zytaxi.product.pay;

import android.content.Context;
import android.content.Intent;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.zytaxi.product.pay.base.BaseCustomPayFragment;
import cn.belvivo.zytaxi.product.pay.base.PayBaseActivity;

@Route(path = "/zytaxi/pay")
public class TaxiPayActivity extends PayBaseActivity {
    @Override
    protected BaseCustomPayFragment createPayFragment() {
        // Called from PayBaseActivity.onCreate after the extras are parsed, so these fields
        // already hold the intent's values.
        return PayFragment.newInstance(orderId, orderType, autoJump);
    }

    public static Intent createIntent(Context context, String orderId, int orderType) {
        return createIntentWithAutoJump(context, orderId, orderType, false);
    }

    /**
     * Keys must match those read in PayBaseActivity.onCreate. The order id travels as a string and
     * is parsed to long there.
     */
    public static Intent createIntentWithAutoJump(Context context, String orderId, int orderType, boolean autoJump) {
        Intent intent = new Intent(context, TaxiPayActivity.class);
        intent.putExtra("PARAMS_ORDERID", orderId);
        intent.putExtra("PARAMS_ORDERTYPE", orderType);
        intent.putExtra("PARAMS_IS_AUTO_JUMP", autoJump);
        return intent;
    }

}
