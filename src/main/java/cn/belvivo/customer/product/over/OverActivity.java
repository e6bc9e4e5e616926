package cn.belvivo.customer.product.over;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.travel.module.over.base.BaseOverActivity;

/**
 * 行程结束：the finished-order page of a 专车 order (route "/SepcialCar/finishDetailVC" with
 * orderNo and orderType). The over pages carry the order's type (1 now, 2 booked ...) under
 * "params_biz_no", the route's orderType lands in bizNo.
 */
@Route(path = "/SepcialCar/finishDetailVC")
public class OverActivity extends BaseOverActivity {

    private static final String KEY_ORDER_NO = "PARAMS_ORDER_NO";
    private static final String KEY_BIZ_NO = "params_biz_no";
    private static final String KEY_BIZ_FROM = "params_biz_from";
    private static final String KEY_ORDER_TYPE = "orderType";
    private static final String KEY_FROM_CANCEL = "params_from_cancel";

    public static Intent buildIntent(Context context, long orderNo, int orderType) {
        return buildIntentFull(context, orderNo, orderType, false, false);
    }

    /**
     * @param fromBiz opened from the order flow (pay), not from the trip list
     */
    public static Intent buildIntentWithFlag(Context context, long orderNo, int orderType, boolean fromBiz) {
        return buildIntentFull(context, orderNo, orderType, fromBiz, false);
    }

    /**
     * @param fromCancel opened after the order was cancelled
     */
    public static Intent buildIntentFull(Context context, long orderNo, int orderType, boolean fromBiz, boolean fromCancel) {
        Intent intent = new Intent(context, OverActivity.class);
        intent.putExtra(KEY_ORDER_NO, orderNo);
        intent.putExtra(KEY_BIZ_NO, orderType);
        intent.putExtra(KEY_BIZ_FROM, fromBiz || fromCancel);
        intent.putExtra(KEY_ORDER_TYPE, orderType);
        intent.putExtra(KEY_FROM_CANCEL, fromCancel);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OverFragment createContentFragment() {
        return OverFragment.newInstance(orderNo, bizNo, bizFrom);
    }
}
