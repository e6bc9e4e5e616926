/*
 * Base fragment for order pages, tied to a presenter that loads order status and the driver menu.
 * onViewCreated binds the host's map, loads the order, builds the views in a fixed order, then
 * shows the order card and requests the driver menu. Presenter results come back through
 * showOrderInfo, showDriverMenu and clearDriverMenu. Exit requests made while the page is hidden
 * are stored in pendingClose and carried out on onStart or onSupportVisible. Each time the page
 * becomes visible it asks for the order status again, except on the first time unless
 * isRefreshRequired says otherwise.
 */
package cn.belvivo.common.order.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.base.model.UXLocation;

import cn.belvivo.R;
import cn.belvivo.common.base.SlotFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.module.root.MapPageHost;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.service.ServiceBarView;
import cn.belvivo.common.travel.widget.service.ServiceCardInfoView;
import cn.belvivo.common.travel.widget.service.adbanner.ServiceAdBannerView;
import cn.belvivo.common.travel.widget.service.card.ServiceRightMenuView;

import java.util.List;

/**
 * 通用 Fragment
 * <p>
 *
 * @param <E> {@link BaseOrderInfo} 的子类
 * @param <P> {@link TravelPresenter} 的子类
 */
public abstract class TravelBaseFragment<E extends BaseOrderInfo, P extends TravelPresenter> extends SlotFragment<Object, P> implements TravelView<E> {

    /**
     * Bound from the host activity in onViewCreated; stays null when the host has no map, so
     * refreshOrderInfo checks it before use when the UI status is 3.
     */
    protected CaocaoMapFragment mapFragment;

    /**
     * Set by loadOrder in onViewCreated and replaced by showOrderInfo. It may be null, and each
     * refresh or request method checks for that first.
     */
    protected E order;
    /**
     * Read from the "extInfo" argument, and stays null when there are no arguments or the key is
     * absent.
     */
    protected String extInfo;

    /**
     * 标志是否是首次加载
     */
    protected boolean firstLoad = true;

    protected BackView backView;
    protected ServiceAdBannerView adBannerView;
    protected ServiceCardInfoView cardInfoView;
    protected ServiceRightMenuView rightMenuView;
    protected ServiceBarView serviceBarView;

    /**
     * 是否需要退出页面（页面不可见时记录，在 onStart 或 onSupportVisible 时退出）
     */
    private boolean pendingClose;

    /**
     * The flag is cleared after exitPage, so one pending request closes the page once, whichever
     * of onStart and onSupportVisible comes first.
     */
    private void resumeIfPending() {
        if (pendingClose) {
            exitPage();
            pendingClose = false;
        }
    }

