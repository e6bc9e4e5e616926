/*
 * Opens the order-over screen for one order. The intent builders store the order number, business
 * number and a from flag as extras. The content fragment is an OverFragment made from the orderNo,
 * bizNo and bizFrom values the base activity exposes.
 */
package cn.belvivo.external.module.over.newover;

import android.content.Context;
import android.content.Intent;

import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.travel.module.over.base.BaseOverActivity;

public class ExternalOverActivity extends BaseOverActivity implements MapFragmentHolder {

    /**
     * Callers that don't set the flag get from = false.
     */
    public static Intent createIntent(Context context, long orderNo, int bizNo) {
        return createIntentWithFrom(context, orderNo, bizNo, false);
    }

    public static Intent createIntentWithFrom(Context context, long orderNo, int bizNo, boolean from) {
        Intent intent = new Intent(context, ExternalOverActivity.class);
        // These three extra keys are the same keys that OverFragment.newInstance writes into its
        // arguments.
        intent.putExtra("PARAMS_ORDER_NO", orderNo);
        intent.putExtra("params_biz_no", bizNo);
        intent.putExtra("params_biz_from", from);
        return intent;
    }

    @Override
    protected cn.belvivo.common.travel.module.over.base.OverFragment createContentFragment() {
        return OverFragment.newInstance(orderNo, bizNo, bizFrom);
    }
}
