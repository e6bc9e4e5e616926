/*
 * Base screen for an order in service, drawn over the map fragment that the hosting activity
 * supplies, so that activity must implement ActivityMapProvider. On view creation it takes the
 * order from the subclass, registers for travel updates, builds the title, driver, menu and
 * right-menu elements, and asks the presenter for a cost estimate. The presenter then pushes fresh
 * orders into onOrderUpdate, which redraws the same elements. Once an order leaves statuses 1 to
 * 3, the page closes either at once or, through a pending flag, the next time it starts or becomes
 * visible. The bottom panel height is measured after layout and passed to the right menus.
 */
package cn.belvivo.common.travel.module.service;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.host.ActivityMapProvider;
import cn.belvivo.common.module.sos.SosDialog;
import cn.belvivo.common.travel.loader.BaseLoader;
import cn.belvivo.common.travel.loader.delegate.PresenterDelegate;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.module.base.TravelBaseFragment;
import cn.belvivo.common.travel.module.service.provider.ServiceViewProvider;
import cn.belvivo.common.travel.widget.HomeView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseServiceFragment<V extends ServiceViewProvider<E>, E extends BaseOrderInfo, P extends ServiceContract.ServicePresenter>
        extends TravelBaseFragment<V, P>
        implements ServiceContract.ServiceView, ServiceContract.OrderView<E>, ServiceContract.PanelView {

    /**
     * Service types sent with the cost estimate and to the banner element; see getServiceType for
     * how a status maps to one.
     */
    public static final int TYPE_PENDING = 1;
    public static final int TYPE_COMPLETED = 2;
    protected E orderInfo;
    protected CaocaoMapFragment mapFragment;
    /**
     * Set when an order ends on a page that cannot close at once; finishIfPending consumes it.
     */
    private boolean pendingFinish;
    private SosDialog sosDialog;

    private boolean hasBanner;
    /**
     * Laid-out height of the bottom info panel in pixels, plus 30dp while banners are shown; 0
     * until first measured.
     */
    private int bottomInfoHeight;
    /**
     * Lets onSupportVisible skip re-fetching the order on the first appearance, because
     * onViewCreated has just loaded it.
     */
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindMapFragment();
        // Must come before the refreshes, which read orderInfo; if it is null they and the
        // requests do nothing.
        orderInfo = getOrderInfo();
        registerTravel();
        refreshOrderViews();
        refreshPanels();
    }

    protected int getServiceType() {
        // Needs a non-null orderInfo: statuses 1 and 2 map to TYPE_PENDING, and any other status
        // maps to TYPE_COMPLETED, so status 3 gives 2.
        return (orderInfo.getOrderStatus() == 1 || orderInfo.getOrderStatus() == 2) ? TYPE_PENDING : TYPE_COMPLETED;
    }

    protected void refreshOrderViews() {
        if (orderInfo != null) {
            if (orderInfo.getOrderStatus() == 3) {
                // Nothing here turns own-location back on for other statuses.
                mapFragment.setMyLocationEnable(false);
            }
            attachElement(R.id.rl_title, content.getTitleElement(orderInfo));
            attachOrUpdateElement(R.id.rl_driver_container, content.getDriverElement(), orderInfo);
            attachOrUpdateElement(R.id.rl_driver_menu_loading, content.getDriverMenuLoadingElement());

            attachOrUpdateElement(R.id.ll_right_menus, content.getRightMenuElement(), orderInfo, mapFragment.getMap());
            attachOrUpdateElement(R.id.rl_driver_menu_container, content.getDriverMenuElement());

            // Element contents changed, so the bottom height and the right-menu margin are
            // measured again.
            updateBottomHeight();
        }
    }

    protected void refreshPanels() {
        requestCostEstimate();
    }

    private void bindMapFragment() {
        ActivityMapProvider activityMapProvider = (ActivityMapProvider) getActivity();
        mapFragment = activityMapProvider.getMapFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_service;
    }

    @Override
    protected BaseLoader createTravelListener() {
        // Falls back to an empty order number while orderInfo is not yet set.
        return createOrderPresenter(orderInfo != null ? orderInfo.getOrderNo() : "");
    }

    protected abstract BaseLoader createOrderPresenter(String orderNo);

    /**
     * Like the two request methods below, this does nothing until both the presenter and an order
     * exist.
     */
    protected void requestOrderInfo() {
        if (mPresenter != null && orderInfo != null) {
            mPresenter.requestOrder(orderInfo.getOrderNo());
        }
    }

    protected void requestCostEstimate() {
        if (mPresenter != null && orderInfo != null) {
            mPresenter.estimateCost(orderInfo.getCostCity(), orderInfo.getOrderNo(), getOrderType(), getServiceType());
        }
    }

    protected void requestOrderStatus() {
        if (mPresenter != null && orderInfo != null) {
            mPresenter.checkOrderStatus(orderInfo.getOrderStatus(), orderInfo.getCostCity());
        }
    }

    @Override
    protected PresenterDelegate createTravelContext() {
        return new ServiceDelegate<>(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press so that only closePage handles it.
        closePage();
        return true;
    }

    @Override
    public void closePage() {
        // With page type 2 the whole activity is finished; otherwise the fragment pops only when
        // it is the top fragment, so a close from a covered page does not pop whatever lies above
        // it.
        if (getActivity() != null && ((ActivityMapProvider) getActivity()).getPageType() == 2) {
            getActivity().finish();
        } else if (getTopFragment() == BaseServiceFragment.this) {
            pop();
        }
    }

    protected void markFinishPending() {
        pendingFinish = true;
    }

    protected abstract void onOrderEnded(E orderInfo);

    protected abstract E getOrderInfo();

    protected abstract int getOrderType();

    @Override
    public void onOrderWarning(int code, String msg) {
    }

    @Override
    public void onRefreshOrder() {
        requestOrderInfo();
    }

    @Override
    public void onOrderError(int code, String msg) {
        // An error triggers a fresh order request instead of being shown.
        requestOrderInfo();
    }

    @Override
    public void onOrderUpdate(E orderInfo) {
        // Updates are dropped while the SOS dialog is up, when null, or while the page is hidden;
        // onSupportVisible re-requests the order when the page returns.
        if (sosDialog != null && sosDialog.isShowing()) {
            return;
        }
        if (orderInfo == null || !isSupportVisible()) {
            return;
        }
        this.orderInfo = orderInfo;
        refreshOrderViews();
        refreshPanels();
        // Statuses 1 to 3 keep the page open and any other status ends the order; for example,
        // status 4 on page type 1 marks the finish pending and still calls onOrderEnded.
        if (orderInfo.getOrderStatus() == 1 || orderInfo.getOrderStatus() == 2 || orderInfo.getOrderStatus() == 3) {
            return;
        }
        ActivityMapProvider activityMapProvider = (ActivityMapProvider) getActivity();
        if (getActivity() != null && activityMapProvider.getPageType() == 2) {
            getActivity().finish();
        } else {
            markFinishPending();
        }
        onOrderEnded(orderInfo);
    }

    @Override
    public <T extends BaseDriverMenuInfo> void showDriverMenus(List<T> menus) {
        attachOrUpdateElement(R.id.rl_driver_menu_container, content.getDriverMenuElement(), menus);
        // The loading element gets true here and false in hideDriverMenuLoading; both paths then
        // re-measure the bottom panel.
        attachOrUpdateElement(R.id.rl_driver_menu_loading, content.getDriverMenuLoadingElement(), true);
        updateBottomHeight();
    }

    @Override
    public void hideDriverMenuLoading() {
        attachOrUpdateElement(R.id.rl_driver_menu_loading, content.getDriverMenuLoadingElement(), false);
        updateBottomHeight();
    }

    @Override
    public void showBanners(List<AdInfo> ads) {
        // Drives the extra 30dp added in updateBottomHeight; an empty list clears it.
        hasBanner = !CollectionUtils.isEmpty(ads);
        HomeView homeView = rootView.findViewById(R.id.home_view);
        ViewGroup adContainer = rootView.findViewById(R.id.fl_banner_container);
        // getServiceType requires orderInfo to be set at this point.
        attachOrUpdateElement(R.id.fl_banner_container, content.getBannerElement(), ads, homeView, adContainer, getServiceType());
        updateBottomHeight();
    }

    protected void showSosDialog() {
        // The dialog is built once and reused; with no driver info nothing is built or shown.
        if (sosDialog == null && orderInfo.getDriverInfo() != null) {
            BaseDriverInfo driverInfo = orderInfo.getDriverInfo();
            String carColor = driverInfo.getCarColor();
            // Car colour C, brand B and type T give "C•BT"; with no colour the result is just
            // "BT".
            String carBase = !TextUtils.isEmpty(carColor) ? (carColor + "•" + driverInfo.getCarBrand() + driverInfo.getCarType()) : (driverInfo.getCarBrand() + driverInfo.getCarType());
            String carNo = driverInfo.getDriverName() + " " + driverInfo.getCarNumber();
            sosDialog = new SosDialog(_mActivity, "1", getOrderType() + "", orderInfo.getOrderNo(), orderInfo.getOrderType() + "", orderInfo.getOrderStatus() + "", carBase, carNo, new SosDialog.SosDialogListener() {
                @Override
                public void onConfirm() {
                    // After the user confirms, the order is re-requested 300 ms later.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestOrderInfo();
                        }
                    }, 300);
                }
            });
        }
        if (sosDialog != null && !sosDialog.isShowing()) {
            sosDialog.show();
        }
    }

    private void updateBottomHeight() {
        final View bottomInfo = rootView.findViewById(R.id.ll_bottom_info);
        // Posting defers the measurement until the panel has been laid out, so getHeight reflects
        // the newly attached elements.
        bottomInfo.post(new Runnable() {
            @Override
            public void run() {
                bottomInfoHeight = bottomInfo.getHeight();
                if (hasBanner) {
                    bottomInfoHeight += DensityUtil.dp2px(30.0F);
                }
                updateRightMenuMargin();
            }
        });
    }

    protected void updateRightMenuMargin() {
        updateElement(R.id.ll_right_menus, bottomInfoHeight);
    }

    @Override
    public void onPriceRefresh() {
        requestCostEstimate();
    }

    @Override
    public int getBottomHeight() {
        return bottomInfoHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerTravel in onViewCreated.
        unregisterTravel();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // First closes a page whose order ended while the page was hidden.
        finishIfPending();
        ActivityMapProvider activityMapProvider = (ActivityMapProvider) getActivity();
        if (getActivity() != null && activityMapProvider.getPageType() == 1) {
            EventBusHomeElementDTO dto = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
            EventBus.getDefault().post(dto);
        }
        // Skips the first appearance because onViewCreated already loaded the order; later
        // appearances re-fetch it, which covers updates dropped while hidden.
        if (!isFirstVisible) {
            requestOrderInfo();
        }
        isFirstVisible = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            view.setClickable(false);
        }
        finishIfPending();
    }

    private void finishIfPending() {
        if (pendingFinish) {
            closePage();
            // Cleared after closing, so whichever of onStart and onSupportVisible runs later does
            // not close the page a second time.
            pendingFinish = false;
        }
    }
}
