package cn.belvivo.customer.product.confirm;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.engine.GlobalConfig;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.realtime.Dto.BusinessMarketPage;
import belvivo.sdk.realtime.MarketManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.weather.WeatherView;

import belvivo.cccx.wrapper.base.state.UserHelper;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.phone.UpdateWhoTakeDialog;
import cn.belvivo.common.travel.util.ViewTrackUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.driver.ChooseDriverDialog;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.CallCarHelper;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.health.BaseHealthDialog;
import cn.belvivo.customer.product.confirm.health.CancelDetainDialog;
import cn.belvivo.customer.product.confirm.health.RequestLifecycle;
import cn.belvivo.customer.product.confirm.health.UserPowerDialog;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.util.ConfirmTrackUtil;
import cn.belvivo.customer.widget.CallCarAnimButton;
import cn.belvivo.vip.R;
import cn.belvivo.estimate.lifecycle.LifeCycleManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {
    public static final int collapsedHeight = SizeUtil.dpToPx(227.0F);
    private HistoryUser historyUser;
    private LinearLayout bottomContainer;
    private String departureCityCode;
    private RelativeLayout bottomButtonLayout;

    private CallParams callParams;
    private String bannerImageUrl;
    private ZyExpose zyExpose;
    private UXImageView flowerContainer;
    private String activityLink;
    private EstimateAdapter adapter;

    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private View chooseDriverBubble;
    private View knowTipView;
    private WeatherView weatherView;
    private List<PathResult> pathResults;
    private Handler handler = new Handler();
    private Handler delayHandler2 = new Handler();
    private int adsorbStatus2 = -2;

    private ConfirmButtonView confirmButtonView;
    private long cancelDetainExpireTime;
    private CancelDetainDialog cancelDetainDialog;
    private boolean autoRetry = true;
    private EstimateManager estimateHelper;
    private ViewSlideAnimator priceController;
    private boolean dialogShowing;
    private BubbleParam bubbleParam;
    private long lastPriceTimestamp = 0L;
    private long lastClickTime = 0L;
    private BubbleMapPresenter bubbleController;
    private Handler bubbleHandler = new Handler();
    private RecyclerView estimateRecycler;
    private CallCarHelper estimateController;
    private DragScrollView dragScrollView;
    private ArrayList<CollectDriverInfo> collectDriverList;

    private ChooseDriverDialog collectDriverDialog;

    private UserPowerDialog dialogController;

    private UpdateWhoTakeDialog phoneDialog;
    private boolean autoCallCar;
    private ConfirmButtonContainer buttonContainer;
    private SelectRouteMenuView routeMenuView;

    private DragScrollView dragScrollView2;

    public static WeatherResult weatherResult;

    private boolean acceptOtherDriver = true;
    private LinearLayout carpoolBubble;
    private LinearLayout bottomContainer2;
    private Handler delayHandler = new Handler();

    private MergeDataCallback bottomSheetHelper;
    private MergeInterfaceData mergeData;

    private CountDownTimer countDownTimer;

    private Runnable dragHeightRunnable = new Runnable() {
        @Override
        public void run() {
            zoomMapToFit();
        }
    };

    private Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            flowerContainer.setVisibility(View.GONE);
        }
    };

    private View layoutAnchor;
    private ConfirmPresenter presenter;
    private ConfirmTopAddressView topAddressView2;
    private boolean oldDevice;
    private FrameLayout bottomFrame2;
    private View carTypeBarView;
    private boolean endAddressTimeReported;
    private View bottomView;
    private boolean initialized;
    private BaseHealthDialog dataManager;
    private boolean isPageResumed;
    private long lastCallTimestamp;
    private DynamicDialog dynamicPageDialog;
    private CallCarAnimButton callCarButton;
    private boolean driverSelectionApplied;
    private boolean firstVisible;
    private View bottomBarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackUtil2.show("F548284", null);
        TrackUtil2.show("F5894751", null);
        // Marks that onCreate has run. The field is only set here and nothing in this file reads
        // it.
        initialized = true;
        // Start time for the "F000167" delay. onResume reports the elapsed time since this moment
        // once, then sets the field back to 0 so later resumes skip the report.
        lastPriceTimestamp = SystemClock.elapsedRealtime();

        // The arguments bundle may be missing. callParams then falls back to an empty CallParams,
        // so every later callParams access in this class can assume a non-null object.
        Bundle args = this.getArguments();
        if (args != null) {
            callParams = (CallParams) args.getSerializable("call_car_params");
        }

        if (callParams == null) {
            callParams = new CallParams();
        }

        // The cast expects getSelectedDriverNoList to return an ArrayList or null. Any other List
        // type would throw ClassCastException here.
        collectDriverList = (ArrayList<CollectDriverInfo>) callParams.getSelectedDriverNoList();
        // The Boolean from callParams is unboxed only after a null check. A null value keeps the
        // default of true.
        if (callParams.getAcceptOtherDriver() != null) {
            acceptOtherDriver = callParams.getAcceptOtherDriver();
        }

        setCallPerson(callParams.getWhoTel(), callParams.getWhoName());

        if (callParams.getEndAddressType() == 1) {
            TrackUtil2.show("F5702122", null);
        } else if (callParams.getEndAddressType() == 2) {
            TrackUtil2.show("F5712164", null);
        }

        if (TextUtils.equals(callParams.getSkinName(), "woman")) {
            TrackUtil2.show("F5925075", null);
        }

        autoCallCar = callParams.isAutoCallCar();
        estimateHelper = new EstimateManager();
        // dispatchCallback must already be assigned when onCreate runs, or the helper gets
        // whatever the field holds at that point.
        estimateController = new CallCarHelper(dispatchCallback);
        // Makes the first onSupportVisible register the map listeners and check the POIs only
        // once.
        firstVisible = true;
        priceController = new ViewSlideAnimator();

        bubbleParam = new BubbleParam();
        bubbleParam.setStartAddress(callParams.getStartAddress());
        bubbleParam.setEndAddress(callParams.getEndAddress());
        bubbleParam.setLastAddress(callParams.getLastAddress());

        // Receives the merged estimate response. Responses with a null body or no common price
        // info are dropped without any change to the list or views.
        bottomSheetHelper = new MergeDataCallback() {
            @Override
            public void onMergeDataLoaded(MergeInterfaceData data) {
                if (data != null && data.getCommonEstimatePriceInfo() != null) {
                    mergeData = data;
                    CommonEstimatePriceInfo info = data.getCommonEstimatePriceInfo();
                    zyExpose = info.getZhongYueExposeDTO();
                    oldDevice = info.getDeviceOnceLogined();
                    // adapter is dereferenced here without a null check, so it must be created
                    // before the first merged response arrives.
                    adapter.setShowOriginalPrice(oldDevice);
                    adapter.setNewStyle(info.isNewStyle());
                    departureCityCode = info.getGlobalExtInfo();

                    // For example, a response where isMaliRequest is true hands that flag back to
                    // getDetailDTOList so the list returned matches the request variant.
                    List<EstimatePriceInfo> list = info.getDetailDTOList(info.isMaliRequest());
                    List<CollectDriverInfo> selectedDriverNoList;
                    // Preselect, once, only the car types that match the chosen drivers
                    if (!CollectionUtils.isEmpty(callParams.getSelectedDriverNoList()) && !driverSelectionApplied) {
                        // First every car type is cleared. Then a type is marked selected when any
                        // chosen driver has the same service type code and order channel. With no
                        // match at all, nothing stays selected.
                        selectedDriverNoList = callParams.getSelectedDriverNoList();
                        for (EstimatePriceInfo estimatePriceInfo : list) {
                            estimatePriceInfo.setSelected(0);
                        }
                        for (EstimatePriceInfo estimatePriceInfo : list) {
                            for (CollectDriverInfo driverInfo : selectedDriverNoList) {
                                if (driverInfo.getServiceTypeCode() == estimatePriceInfo.getServiceType() && TextUtils.equals(driverInfo.getOrderChannelCode(), estimatePriceInfo.getOrderChannel())) {
                                    estimatePriceInfo.setSelected(1);
                                }
                            }
                        }
                        // The driver preselection runs only on the first non-empty response. Later
                        // refreshes keep whatever the user picked since then.
                        driverSelectionApplied = true;
                    }

                    // Groups the list by passenger count first. The user's earlier selections are
                    // then copied over, but only when a previous list exists.
                    list = estimateHelper.groupEstimateList(list, callParams.getCountPerson());
                    if (!CollectionUtils.isEmpty(estimatePriceList)) {
                        estimateHelper.syncSelectionState(estimatePriceList, list);
                    }

                    // The list object is cleared and refilled instead of being replaced, so
                    // anything holding a reference to estimatePriceList sees the new data.
                    estimatePriceList.clear();
                    estimatePriceList.addAll(list);
                    selectedPriceList.clear();
                    // selectedPriceList is built from the list that was just refreshed, so it must
                    // come after the addAll above.
                    selectedPriceList.addAll(info.getShowList(estimatePriceList));
                    // Display style 3 needs a dynamic show count that is not zero. Without one,
                    // the response is switched to style 2 and rendered through the normal path,
                    // and the fallback is tracked.
                    if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 3) {
                        if (data.getCommonEstimatePriceInfo().getDynamicShowCountDTO() != null && data.getCommonEstimatePriceInfo().getDynamicShowCountDTO().getShowCount() != 0) {
                            showDynamicConfirmList(info);
                        } else {
                            data.getCommonEstimatePriceInfo().setDisplayStyle(2);
                            ConfirmFragment.this.onEstimateSuccess(data);
                            UXDetector.event("F5843892");
                            Map<String, String> map = new HashMap<>();
                            map.put("param1", "show count不对降级");
                            TrackUtil2.showWithParams("F5843893", null, map);
                            TrackUtil2.click("F5843906");
                        }
                    } else {

                        onEstimateSuccess(data);
                    }
                }
            }

            @Override
            public void cityNotOpen() {
                trackStayDuration();
                resetOrderState();
                flushPendingTrack();
                refreshWeather();
            }

            @Override
            public void onFailed() {
                trackStayDuration();
                showErrorView();
                flushPendingTrack();
                ConfirmUtil2.trackConfirmError("onFailed");
                refreshWeather();
            }
        };
        trackPoiAdsorb();
        trackMissingAddressInfo();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(AppSettings.getChannelCode())) {
            map.put("param1", AppSettings.getChannelCode());
        }
        TrackUtil2.showWithParams("F5874156", null, map);
        requestIntroConfig();

        handleEndSubPois();

        // The route listener is installed only when the "jumpOptimize" config has isOpen equal to
        // 1.
        if (ConfigManager.getConfig("jumpOptimize").getIntValue("isOpen") == 1) {
            estimateHelper.setRouteListener(new RoutePathsCallback() {
                                                @Override
                                                public void onRoutePathsLoaded(List<PathResult> paths) {
                                                    // Paths that arrive while the page is not visible
                                                    // are ignored and do not update the route estimate.
                                                    if (isSupportVisible()) {
                                                        pathResults = paths;
                                                        updateRouteEstimate(callParams, true);
                                                        long getEndTime = callParams.getGetEndAddressTime();
                                                        // The time from picking the end address to getting
                                                        // routes is reported at most once per fragment. A
                                                        // value of 0 means no pick time was recorded.
                                                        if (getEndTime != 0 && !endAddressTimeReported) {
                                                            long spendTimes = System.currentTimeMillis() - getEndTime;
                                                            HashMap<String, String> map = new HashMap<>();
                                                            map.put("param1", spendTimes + "");
                                                            TrackUtil2.eventWithParams("F6258311", null, map);
                                                            endAddressTimeReported = true;
                                                        }
                                                    }

                                                }
                                            }
            );
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelNearByCars();
        }
        LifeCycleManager.getInstance().clear();
        if (bubbleController != null) {
            bubbleController.release();
        }
        resetEstimateViews();
        if (dataManager != null) {
            // Always throws a NullPointerException when dataManager is set, so none of the cleanup
            // below that point runs in that case.
            throw null;
        }
        hideLoading();
        dialogShowing = false;
        if (adapter != null) {
            adapter.clear();
        }
        if (estimateController != null) {
            estimateController.destroy();
        }
        if (phoneDialog != null) {
            phoneDialog.dismiss();
            phoneDialog = null;
        }
        if (callCarButton != null) {
            callCarButton.stopAnimation();
        }
        if (cancelDetainDialog != null) {
            cancelDetainDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        RequestLifecycle.getInstance().clear();
        // weatherResult is static, so it is cleared here so it does not outlive this page.
        weatherResult = null;
        if (dragScrollView2 != null) {
            dragScrollView2.removeCallbacks(dragHeightRunnable);
        }
        if (flowerContainer != null) {
            flowerContainer.removeCallbacks(hideCoverRunnable);
        }
        if (buttonContainer != null) {
            buttonContainer.removeCallbacks(adjustLayoutRunnable);
        }
        if (dialogController != null) {
            dialogController.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (confirmButtonView != null) {
            confirmButtonView.release();
        }
        if (bubbleHandler != null) {
            bubbleHandler.removeCallbacksAndMessages(null);
        }
        if (layoutAnchor != null) {
            layoutAnchor.removeCallbacks(panelHeightRunnable);
        }
        if (delayHandler2 != null) {
            delayHandler2.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (dynamicPageDialog != null) {
            dynamicPageDialog.dismiss();
        }
        // Detaches the global dynamic-page listener so it no longer points at this destroyed
        // fragment.
        GlobalConfig.setListener(null);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a result code of -1 is handled; any other result code is ignored.
        if (resultCode != -1) {
            return;
        }
        // Request 4 returns the chosen passenger. It is applied only when the logged-in user has a
        // phone number, and the estimate is then requested again for the new passenger.
        if (requestCode == 4 && UserPrefs.getUser() != null
                && !TextUtils.isEmpty(UserPrefs.getUser().getPhone())) {
            String phone = data.getString("passenger_phone");
            String name = data.getString("passenger_name");
            // When the result does not contain the flag, the passenger is called first by default.
            callParams.setCallPassengerFirst(data.getBoolean("first_call_passenger", true));
            callParams.setLeaveMsgList(data.getStringArrayList("leave_msg_list"));
            setCallPerson(phone, name);
            requestEstimateDefault();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        showCancelDetainDialog();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_retry) {
            reTry();
            UXDetector.event("F5915124");
        } else if (v.getId() == R.id.ll_bubble_container) {
            try {
                // Only acts when adsorbStatus2 still has its initial value of -2. It scrolls the
                // sheet to the top, then scrolls the list to the last selected item after layout.
                if (adsorbStatus2 == -2) {
                    dragScrollView2.scrollToTop();
                    final int lastIndex = ConfirmUtil2.findLastSelectedIndex(estimatePriceList);
                    // Posted so that scrollToPosition runs after the scroll to the top has been
                    // applied.
                    estimateRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            estimateRecycler.scrollToPosition(lastIndex);
                        }
                    });

                    TrackUtil2.click("F051203");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.location_view) {
            zoomMapToFit();
        } else if (v.getId() == R.id.safe_center_view || v.getId() == R.id.fl_safe_container) {
            showSecurityDialog();
        } else if (v.getId() == R.id.loading_button) {
            // When login is required, ensureLoggedIn returns true and the booking options are not
            // opened.
            if (ensureLoggedIn(10)) {
                return;
            }
            setBookingOptions(true, false, true);
        } else if (v.getId() == R.id.rl_more_right_bubble) {
            sg(bottomButtonLayout);
            refreshEstimateViews();
        } else if (v.getId() == R.id.ll_carpool_bubble || v.getId() == R.id.ll_carpool_bubble_two) {
            sg(carpoolBubble, bottomContainer2);
            refreshEstimateViews();
        } else if (v.getId() == R.id.rl_ext_fee_container || v.getId() == R.id.rl_ext_card_fee_container) {
            boolean boolVal = false;
            // departureCityCode holds the JSON text from getGlobalExtInfo. When the text is empty,
            // or parsing gives null, existsAdditionFee is treated as false.
            if (!TextUtils.isEmpty(departureCityCode)) {
                JSONObject jSONObject = JSON.parseObject(departureCityCode);
                if (jSONObject != null) {
                    boolVal = jSONObject.getBooleanValue("existsAdditionFee");
                }
            }

            H5UrlBuilder.openWebView(ConfirmUtil2.buildFareTipsUrl(estimatePriceList, callParams, pathResults, boolVal), true);
        } else if (v.getId() == R.id.iv_add_address) {
            swapAddresses();
        } else if (v.getId() == R.id.call_car_anim_button) {
            if (!UserHelper.isLogin()) {
                // Posts a retry config with the current count set to 2 when the user is not logged
                // in. Route info is tracked whether or not the user is logged in.
                RetryConfig config = new RetryConfig(1, 10);
                config.setCurrentCount(2);
                EventBus.getDefault().post(config);
            }
            trackRouteInfo();
        } else if (v.getId() == R.id.fl_select_route) {
            hideRouteSwitch();
            TrackUtil2.click("F055303");
        } else if (v.getId() == R.id.iv_select_route) {
            animateRouteSwitchIn();
            TrackUtil2.click("F055302");
        } else if (v.getId() == R.id.tv_i_know) {
            if (knowTipView != null) {
                knowTipView.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.ll_list_custom_service_container) {
            String params = "";
            // The start coordinates are appended only when there is a start address. Otherwise the
            // preference URL is opened without them.
            if (callParams.getStartAddress() != null) {
                params = "&startLg=" + callParams.getStartAddress().getLng() + "&startLt=" + callParams.getStartAddress().getLat();
            }

            String url = "smart-cabin-h5/cabin-preference?pageStyle=3&sourcePrivate=4" + params;

            H5UrlBuilder.openWebView(url, true);
        } else if (v.getId() == R.id.rl_old_list_choose_driver_bubble) {
            if (chooseDriverBubble != null) {
                chooseDriverBubble.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.user_activity_icon) {
            if (!TextUtils.isEmpty(activityLink)) {
                Router.dispatch(activityLink);
                TrackUtil2.click("F2409255745");
            }
        } else if (v.getId() == R.id.tv_selected_warn) {
            if (dragScrollView != null) {
                dragScrollView.scrollToTop();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // A timestamp of 0 means the delay was already reported, so this block runs once per
            // onCreate.
            if (lastPriceTimestamp != 0L) {
                long diff = SystemClock.elapsedRealtime() - lastPriceTimestamp;
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "" + diff);
                TrackUtil2.showWithParams("F000167", null, map);
                lastPriceTimestamp = 0L;
                lastClickTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        if (weatherView != null) {
            weatherView.pause();
        }

        HashMap<String, String> extras = buildTrackParams();
        extras.put("real_time", "true");
        ConfirmTrackUtil.trackPageEvent(this, "F050009", extras);
        // presenter is dereferenced without a null check, here and in onSupportVisible.
        presenter.cancelNearByCars();
        MarketManager.getInstance().removePage(new BusinessMarketPage("CONFIRM_PAGE_STAY_REWARD", 0.0D, 0.0D));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (weatherView != null) {
            weatherView.resume();
        }

        ViewTrackUtil.trackObjectView(this, "F050009");
        if (firstVisible) {
            firstVisible = false;
            addMapListeners();
            // The POI check uses the last address when there is one, and otherwise the end
            // address. The start address is checked after it.
            presenter.checkPoi(callParams.getLastAddress() == null ? callParams.getEndAddress() : callParams.getLastAddress(), false);
            presenter.checkPoi(callParams.getStartAddress(), true);
        } else {
            TrackUtil2.show("F548567", null);
        }

        // The estimate views are reset and the bubbles refreshed only when the resume flag was
        // set. The flag is cleared first so this happens once.
        if (isPageResumed) {
            isPageResumed = false;
            resetEstimateViews();
            if (bubbleController != null) {
                bubbleController.refresh();
            }
        }

        // The detain-dialog timer restarts each time the page becomes visible.
        cancelDetainExpireTime = System.currentTimeMillis();
        startEstimate();
        AddressInfo startAddress = callParams.getStartAddress();
        // The stay-reward market page and the bubble activity are set up only when a start address
        // exists. Without one, the removePage call in onSupportInvisible has no matching showPage.
        if (startAddress != null) {
            double lat = startAddress.getLat();
            double lng = startAddress.getLng();
            MarketManager.getInstance().showPage(new BusinessMarketPage("CONFIRM_PAGE_STAY_REWARD", lat, lng));
            presenter.loadBubbleActivity(startAddress.getCityCode());
        }

        if (collectDriverDialog != null) {
            collectDriverDialog.refresh();
        }
    }

    @Override
    public void checkCarTypeSelected() {
        if (ensureLoggedIn(10)) {
            return;
        }
        // Warns when no car type is selected. A login prompt takes precedence and skips the check.
        if (ConfirmUtil2.isAllUnselected(estimatePriceList)) {
            ToastUtil.showMessage("请至少选择一种车型");
        }
    }

}
