/*
 * Runs the service stage of a valet order page on a map. The order comes from the "order" argument
 * or from a PageLoader, and each load passes through updateOrderInfo before the base class takes
 * it. When the views refresh with an order, the fragment builds OrderMapPresenter and RouteDrawer
 * once and then only updates them. Visibility callbacks switch both on or off and attach or detach
 * the compass listener, and onDestroy releases them. Cancelling opens OrderCancelActivity for a
 * result and marks the page to finish only after a confirmed cancel.
 */
package cn.belvivo.valet.pages.order.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.base.BasePresenter;
import cn.belvivo.common.travel.component.route.RouteDrawer;
import cn.belvivo.common.travel.loader.BasePageLoader;
import cn.belvivo.common.travel.loader.delegate.PresenterDelegate;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.module.service.BaseServiceFragment;
import cn.belvivo.common.utils.IntentUtils;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.loader.PageLoader;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.cancel.OrderCancelActivity;
import cn.belvivo.valet.pages.order.service.delegate.ServicePresenter;
import cn.belvivo.valet.pages.order.service.delegate.ServiceView;
import cn.belvivo.valet.pages.order.service.map.OrderMapPresenter;
import cn.belvivo.valet.pages.order.service.mvp.OrderPageContract;
import cn.belvivo.valet.pages.order.service.mvp.OrderServicePresenter;
import cn.belvivo.valet.router.OrderNavigator;

/**
 * 代驾订单承接
 */
public class OrderServiceFragment extends BaseServiceFragment implements OrderPageContract.OrderServiceView, OrderPageContract.OrderServiceCallback, ServiceView {

    /**
     * Request code given to startActivityForResult in onCancelOrder and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CANCEL_ORDER = 1;
    public static final int REQUEST_OTHER = 2;

    private static final int REQUEST_DEFAULT = 1;

    /**
     * Stays null until refreshOrderViews first runs with an order, so every other use checks for
     * null first.
     */
    private OrderMapPresenter orderMapPresenter;

    private RouteDrawer routeDrawer;

    /**
     * Cached so that repeated createTravelContext calls return the same delegate.
     */
    private ServicePresenter servicePresenter;

    /**
     * Built on first request and reused, so a later orderNo passed to createPageLoader is ignored
     * once a loader exists.
     */
    private PageLoader pageLoader;

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected BasePageLoader createOrderPresenter(String orderNo) {
        return createPageLoader(orderNo);
    }

    @Override
    public void onOrderLoaded(BaseOrderInfo orderInfo) {
        // The cast assumes the loader delivers OrderInfo; any other subtype throws
        // ClassCastException.
        OrderInfo orderInfo1 = (OrderInfo) orderInfo;
        updateOrderInfo(orderInfo1);
    }

    @Override
    protected void onOrderEnded(BaseOrderInfo orderInfo1) {
        OrderInfo order = (OrderInfo) orderInfo1;
        navigateToOrder(order);
    }

    @Override
    protected Object createContent() {
        return createServiceContent();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createServicePresenter();
    }

    @Override
    protected BaseOrderInfo getOrderInfo() {
        return getOrderFromArguments();
    }

    protected OrderInfo getOrderFromArguments() {
        Bundle arguments = getArguments();
        // Gives null when the fragment has no arguments or the "order" key is missing; a
        // non-OrderInfo value fails the cast.
        return arguments != null ? (OrderInfo) arguments.getSerializable("order") : null;
    }

    @Override
    protected int getOrderType() {
        return 21;
    }

    protected void navigateToOrder(OrderInfo order) {
        OrderNavigator.openOrder(this, order);
    }

    @Override
    protected void refreshOrderViews() {
        super.refreshOrderViews();
        // The map, route and notify element all need a loaded order, so nothing is drawn before
        // one arrives.
        if (orderInfo != null) {
            initMapAndRoute();
            attachOrUpdateElement(R.id.ll_notify_container, ((OrderServiceContract) content).getNotifyElement(), orderInfo);
        }
    }

    private void initMapAndRoute() {
        if (orderMapPresenter == null) {
            // The bottom height is taken once here; later changes reach the presenter through
            // updateRightMenuMargin.
            orderMapPresenter = new OrderMapPresenter(getContext(), mapFragment, (OrderInfo) orderInfo, getBottomHeight());
            orderMapPresenter.init();
        } else {
            orderMapPresenter.updateOrder((OrderInfo) orderInfo);
        }

        if (routeDrawer == null) {
            routeDrawer = new RouteDrawer(mapFragment, getContext());
        }
        // Runs on every refresh, so the route is redrawn even when the map presenter was only
        // updated.
        routeDrawer.drawRoute(orderInfo, true);
    }

    @Override
    protected void updateRightMenuMargin() {
        super.updateRightMenuMargin();

        if (orderMapPresenter != null) {
            orderMapPresenter.setBottomHeight(getBottomHeight());
        }
    }

    protected OrderServiceContent createServiceContent() {
        return new OrderServiceContent();
    }

    protected OrderServicePresenter createServicePresenter() {
        return new OrderServicePresenter(this);
    }

    @Override
    protected PresenterDelegate createTravelContext() {
        if (servicePresenter == null) {
            servicePresenter = new ServicePresenter(this);
        }
        return servicePresenter;
    }

