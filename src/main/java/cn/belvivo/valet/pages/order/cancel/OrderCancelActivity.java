package cn.belvivo.valet.pages.order.cancel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.belvivo.common.config2.BaseActivity2;

/**
 * The valet cancel pages the in-service page opens for an order it can't cancel in place: the
 * cancel page (or, for a cancelled order of status 9, the reason page) under
 * {@link OrderCancelRootFragment}, handed the order number, its status and city. A cancel done
 * there finishes with RESULT_OK and cancelResult=true.
 */
public class OrderCancelActivity extends BaseActivity2 {

    public static Intent newIntent(Context context, String orderNo, int orderStatus, String cityCode) {
        Intent intent = new Intent(context, OrderCancelActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("cityCode", cityCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        if (savedInstanceState == null) {
            OrderCancelRootFragment root = new OrderCancelRootFragment();
            root.setArguments(getIntent().getExtras());
            loadRootFragment(content.getId(), root);
        }
    }
}
