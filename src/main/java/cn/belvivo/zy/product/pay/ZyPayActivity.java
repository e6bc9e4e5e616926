/*
 * Builds the launch intent for the "/zy/pay" route and, when the base pay activity asks for its
 * content, supplies a ZyPayFragment. The shorter factory methods fill in defaults and delegate to
 * createIntentWithParams, so every intent carries the same five extras.
 */
package cn.belvivo.zy.product.pay;

import android.content.Context;
import android.content.Intent;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.pay.order.ui.BasePayFragment;
import cn.belvivo.common.pay.order.ui.PayActivity2;
import cn.belvivo.zy.drivingkeeplive.DrivingKeepLiveService;

@Route(path = "/zy/pay")
public class ZyPayActivity extends PayActivity2 {

    public static Intent createIntent(Context context, String orderId, int orderType) {
        return createIntentWithAutoJump(context, orderId, orderType, false);
    }

    public static Intent createIntentWithAutoJump(Context context, String orderId, int orderType, boolean autoJump) {
        return createIntentWithParams(context, orderId, orderType, autoJump, null, 0L);
    }

    /**
     * Calls from createIntent arrive here with autoJump false, source null and startTime 0L.
     */
    public static Intent createIntentWithParams(Context context, String orderId, int orderType, boolean autoJump, String source, long startTime) {
        Intent intent = new Intent(context,ZyPayActivity.class);
        intent.putExtra("PARAMS_ORDERID",orderId);
        intent.putExtra("PARAMS_ORDERTYPE",orderType);
        intent.putExtra("PARAMS_IS_AUTO_JUMP",autoJump);
        intent.putExtra("source",source);
        intent.putExtra("startTime",startTime);
        return intent;
    }

    @Override
    protected BasePayFragment createContentFragment() {
        // The keep-live service is told about the order, with the id converted by String.valueOf,
        // before the fragment is built from the values the base activity holds.
        DrivingKeepLiveService.onOrderStatusChanged(String.valueOf(orderId));
        return ZyPayFragment.newInstance(orderId, orderType2, autoJump, source, startTime);
    }
}
