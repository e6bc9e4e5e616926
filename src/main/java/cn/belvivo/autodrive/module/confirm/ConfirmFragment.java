/*
 * Drives a ride-confirmation screen that shows the trip on a map, loads fare options and places
 * the call-car request. onCreate reads the CallParams and adds a child map fragment. Each time the
 * screen becomes visible, a map-loaded listener is registered to set up the bubble markers, and an
 * estimate request goes to ConfirmPresenter after a short delay. The presenter answers through the
 * ConfirmContract.View callbacks, which render the options through DynamicView or show an error or
 * city-not-open state. Selection changes arrive over EventBus and update the "1"/"0" flags in
 * estimatePriceList; these flags decide whether the call button is enabled and what is reported. A
 * main-thread handler repeats the estimate every two minutes.
 */
package cn.belvivo.autodrive.module.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.util.DebounceClickListener;
import cn.belvivo.autodrive.module.address.SearchAddressActivity;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.autodrive.module.base.ADBaseFragment;
import cn.belvivo.autodrive.module.confirm.dialog.CallCarWarnDialog;
import cn.belvivo.autodrive.module.confirm.entity.ADChooseCarEvent;
import cn.belvivo.autodrive.module.confirm.entity.CallCarParams;
import cn.belvivo.autodrive.module.confirm.entity.CallExtraInfo;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.confirm.entity.CallServiceParams;
import cn.belvivo.autodrive.module.confirm.entity.CallServiceTypes;
import cn.belvivo.autodrive.module.confirm.entity.DriverRoute;
import cn.belvivo.autodrive.module.confirm.entity.EstimateInfo;
import cn.belvivo.autodrive.module.confirm.entity.EstimatePriceInfo;
import cn.belvivo.autodrive.module.confirm.entity.OrderEstimateV2;
import cn.belvivo.autodrive.module.confirm.entity.OrderedEstimatesOfOrderChannel;
import cn.belvivo.autodrive.module.confirm.entity.PathParam;
import cn.belvivo.autodrive.module.dispatch.DispatchFragment;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.autodrive.module.home.entity.unfinish.UnFinishEvent;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;
import cn.belvivo.autodrive.module.order.entity.line.MidPoint;
import cn.belvivo.autodrive.module.order.lineutil.MapUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.map.overlay.DriveRouteOverlay;
import cn.belvivo.common.bubble.BubbleManager;
import cn.belvivo.common.route.model.RouteInfo2;
import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmFragment extends ADBaseFragment implements View.OnClickListener, ConfirmContract.View, PointsLoadingView.RetryListener, CaocaoOnMarkerClickListener {

    /**
     * Bundle key under which createFragment stores the CallParams and onCreate reads them back.
     */
    public static final String CALL_CAR_PARAMS = "call_car_params";
    private static final String TAG = "ConfirmF";
    /**
     * Two minutes, 2 * 60 * 1000 = 120000 ms, between automatic re-estimates posted through
     * estimateRun.
     */
    private static final long REFRESH_TIME = 2 * 60 * 1000L;
    /**
     * Request codes for SearchAddressActivity, matched again in onActivityResult to decide which
     * station to replace.
     */
    private static final int REQUEST_CODE_START_ADDRESS = 1003;
    private static final int REQUEST_CODE_END_ADDRESS = 1004;
    /**
     * Camera zoom used only when onCreate can centre the map on a known start station.
     */
    private static final float ZOOM_LEVEL = 17.06f;

    /**
     * 地图
     */
    private CaocaoMapFragment mMapFragment;

    /**
     * Stays null until the map reports it has loaded, so every method that uses it checks for null
     * first.
     */
    private BubbleManager mBubbleManager;
    private PointsLoadingView mPointsLoadingView;
    private UXLoadingButton mCallCarButton;
    private ConfirmPresenter mConfirmPresenter;
    private CallParams mCallParams;
    private String mDistanceInfo;
    /**
     * 费用预估信息
     */
    private List<EstimateInfo> mEstimateList;
    /**
     * Whole minutes from the selected estimate, or -1 after cityNotOpen; drawMapBubble shows 0 as
     * 1 minute and adds a label only for -1.
     */
    private int mArrivedMin = 0;
    /**
     * Trip distance in metres from the selected estimate; -1 means unknown, and the bubble's
     * distance and time hints are then skipped.
     */
    private long mArrivedDistance = -1;
    private String mBizServiceType = "";
    private View infoLayout;
    /**
     * Every post goes through removeCallbacksAndMessages(null) first, which clears everything
     * queued on this handler, so at most one pending estimateRun exists.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * When visible, it re-estimates, and a later success or route-only failure posts it again.
     * When hidden, it only reschedules itself, so polling continues without sending requests while
     * the page is not shown.
     */
    private Runnable estimateRun = new Runnable() {
        @Override
        public void run() {
            if (isSupportVisible()) {
                startEstimate();
            } else {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(estimateRun, REFRESH_TIME);

            }
        }
    };
    private View cityNotOpenLayout;
    /**
     * Set once the distance-warning dialog has been shown and reset only in onDestroy; while it is
     * true, callCar no longer asks the server to show that dialog again.
     */
    private boolean isWarnDialogShow;
    private CallCarWarnDialog mCallWarnDialog;
    private RouteInfo2 mBubbleInfo;
    /**
     * Current fare options; an item is selected when its isSelected string is "1". The button
     * state, the tracking data and the selection map sent to DynamicView are all read from this
     * list.
     */
    private List<OrderEstimateV2> estimatePriceList;
    /**
     * When it holds points, drawMapLine draws those points instead of the route result.
     */
    private DriverRoute driverRoute;
    private DynamicView dynamicView;
    /**
     * True while an estimate is in flight: startLoading sets it, and loadingSuccess,
     * showLoadingFail and cityNotOpen clear it.
     */
    private boolean isLoading;
    /**
     * Handles the warning dialog's buttons. "Change start" opens the start-address search and
     * closes the dialog. "Continue" calls callCar with isAgreement false, so the new request does
     * not ask for the distance dialog again.
     */
    private CallCarWarnDialog.ButtonClickListener buttonClickListener = new CallCarWarnDialog.ButtonClickListener() {
        @Override
        public void onClick(int viewId) {
            if (viewId == R.id.ll_change_start) {
                SearchAddressActivity.startSearch(ConfirmFragment.this, false, REQUEST_CODE_START_ADDRESS, getStartAddress(), mCallParams.getEndStation());
                if (mCallWarnDialog != null) {
                    mCallWarnDialog.dismiss();
                }
            } else if (viewId == R.id.cutsomer_continue_call_button) {
                callCar(false, null);
            }
        }
    };
    /**
     * Set to true when a map marker opens the address search.
     */
    private boolean isJumpAddress;
    /**
     * Cleared at the start of every estimate; callCar sends its path id as the default path, or
     * null when it is absent.
     */
    private CaocaoRouteResult mRouteResult;
    /**
     * Polyline currently drawn on the map; removeLine takes it off the map but leaves the field
     * set.
     */
    private CaocaoPolyline mPolyLine;
    private View rlBottomContainer;

    /**
     * Stores the CallParams as a Serializable argument, so the fragment gets them back when it is
     * re-created.
     */
    public static ConfirmFragment createFragment(CallParams callParams) {
        ConfirmFragment fragment = new ConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CALL_CAR_PARAMS, callParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        // Kept in a field as well as returned, because this fragment calls callCarV2 and
        // startEstimatePriceV2 on it directly.
        mConfirmPresenter = new ConfirmPresenter(this);
        return mConfirmPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled search leaves both stations unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_ADDRESS:
                    // The chosen station comes back under the "station" extra; a null station is
                    // ignored. Otherwise the bubbles are redrawn and the fare is re-estimated,
                    // because the fare depends on both ends.
                    StationAddressItem startStation = (StationAddressItem) data.getExtras().get("station");
                    if (startStation != null) {
                        mCallParams.setStartStation(startStation);
                        drawMapBubble(true);
                        startEstimate();
                    }
                    break;
                case REQUEST_CODE_END_ADDRESS:
                    StationAddressItem endStation = (StationAddressItem) data.getExtras().get("station");
                    if (endStation != null) {
                        mCallParams.setEndStation(endStation);
                        drawMapBubble(true);
                        startEstimate();
                    }
                    break;
            }

        }
    }

    @Override
    public void onAgreement(List<AdUseCarInfo> list) {
        // Passes isAgreement as false, so the call goes ahead with the given use-car info and no
        // distance-dialog request.
        callCar(false, list);
    }

    @Override
    public void onClick(View v) {
        // Call button: starts the call, then sends AC000038 with the selected partner ids as a
        // JSON array, e.g. ["p1","p2"].
        if (v.getId() == R.id.loading_button) {
            UXDetector.event("F401000");
            callCar();
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", getSelectStatus(estimatePriceList));
            TrackUtil2.sendEvent("AC000038", null, params);
        } else if (v.getId() == R.id.fl_home_location) {
            // Location button: fits the camera to the route bubbles.
            zoomMap(true);
        } else if (v.getId() == R.id.iv_back) {
            // getActivity() can be null once the fragment is detached; the resulting exception is
            // swallowed.
            try {
                getActivity().finish();
            } catch (Throwable throwable) {

            }
        } else if (v.getId() == R.id.fl_110) {
            SecurityUtils.openCallPolicePage("", "" + ConfirmPageRouter.getUiType(), "1", "", "");
        }
    }

    /**
     * Public entry for a user-started call; isAgreement true lets the server show the distance
     * dialog if it has not been shown yet.
     */
    public void callCar() {
        callCar(true, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An empty CallParams is used when the arguments hold no entry, so the start-station
            // lookups below see a null station rather than a null object.
            mCallParams = (CallParams) bundle.getSerializable(CALL_CAR_PARAMS);
            if (mCallParams == null) {
                mCallParams = new CallParams();
            }
        }
        StationAddressItem startStation = mCallParams.getStartStation();
        CaocaoLatLng center = null;
        if (startStation != null) {
            center = new CaocaoLatLng(startStation.getLat(), startStation.getLng());
        }
        // With a start station the map opens centred on it at ZOOM_LEVEL; without one it uses the
        // default camera.
        if (center != null) {
            CaocaoCameraPosition caocaoCameraPosition = CCMap.getInstance().
                    createCameraPosition(center, ZOOM_LEVEL, 0, 0);
            CaocaoMapOptions aMapOptions = CCMap.getInstance().createMapOption(caocaoCameraPosition);
            mMapFragment = CCMap.getInstance().createMapFragment(aMapOptions);
        } else {
            mMapFragment = CCMap.getInstance().createMapFragment();
        }
        // Adds the map as a child fragment under a fixed tag, and also hands it to the host
        // activity when that activity is an AdConfirmFragmentActivity.
        getChildFragmentManager().beginTransaction().add(R.id.fl_map_view_confirm,
                mMapFragment, "MapFragmentC").commit();
        if (getActivity() instanceof AdConfirmFragmentActivity) {
            ((AdConfirmFragmentActivity) getActivity()).setMapFragment(mMapFragment);
        }
        // Registers so that receiveChooseCarMsg gets events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_fragment_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        mPointsLoadingView = (PointsLoadingView) view.findViewById(R.id.rl_car_info_loading);
        mPointsLoadingView.setRetryListener(this);
        mPointsLoadingView.setErrorMessage(getString(R.string.ad_confirm_err));
        mCallCarButton = view.findViewById(R.id.loading_button);
        // Wraps the listener in a DebounceClickListener, which is meant to drop quick repeated
        // taps so one tap does not start several calls.
        mCallCarButton.setOnClickListener(new DebounceClickListener(this));
        view.findViewById(R.id.fl_home_location).setOnClickListener(this);
        View view_110 = view.findViewById(R.id.fl_110);
        view_110.setOnClickListener(this);
        // The police button is always shown here, and the safety-centre view is always hidden.
        view_110.setVisibility(View.VISIBLE);
        infoLayout = view.findViewById(R.id.ad_confirm_info_layout);
        cityNotOpenLayout = view.findViewById(R.id.ll_city_not_open_container);
        dynamicView = view.findViewById(R.id.dynamic_view);
        rlBottomContainer = view.findViewById(R.id.rl_bottom_container);
        SafeCenterViewV2 safeCenter
                = (SafeCenterViewV2) view.findViewById(R.id.safeView);
        safeCenter.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Clears everything this fragment puts outside itself: the bubble manager, the dialog, the
        // line, the markers, the pending estimateRun (so it cannot fire after destroy) and the
        // EventBus registration.
        super.onDestroy();
        if (mBubbleManager != null) {
            mBubbleManager.destroy();
        }
        isWarnDialogShow = false;
        if (mCallWarnDialog != null) {
            mCallWarnDialog.dismiss();
        }
        removeLine();
        clearBubbleMarker();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        // Markers carry an "address_type" extra. Type 2 opens the search with flag true, request
        // code REQUEST_CODE_END_ADDRESS and the start station. Type 1 opens it with flag false,
        // REQUEST_CODE_START_ADDRESS and the end station. Other types do nothing.
        int addressType = (int) marker.getExtra("address_type");
        if (addressType == 1 || addressType == 2) {
            boolean isStartMarker = addressType == 2;
            int requestCode = isStartMarker ? REQUEST_CODE_END_ADDRESS : REQUEST_CODE_START_ADDRESS;
            SearchAddressActivity.startSearch(ConfirmFragment.this, isStartMarker, requestCode,
                    getStartAddress(), isStartMarker ? mCallParams.getStartStation() : mCallParams.getEndStation());
            isJumpAddress = true;
            // Clears the bubbles while the search page is open; onActivityResult or the next
            // map-loaded callback redraws them.
            clearBubbleMarker();
        }
        // Always reports the click as consumed, including for marker types that are ignored.
        return true;
    }


    /**
     * Shows the loading state at once, then starts the estimate 500 ms later, posted through the
     * loading view.
     */
    public void onRefresh() {
        startLoading();
        mPointsLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEstimate();
            }
        }, 500L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view is made non-clickable each time the fragment starts.
        getView().setClickable(false);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mMapFragment != null) {
            // Clears the map whenever the page is hidden; the next onSupportVisible redraws
            // bubbles and starts a new estimate.
            mMapFragment.clear(true);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mMapFragment != null) {
            // A new listener is added on every visible event. When the map is loaded, it builds
            // the BubbleManager for this map, draws the bubbles and routes marker clicks to
            // onMarkerClick.
            mMapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mBubbleManager = BubbleManager.getInstance(mMapFragment);
                    mBubbleManager.setHostFragment(ConfirmFragment.this);
                    drawMapBubble(true);
                    mMapFragment.getMap().setOnMarkerClickListener(ConfirmFragment.this);
                }
            });
        }
        // Every time the page becomes visible, the fare is re-estimated.
        onRefresh();
    }

    @Override
    public void callCarSuccess(CallCarParams callCarParams, String orderId) {
        // Synchronises on the fragment while the dialog and button are reset and the dispatch page
        // is opened.
        synchronized (this) {
            if (mCallWarnDialog != null) {
                mCallWarnDialog.dismiss();
            }
            if (mCallCarButton != null) {
                mCallCarButton.stopLoading();
            }
            // With an empty order id, only the dialog and the button are reset and nothing is
            // opened.
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            try {
                // Posts UnFinishEvent, removes any DispatchFragment already registered under its
                // class's simple name, then routes to "/auto/dispatch" with the new
                // DispatchParams.
                EventBus.getDefault().post(new UnFinishEvent());
                String tag = DispatchFragment.class.getSimpleName();
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    Logger3.i("CFragment", "dispatchFragment is not null");
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
                DispatchParams dispatchParams = getDispatchParams(callCarParams, orderId);
                Router.buildPostcard("/auto/dispatch")
                        .withSerializable("dispatch_call_param", dispatchParams).navigation();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Copies the order's start longitude, latitude and name into the dispatch start address, with
     * the order id as demand number and a dispatch time of 0 seconds.
     */
    private DispatchParams getDispatchParams(CallCarParams callCarParams, String orderId) {
        DispatchParams.Address startAddress = new DispatchParams.Address();
        startAddress.setLng(callCarParams.getOrderStartLg());
        startAddress.setLat(callCarParams.getOrderStartLt());
        startAddress.setName(callCarParams.getStartLoc());
        DispatchParams dispatchParams = new DispatchParams();
        dispatchParams.setStartAddress(startAddress);
        dispatchParams.setDemandNo(orderId);
        dispatchParams.setDispatchTimeSeconds(0L);
        return dispatchParams;
    }

    @Override
    public void callCarFail() {
        if (mCallWarnDialog != null) {
            mCallWarnDialog.updateButtonStatus(false);
        }
        mCallCarButton.stopLoading();
        mCallCarButton.setEnabled(isEnable());
    }

    @Override
    public void showEstimateInfoV2(EstimatePriceInfo estimatePriceInfo, String layout) {
        // A null response or an empty option list is shown as a load failure.
        if (estimatePriceInfo == null || CollectionUtils.isEmpty(estimatePriceInfo.getOrderedEstimateInfo())) {
            showLoadingFail("");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", getSelectStatus(estimatePriceInfo.getOrderedEstimateInfo()));
        // AC000037 reports the selection as the server sent it, before the user's earlier choices
        // are copied over.
        TrackUtil2.sendEvent("AC000037", null, params);
        // Keeps the user's choices across refreshes: when an older list exists, its flags are
        // copied onto the new list by partner id, so the two-minute refresh does not reset the
        // selection.
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            copySelectStatus(estimatePriceInfo.getOrderedEstimateInfo());
        }
        estimatePriceList = estimatePriceInfo.getOrderedEstimateInfo();

        // Rendering needs the "autoConfirmCard" entry in the dynamic protocol; without it the page
        // shows a load failure.
        String confirmageJson =
                DynamicConditionUtils.findOpenConditionKey(estimatePriceInfo.getDynamicProtocol(), "autoConfirmCard");
        if (!TextUtils.isEmpty(confirmageJson)) {
            JSONObject extendData = new JSONObject();
            // selectModel maps each partner id to 0 or 1, e.g. {"p1":1,"p2":0}, for the dynamic
            // card to render the current selection.
            extendData.put("selectModel", getSelectModel());
            dynamicView.setExtendData(extendData);
            dynamicView.load(CommonUtil.getContext(), confirmageJson,
                    JSON.parseObject(layout),
                    new DynamicView.LoadListener() {

                        @Override
                        public void onLoadStart() {

                        }

                        @Override
                        public void onLoadSuccess() {
                            // After rendering, the selected option (or the first one) sets the
                            // bubble figures, draws its line and restarts the refresh timer.
                            loadingSuccess();
                            infoLayout.setVisibility(View.VISIBLE);
                            mPointsLoadingView.setVisibility(View.GONE);
                            // 默认选中成功
                            showSelectOrderEstimateV2(getSelectItem());
                        }

                        @Override
                        public void onLoadFailed() {
                            showLoadingFail("");
                        }
                    });
        } else {
            showLoadingFail("");
        }
    }

    @Override
    public void showEstimateFailCaocaoRoute(CaocaoRouteResult routeResult) {
        drawMapLine(routeResult);
        drawMapBubble(true);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(estimateRun, REFRESH_TIME);
    }

    @Override
    public void cityNotOpen() {
        // Setting -1 makes drawMapBubble add the green city-not-open label, and a distance of -1
        // removes the distance and time hints. The bubbles are drawn with visibility false.
        mArrivedMin = -1;
        mArrivedDistance = -1;
        drawMapBubble(false);
        isLoading = false;
        cityNotOpenLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void finishCurrent() {
        try {
            getActivity().finish();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void showDistanceWarnDialog(String realDistance, String limitDistance, String title) {
        // Dismisses any earlier dialog so only one is shown at a time.
        if (mCallWarnDialog != null) {
            mCallWarnDialog.dismiss();
        }
        String startAddress = "";
        if (mCallParams != null && mCallParams.getStartStation() != null) {
            startAddress = mCallParams.getStartStation().getName();
        }
        // Fills the {distance} placeholder, e.g. "too far: {distance}" with realDistance "1.2"
        // becomes "too far: 1.2"; an empty title is passed through unchanged.
        if (!TextUtils.isEmpty(title)) {
            title = title.replace("{distance}", realDistance);
        }
        mCallWarnDialog = new CallCarWarnDialog(this.getContext(), startAddress, title, limitDistance);
        mCallWarnDialog.setmButtonClickListener(buttonClickListener);
        isWarnDialogShow = true;
        mCallWarnDialog.show();

    }

    @Override
    public void showLoadingFail(String message) {
        isLoading = false;
        if (mPointsLoadingView != null) {
            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(cn.belvivo.common.R.string.loading_failed_click_to_reload);
            }
            mPointsLoadingView.setErrorMessage(message);
            mPointsLoadingView.setVisibility(View.VISIBLE);
            mPointsLoadingView.showErrorState();
        }
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void reTry() {
        startEstimate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChooseCarMsg(ADChooseCarEvent event) {
        // Params are a JSON object from partner id to selection flag, e.g. {"p1":1,"p2":0}; each
        // entry updates the matching list items.
        if (TextUtils.isEmpty(event.getParams())) {
            return;
        }
        HashMap<String, Integer> map = JSON.parseObject(event.getParams(), HashMap.class);
        if (!CollectionUtils.isEmpty(map)) {
            for (Map.Entry<String, Integer> item : map.entrySet()) {
                changeButtonStatus(item.getKey(), item.getValue());
            }
        }

    }

    /**
     * Writes the flag as a string, e.g. 1 becomes "1", on every item with that partner id. The
     * button state is re-checked even when nothing matched.
     */
    private void changeButtonStatus(String partnerId, int selected) {
        if (!CollectionUtils.isEmpty(estimatePriceList) && !TextUtils.isEmpty(partnerId)) {
            for (OrderEstimateV2 item : estimatePriceList) {
                if (TextUtils.equals(item.getPartnerId(), partnerId)) {
                    item.setIsSelected(selected + "");
                }
            }
        }
        mCallCarButton.setEnabled(isEnable());
    }

    /**
     * 把旧列表中的选中状态同步到新列表
     */
    private void copySelectStatus(List<OrderEstimateV2> newList) {
        // Items with no partner-id match in the old list keep the flag the server sent.
        for (OrderEstimateV2 newItem : newList) {
            for (OrderEstimateV2 oldItem : estimatePriceList) {
                if (TextUtils.equals(newItem.getPartnerId(), oldItem.getPartnerId())) {
                    newItem.setIsSelected(oldItem.getIsSelected());
                }
            }
        }
    }

    /**
     * Returns the first item marked "1", or the first item when none is marked, or null when the
     * list is empty.
     */
    private OrderEstimateV2 getSelectItem() {
        if (CollectionUtils.isEmpty(estimatePriceList)) {
            return null;
        }
        for (OrderEstimateV2 info : estimatePriceList) {
            if (TextUtils.equals("1", info.getIsSelected())) {
                return info;
            }
        }
        return estimatePriceList.get(0);
    }

    private void callCar(boolean isAgreement, List<AdUseCarInfo> list) {
        // The server is asked to show the distance dialog only for a user-started call while that
        // dialog has not yet been shown. The first button tap sends true; "continue" in the dialog
        // or onAgreement sends false.
        boolean isShowDistanceDialog = isAgreement && !isWarnDialogShow;
        String tips = checkAddress();
        // Identical start and end addresses stop the call with an information dialog, before the
        // button is disabled.
        if (!TextUtils.isEmpty(tips)) {
            DialogUtil.showSingle(getActivity(), tips, CommonUtil.getContext().getString(R.string.ad_i_know), null);
            return;
        }
        mCallCarButton.setEnabled(false);
        mCallCarButton.startLoading();
        if (mCallWarnDialog != null) {
            mCallWarnDialog.updateButtonStatus(true);
        }

        // The route's path id, or null, is sent as JSON inside CallExtraInfo together with the
        // distance-dialog flag.
        String defaultPathId = mRouteResult != null ? mRouteResult.getPathId() : null;
        PathParam pathParam = new PathParam();
        pathParam.setDefaultPathId(defaultPathId);
        CallExtraInfo extraInfo = new CallExtraInfo(isShowDistanceDialog, JSON.toJSONString(pathParam));

        CallCarParams callCarParams = CallCarUtils.getCallCarParams(mCallParams,
                getWhoTel(), extraInfo
        );
        // The presenter gets the full option list and reads the selection from it; the result
        // arrives through callCarSuccess or callCarFail.
        mConfirmPresenter.callCarV2(callCarParams, mCallParams, estimatePriceList, list);

    }

    private String checkAddress() {
        // Returns the same-address message when MapUtil.eqAddress treats the two stations as
        // equal, otherwise null.
        if (MapUtil.eqAddress(mCallParams.getStartStation(),
                mCallParams.getEndStation())) {
            return getString(R.string.ad_confirm_same_address);
        }
        return null;
    }

    private String getWhoTel() {
        // Always an empty string, which is passed on as the "who" phone value in the call
        // parameters.
        return "";
    }

    /**
     * Builds a JSON array of partner ids whose flag is "1"; a null or empty list gives "[]".
     */
    private String getSelectStatus(List<OrderEstimateV2> estimateList) {
        List<String> selectList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(estimateList)) {
            for (OrderEstimateV2 info : estimateList) {
                if (TextUtils.equals(info.getIsSelected(), "1")) {
                    selectList.add(info.getPartnerId());
                }
            }
        }
        return JSON.toJSONString(selectList);
    }

    /**
     * For each estimate group, collects the channels with selected == 1 as service types. Each
     * group with at least one such channel adds one entry, whose order channel and estimate id
     * come from the group's first channel, plus the route's km and time when a route result
     * exists.
     */
    private String getCallServiceTypes() {
        List<CallServiceParams> callServiceParamsList = new ArrayList<>();
        for (EstimateInfo estimateInfo : mEstimateList) {
            List<OrderedEstimatesOfOrderChannel> channels = estimateInfo.getOrderedEstimatesOfOrderChannel();
            ArrayList<CallServiceTypes> serviceTypes = new ArrayList<>();
            for (OrderedEstimatesOfOrderChannel channel : channels) {
                if (channel.getSelected() == 1) {
                    CallServiceTypes types = new CallServiceTypes();
                    types.setEstimatePrice(channel.getEstimatePrice());
                    types.setDiscountEstimatePrice(channel.getDiscountEstimatePrice());
                    types.setServiceType(channel.getServiceType());
                    serviceTypes.add(types);
                }
            }
            if (!CollectionUtils.isEmpty(serviceTypes)) {
                CallServiceParams callServiceParams = new CallServiceParams();
                OrderedEstimatesOfOrderChannel firstChannel = channels.get(0);
                callServiceParams.setOrderChannel(firstChannel.getOrderChannel());
                if (mRouteResult != null) {
                    callServiceParams.setEstimateKm("" + mRouteResult.getEstimateKm());
                    callServiceParams.setEstimateTime("" + mRouteResult.getEstimateTime());
                }
                callServiceParams.setEstimateId(firstChannel.getEstimateId());
                callServiceParams.setCallServiceTypes(serviceTypes);
                callServiceParamsList.add(callServiceParams);
            }
        }
        return JSON.toJSONString(callServiceParamsList);
    }

    /**
     * Each isSelected value must be a numeric string such as "0" or "1", because Integer.parseInt
     * reads it; a null or empty list returns null.
     */
    private HashMap getSelectModel() {
        if (CollectionUtils.isEmpty(estimatePriceList)) {
            return null;
        }
        HashMap<String, Integer> map = new HashMap<>();
        for (OrderEstimateV2 info : estimatePriceList) {
            map.put(info.getPartnerId(), Integer.parseInt(info.getIsSelected()));
        }
        return map;
    }

    /**
     * Uses the start station when one is set, otherwise the current location; if that is also
     * null, an address with no fields set is returned.
     */
    private CaocaoAddressInfo getStartAddress() {

        CaocaoAddressInfo addressInfo = new CaocaoAddressInfo();
        if (mCallParams == null || mCallParams.getStartStation() == null) {
            LocationInfo locationInfo = AppSettings.getCurrentLocation();
            if (locationInfo != null) {
                addressInfo.setCityCode(locationInfo.getCityCode());
                addressInfo.setCityName(locationInfo.getCityName());
                addressInfo.setLat(locationInfo.getLat());
                addressInfo.setLng(locationInfo.getLng());
            }
        } else {
            addressInfo.setCityCode(mCallParams.getStartStation().getCityCode());
            addressInfo.setCityName(mCallParams.getStartStation().getCityName());
            addressInfo.setLat(mCallParams.getStartStation().getLat());
            addressInfo.setLng(mCallParams.getStartStation().getLng());
        }
        return addressInfo;
    }

    private void startEstimate() {
        // A start station is required, since its city code scopes the request; the end station is
        // passed as it is.
        if (mCallParams.getStartStation() == null) {
            showLoadingFail("");
            return;
        }
        mRouteResult = null;
        startLoading();
        mConfirmPresenter.startEstimatePriceV2(mCallParams.getStartStation().getCityCode(), mCallParams.getStartStation(), mCallParams.getEndStation());
    }

    private void drawMapLine(CaocaoRouteResult routeResult) {
        // While hidden, or when start and end are the same, no line is drawn and the old one is
        // removed.
        if (!isSupportVisible()) {
            mDistanceInfo = "";
            removeLine();
            // The field is nulled after removal so that a later removeLine does not touch the
            // removed polyline.
            mPolyLine = null;
            return;
        }
        if (MapUtil.eqAddress(mCallParams.getStartStation(), mCallParams.getEndStation())) {
            mDistanceInfo = "";
            removeLine();
            mPolyLine = null;
            return;
        }
        // Driver-route points, when present, take priority over the searched route.
        if (driverRoute != null && driverRoute.getPoints() != null && driverRoute.getPoints().size() != 0) {
            drawSamplePointsLine(driverRoute.getPoints());
        } else {
            drawAmapLine(routeResult);
        }
    }

    private void drawSupportLine(ArrayList<MidPoint> midPoints) {
        Logger3.i(TAG, "drawSupportLine");
        // A null list or an empty list removes the line; otherwise each point's lt/lg becomes a
        // CaocaoLatLng for drawSamplePointsLine.
        if (midPoints == null) {
            removeLine();
            Logger3.i(TAG, "drawSupportLine midPoints null return");
            return;
        }
        if (!CollectionUtils.isEmpty(midPoints)) {
            Logger3.i(TAG, "drawSupportLine real");
            List<CaocaoLatLng> CaocaoLatLons = new ArrayList<>();
            for (MidPoint midPoint : midPoints) {
                CaocaoLatLons.add(new CaocaoLatLng(midPoint.getLt(), midPoint.getLg()));
            }
            drawSamplePointsLine(CaocaoLatLons);
        } else {
            removeLine();
        }
    }

    private void drawSamplePointsLine(List<CaocaoLatLng> CaocaoLatLons) {
        // The previous polyline is removed first, so only one line is on the map.
        removeLine();
        Logger3.i(TAG, "drawSamplePointsLine");
        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
        options.useGradient(true);
        // Textured green line, 45 dp wide, with gradient on, at z-index 3.
        options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        options.setUseTexture(true);
        options.visible(true);
        options.width(DensityUtil.dpToPx(45f));
        options = options.addAll(CaocaoLatLons);
        mPolyLine = mMapFragment.getMap().addPolyline(options);
        mPolyLine.setZIndex(3);
    }

    private void drawAmapLine(CaocaoRouteResult routeResult) {
        if (routeResult == null) {
            removeLine();
            return;
        }
        List<CaocaoDriveStep> list = routeResult.getPathsSteps();
        if (!CollectionUtils.isEmpty(list)) {
            CaocaoLatLng from = new CaocaoLatLng(mCallParams.getStartStation().getLat(), mCallParams.getStartStation().getLng());
            CaocaoLatLng to = new CaocaoLatLng(mCallParams.getEndStation().getLat(), mCallParams.getEndStation().getLng());
            // The overlay draws the new line before removeLine runs; because mPolyLine still
            // points at the old line, only the old one is removed, and the new one is then stored.
            DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(mMapFragment.getMap(), list, from, to);
            CaocaoPolyline polyline = driveRouteOverlay.draw();
            removeLine();
            mPolyLine = polyline;
        } else {
            removeLine();
        }
    }

    /**
     * Removes the line from the map but does not null mPolyLine; callers that need that set it
     * themselves.
     */
    private void removeLine() {
        if (mPolyLine != null) {
            Logger3.i(TAG, "removeLine");
            mPolyLine.remove();
        }
    }

    /**
     * Two decimals rounded half up, e.g. 1.125 becomes "1.13" and 3 becomes "3.00".
     */
    public static String formatDistance(double distance) {
        DecimalFormat dfKM = new DecimalFormat("0.00");
        dfKM.setRoundingMode(RoundingMode.HALF_UP);
        return dfKM.format(distance);
    }

    private void clearBubbleMarker() {
        if (mBubbleManager == null) {
            return;
        }
        mBubbleManager.clearMarkers();
    }

    private void drawMarker() {
        // Draws bubbles only while the page is visible.
        if (!isSupportVisible()) {
            return;
        }
        drawMapBubble(true);
    }

    private void drawMapBubble(boolean isUpdateByBubble) {
        // Needs the bubble manager, a map and a visible page; otherwise it returns without
        // drawing.
        if (mBubbleManager == null || mMapFragment == null || mMapFragment.getMap() == null) {
            return;
        }
        if (!isSupportVisible()) {
            return;
        }
        // Builds bubble points for start and end. The width is set to 365 dp here and replaced by
        // 360 dp before the update.
        ArrayList<RoutePoint> bubbleViewList = ConfirmUtil.getBubbleViewList(mCallParams.getStartStation(), mCallParams.getEndStation());
        mBubbleInfo = RouteInfo2.create().setPoints(bubbleViewList).setNumber(SizeUtil.dpToPx(365)).setEnabled(false);
        mBubbleInfo.setWaitSeconds(0);
        mBubbleInfo.setCarCallWarn("");
        mBubbleInfo.setLabel("");
        // Only -1 changes the bubble, by adding the green city-not-open label; every other value
        // keeps the empty label and zero wait.
        switch (mArrivedMin) {
            case -3:
            case -2:
                break;
            case -1:
                mBubbleInfo.setLabel("<font color='#00BB2C'>" + CommonUtil.getContext().getString(R.string.ad_confirm_city_not_open_map) + "</font>");
                break;
            case 0:
                break;
            default:
                mBubbleInfo.setWaitSeconds(0);
                break;
        }
        if (mArrivedDistance != -1) {

            mBubbleInfo.setStartHint("全程");
            // Example: 2500 m and 7 minutes give start hint "全程" and end hint "2.5公里 7分钟"; 0
            // minutes is shown as 1.
            mBubbleInfo.setEndHint(getDistanceInfo((double) mArrivedDistance / 1000) + " " +
                    (mArrivedMin == 0 ? 1 : mArrivedMin) + "分钟");

        }
        // The isUpdateByBubble flag becomes the bubble's visibility; cityNotOpen passes false.
        mBubbleInfo.setVisible(isUpdateByBubble);
        mBubbleInfo.setNumber(SizeUtil.dpToPx(360));
        mBubbleManager.updateRoute(mBubbleInfo);
    }

    private void loadingSuccess() {
        // Shows the loaded state, enables the button only if some option is selected, and drops
        // the white loading background.
        isLoading = false;
        mPointsLoadingView.showLoadingState();
        mCallCarButton.setEnabled(isEnable());
        rlBottomContainer.setBackground(null);
    }

    /**
     * True when at least one option is marked "1"; false for a null or empty list.
     */
    private boolean isEnable() {
        boolean enabled = false;
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (OrderEstimateV2 info : estimatePriceList) {
                if (TextUtils.equals("1", info.getIsSelected())) {
                    enabled = true;
                    break;
                }
            }
        }
        return enabled;
    }

    private void startLoading() {
        // Disables the button until the estimate ends. The info panel is made INVISIBLE rather
        // than GONE, so it keeps its space under the loading view.
        isLoading = true;
        mCallCarButton.setEnabled(false);
        mPointsLoadingView.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.INVISIBLE);
        mPointsLoadingView.startAnimation();
        rlBottomContainer.setBackgroundResource(R.drawable.ad_shape_white_half_r16);
    }

    private String getDistanceInfo(double distance) {
        // Input is in km. Below 1 km the value is truncated to metres, e.g. 0.8567 gives "856米".
        // Whole values drop the decimal, e.g. 3.0 gives "3公里". Other values keep one decimal using
        // the default locale, e.g. 2.46 gives "2.5公里".
        String distanceTip = distance + "公里";

        try {
            distanceTip = String.format("%.1f", distance) + "公里";
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (distance < 1) {
            distanceTip = (int) (distance * 1000) + "米";
        } else {
            if (distance == (int) distance) {
                distanceTip = ((int) distance) + "公里";
            }
        }
        return distanceTip;
    }

    private void zoomMap(boolean isShowBubble) {
        if (mBubbleManager == null) {
            return;
        }
        // Does nothing until the map has loaded and the bubble manager exists; then fits the
        // camera to the bubbles with a 360 dp size argument.
        mBubbleManager.fitCamera(isShowBubble, DensityUtil.dpToPx(360f));
    }


    private void showSelectOrderEstimateV2(OrderEstimateV2 estimateV2) {
        Logger3.i(TAG, "showSelectOrderEstimateV2");
        // Duration in seconds becomes whole minutes, truncated, e.g. 299 s gives 4. The distance
        // is stored in metres.
        mArrivedMin = (int) (estimateV2.getDuration() / 60f);
        mArrivedDistance = estimateV2.getDistance();
        // Draws this option's mid-point line and bubbles, then restarts the two-minute refresh so
        // the next estimate follows the latest display.
        drawSupportLine(estimateV2.getMidPoints());
        drawMapBubble(true);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(estimateRun, REFRESH_TIME);
    }

}
