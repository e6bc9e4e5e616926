/*
 * Shows a finished order on the map owned by the host activity. In onCreate it borrows the map
 * fragment through ActivityMapProvider; each OrderInfo from the presenter then zooms the camera to
 * the start–end bounds and redraws the start and end markers. ApiOrder events for the same order
 * number and OK results from the rating screen both call refreshData. Menu clicks either show a
 * fee-detail dialog, fetching the detail once and caching it, or open rating. Back and close both
 * post ServiceBack; EventBus registration in onCreate is undone in onDestroy.
 */
package cn.belvivo.valet.pages.order.over;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.map.ActivityMapProvider;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.travel.module.over.BaseOverJourneyFragment;
import cn.belvivo.common.travel.module.over.FeeDetailDialog;
import cn.belvivo.common.travel.utils.MapUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.IntentUtils;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.over.mvp.JourneyContract;
import cn.belvivo.valet.pages.order.over.mvp.JourneyPresenter;
import cn.belvivo.valet.pages.order.over.view.DriverOverMenuView;
import cn.belvivo.valet.pages.order.rate.OrderRateActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 订单结束 Fragment
 */
public class OverJourneyFragment extends BaseOverJourneyFragment implements JourneyContract.JourneyView, DriverOverMenuView.OverMenuCallback {

    /**
     * Shared by openRate and onActivityResult; only results with this code and RESULT_OK trigger a
     * refresh.
     */
    public static final int REQUEST_RATE = 1000;

    /**
     * 地图
     */
    private CaocaoMapFragment mapFragment;

    /**
     * The last order passed to showOrderInfo. Until it is set, fitRouteToView does nothing and
     * ApiOrder events are ignored.
     */
    private OrderInfo orderInfo;

    /**
     * Kept so each redraw can remove the markers placed by the previous one.
     */
    private CaocaoMarker startMarker;

    private CaocaoMarker endMarker;

    /**
     * Kept so a dialog that is already showing is not opened a second time.
     */
    private FeeDetailDialog feeDialog;

    /**
     * Cached on the first showFeeDetail, so later fee menu clicks reuse it instead of querying
     * again.
     */
    private BaseOverJourneyFeeDetail feeDetail;

