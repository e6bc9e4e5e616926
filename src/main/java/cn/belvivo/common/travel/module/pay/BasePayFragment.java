/*
 * Base pay fragment that shows an order's bill, coupons, driver info and route over the host
 * activity's map. onViewCreated builds the order info, binds the static elements and queries the
 * bill. The presenter answers through showBillInfo, showDriverMenus, drawRoute and the failure
 * callbacks. The retry, visibility, setPayParams and refreshIfVisible paths all go through
 * requestData, which throttles queries and sends the current pay channel and force flag.
 */
package cn.belvivo.common.travel.module.pay;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.R;
import cn.belvivo.common.map.ActivityMapProvider;
import cn.belvivo.common.travel.component.route.RouteDrawer;
import cn.belvivo.common.travel.core.BaseLoader;
import cn.belvivo.common.travel.core.delegate.PresenterDelegate;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.common.travel.module.base.TravelBaseFragment;
import cn.belvivo.common.travel.module.pay.view.PayView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;

import java.util.List;

/**
 * 订单支付基类
 */
public abstract class BasePayFragment<V extends PayView, P extends PayContract.EvaluationPresenter> extends
        TravelBaseFragment<V, P> implements PayContract.EvaluationView, PayContract.PayCallback, PayContract.BillCallback {

    /**
     * Milliseconds; requestData drops calls that come sooner than this after the last accepted
     * one.
     */
    protected static final int MIN_REFRESH_INTERVAL = 200;

    protected BaseOrderInfo orderInfo;

    protected CaocaoMapFragment mapFragment;

    protected View cardContainer;

    protected PointsLoadingView loadingView;

    protected RouteDrawer routeDrawer;

    /**
     * Time in ms of the last query sent; it starts at 0, so the first call always passes.
     */
    protected long lastRequestTime;

    /**
     * Sent with every bill query together with payChannel; both are set only by setPayParams.
     */
    protected boolean forceRefresh;

    protected String payChannel;

    protected BasePayBillInfo billInfo;

    private PointsLoadingView.RetryListener retryListener = new PointsLoadingView.RetryListener() {
        @Override
        public void onRetry() {
            requestData();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The map is fetched first, then orderInfo is built so that later steps, including
        // createTravelListener, see the real order number instead of an empty one.
        initMap();
        orderInfo = createOrderInfo();
        registerTravel();

        cardContainer = rootView.findViewById(R.id.rl_card_container);
        loadingView = rootView.findViewById(R.id.pl_load_view);
        // Fully transparent, so the loading view does not cover the map behind it.
        loadingView.setBackgroundColor(0x00000000);
        loadingView.setRetryListener(retryListener);
        bindViews();
        requestData();
    }

    private void initMap() {
        // The host activity must implement ActivityMapProvider, as BasePayActivity does; any other
        // host makes this cast throw.
        mapFragment = ((ActivityMapProvider) getActivity()).getMapFragment();
        mapFragment.setMyLocationEnable(false);
    }

    @Override
    protected PresenterDelegate createTravelContext() {
        return new PayDelegate<>(this);
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    protected abstract BaseOrderInfo createOrderInfo();

    @Override
    protected BaseLoader createTravelListener() {
        // With no order info the presenter is built with an empty order number.
        return createPresenter(orderInfo != null ? orderInfo.getOrderNo() : "");
    }

    protected abstract BaseLoader createPresenter(String orderNo);

    @Override
    public void onLoadFailed(int code, String desc) {
    }

    @Override
    public void refreshIfVisible() {
        if (isSupportVisible()) {
            requestData();
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // Shows the failed state; its retry runs requestData again through retryListener.
        showFailedState(0);
    }

    private void bindViews() {
        // Without an order nothing is attached, and requestData also returns early in that case,
        // so the page stays empty.
        if (orderInfo == null) {
            return;
        }

        attachOrUpdateElement(R.id.fl_title, content.getTitleElement());
        attachOrUpdateElement(R.id.fl_driver_container, content.getDriverElement(), orderInfo.getDriverInfo());
        attachOrUpdateElement(R.id.fl_pay_container, content.getPayElement());
        attachOrUpdateElement(R.id.fl_right_menus, content.getRightMenusElement());
        attachOrUpdateElement(R.id.fl_auto_pay_info, content.getAutoPayInfoElement());
    }

    protected void requestData() {
        long now = System.currentTimeMillis();
        // Example: after a query accepted at 1000 ms, a call at 1150 ms is dropped (150 < 200)
        // while one at 1250 ms goes through. Dropped calls are not queued.
        if (now - lastRequestTime < MIN_REFRESH_INTERVAL || orderInfo == null) {

            return;
        }

        lastRequestTime = now;
        mPresenter.queryPayBill(orderInfo.getOrderNo(), payChannel, forceRefresh);
        loadingView.startLoading();
    }

    @Override
    public <T extends BaseDriverMenuInfo> void showDriverMenus(List<T> menus) {
        attachOrUpdateElement(R.id.fl_driver_menu_container, content.getDriverMenuElement(), menus);
    }

    @Override
    public void showBillInfo(BasePayBillInfo billInfo) {
        this.billInfo = billInfo;
        loadingView.showContent();
        attachOrUpdateElement(R.id.fl_cost_container, content.getCostElement(), billInfo);
        attachOrUpdateElement(R.id.fl_coupon_container, content.getCouponElement(), billInfo);
        // Re-attaches the auto-pay element that bindViews attached without data, now with the
        // bill's tips.
        attachOrUpdateElement(R.id.fl_auto_pay_info, content.getAutoPayInfoElement(), billInfo.getAutoPaymentTips());
    }

    @Override
    public void drawRoute(double startLat, double startLng, double endLat, double endLng) {
        // Only the first call draws; later calls are ignored while a route drawer exists.
        if (routeDrawer == null) {
            routeDrawer = new RouteDrawer(mapFragment, getContext());
            CaocaoLatLng start = new CaocaoLatLng(startLat, startLng);
            CaocaoLatLng end = new CaocaoLatLng(endLat, endLng);
            routeDrawer.drawRoute(start, end);

            fitRouteAfterLayout();
        }
    }

    // 延迟调整地图可视范围
    private void fitRouteAfterLayout() {
        // The 550 ms delay gives the card container time to lay out, so its height is measured
        // before the map padding is computed.
        cardContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustMapPadding();
            }
        }, 550);
    }

    @Override
    public void hideLoading() {
        loadingView.stopLoading();
    }

    @Override
    public void adjustMapPadding() {
        if (routeDrawer != null) {
            // The padding is the card height plus 20 dp, keeping the route clear of the cards; for
            // example, a 600 px card on a 3x screen gives 660 px.
            routeDrawer.adjustMapBounds(cardContainer.getHeight() + DensityUtil.dp2px(20.0F));
        }
    }

    @Override
    public void setPayParams(boolean forceRefresh, String channel) {
        this.forceRefresh = forceRefresh;
        this.payChannel = channel;

        // If this falls within 200 ms of the previous query it is dropped, and the new channel is
        // used only on the next accepted request.
        requestData();
    }

    @Override
    public void loadPayInfo() {
        if (orderInfo != null) {
            mPresenter.loadPayInfo(orderInfo.getOrderNo());
        }
    }

    @Override
    public void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes each time the page becomes visible, subject to the throttle, and shows the
        // route that onSupportInvisible hid.
        requestData();
        if (routeDrawer != null) {
            routeDrawer.setVisible(true);
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (routeDrawer != null) {
            routeDrawer.setVisible(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_pay;
    }

    @Override
    public void onStart() {
        super.onStart();
        View root = getView();
        if (root != null) {
            // Marks the root view not clickable so it does not consume touches itself.
            root.setClickable(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the order listening and releases the route drawn on the map.
        unregisterTravel();
        if (routeDrawer != null) {
            routeDrawer.destroy();
        }

    }
}
