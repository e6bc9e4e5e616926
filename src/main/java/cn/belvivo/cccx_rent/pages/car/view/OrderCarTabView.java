/*
 * A horizontal strip of service-type tabs, built in code from an OrderCarLevel; each tab is a
 * TextView added to the inflated container. Exactly one tab is highlighted. selectedIndex and
 * selectedTab track it across rebuilds, and selectTab restyles the new and old tabs and notifies
 * the listener. setData rebuilds the strip and reselects the clamped previous index, so the
 * listener fires on every setData as well as on each click that changes the tab.
 */
package cn.belvivo.cccx_rent.pages.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderCarLevel;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;

import java.util.List;

/**
 * 车辆分类栏
 */
public class OrderCarTabView extends RelativeLayout {
    private LinearLayout tabContainer;
    /**
     * Kept across setData calls so a rebuild reselects the same position where it still exists.
     */
    private int selectedIndex = 0;
    /**
     * After removeAllViews this still points at a detached tab until selectTab resets its style
     * and replaces it.
     */
    private TextView selectedTab;

    private OnTabSelectListener tabListener;

    public OrderCarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_order_car_tab_view, this, true);
        findViews();
    }

    public OrderCarTabView(Context context) {
        this(context, null);
    }

    public OrderCarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void findViews() {
        tabContainer = findViewById(R.id.main_tab_container);
    }

    public void setData(OrderCarLevel orderCarLevel) {
        // getServiceTypes must give a non-empty list. With no tabs the clamp below yields -1 and
        // get(-1) throws.
        tabContainer.removeAllViews();
        List<OrderCarLevel.ServiceTypesBean> serviceTypesBeans = orderCarLevel.getServiceTypes();

        int size = serviceTypesBeans.size();
        for (int i = 0; i < size; i++) {
            OrderCarLevel.ServiceTypesBean serviceTypesBean = serviceTypesBeans.get(i);
            View view = createTabView(i, size, serviceTypesBean);
            tabContainer.addView(view);
        }

        // Clamps to the last tab. For example, a previous index 4 with 3 new tabs gives min(4, 2)
        // = 2, while index 1 with 3 tabs stays 1.
        selectedIndex = Math.min(selectedIndex, tabContainer.getChildCount() - 1);
        selectTab(selectedIndex, serviceTypesBeans.get(selectedIndex), (TextView) tabContainer.getChildAt(selectedIndex));
    }

    private View createTabView(int index, int size, final OrderCarLevel.ServiceTypesBean serviceTypesBean) {
        TextView tabView = new TextView(getContext());
        tabView.setGravity(Gravity.CENTER);
        tabView.setText(serviceTypesBean.getTypeDesc());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first tab gets a 16dp left margin, the last 22dp left and 16dp right, and the others
        // 22dp left. A single tab takes the first branch, so it has no right margin.
        if (index == 0) {
            params.leftMargin = DensityUtil.dpToPx(16f);
        } else if (size - 1 == index) {
            params.leftMargin = DensityUtil.dpToPx(22f);
            params.rightMargin = DensityUtil.dpToPx(16f);
        } else {
            params.leftMargin = DensityUtil.dpToPx(22f);
        }

        tabView.setLayoutParams(params);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tabView.setTextColor(getResources().getColor(R.color.color_28282d));
        final int tabIndex = index;
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already highlighted tab does nothing: no restyle, callback or
                // tracking.
                if (selectedTab != v) {
                    selectTab(tabIndex, serviceTypesBean, (TextView) v);

                    // track 选中不同tab
                    StatTracker.onClick("MD00003", null, TrackParamUtil.wrap(String.valueOf(serviceTypesBean.getType())));
                }
            }
        });
        return tabView;
    }

    /**
     * The new tab becomes green at 16dp and the previous one goes back to dark at 14dp.
     * selectedTab changes only after the listener runs, so inside the callback it still refers to
     * the old tab.
     */
    private void selectTab(int index, OrderCarLevel.ServiceTypesBean serviceTypesBean, TextView tabView) {
        selectedIndex = index;

        tabView.setTextColor(getResources().getColor(R.color.color_22c655));
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        if (selectedTab != null) {
            selectedTab.setTextColor(getResources().getColor(R.color.color_28282d));
            selectedTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        if (tabListener != null) {
            tabListener.onServiceTypeSelected(serviceTypesBean);
        }

        selectedTab = tabView;
    }

    public void setTabListener(OnTabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    public interface OnTabSelectListener {
        void onServiceTypeSelected(OrderCarLevel.ServiceTypesBean serviceType);
    }
}
