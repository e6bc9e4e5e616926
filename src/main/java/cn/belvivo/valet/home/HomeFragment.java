/*
 * Home screen of the valet-driver module: a map whose centre picks the trip start, a drag sheet
 * with start and destination fields, an ad banner, a top ad, and a centre bubble showing the wait
 * time or an error. Camera moves end in a delayed reverse geocode whose result becomes
 * startAddress. Picking a destination in the search page then opens OrderConfirmFragment with both
 * addresses. HomePresenter2 loads drivers, ads and undone strokes and reports back through
 * onElementsLoaded, showTopAd and showUnfinishedOrderDialog. The ad dialog and the payment warning
 * dialog hold back the first presenter refresh through the ready and dialogShowing flags.
 */
package cn.belvivo.valet.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.AdDialogUtils;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.HomeRefreshEvent;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.event2.ReturnHomeEvent;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.msg.listener.MessageDispatcher;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.home.adbanner.CustomerAdBannerView;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.NewMiddleBubbleView;
import cn.belvivo.valet.R;
import cn.belvivo.valet.base.BaseValetFragment;
import cn.belvivo.valet.config.ValetConfigHolder;
import cn.belvivo.valet.config.ValetPrefs;
import cn.belvivo.valet.helper.CameraFactory;
import cn.belvivo.valet.helper.Dismissible;
import cn.belvivo.valet.helper.MapElementStyler;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.helper.ValetHelper;
import cn.belvivo.valet.model.api.ApiUndoneStroke;
import cn.belvivo.valet.model.event.BackHomeJumpEvent;
import cn.belvivo.valet.model.event.EventBusHomeElement;
import cn.belvivo.valet.model.event.EventBusLocationUpdateDTO;
import cn.belvivo.valet.model.event.PushEvent;
import cn.belvivo.valet.pages.orderconfirm.OrderConfirmFragment;
import cn.belvivo.valet.tcp.NoopTcpListener;
import cn.belvivo.valet.tcp.OrderPushIntercept;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/valet_driver/homefragment")
public class HomeFragment extends BaseValetFragment<HomePresenter2>
        implements View.OnClickListener, CaocaoOnMapTouchListener, CaocaoOnCameraChangeListener, CaocaoOnRegeoListener, Dismissible {

    /**
     * Default visible height of the drag sheet in pixels; also the threshold for
     * scrollToDefaultTask and the base of the map logo margin.
     */
    private static final int defaultShowHeight = DensityUtil.dpToPx(400.0F);
    /**
     * Static, so the home ad dialog is shown at most once while the class stays loaded, even
     * across fragment instances.
     */
    private static boolean adShown = false;
    /**
     * Filled by Router.autowire in onCreate; when non-empty, that order is loaded 500 ms later.
     */
    @Autowired
    public String orderNo;

    // 地图相关
    private CaocaoMapFragment mapFragment;
    private CaocaoMap map;
    private CaocaoMapElementDelegate elementDelegate;
    private CaocaoCameraPosition cameraPosition;
    /**
     * True from touch down or move until touch up; onCameraChange collapses the sheet only then,
     * so camera moves made by code leave the sheet alone.
     */
    private boolean touching;
    /**
     * Set after a start is picked in search, so the next finished camera move keeps that address
     * instead of geocoding over it.
     */
    private boolean needRegeocode;
    private DragScrollView dragScrollView;
    private ConstraintLayout addressLayout;
    private View shadowView;
    private TextView addressText;
    private TextView startWarningText;
    private TextView endHintText;
    private CustomerAdBannerView adBannerView;
    private View gpsButton;
    private View policeButton;
    private AdTopView adTopView;
    private NewMiddleBubbleView bubbleView;

    private String cityCode;
    /**
     * While the payment warning dialog is up, schedulePresenterRefresh does nothing; dismiss
     * clears this and refreshes.
     */
    private boolean dialogShowing;
    /**
     * Set by BackHomeJumpEvent to skip exactly one refresh in the next onSupportVisible.
     */
    private boolean skipNextRefresh = false;
    /**
     * Makes loadAds run only on the first onSupportVisible.
     */
    private boolean presenterInitialized = false;
    /**
     * Becomes true once the ad dialog closes or is skipped; before that, schedulePresenterRefresh
     * is ignored.
     */
    public boolean ready;

    /**
     * 规划行程的起点终点
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    /**
     * Follows onSupportVisible and onSupportInvisible; onElementsLoaded drops successful results
     * while false.
     */
    boolean visible;
    /**
     * Bound to the looper of the thread that builds the fragment; every delayed task below runs
     * there, and onDestroy removes them all.
     */
    private Handler handler = new Handler();
    /**
     * Reverse-geocodes the last finished camera target. It is posted 500 ms after a move ends, and
     * each new move removes it, so quick drags start only one lookup. The result arrives in this
     * fragment's onRegeocodeSearched.
     */
    private Runnable regeocodeTask = new Runnable() {
        @Override
        public void run() {
            // 开始解析地址
            setBubbleStatus(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null);
            // Loading is shown before this check, so with no camera position yet the bubble stays
            // in the loading state and no search starts.
            if (cameraPosition == null) {
                return;
            }
            CaocaoLatLng latLng = cameraPosition.getTarget();
            CCSearch.getInstance().createGeographyManager().regeocodeSearch(getContext(), latLng, HomeFragment.this);
        }
    };
    /**
     * Fetches unfinished orders. It is posted only through schedulePresenterRefresh and removed
     * before order confirm opens.
     */
    private Runnable presenterRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                mPresenter.loadUndoneStrokes();
            }
        }
    };
    private NoopTcpListener appStateListener;
    private Dialog unfinishedOrderDialog;
    /**
     * True once a start is picked by hand; from then on the low-accuracy warning stays hidden.
     */
    private boolean hasStartPoint;

    /**
     * Restores the sheet after a camera move, but only when it is lower than the default, so a
     * sheet the user pulled taller stays as it is.
     */
    private Runnable scrollToDefaultTask = new Runnable() {
        @Override
        public void run() {
            if (dragScrollView.getCurrentHeight() < defaultShowHeight) {
                dragScrollView.scrollToDefault();
            }
        }
    };

    @Override
    protected View[] getClickViews() {
        // Views whose clicks arrive in onClick below.
        return new View[]{gpsButton, policeButton, addressText, endHintText, startWarningText};
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.vd_home;
    }

    private boolean followingLocation = true;

    /**
     * The drag view must exist before initAdBanner attaches it to the banner. The map loads
     * asynchronously, so restoreStartAddress's camera moves are skipped while map is still null.
     * Ready is set, and the warning dialog shown, only after the ad dialog closes or is skipped.
     */
    @Override
    protected void initView() {
        // 初始化view
        addressLayout = (ConstraintLayout) findView(R.id.vd_home_cl_address);

        shadowView = findView(R.id.vd_home_shadow);

        addressText = (TextView) findView(R.id.vd_home_tv_start);
        startWarningText = (TextView) findView(R.id.vd_home_tv_start_warning);
        endHintText = (TextView) findView(R.id.vd_home_tv_end_hint);
        gpsButton = findView(R.id.vd_home_iv_gps);
        policeButton = findView(R.id.vd_home_iv_police);
        adTopView = (AdTopView) findView(R.id.vd_home_ad_topview);
        bubbleView = (NewMiddleBubbleView) findView(R.id.vd_home_bubble);


        initDragScrollView();
        initAdBanner();
        initMap();
        restoreStartAddress();
        showAdThenContinue(new OnFinishCallback() {
            @Override
            public void onFinish() {
                ready = true;
                showDelayedDialog();
            }
        });
    }

    /**
     * Shows the warning only when the current fix reports accuracy 70 or higher and no start was
     * picked by hand. For example, accuracy 85 with hasStartPoint false shows it, and accuracy 40
     * hides it.
     */
    private void updateWarningVisibility() {
        if (startWarningText != null
                && AppSettings.getCurrentLocation() != null
                && AppSettings.getCurrentLocation().getAccuracy() >= 70
                && !hasStartPoint) {
            DensityUtil.showView(startWarningText);
        } else {
            DensityUtil.hideView(startWarningText);
        }
    }

    /**
     * Animates to the last known location at zoom 15; does nothing when there is no location yet
     * or the map has not loaded.
     */
    private void moveToCurrentLocation() {
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo == null) {
            return;
        }
        if (map == null) {
            return;
        }
        map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                .newLatLngZoom(new CaocaoLatLng(locationInfo.getLat(), locationInfo.getLng()), 15));

    }

    /**
     * Runs only when both ends are known. endAddress is cleared before the transition, so a later
     * call from applyStartAddress cannot reopen confirm with an old destination. The pending
     * refresh is cancelled so it does not fire under the new page.
     */
    private void openOrderConfirm() {
        if (startAddress != null && endAddress != null) {
            needRegeocode = false;
            DensityUtil.showView(endHintText);
            AddressInfo endAddress = this.endAddress;
            this.endAddress = null;
            cancelPendingRefresh();
            extraTransaction()
                    .setCustomAnimations(R.anim.vd_fragment_alpha_in, 0, 0, R.anim.vd_fragment_alpha_out)
                    .start(OrderConfirmFragment.newInstance(startAddress, endAddress));
        }
    }

    public static interface OnFinishCallback {
        void onFinish();
    }

    /**
     * Picks the last ad entry whose bizline is "21". If there is none, it has no details, or an ad
     * was already shown, the callback runs at once; otherwise it runs when the dialog closes. For
     * example, the list [bizline "3", bizline "21" with two details] shows the dialog with those
     * two details.
     */
    private void showAdThenContinue(final OnFinishCallback callback) {
        List<AdDTO> list = AppSettings.getAdList();
        AdDTO adData = null;
        if (list != null && list.size() > 0) {
            for (AdDTO adDTO : list) {
                if (!TextUtils.isEmpty(adDTO.getBizline()) && adDTO.getBizline().equals("21")) {
                    adData = adDTO;
                }
            }
        }
        if (adShown || adData == null || adData.getDetail() == null || adData.getDetail().size() == 0) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // Set before the dialog is shown, so another instance will not show it again while this
        // one is still open.
        adShown = true;
        AdDialogUtils.showAdDialog(21, _mActivity, adData.getDetail(), new AdDialogUtils.OnAdDialogCloseListener() {
            @Override
            public void onClose() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });

    }

    /// <editor-fold desc="地图相关">

    private void initMap() {
        // map and elementDelegate stay null until onMapLoaded, and the null checks elsewhere rely
        // on that.
        mapFragment = getMapFragment();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (mapFragment.getMap() != null) {
                    // Clears whatever the map already shows before this fragment styles and adds
                    // its own elements.
                    mapFragment.clear(true);
                }
                map = mapFragment.getMap();
                mapFragment.showMyLocation(true);
                elementDelegate = MapElementStyler.style(mapFragment);
                map.moveCamera(CCMap.getInstance().createCameraUpdateFactoryOption().zoomTo(15));
            }
        });
    }

    private void initDragScrollView() {
        dragScrollView = (DragScrollView) findView(R.id.vd_home_dragscrollview);
        dragScrollView.setDefShowHeight(defaultShowHeight);
        dragScrollView.setTouchOffset(DensityUtil.dpToPx(100.0F));
        dragScrollView.setIgnoreMinHeight(true);
        dragScrollView.setOverScroll(true);
    }

    private boolean isUserLoggedIn() {
        if (UserPrefs.getUser() == null) {
            return false;
        }
        return UserPrefs.isLogin();
    }


    /**
     * Compares coordinates with exact double equality. With no camera position yet the result is
     * false; a null point counts as the same, so callers skip work for it.
     */
    private boolean isSameAsCamera(CaocaoLatLng latLng) {
        if (cameraPosition == null) {
            return false;
        }
        if (latLng == null) {
            return true;
        }
        return cameraPosition.getTarget().getLat() == latLng.getLat()
                && cameraPosition.getTarget().getLng() == latLng.getLng();
    }

    public void resetStatus() {
    }

    /**
     * Fires while the camera moves. It drops any pending geocode and polling and sets the bubble
     * to moving. When the user is dragging, it cancels the delayed re-expand and collapses the
     * sheet to height 0.
     */
    @Override
    public void onCameraChange(CaocaoCameraPosition cameraPosition) {
        if (isSameAsCamera(cameraPosition.getTarget())) {
            return;
        }
        handler.removeCallbacks(regeocodeTask);
        mPresenter.cancelPolling();
        setBubbleStatus(NewMiddleBubbleView.Status.STATUS_MOVING, 0, null);

        // A start picked in search keeps its title; otherwise the start field shows the locating
        // text.
        if (!needRegeocode) {
            showLocatingText();
        }
        if (touching) {
            dragScrollView.removeCallbacks(scrollToDefaultTask);
            dragScrollView.scrollToHeight(0, false);
        }
    }

    /**
     * Two paths. After a start is picked in search, that address stays as the start: only nearby
     * drivers reload, and a one-off geocode updates the stored current address. Otherwise the
     * start is re-resolved from the new centre after 500 ms, and the sheet re-expands after 600
     * ms.
     */
    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        if (needRegeocode) {
            needRegeocode = false;
            setBubbleStatus(NewMiddleBubbleView.Status.STATUS_MOVING, 0, null);
            mPresenter.loadNearDrivers();
            CaocaoLatLng target = this.cameraPosition.getTarget();
            CCSearch.getInstance().createGeographyManager()
                    .regeocodeSearch(getContext(), target, new CaocaoOnRegeoListener() {
                        @Override
                        public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng fromLatLng, int resultCode) {
                            // Stores the result only when it answers this exact target, so a reply
                            // for another point is ignored.
                            if (fromLatLng.lat == target.lat && fromLatLng.lng == target.lng) {
                                AppSettings.setCurrentAddress(AddressInfo.copy(addressInfo));
                            }
                        }
                    });
        } else {
            showLocatingText();
            handler.removeCallbacks(regeocodeTask);
            handler.postDelayed(regeocodeTask, 500);
            dragScrollView.postDelayed(scrollToDefaultTask, 600);
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    /**
     * With STATUS_FINISH, num > 0 shows the number with the minute label and the start-here text,
     * and num 0 shows the given address text. For example, (FINISH, 3, null) shows 3 with the
     * minute label. MOVING and LOADING ignore num and address.
     */
    public void setBubbleStatus(NewMiddleBubbleView.Status status, int num, String address) {
        if (this.bubbleView == null) {
            return;
        }
        switch (status) {
            case STATUS_FINISH:
                if (num > 0) {
                    bubbleView.setFinishWithGreenAndWhite(num + "", "分钟", "从这里出发", false);
                } else {
                    bubbleView.setFinishWithPureWhite(address, false);
                }
                break;
            case STATUS_MOVING:
                bubbleView.setMoving();
                break;
            case STATUS_LOADING:
                bubbleView.setLoading();
                break;
        }
    }
    /// </editor-fold>

    @Override
    public void onClick(View view) {
        if (view == gpsButton) {
            belvivo.sdk.track.TrackUtil2.trackEvent("G010097", "");
            resetStatus();
            // Turns location following back on, so later location events move the camera again.
            followingLocation = true;
            moveToCurrentLocation();

        } else if (view == policeButton) {
            showSafeCenterDialog();
        } else if (view == addressText || view == startWarningText) {

            belvivo.sdk.track.TrackUtil2.trackEvent("G010010", "");
            // A logged-out user gets a retry event instead of the picker.
            if (!isUserLoggedIn()) {
                ValetHelper.postRetryEvent();
                return;
            }
            openAddressPicker(false, startAddress);
        } else if (view == endHintText) {

            belvivo.sdk.track.TrackUtil2.trackEvent("G010011", "");
            if (!isUserLoggedIn()) {
                ValetHelper.postRetryEvent();
                return;
            }
            // Both pickers receive the current start; isEnd only selects the request code.
            openAddressPicker(true, startAddress);
        } else if (view.getId() == R.id.iv_shadow_arrow) {
            if (dragScrollView != null) {
                dragScrollView.scrollToDefault();
            }
        }
    }

    /**
     * Creates and starts the presenter once; later calls return the same instance.
     */
    @Override
    protected HomePresenter2 initPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomePresenter2(this);
            mPresenter.start();
        }
        return mPresenter;
    }

    /**
     * Returns true when logged in, so the caller acts right away. Otherwise it posts a RetryConfig
     * with the runnable as its on-hide action and returns false, leaving the action to whoever
     * handles that event.
     */
    public boolean runAfterLogin(Runnable runnable) {
        if (UserPrefs.isLogin()) {
            return true;
        }
        RetryConfig config = new RetryConfig(1);
        config.setOnHide(runnable);
        EventBus.getDefault().post(config);
        return false;
    }

    private void openAddressPicker(boolean isEnd, AddressInfo current) {
        // 4098 marks a destination search, 4097 a start search.
        int requestCode = isEnd ? 4098 : 4097;
        OrderNavigator.openSearch(this, current, requestCode);
    }

    final void openUrl(String url) {
        Router.open(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 42 reaches handleAddressResult.
        if (resultCode == Activity.RESULT_OK && requestCode == 42) {
            handleAddressResult(requestCode, resultCode, data);
        }
    }

    private void showLocatingText() {
        addressText.setTextColor(getContext().getResources().getColor(R.color.vd_28282d));
        addressText.setText(R.string.vd_homefragment_locating);
    }

    private void showStartFailed() {
        addressText.setTextColor(getContext().getResources().getColor(R.color.vd_eb4747));
        DensityUtil.setTextRes(addressText, R.string.vd_homefragment_get_start_point_failed);
        DensityUtil.hideView(startWarningText);
    }

    /**
     * Result code 1000 counts as success. The address becomes the start, drivers reload, and
     * applyStartAddress may open order confirm if a destination is waiting. Any other code shows
     * the failure in the bubble and in the start field.
     */
    @Override
    public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int resultCode) {
        if (resultCode == 1000) {
            AddressInfo point = AddressInfo.copy(addressInfo);
            startAddress = point;
            mPresenter.loadNearDrivers();
            applyStartAddress(point);
        } else {
            setBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, getString(R.string.vd_homefragment_regeocode_failed));
            showStartFailed();
        }
    }

    /**
     * A start takes priority over an end in the same result. A picked start stops location
     * following, sets hasStartPoint and cancels polling. It also sets needRegeocode, so the camera
     * move that follows keeps this address.
     */
    private void handleAddressResult(int requestCode, int resultCode, Intent data) {
        HashMap<AddressConfig.Type, AddressInfo> map = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (map == null) {
            return;
        }
        AddressInfo start = map.get(AddressConfig.Type.START);
        AddressInfo end = map.get(AddressConfig.Type.END);
        if (start != null) {
            followingLocation = false;
            hasStartPoint = true;
            startAddress = start;
            mPresenter.cancelPolling();
            needRegeocode = true;
            animateTo(startAddress.getLat(), startAddress.getLng());
            applyStartAddress(startAddress);
            updateWarningVisibility();
        } else if (end != null) {
            endAddress = end;
            openOrderConfirm();
        }
    }

    /**
     * Shows and saves the start, and reloads the banner only when the city changes. For example,
     * city A followed by another start in A skips the reload, while A to B stores B and reloads.
     * It ends with openOrderConfirm, so a destination picked earlier is used at once.
     */
    private void applyStartAddress(AddressInfo start) {
        if (start == null) {
            return;
        }
        addressText.setText(start.getTitle());
        AppSettings.setCurrentAddress(start);
        if (TextUtils.isEmpty(cityCode) || !cityCode.equals(start.getCityCode())) {
            cityCode = start.getCityCode();
            refreshAdBanner();
        }
        updateWarningVisibility();
        openOrderConfirm();
    }

    /**
     * Reuses the saved current address as the start unless it matches the camera centre. Without a
     * saved address, the field shows locating and the camera goes to the device location.
     */
    private void restoreStartAddress() {
        AddressInfo start = AppSettings.getCurrentAddress();
        if (start != null) {
            if (isSameAsCamera(new CaocaoLatLng(start.getLat(), start.getLng()))) {
                return;
            }
            startAddress = start;
            applyStartAddress(start);
            animateTo(startAddress.getLat(), startAddress.getLng());
        } else {
            DensityUtil.hideView(startWarningText);
            showLocatingText();
            moveToCurrentLocation();
        }
    }

    private void initAdBanner() {
        adBannerView = (CustomerAdBannerView) findView(R.id.vd_home_adBannerView);
        adBannerView.setDragScrollView(dragScrollView);
        adBannerView.setOnAdExposureListener(new CustomerAdBannerView.CustomerAdExposureListener() {
            @Override
            public void onAdExposure(AdInfo adInfo, int i) {
                belvivo.sdk.track.TrackUtil2.trackExposure("G010098", null, adTrackParams(adInfo));
            }
        });
        adBannerView.setOnAdClickListener(new CustomerAdBannerView.CustomerAdClickListener() {
            @Override
            public boolean onAdClick(AdInfo adInfo, int i) {
                belvivo.sdk.track.TrackUtil2.trackClick("G010099", null, adTrackParams(adInfo));
                return false;
            }
        });
    }

    /**
     * Removes only a refresh that has not run yet.
     */
    private void cancelPendingRefresh() {
        if (handler != null) {
            handler.removeCallbacks(presenterRefreshTask);
        }
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    /**
     * Removes every pending handler task, including the delayed loadOrder and the dialog post, and
     * unregisters the listeners added in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mPresenter != null) {
            mPresenter.stopPolling();
        }
        if (adBannerView != null) {
            adBannerView.onLayoutReady();
        }

        MessageDispatcher.getInstance().unregister(appStateListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the orderNo check below, because it fills that field.
        Router.autowire(this);
        EventBus.getDefault().register(this);
        appStateListener = new NoopTcpListener();
        MessageDispatcher.getInstance().register(appStateListener, new OrderPushIntercept());

        belvivo.sdk.track.TrackUtil2.trackPage("F055706", null);

        if (!TextUtils.isEmpty(orderNo)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadOrder(orderNo);
                }
            }, 500);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's root layout parameters are not bound to any container.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Moves the camera to each location update only while following is on (it is turned off by any
     * map touch or a picked start) and the fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusLocationUpdateDTO update) {
        CaocaoAddressInfo addressInfo = update.getAddressInfo();
        if (addressInfo == null) {
            return;
        }
        if (!followingLocation) {
            return;
        }
        if (!isSupportVisible()) {
            return;
        }
        animateTo(addressInfo.getLat(), addressInfo.getLng());
    }

    private void animateTo(double lat, double lng) {
        if (map == null) {
            return;
        }
        map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                .newLatLngZoom(new CaocaoLatLng(lat, lng), 15));
    }

    public boolean canShowDialog() {
        if (!ValetPrefs.isWarningDialogShown()) {
            return true;
        }
        return false;
    }

    /**
     * If the warning was already shown, the refresh is scheduled right away. Otherwise the dialog
     * is shown, at once when global config is present or after 1000 ms; dialogShowing then holds
     * back refreshes until dismiss.
     */
    private void showDelayedDialog() {
        if (!canShowDialog()) {
            schedulePresenterRefresh();
            return;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PayWarningDialog dialog = new PayWarningDialog(getContext());
                    dialog.setDismissListener(HomeFragment.this);
                    dialog.show();
                    dialogShowing = true;
                }
            }, (ValetConfigHolder.globalConfig != null) ? 0 : 1000);
        }
    }

    /**
     * Called by the warning dialog as its dismiss listener, so the refresh it held back runs now.
     */
    @Override
    public void dismiss() {
        dialogShowing = false;
        schedulePresenterRefresh();
    }

    /**
     * Debounced: each call replaces the pending task, so several calls within 300 ms cause a
     * single loadUndoneStrokes.
     */
    public void schedulePresenterRefresh() {
        if (dialogShowing) {
            return;
        }
        if (!ready) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(presenterRefreshTask);
            handler.postDelayed(presenterRefreshTask, 300);
        }
    }

    /**
     * A count of 0 or less returns early. A dialog that is still showing blocks a new one; a
     * closed one is dropped and rebuilt with the new count.
     */
    public void showUnfinishedOrderDialog(final ArrayList<ApiUndoneStroke.UnFinishedOrder> orders) {
        final int count = CollectionUtils.getSize(orders);
        if (count <= 0) {
            return;
        }

        belvivo.sdk.track.TrackUtil2.trackPage("G010005", "");

        if (unfinishedOrderDialog != null) {
            if (unfinishedOrderDialog.isShowing()) {
                return;
            } else {
                unfinishedOrderDialog = null;
            }
        }
        unfinishedOrderDialog = DialogUtil.show(getActivity(), String.format(getString(R.string.vd_dialog_unfinished_order), count), null,
                getContext().getString(R.string.vd_dialog_known),
                getContext().getString(R.string.vd_dialog_enter_order),
                false,
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();

                        belvivo.sdk.track.TrackUtil2.trackEvent("G010006", "");

                        mPresenter.showActivityPopup();
                    }

                    @Override
                    public void onRightClicked() {
                        belvivo.sdk.track.TrackUtil2.trackEvent("G010007", "");
                        // A single order opens directly by its number; several open the trip list.
                        if (count == 1 && orders.get(0) != null) {
                            mPresenter.loadOrder(orders.get(0).getOrderNo());
                            return;
                        }
                        ValetHelper.openTrip();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnHomeEvent event) {
        refreshAdBanner();
        // Pops back so this fragment is on top again.
        popTo(this.getClass(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent event) {
        refreshAdBanner();
        schedulePresenterRefresh();
    }

    /**
     * Stops polling, clears map elements and detaches the camera and touch listeners, so map
     * events while hidden do not reach this fragment.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        visible = false;
        mPresenter.cancelPolling();

        if (elementDelegate != null) {
            elementDelegate.clearAllElement();
        }
        if (adBannerView != null) {
            adBannerView.hideChildViews();
        }
        if (mapFragment == null) {
            return;
        }
        CaocaoMap map = mapFragment.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnMapTouchListener(null);
        }
    }

    /**
     * Reattaches the listeners removed when hidden. loadAds runs only on the first visit, and one
     * refresh is skipped after BackHomeJumpEvent. Once the map is loaded and a start exists, the
     * camera returns to the start at zoom 15.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        visible = true;

        EventBus.getDefault().post(new EventBusHomeElement(true));

        if (!presenterInitialized) {
            mPresenter.loadAds();
            presenterInitialized = true;
        }

        mapFragment.getMap().setOnMapTouchListener(this);
        mapFragment.getMap().setOnCameraChangeListener(this);
        mPresenter.loadNearDrivers();
        if (!skipNextRefresh) {
            schedulePresenterRefresh();
        } else {
            skipNextRefresh = false;
        }
        refreshAdBanner();
        if (adBannerView != null) {
            adBannerView.showChildViews();
        }
        if (map != null && startAddress != null) {
            map.animateCamera(CameraFactory.createCameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 15));

            updateMapPadding();
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Any touch stops location following.
        followingLocation = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
        }

    }

    /**
     * Negative amounts are error codes shown as bubble text: -3016 city not open, -1000 and -1002
     * no network, anything else a generic failure. Errors show even while hidden, but successes
     * are dropped then. On success the elements are drawn, and the bubble shows the amount, or the
     * start title when the list is empty.
     */
    public void onElementsLoaded(int amount, ArrayList<CaocaoMapElement> elements) {
        if (amount < 0) {
            if (amount == -3016) {
                setBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, getString(R.string.vd_homefragment_city_not_open));
            } else if (amount == -1002 || amount == -1000) {
                setBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, getString(R.string.vd_homefragment_no_network));
            } else {
                setBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, getString(R.string.vd_homefragment_get_time_failed));
            }
            return;
        }

        if (!visible) {
            return;
        }
        elementDelegate.updateElements(elements);
        if (CollectionUtils.isEmpty(elements)) {
            String title = this.startAddress != null ? this.startAddress.getTitle() : "";
            setBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, 0, title);
        } else {
            setBubbleStatus(NewMiddleBubbleView.Status.STATUS_FINISH, amount, null);
        }
    }

    /**
     * Shows the top ad only when it has both link words and a link URL; otherwise the ad is
     * hidden. Either way the map padding is then recomputed.
     */
    public void showTopAd(final AdInfo adInfo) {
        if (getActivity() == null || !isSupportVisible()) {
            return;
        }
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getLinkWord()) && !TextUtils.isEmpty(adInfo.getLinkUrl())) {
            final HashMap<String, String> adMap = new HashMap<>();
            adMap.put("advertisement", adInfo.getPositionId() + "");
            adMap.put("BizId", "21");
            adMap.put("city", adInfo.getCityCode());
            adMap.put("positionId", adInfo.getPositionId() + "");
            adMap.put("positionCode", adInfo.getPosition());
            adMap.put("campaignsId", adInfo.getCampaignsId() + "");
            adMap.put("BizId", "21");
            belvivo.sdk.track.TrackUtil2.trackExposure("G010090", null, adMap);
            DensityUtil.showView(adTopView);

            String icon = null;
            String adFlag = null;
            String backgroundImage = null;
            String extInfo = adInfo.getExtInfo();
            if (!TextUtils.isEmpty(extInfo)) {
                // extInfo may carry tab.icon, tab.baseMap and adFlag; adFlag "1" shows the ad
                // marker.
                JSONObject jsonObject = JSON.parseObject(extInfo);
                if (jsonObject != null) {
                    JSONObject tabJson = jsonObject.getJSONObject("tab");
                    if (tabJson != null) {
                        icon = tabJson.getString("icon");
                        backgroundImage = tabJson.getString("baseMap");
                    }
                    adFlag = jsonObject.getString("adFlag");
                }
            }
            if ("1".equals(adFlag)) {
                adTopView.showAdFlag();
            } else {
                adTopView.hideAdFlag();
            }
            if (!TextUtils.isEmpty(icon)) {
                // Falls back to the default notice icon when no custom icon is given.
                adTopView.setIcon(icon, cn.belvivo.R.drawable.common_travel_notic_icon_tishi);
            } else {
                adTopView.setIcon(cn.belvivo.R.drawable.common_travel_notic_icon_tishi);
            }
            if (!TextUtils.isEmpty(backgroundImage)) {
                adTopView.setBg(backgroundImage);
            }
            adTopView.setHtmlContent(adInfo.getLinkWord());

            final String targetUrl = adInfo.getLinkUrl();

            // The listener checks login itself unless the link needs none.
            adTopView.setOnClickListener(new AdClickListener(this, adMap, targetUrl, adInfo));
        } else {
            DensityUtil.hideView(adTopView);
        }
        // Recomputed 50 ms later, after the top ad's visibility change has been laid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMapPadding();
            }
        }, 50);
    }

    /**
     * Gives param1 positionId, param2 cityCode, param3 position and param4 campaignsId.
     */
    public static HashMap<String, String> adTrackParams(AdInfo adInfo) {
        return buildParamMap(adInfo.getPositionId() + "", adInfo.getCityCode(), adInfo.getPosition(), adInfo.getCampaignsId() + "");
    }

    private void refreshAdBanner() {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        if (adBannerView == null) {
            return;
        }
        adBannerView.loadAds(cityCode, 21);
    }

    /**
     * Keys are 1-based: ("a", "b") gives {param1: a, param2: b}. The increment inside the key
     * advances the loop.
     */
    public static HashMap<String, String> buildParamMap(String... params) {
        HashMap<String, String> result = new HashMap<>();
        for (int i = 0; i < params.length; ) {
            result.put("param" + (++i), params[i - 1]);
        }
        return result;
    }

    /**
     * The shadow height is the address panel height plus 40 dp, or plus the top ad height and 48
     * dp when the ad is visible. For example, a 300 px panel, a 120 px ad and 48 dp as 144 px at
     * density 3 give 564 px.
     */
    private void updateMapPadding() {
        if (getActivity() == null || !isSupportVisible()) {
            return;
        }
        mapFragment.getMap().getUiSettings().setLogoBottomMargin(defaultShowHeight + DensityUtil.dpToPx(18.0F));
        int paddingBottom = addressLayout.getHeight();
        if (adTopView.getVisibility() == View.VISIBLE) {
            paddingBottom = adTopView.getHeight() + addressLayout.getHeight();
            paddingBottom += DensityUtil.dpToPx(48.0F);
        } else {
            paddingBottom += DensityUtil.dpToPx(40.0F);
        }
        // 重新设置阴影高度
        shadowView.getLayoutParams().height = paddingBottom;
        shadowView.requestLayout();
        shadowView.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackHomeJumpEvent event) {
        // Consumed by the next onSupportVisible.
        skipNextRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PushEvent event) {
        // Pops back to home first, then loads the pushed order number.
        popTo(HomeFragment.class, false, new Runnable() {
            @Override
            public void run() {
                mPresenter.loadOrder(event.orderNo);
            }
        });
    }
}