    @Override
    protected Object initModel() {
        return createJourneyContent();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createJourneyPresenter();
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiOrder apiOrder) {
        // Matches on a non-empty order number. Events for other orders, or events that arrive
        // before orderInfo is known, are dropped.
        if (orderInfo != null && apiOrder.getOrderInfo() != null && !TextUtils.isEmpty(apiOrder.getOrderInfo().getOrderNo())
                && apiOrder.getOrderInfo().getOrderNo().equals(orderInfo.getOrderNo())) {
            refreshData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the fragment keeps receiving
        // events after it is gone.
        EventBus.getDefault().register(this);
        // The host activity must implement ActivityMapProvider, or this cast throws.
        initMapFragment();
    }

    protected JourneyContent createJourneyContent() {
        return new JourneyContent();
    }

    protected JourneyPresenter createJourneyPresenter() {
        return new JourneyPresenter(this);
    }

    @Override
    public void onRouteRefresh() {
        fitRouteToView();
    }

    @Override
    public void showTipText(String text) {

    }

    @Override
    public void openWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Empty or null URLs are ignored.
            H5Launcher.open(url, true);
        }
    }

    /**
     * The menu entry itself is not inspected; the action is requested with getOrderNoNum of the
     * current order.
     */
    @Override
    public void handleMenuItem(BaseDriverMenuInfo menuInfo) {
        ((JourneyPresenter) mPresenter).requestMenuAction(orderInfo.getOrderNoNum());
    }

    @Override
    public void showDescText(String text) {

    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        fitRouteToView();
    }

    @Override
    public void showFeeDetail(BaseOverJourneyFeeDetail detail) {
        // Creating the dialog needs a live activity, so nothing is cached when there is none.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        // A call while the dialog is visible is ignored, together with the detail it carries.
        if (feeDialog == null || !feeDialog.isShowing()) {
            this.feeDetail = detail;
            feeDialog = new FeeDetailDialog(getActivity(), detail);
            feeDialog.show();
        }
    }

    @Override
    public void openRate(String orderNo) {
        // Passes the whole orderInfo, not the orderNo argument, so the rate screen gets the full
        // order data.
        startActivityForResult(OrderRateActivity.createIntent(getContext(), orderInfo, true), REQUEST_RATE);
    }

    @Override
    public void openLink(String link) {
        // Any failure to parse or launch the link is caught and only printed.
        try {
            startActivity(IntentUtils.parseIntent(link));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_RATE) {
            refreshData();
        }
    }

    /**
     * 地图缩放适配路线
     */
    public void fitRouteToView() {
        // Nothing can be drawn before showOrderInfo has supplied an order.
        if (this.orderInfo == null) {
            return;
        }
        OrderInfo orderInfo = this.orderInfo;
        CaocaoLatLng routeStart = new CaocaoLatLng(orderInfo.getOrderStartLt(), orderInfo.getOrderStartLg());
        CaocaoLatLng routeEnd = new CaocaoLatLng(orderInfo.getOrderEndLt(), orderInfo.getOrderEndLg());
        CaocaoLatLngBounds latLngBounds = MapUtils.getBounds(routeStart, routeEnd);
        // Without a map fragment or map, the camera and markers stay as they are.
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        // Clears any marker click listener, so taps on these markers run no handler.
        mapFragment.getMap().setOnMarkerClickListener(null);
        // Pads the route bounds by 50, 50, 100 and 300 dp, converted to pixels, so both ends of
        // the route stay in view away from the edges.
        CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(latLngBounds, DensityUtil.dp2px(50.0F), DensityUtil.dp2px(50.0F), DensityUtil.dp2px(100.0F), DensityUtil.dp2px(300.0F));
        mapFragment.getMap().animateCamera(update);
        updateMarkers(routeStart, routeEnd);
    }

    /**
     * 更新地图上的标志
     *
     * @param start 起点
     * @param end   终点
     */
    private void updateMarkers(CaocaoLatLng start, CaocaoLatLng end) {
        // Each new marker is added before the old one is removed, so the point is never left
        // unmarked. The end marker is updated first, then the start marker.
        if (endMarker != null) {
            CaocaoMarker tempMarker = MapUtils.addMarker(mapFragment, end, R.mipmap.common_travel_trip_icon_end);
            endMarker.remove();
            endMarker = tempMarker;
        } else {
            endMarker = MapUtils.addMarker(mapFragment, end, R.mipmap.common_travel_trip_icon_end);
        }

        if (startMarker != null) {
            CaocaoMarker tempMarker = MapUtils.addMarker(mapFragment, start, R.mipmap.common_travel_trip_icon_start);
            startMarker.remove();
            startMarker = tempMarker;
        } else {
            startMarker = MapUtils.addMarker(mapFragment, start, R.mipmap.common_travel_trip_icon_start);
        }
    }

    private CaocaoMapFragment initMapFragment() {
        mapFragment = ((ActivityMapProvider) getActivity()).getMapFragment();
        return mapFragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        EventBus.getDefault().post(new ServiceBack());

        // Tracks the back press after posting ServiceBack; the base class then decides whether it
        // was consumed.
        SendDataUtil.click("G010069", "");
        return super.onBackPressedSupport();
    }

    @Override
    public void close() {
        super.close();
        // Posts ServiceBack after the base close, mirroring the back-press path.
        EventBus.getDefault().post(new ServiceBack());
    }

    @Override
    public void onMenuClick(int type) {
        // Type 1 opens the fee detail and type 2 opens rating; other types do nothing.
        switch (type) {
            case 1: {
                // With no cached detail, it is queried for the inherited orderNo; the result
                // reaches showFeeDetail, which caches it and shows the dialog.
                if (feeDetail == null) {
                    ((JourneyPresenter) mPresenter).queryFeeDetail(orderNo);
                } else {
                    showFeeDetail(feeDetail);
                }
                break;
            }
            case 2: {
                // openRate ignores this argument and builds the intent from orderInfo.
                openRate(orderNo);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
