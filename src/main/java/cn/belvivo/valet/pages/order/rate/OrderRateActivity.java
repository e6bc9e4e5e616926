/*
 * Hosts the valet rating fragment inside a FrameLayout built in code. The container's view id is
 * kept across recreation so the restored fragment finds its container. createIntent packs the
 * order, its number and the finished flag, and onCreate passes these extras on unchanged as the
 * fragment's arguments.
 */
package cn.belvivo.valet.pages.order.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.valet.model.ui.OrderInfo;

/**
 * The valet rating page (/valet_driver/rate), opened by the pay page and the finished page: it
 * hosts {@link OrderRateFragment}, handed the order ("orderInfo"), its number ("rate_order_no") and
 * whether the order is finished ("rate_order_finish").
 */
@Route(path = "/valet_driver/rate")
public class OrderRateActivity extends BaseActivity2 {

    /**
     * This is the Bundle key under which the generated container id survives recreation.
     */
    private static final String KEY_CONTENT_ID = "valet_rate_content_container_id";

    private int contentId;

    public static Intent createIntent(Context context, OrderInfo orderInfo, boolean orderFinished) {
        Intent intent = new Intent(context, OrderRateActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        // A null order produces a null order number extra instead of failing.
        intent.putExtra("rate_order_no", orderInfo == null ? null : orderInfo.getOrderNo());
        intent.putExtra("rate_order_finish", orderFinished);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // A new id is generated only on a first creation; after recreation the saved id is reused,
        // and a new one is generated only if the key is missing.
        contentId = savedInstanceState == null ? View.generateViewId()
                : savedInstanceState.getInt(KEY_CONTENT_ID, View.generateViewId());
        content.setId(contentId);
        setContentView(content);
        // After recreation the fragment manager restores the fragment itself, so adding one here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            OrderRateFragment fragment = new OrderRateFragment();
            fragment.setArguments(getIntent().getExtras());
            loadRootFragment(content.getId(), fragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id is what lets onCreate reuse it after recreation.
        outState.putInt(KEY_CONTENT_ID, contentId);
    }
}
