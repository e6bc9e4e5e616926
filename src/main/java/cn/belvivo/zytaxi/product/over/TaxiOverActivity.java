/*
 * Hosts a TaxiOverFragment for one order. It resolves the order number and business type from
 * router extras or from its own intent keys, copies them into the base class's orderId and
 * orderType before the base onCreate, and passes them with two flags to the fragment. The three
 * static factories chain into one, with bizFrom and showCall defaulting to false.
 */
package cn.belvivo.zytaxi.product.over;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;

import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.zytaxi.product.over.pay.AbstractOverFragment;
import cn.belvivo.zytaxi.product.over.pay.MapPayActivity;

public class TaxiOverActivity extends MapPayActivity implements MapFragmentHolder {

    @Autowired
    public long orderNo;
    @Autowired
    public int orderType3;

    public static Intent createIntent(Context context, long orderNo, int pageBiz) {
        return createIntentWithFrom(context, orderNo, pageBiz, false);
    }

    public static Intent createIntentWithFrom(Context context, long orderNo, int pageBiz, boolean bizFrom) {
        return createIntentWithOptions(context, orderNo, pageBiz, bizFrom, false);
    }

    /**
     * These keys are the ones onCreate reads as a fallback when router extras are absent.
     */
    public static Intent createIntentWithOptions(Context context, long orderNo, int pageBiz, boolean bizFrom,
                                                 boolean showCall) {
        Intent intent = new Intent(context, TaxiOverActivity.class);
        intent.putExtra("PARAMS_ORDER_NO", orderNo);
        intent.putExtra("params_biz_no", pageBiz);
        intent.putExtra("params_biz_from", bizFrom);
        intent.putExtra("params_show_call", showCall);
        return intent;
    }

    @Override
    protected AbstractOverFragment createContentFragment() {
        return TaxiOverFragment.newInstance(orderNo, orderType3, isRated, isPaying);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Router.autowire(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Router extras win, and the fallback key is read only while the field is still 0, so
            // an order number of 0 looks the same as a missing one.
            if (orderNo == 0) {
                orderNo = intent.getLongExtra("PARAMS_ORDER_NO", 0);
            }
            if (orderType3 == 0) {
                orderType3 = intent.getIntExtra("params_biz_no", 0);
            }
            // params_biz_from becomes isRated and params_show_call becomes isPaying. Both go
            // unchanged into the fragment's bundle under the same keys.
            isRated = intent.getBooleanExtra("params_biz_from", false);
            isPaying = intent.getBooleanExtra("params_show_call", false);

        }
        orderId = orderNo;
        orderType = orderType3;
        // Because the fields are set before this call, the base class's creation step already sees
        // the resolved order number and type.
        super.onCreate(savedInstanceState);
    }


}