    /**
     * Registered in bindMapFragment and removed in onDestroy, and it passes each update to the
     * onLocationChanged hook.
     */
    protected CaocaoOnMyLocationChangeListener myLocationListener = new CaocaoOnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(UXLocation location) {
            onLocationChanged(location);
        }
    };

    private void bindMapFragment() {
        // The host activity must implement MapFragmentHolder, or this cast throws
        // ClassCastException.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        if (mapFragment != null) {
            mapFragment.addCaocaoOnMyLocationChangeListener(myLocationListener);
        }
    }

    protected int getTravelType() {
        // A UI status of 3 gives 2 and any other status gives 1, so status 5 gives 1. Callers must
        // make sure order is non-null.
        return order.getUiOrderStatus() == 3 ? 2 : 1;
    }

    protected void initAdBanner() {
        adBannerView = rootView.findViewById(R.id.serviceAdBannerView);
    }

    protected void initBackView() {
        backView = rootView.findViewById(R.id.backView);
        backView.setBackViewClickListener(new BackView.BackViewClickListener() {
            @Override
            public void onClick() {
                exitPage();
            }
        });
    }

    protected void initCardInfo() {
        cardInfoView = rootView.findViewById(R.id.serviceCardInfoView);
        // A retry from the driver menu sends the menu request again with the same guards as
        // requestDriverMenu.
        cardInfoView.getDriverMenuView().setRetryListener(new DriverMenuView.OnRetryListener() {
            @Override
            public void onRetry() {
                requestDriverMenu();
            }
        });
    }

    protected void refreshOrderInfo() {
        if (order == null) return;
        if (order.getUiOrderStatus() == 3) {
            if (mapFragment != null) mapFragment.setMyLocationEnable(false);
            if (_mActivity instanceof MapPageHost) {
                ((MapPageHost) _mActivity).setMyLocationVisible(false);
            }
        }
        // cardInfoView is set only in initCardInfo, so this must run after initView.
        cardInfoView.setOrderInfo(order);
    }

    protected void refreshViews() {
        requestDriverMenu();
        onDataRefreshed();
    }

    protected void initServiceBar() {
        serviceBarView = rootView.findViewById(R.id.serviceBarView);
    }

    protected void initRightMenu() {
        rightMenuView = rootView.findViewById(R.id.serviceRightMenuView);
    }

    protected abstract void initServiceCard();

    protected abstract void initStatusBar();

    protected abstract E loadOrder();

    protected abstract int getServiceType();

    protected boolean isOrderFinished() {
        // A finished order (status 10) makes requestDriverMenu skip the request.
        return order != null && order.getUiOrderStatus() == 10;
    }

    /**
     * 请求退出页面。
     * <p>
     * 页面标记为 2 时直接关闭 Activity，否则记录下来，等页面再次可见时关闭
     */
    public void requestExit() {
        // Unlike exitPage, when the flag is not 2 this never pops now: it only marks the page, and
        // the close happens on the next onStart or onSupportVisible.
        if (getActivity() != null && ((MapFragmentHolder) getActivity()).getPageFlag() == 2) {
            getActivity().finish();
        } else {
            markPendingClose();
        }
    }

    protected void markPendingClose() {
        pendingClose = true;
    }

    public void exitPage() {
        if (getActivity() != null && ((MapFragmentHolder) getActivity()).getPageFlag() == 2) {
            // 页面标记为 2 时直接关闭 Activity
            getActivity().finish();
        } else {
            // 否则直接关闭本 Fragment
            if (getTopFragment() == this) {
                // The fragment pops itself only when it is on top, so a fragment covered by
                // another one stays.
                popSelf();
            }
        }
    }

    protected void requestDriverMenu() {
        // Nothing is sent without a presenter or an order, or once the order is finished.
        if (mPresenter == null || order == null || isOrderFinished()) return;
        cardInfoView.getDriverMenuView().stopLoading();
        // The order's cost city is passed as the area code, together with the travel type worked
        // out from the UI status.
        mPresenter.loadDriverMenu(order.getCostCity(), order.getOrderNo(), getServiceType(), getTravelType());
    }

    /**
     * 请求订单状态
     */
    protected void requestOrderStatus() {
        if (mPresenter != null && order != null) {
            mPresenter.loadOrderState(order.getOrderNo());
        }
    }

    /**
     * 监听页面状态改变
     *
     * @param newStatus
     */
    protected void onStatusChanged(int newStatus) {
    }

    /**
     * 位置发生改变
     *
     * @param location
     */
    protected void onLocationChanged(UXLocation location) {

    }

    /**
     * 订单数据更新
     */
    protected void onDataRefreshed() {

    }

    /**
     * 刚打开页面是否需要请求订单状态，子类可重写
     * <p>
     * 默认情况下只有刚打开页面的时候不请求，如需请求则修改为 true
     *
     * @return 是否需要刷新订单状态
     */
    public boolean isRefreshRequired() {
        return false;
    }

    /**
     * initCardInfo runs before initServiceCard, so subclasses can use cardInfoView there.
     */
    protected void initView() {
        initStatusBar();
        initBackView();
        initAdBanner();
        initCardInfo();
        initServiceCard();
        initRightMenu();
        initServiceBar();
    }

    @Override
    public void showOrderInfo(E orderInfo) {
        // An update that arrives while the page is hidden is dropped. The next onSupportVisible
        // asks for the status again, because firstLoad is already false by then.
        if (orderInfo == null || !isSupportVisible()) {
            return;
        }
        order = orderInfo;
        refreshOrderInfo();
        refreshViews();
    }

    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        // Returning true means the back press is handled here and goes no further.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapFragment != null) {
            mapFragment.removeCaocaoOnMyLocationChangeListener(myLocationListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adBannerView != null) {
            adBannerView.hideChildAds();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (null != view) {
            view.setClickable(false);
        }
        resumeIfPending();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (adBannerView != null) {
            adBannerView.hideChildAds();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A pending close runs before the status refresh, so a page that is leaving still sends
        // the request.
        resumeIfPending();
        // On the first visibility firstLoad is true, so the request is skipped unless
        // isRefreshRequired returns true, since onViewCreated has just loaded the order. Each
        // later visibility sends it.
        if (!firstLoad || isRefreshRequired()) {
            requestOrderStatus();
        }
        firstLoad = false;
        if (adBannerView != null) {
            adBannerView.showChildAds();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is bound first because refreshOrderInfo may turn off its my-location layer. The
        // order is loaded before the refresh calls, and initView comes before them because they
        // use cardInfoView.
        bindMapFragment();
        order = loadOrder();
        Bundle args = getArguments();
        if (args != null) {
            extInfo = args.getString("extInfo");
        }
        initView();
        refreshOrderInfo();
        refreshViews();
    }

    @Override
    public void clearDriverMenu() {
        // Setting the data to null empties the menu.
        cardInfoView.getDriverMenuView().setData(null);
    }

    @Override
    public <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> menuList) {
        cardInfoView.getDriverMenuView().setData(menuList);
    }

    /**
     * 关闭当前页面，页面不可见时延后关闭
     */
    public void showCancelFallback() {
        // The choice depends on visibility here, not on the page flag as in requestExit.
        if (isSupportVisible()) {
            exitPage();
        } else {
            markPendingClose();
        }
    }
}