    /**
     * 创建订单页面数据加载器
     */
    protected PageLoader createPageLoader(String orderNo) {
        if (pageLoader == null) {
            pageLoader = new PageLoader<>(orderNo);
        }
        return pageLoader;
    }

    @Override
    public void onCancelOrder() {
        // Requires a loaded orderInfo, since order number, status and cost city are read without a
        // null check.
        startActivityForResult(OrderCancelActivity.createIntent(_mActivity, ((OrderInfo) orderInfo).getOrderNo(), ((OrderInfo) orderInfo).getOrderStatus(), ((OrderInfo) orderInfo).getCostCity()), REQUEST_CANCEL_ORDER);
        Activity activity = getActivity();
        if (activity != null) {
            // The transition is set right after starting the activity so it applies to that
            // launch.
            activity.overridePendingTransition(R.anim.common_travel_push_right_in, R.anim.common_travel_activity_push_left_out);
        }
        // Status 1 and status 2 each send their own click event; any other status sends none.
        int orderStatus = ((OrderInfo) orderInfo).getOrderStatus();
        if (orderStatus == 1) {
            SendDataUtil.click("G010042", "");
        } else if (orderStatus == 2) {
            SendDataUtil.click("G010056", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CANCEL_ORDER) {
            // Only RESULT_OK with a true "cancelResult" extra marks the page to finish; a back
            // press or a missing intent leaves it open.
            if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("cancelResult", false)) {
                markFinishPending();
            }
        }
    }

    @Override
    public void onDriverMenuClick(BaseDriverMenuInfo info) {
        ((OrderServicePresenter) mPresenter).handleDriverMenu(((OrderInfo) orderInfo).getOrderNoNum());
    }

    @Override
    public void onSosRequested() {
        showSosDialog();
    }


    @Override
    public int getCurrentOrderStatus() {
        // Returns 0 while no order has loaded.
        return orderInfo == null ? 0 : ((OrderInfo) orderInfo).getOrderStatus();
    }

    private CaocaoMapFragment.OrientationChangeListener orientationChangeListener = new CaocaoMapFragment.OrientationChangeListener() {
        @Override
        public void onOrientationChange(float oritation) {
            // The sensor callback can arrive after the map fragment is detached, so the marker is
            // updated only while it is still attached.
            if (mapFragment != null && !mapFragment.isDetached()) {
                mapFragment.showMyLocationMarker(oritation);
            }
        }
    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (orderMapPresenter != null) {
            orderMapPresenter.setActive(true);
        }
        if (routeDrawer != null) {
            routeDrawer.setActive(true);
        }
        // The compass listener is attached only when the order status is 1, but onSupportInvisible
        // always removes it.
        if (orderInfo != null && mapFragment != null && (((OrderInfo) orderInfo).getOrderStatus() == 1)) {
            mapFragment.setOnOritationChangeListener(orientationChangeListener);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (orderMapPresenter != null) {
            orderMapPresenter.setActive(false);
        }
        if (routeDrawer != null) {
            routeDrawer.setActive(false);
        }
        if (mapFragment != null) {
            mapFragment.setOnOritationChangeListener(null);
        }
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        // The ServiceBack event is posted even when no order has loaded; the click event that
        // follows needs a status.
        EventBus.getDefault().post(new ServiceBack());
        if (orderInfo != null) {
            int orderStatus = ((OrderInfo) orderInfo).getOrderStatus();
            if (orderStatus == 1) {
                SendDataUtil.click("G010041", "");
            } else if (orderStatus == 2) {
                SendDataUtil.click("G010055", "");
            } else if (orderStatus == 3) {
                SendDataUtil.click("G010064", "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderMapPresenter != null) {
            orderMapPresenter.release();
        }
        if (routeDrawer != null) {
            routeDrawer.release();
        }
    }

    @Override
    public CaocaoLatLng getMyLocation() {
        return orderMapPresenter != null ? orderMapPresenter.getCurrentLocation() : null;
    }

    public void updateOrderInfo(OrderInfo order) {
        // The map presenter is told only on the first load or when the status changes, and only
        // for statuses up to 3. For example, 2 to 3 updates it, 3 to 3 and 3 to 4 do not. The base
        // onOrderLoaded runs in every case.
        if (orderInfo == null || order.getOrderStatus() != ((OrderInfo) orderInfo).getOrderStatus()) {
            if (order.getOrderStatus() <= 3 && orderMapPresenter != null) {
                orderMapPresenter.updateOrder(order);
            }
        }

        super.onOrderLoaded(order);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        // Code 4015 shows a single-button dialog, and only while the activity exists and is not
        // destroyed; every other code shows a toast.
        if (code == 4015) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                DialogUtil.showSingle(getActivity(), msg, getString(R.string.vd_phone_fail_ensure), null);
            }
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    protected int getServiceType() {
        // Statuses 1 and 2 give service type 1 and any other status gives 2 (status 3 gives 2). A
        // loaded orderInfo is required.
        return ((OrderInfo) orderInfo).getOrderStatus() != 1 && ((OrderInfo) orderInfo).getOrderStatus() != 2 ? 2 : 1;
    }

    @Override
    public void dialPhone(String phone) {
        try {
            // Failures to start the dial intent, such as no app handling it, are printed and
            // swallowed, so the page stays open.
            startActivity(IntentUtils.createDialIntent(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
