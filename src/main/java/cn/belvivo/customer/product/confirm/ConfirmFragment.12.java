package cn.belvivo.customer.product.confirm;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherResult;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.drag.DragAdsorb;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ConfirmUpCallInfo;
import cn.belvivo.customer.model.ConfirmUpgradeInfo;
import cn.belvivo.customer.model.GuideTip;
import cn.belvivo.customer.model.SpecialH5Service;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.CallCarHelper;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.upgrade.UpgradeConfirmFragment;
import cn.belvivo.customer.product.confirm.upgrade.UpgradeConfirmFragment2;
import cn.belvivo.customer.product.confirm.upgrade.UpgradeDialogFragment;
import cn.belvivo.customer.product.confirm.view.CarCardView;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.widget.CallCarAnimButton;
import cn.belvivo.customer.widget.CustomRouteSwitch;
import cn.belvivo.thanksfee.ConfirmCallCarWarnDialog;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener,
    CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {

    public static WeatherResult WEATHER;

    //    数据
    public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(227.0F);
    private int estimateMode;
    private ConfirmPresenter presenter;
    private boolean oldDevice;
    private List<PathResult> pathResults;
    private MergeInterfaceData mergeData;

    private int currentPanelState;
    private int adsorbStatus2 = -2;
    private ZyExpose zyExpose;
    private BubbleParam bubbleParam;
    private CallParams callParams;
    private Boolean accepted;
    private boolean isBooking;
    private String bannerImageUrl;
    private String activityLink;
    private int pendingTipState;
    private HashMap<String, String> extraParams;
    private String selectedCarTypeCode;
    private String selectedTimeText;
    private ConfirmButtonContainer buttonContainer;
    private Handler handler = new Handler();
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private String cityCode;
    private String cityName;
    private Integer bizType;
    private HashMap<String, Object> extraCallParams = new HashMap<>();
    private ConfirmCallCarWarnDialog buttonStatusCallback;
    private CallCarHelper estimateController;
    private BubbleMapPresenter bubbleController;
    private boolean acceptOtherDriver = true;
    private String callbackUrl;
    private HistoryUser historyUser;
    private int displayStyle;
    private ArrayList<CollectDriverInfo> collectDriverList;
    private boolean dialogShowing;
    private boolean isPriceBarShown = true;

    //    视图
    private FrameLayout bottomFrame;
    private LinearLayout bottomContainer;
    private LinearLayout bottomInfoLayout;
    private LinearLayout bottomLayout2;
    private RelativeLayout bottomLayout4;
    private LinearLayout bottomLayout3;
    private CustomLoadingButton confirmButton;
    private CallCarAnimButton callCarButton;
    private CarCardView carCardView;
    private ConfirmTopAddressView topAddressView;
    private ConfirmTopAddressView topAddressView2;
    private MsgBarRenderView msgBarView;
    private View addressView;
    private View carTypeBarView;
    private DragScrollView dragScrollView2;

    private RecyclerView estimateRecycler;
    private View bottomCarView;
    private UXImageView userActivityIcon;
    private CustomRouteSwitch routeSwitch;
    private View bottomView2;
    private View drawerView;
    private NewConfirmNoticeView noticeView2;
    private SafeCenterViewV2 safeCenterView;
    private String priceText;

    /**
     * The middle panel height is 68% of the top inset; for a 1000 px inset this gives 680.
     */
    public int getMidShowHeight() {
        return (int) (getTopInsetHeight() * 0.68);
    }

    public void trackGuideTips() {
        // Nothing is tracked when no price is selected.
        if (CollectionUtils.isEmpty(selectedPriceList)) {
            return;
        }

        for (EstimatePriceInfo info : selectedPriceList) {
            if (info.isSpecialCar()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("param1", "" + callParams.getOrderType());
                map.put("param2", "" + info.getSelected());
                TrackUtil2.showEventWithParams("F055601", null, map);
            }

            List<GuideTip> guideTips = info.getGuideTips();
            if (CollectionUtils.isEmpty(guideTips)) {
                continue;
            }
            GuideTip confirmTip = findGuideTip(guideTips, 1);
            GuideTip deliverProgress = findGuideTip(guideTips, 2);
            GuideTip orderCompleteTip = findGuideTip(guideTips, 3);

            // Guide tips are matched by type: 1 is the confirm tip, 2 delivery progress, 3 order
            // completion; a missing or empty progress tip reports "0".
            String deliverFlag = deliverProgress == null || TextUtils.isEmpty(deliverProgress.getContent()) ? "0" : "1";
            String tipType = confirmTip == null ? "" : confirmTip.getContentCode();

            HashMap<String, Object> map = new HashMap<>();
            map.put("param1", "" + callParams.getOrderType());
            map.put("param2", deliverFlag);
            map.put("param3", tipType);
            TrackUtil2.showEventWithParams("F055607", null, map);

            if (orderCompleteTip != null && !TextUtils.isEmpty(orderCompleteTip.getContent())) {
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("param1", "" + callParams.getOrderType());
                map1.put("param2", "" + (orderCompleteTip.getGuideExt() == null ? "" : orderCompleteTip.getGuideExt().getUpsideDownAmt()));
                TrackUtil2.showEventWithParams("F056101", null, map1);
            }
        }

    }

    @Override
    public void setBookingOptions(boolean flag, boolean isAgreePersonPay, boolean checkChain) {
        TrackUtil2.clickEvent("F548568");
        TrackUtil2.clickEvent("F5541008");
        if (callParams.getEndAddress() != null && TextUtils.isEmpty(callParams.getEndAddress().getPoiId())) {
            TrackUtil2.clickEvent("F5541009");
        }
        UXDetector.event("F5914923");

        PathResult path = ConfirmUtil2.getSelectedPath(pathResults);

        boolean allowUpgradeOfferChecked;
        // The upgrade offer is only allowed when the caller asks for it and no dialog is currently
        // showing.
        if (flag) {
            allowUpgradeOfferChecked = !dialogShowing;
        } else {
            allowUpgradeOfferChecked = false;
        }

        // A non-empty reuse warning blocks the call entirely; the loading state is not entered, so
        // nothing needs undoing.
        String reuseWarning = ConfirmUtil2.getReuseAddressWarning(callParams);
        if (!TextUtils.isEmpty(reuseWarning)) {
            DialogUtil.showSingle(getActivity(), reuseWarning, CommonUtil.getContext().getString(R.string.vip_ok), null);
            return;
        }

        // Booking orders (type 2) need a chosen use-car time; 0 means none was picked, and the
        // call stops before any loading is shown.
        if (callParams.getOrderType() == 2 && callParams.getUseCarTime() == 0) {
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.customer_confirm_choose_time));
            return;
        }
        String userName = null;
        if (historyUser != null) {
            userName = historyUser.getCallName();
        }
        String phone;
        if (CommonUtil.getContext().getString(R.string.customer_confirm_86).equals(historyUser != null ? historyUser.getCountryCode() : "")) {
            // A "+86" style check: when the contact's country code equals the customer_confirm_86
            // string the bare phone is sent, otherwise the country code is prefixed; with no
            // history user the account phone is used either way.
            phone = historyUser != null ? historyUser.getCallPhone() : getUserPhone();
        } else {
            phone = historyUser != null ? (historyUser.getCountryCode() + historyUser.getCallPhone()) : getUserPhone();
        }

        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(ConfirmUtil2.getCompanyRuleId(estimatePriceList))) {
            map.put("companyPayRuleId", ConfirmUtil2.getCompanyRuleId(estimatePriceList));
        }
        map.put("isCompanyPay", callParams.isCompanyPay() ? "1" : "0");
        if (callParams.isCompanyPay() && !TextUtils.isEmpty(callParams.getCompanyNo())) {
            map.put("companyNo", callParams.getCompanyNo());
        }

        map.put("isAgreePersonPay", isAgreePersonPay ? "1" : "0");

        map.put("thanksFee", callParams.getThanksFee() + "");
        map.put("encryptCode", path != null ? path.getEncryptCode() : "");


        int count = 0;
        // Carpool orders drop the contact name and phone and always send at least one passenger,
        // so a count of 0 becomes 1.
        if (ConfirmUtil2.hasSelectedCarpool(estimatePriceList)) {
            userName = "";
            phone = "";
            count = callParams.getCountPerson() == 0 ? 1 : callParams.getCountPerson();
        }
        map.put("estimateKm", path != null ? path.getEstimateKm() + "" : "");
        map.put("estimateTime", path != null ? path.getEstimateTime() + "" : "");

        map.put("originRouteId", ConfirmUtil2.getRecommendedRouteId(pathResults));

        // Reset upgrade markers so a normal call is never sent as an upgrade retry from an earlier
        // attempt.
        callParams.setFromDawnUpgrade(0);
        callParams.setSelectUpCar(false);

        ConfirmUtil2.putCallServiceTypesWithExpose(map, path, estimatePriceList, zyExpose, accepted);

        // Loading starts only after all validation returns above, so every early return leaves the
        // button idle.
        confirmButton.showLoading();
        if (buttonStatusCallback != null) {
            buttonStatusCallback.updateButtonStatus(true);
        }

        trackRouteInfo();
        // These four fields stash the last call's passenger count, extra map, name and phone so
        // showErrorMessage can rebuild the call for an upgrade offer; their names do not match
        // what they hold.
        pendingTipState = count;
        // The same map object is kept here and then filled further below, so later puts (weather,
        // levelVipUpgrade, checkChain and so on) are also visible through extraParams.
        extraParams = map;
        selectedCarTypeCode = userName;
        selectedTimeText = phone;

        if (WEATHER != null) {
            map.put("weather", "" + WEATHER.getSceneDesc());
            map.put("temperature", "" + WEATHER.getTemperature());
            map.put("humidity", "" + WEATHER.getHumidity());
            map.put("weatherScene", "" + WEATHER.getWeatherScene());
        }

        if (displayStyle == 3 && noticeView2 != null) {
            map.put("levelVipUpgrade", noticeView2.isLevelVipUserPowerShowing() ? "1" : "0");
        } else {
            map.put("levelVipUpgrade", msgBarView.isLevelVipShowing() ? "1" : "0");
        }
        map.put("estimateInfo", cityCode);

        String trackJson = ConfirmUtil2.buildChannelInfoJson(estimatePriceList);
        callParams.setTrackData(trackJson);

        if (checkChain) {
            map.put("checkChain", "1");
        }

        // With a special car selected, style 3 reads services from the JSON list in callbackUrl,
        // keeping only entries whose selected flag is 1; other styles take the card view's local
        // services and then, when any skin name is set, replace them with the JSON list in
        // cityName.
        if (ConfirmUtil2.hasSelectedSpecialCar(estimatePriceList)) {
            if (displayStyle == 3) {
                if (!TextUtils.isEmpty(callbackUrl)) {
                    List<String> tempList = new ArrayList<>();
                    List<SpecialH5Service> serviceList = JSON.parseArray(callbackUrl, SpecialH5Service.class);
                    if (!CollectionUtils.isEmpty(serviceList)) {
                        for (int i = 0; i < serviceList.size(); i++) {
                            if (serviceList.get(i).getSelected() == 1) {
                                tempList.add(serviceList.get(i).getCode());
                            }
                        }
                    }
                    callParams.setCallService(tempList);
                }
            } else {
                callParams.setCallService(carCardView.getLocalCustomService());

                // The first test is covered by the second, so this branch runs for any non-empty
                // skin name.
                if (TextUtils.equals("pregnantWoman", callParams.getSkinName()) || !TextUtils.isEmpty(callParams.getSkinName())) {
                    // A parse failure keeps the services already set from the card view.
                    try {
                        List<String> list = JSON.parseArray(cityName, String.class);
                        callParams.setCallService(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (!TextUtils.isEmpty(callParams.getSkinName()) && !TextUtils.isEmpty(cityName)) {

            try {
                List<String> list = JSON.parseArray(cityName, String.class);
                callParams.setCallService(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            callParams.setCallService(null);
        }

        map.put("hadShowPriorityCall", hasPriorityCall() ? "1" : "0");
        map.put("leadGuideCallCheckStatus", bizType != null ? bizType + "" : "0");

        trackExposure();
        callParams.setCallParams(extraCallParams);

        // Order types 1, 5 and 6 skip the other-driver flag and the chosen driver list; every
        // other type sends both.
        if (callParams.getOrderType() != 1 && callParams.getOrderType() != 5 && callParams.getOrderType() != 6) {
            callParams.setCallOtherDriverFlag(acceptOtherDriver ? 1 : 0);
            callParams.setSelectedDriverNoList(collectDriverList);
        }
        if (this.mergeData != null && this.mergeData.getCommonEstimatePriceInfo() != null) {
            callParams.setDemandEstimateNo(mergeData.getCommonEstimatePriceInfo().getDemandEstimateNo());
        }
        estimateController.placeCallOrder(this, count, userName, phone, callParams, allowUpgradeOfferChecked, map, path, ConfirmUtil2.buildMarketingJson(estimatePriceList));
        trackLocationPermission();
    }

    @Override
    public void onEstimatePriceLoaded(EstimatePriceInfo priceInfo) {
        onPriceSelected(priceInfo);
    }

    /**
     * Restores the pre-order panel: hides booking views, shows the info and address views, stops
     * nearby-car loading, clears the arrival minutes with -1, and scrolls the panel back to 350dp.
     */
    public void resetOrderState() {
        isBooking = false;
        hideHintView();
        sg(bottomLayout2, bottomLayout3, topAddressView2, bottomView2, drawerView, bottomCarView, carTypeBarView, topAddressView);
        sv(bottomInfoLayout, addressView);
        presenter.cancelNearByCars();
        // -1 marks that no arrival estimate is known; updateCarWarn uses the same value to trigger
        // this reset.
        bubbleParam.setArrivedMin(-1);
        if (bubbleController != null) {
            bubbleController.refresh();
        }
        sg(callCarButton);
        dragScrollView2.scrollToHeight(SizeUtil.dpToPx(350.0F));
    }

    /**
     * The URLs are stored before the null check, so they are kept even when the icon view does not
     * exist yet.
     */
    public void showBannerImage(String iconUrl, String imageUrl) {
        bannerImageUrl = iconUrl;
        activityLink = imageUrl;
        if (userActivityIcon == null) {
            return;
        }

        if (!TextUtils.isEmpty(bannerImageUrl)) {
            ImageLoader.from(userActivityIcon).url(bannerImageUrl).autoPlay(true).fadeIn(true).scaleType(ImageView.ScaleType.FIT_CENTER).show();
            userActivityIcon.setVisibility(View.VISIBLE);
        } else {
            userActivityIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String error) {
        // The error string is parsed as JSON; any parse failure, a missing errorData or missing
        // upgrade info is swallowed, so a plain error text shows nothing here.
        try {
            // 展示升舱信息
            JSONObject errObj = JSON.parseObject(error);
            JSONObject errorData = errObj.getJSONObject("errorData");
            ConfirmUpgradeInfo upGradeInfo = JSON.parseObject(errorData.getString("dawnUpgradeInfoBO"), ConfirmUpgradeInfo.class);

            // The upgrade page gets the state cached by setBookingOptions, so it can only be
            // correct after a call was placed.
            if (upGradeInfo != null) {
                ConfirmUpCallInfo callInfo = new ConfirmUpCallInfo();
                callInfo.setCallParams(callParams);
                callInfo.setCountPerson(pendingTipState);
                callInfo.setMap(extraParams);
                callInfo.setWhoName(selectedCarTypeCode);
                callInfo.setWhoTel(selectedTimeText);
                callInfo.setPathResult(ConfirmUtil2.getSelectedPath(pathResults));
                callInfo.setHasZy(ConfirmUtil2.isZhongYueSelected(zyExpose, accepted));
                callInfo.setUpgradeInfo(upGradeInfo);
                callInfo.setEstimatePriceInfoList(estimatePriceList);
                // displayScene picks the page: specialCarShow opens the full page,
                // specialCarShowBottom the bottom dialog, and any other value the second full-page
                // variant.
                if (TextUtils.equals(upGradeInfo.getDisplayScene(), "specialCarShow")) {
                    extraTransaction().setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0, R.anim.customer_fragment_alpha_out).start(UpgradeConfirmFragment.newInstance(callInfo));
                } else if (TextUtils.equals(upGradeInfo.getDisplayScene(), "specialCarShowBottom")) {
                    extraTransaction().setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0, R.anim.customer_fragment_alpha_out).start(UpgradeDialogFragment.newInstance(callInfo));
                } else {
                    extraTransaction().setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0, R.anim.customer_fragment_alpha_out).start(UpgradeConfirmFragment2.newInstance(callInfo));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adsorb positions -1 to -3 are registered here; the status listener below also handles -4.
     */
    void initDragScrollView() {
        dragScrollView2.setDefShowCount(1, getHalfScreenHeight());
        dragScrollView2.setMinShowCount(1, DEF_SHOW_HEIGHT);
        dragScrollView2.setTouchOffset(SizeUtil.dpToPx(65.0F));
        topAddressView2.setTopView(dragScrollView2, bottomContainer);
        dragScrollView2.setDragAdsorb(DragAdsorb.create(-1, -2, -3));
        dragScrollView2.setOnShowHeightChangeListener(new DragScrollView.OnShowHeightChangeListener() {
            @Override
            public void onShowHeightChange(int current) {
                // The new height is capped at the default show height before comparing, while the
                // stored value is the raw height, so a drag above default still schedules a refit.
                int newMode = Math.min(current, dragScrollView2.getDefShowHeight());
                if (estimateMode != newMode) {
                    // Map refits are debounced: each height change cancels the pending one and the
                    // map zooms 300 ms after the last change.
                    dragScrollView2.removeCallbacks(dragHeightRunnable);
                    dragScrollView2.postDelayed(dragHeightRunnable, 300);
                }
                estimateMode = current;
            }
        });

        dragScrollView2.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                // The first top change after the price bar is shown is ignored once, so the
                // initial layout does not hide hints.
                if (isPriceBarShown) {
                    isPriceBarShown = false;
                    return;
                }
                // Repeated reports of the same top are ignored so hints are hidden only on a real
                // move.
                if (currentPanelState == top) {
                    return;
                }
                currentPanelState = top;

                hideHintView();
                handler.removeCallbacks(adsorbShowRunnable);
            }
        });

        dragScrollView2.setAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {
                adsorbStatus2 = status;
                // Any status change cancels a pending default-state refresh so an old one cannot
                // run after the panel moved.
                handler.removeCallbacks(adsorbShowRunnable);
                hideHintView();
                // At the top or full positions, prices are shown up to the last visible list row,
                // and the price bar is refreshed if text exists but it is hidden.
                if (status == -3 || status == -4) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) estimateRecycler.getLayoutManager();
                    if (layoutManager != null) {
                        int maximum = layoutManager.findLastVisibleItemPosition();
                        showEstimatePrices(maximum);
                    }
                    if (!TextUtils.isEmpty(priceText) && bottomLayout4.getVisibility() != View.VISIBLE) {
                        refreshPriceInfo();
                    }
                    Logger2.info("AdsorbStatusChangeListener", "ADSORB_TOP|ADSORB_FULL");
                } else if (status == -2) {
                    // At the default position, the selected warning and item fitting run 250 ms
                    // later, after settling.
                    handler.postDelayed(adsorbShowRunnable, 250);
                    Logger2.info("AdsorbStatusChangeListener", "ADSORB_DEFAULT");
                    if (!TextUtils.isEmpty(priceText) && bottomLayout4.getVisibility() != View.VISIBLE) {
                        refreshPriceInfo();
                    }
                } else if (status == -1) {
                    TrackUtil2.showEvent("F050902", null);
                    Logger2.info("AdsorbStatusChangeListener", "ADSORB_BOTTOM");
                    // At the bottom position the price bar is hidden; the default and top branches
                    // bring it back when price text exists.
                    bottomLayout4.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showAddressChangedDialog(boolean isStartPoi) {

        if (callParams == null) {
            return;
        }
        if (isStartPoi) {
            DialogUtil.show(_mActivity, "起点地址已发生变更，请重新修改", null, "继续使用", "去修改", false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    ConfirmUtil2.openAddressSelect(ConfirmFragment.this, bubbleParam.isShowMid(), callParams, 1, false);
                }
            });
        } else {
            TrackUtil2.showEvent("F5803545", "");
            DialogUtil.show(_mActivity, "终点地址已发生变更，请重新修改", null, "继续使用", "去修改", false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    TrackUtil2.clickEventWithExtra("F5803546", "");
                    // With a stored last address the selector opens in mode 3, otherwise mode 2;
                    // the start point uses mode 1.
                    if (callParams.getLastAddress() != null) {
                        ConfirmUtil2.openAddressSelect(ConfirmFragment.this, bubbleParam.isShowMid(), callParams, 3, false);
                    } else {
                        ConfirmUtil2.openAddressSelect(ConfirmFragment.this, bubbleParam.isShowMid(), callParams, 2, false);
                    }
                }
            });

        }
    }

    @Override
    public void onEstimateClick(EstimatePriceInfo priceInfo) {
        PathResult path = ConfirmUtil2.getSelectedPath(pathResults);

        String url = ConfirmUtil2.buildNewEstimateUrl(callParams, priceInfo, oldDevice, path);
        H5UrlBuilder.openWebView(url, true);
    }

    public void updateCarWarn(int arrivedMin, String carWarn) {
        // Warning and minutes are stored even when the page is hidden, so the next refresh shows
        // them.
        this.bubbleParam.setCarWarn(carWarn);
        this.bubbleParam.setArrivedMin(arrivedMin);
        if (!isSupportVisible()) {
            return;
        }
        // An arrival of -1 resets the whole order panel, which also refreshes the bubble.
        if (arrivedMin == -1) {
            resetOrderState();
        }
        if (bubbleController != null) {
            bubbleController.refresh();
        }
    }

    private Runnable dragHeightRunnable = new Runnable() {
        @Override
        public void run() {
            zoomMapToFit();
        }
    };

    private Runnable adsorbShowRunnable = new Runnable() {
        @Override
        public void run() {
            showSelectedWarn();
            fitItemsToHeight();
            Logger2.info("AdsorbStatusChangeListener", "ADSORB_DEFAULTshowDataRunnable");
        }
    };
}
