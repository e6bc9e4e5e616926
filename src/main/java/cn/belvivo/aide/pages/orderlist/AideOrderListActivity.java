/*
 * Order list screen with two tabs, trip orders and insurance orders, that share one fragment
 * container. initView wires both tab TextViews to onClick and then clicks the trip tab in code, so
 * the screen opens on trip orders. Each tab click marks that tab selected, clears the other and
 * replaces the container's fragment with a new instance.
 */
package cn.belvivo.aide.pages.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.track.TrackUtil;

import cn.belvivo.aide.BaseActivityAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.StringRes;

import com.gyf.barlibrary.ImmersionBar;

/**
 * @描述 订单列表
 */
public class AideOrderListActivity extends BaseActivityAide implements View.OnClickListener {
    private TextView tripTab;
    private TextView insuranceTab;
    private View topbarShadow;

    /**
     * 跳转到订单列表
     */
    public static void launch(FragmentActivity activity) {
        Intent intent = new Intent(activity, AideOrderListActivity.class);
        activity.startActivity(intent);
    }

    private void initView() {
        tripTab = findView(R.id.aide_orderlist_tv_triporder);
        insuranceTab = findView(R.id.aide_orderlist_tv_insuranceorder);
        topbarShadow = findView(R.id.topbar_shadow);
        // INVISIBLE hides the shadow but keeps the space it takes up in the layout.
        topbarShadow.setVisibility(View.INVISIBLE);

        tripTab.setOnClickListener(this);
        insuranceTab.setOnClickListener(this);

        // performClick calls onClick right away, so the first fragment transaction is committed
        // while onCreate is still running.
        tripTab.performClick();
    }

    @Override
    protected int getCenterMessage() {
        return StringRes.aide_orderlist_title;
    }

    @Override
    protected int getRightMessage() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v == tripTab) {
            tripTab.setSelected(true);
            insuranceTab.setSelected(false);
            // A new fragment is built on each click, so tapping the tab that is already selected
            // rebuilds its list.
            getSupportFragmentManager().beginTransaction().replace(R.id.aide_orderlist_container, new TripOrderFragment()).commit();
        } else if (v == insuranceTab) {
            // Only the insurance tab reports a click event.
            TrackUtil.click("G181470");
            tripTab.setSelected(false);
            insuranceTab.setSelected(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.aide_orderlist_container,new InsuranceOrderFragment()).commit();
        }
    }

    @Override
    protected void fetchParams(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to dark text before the content view is set.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_orderlist);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
