package cn.belvivo.customer.product.confirm;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackDialog;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherResult;
import cn.belvivo.base.dialog.AlertDialogFragment;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.module.helper.ViewHelper;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.common.travel.widget.CardWeatherCoverView;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.TopWeatherCoverView;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.GuideTip;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.view.CarCardView;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.product.confirm.view.ConfirmNewListDynamicView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.customer.product.confirm.view.notice.ConfirmNoticeView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.widget.CallCarAnimButton;
import cn.belvivo.customer.widget.CustomRouteSwitch;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预估页面.
 */
@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener,
        CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {

    /**
     * Card height, in px, from which the shadow applies. The error container in initViews is also
     * fixed to exactly this height.
     */
    public static final int SHADOW_THRESHOLD = SizeUtil.dpToPx(334);
    public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(227);
    /**
     * Static, so it is shared by every instance of this page and outlives any single fragment.
     */
    public static WeatherResult weatherResult;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private ConfirmMessageInfo messageInfo;
    private boolean isBooking;
    private EstimateAdapter adapter;
    private AlertDialogFragment alertDialog;
    private CallParams callParams;

    private int pendingTipState;

    private TextView bubbleText;
    /**
     * Bound to the thread that creates the fragment. The delayed scroll reset posted on success
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private boolean autoRetry = true;
    // 预估成功时间
    private long estimateStartTime;
    private ViewHelper viewHelper;
    /**
     * 是否第一次加车辆相关信息
     */
    private boolean first = true;
    /**
     * Expiry of the cancel-detain offer. It is only overwritten when a success response carries
     * cancel-detain info, so otherwise the previous value stays in place.
     */
    private long cancelDetainExpireTime;
    /**
     * Boxed Boolean, so null is a third state alongside true and false. It is passed to the car
     * card as is.
     */
    private Boolean accepted;
    private ZyExpose zyExpose;

    private DragScrollView cardDragScrollView;
    private View bottomSheetView;
    private UXImageView bubbleImageView;
    private View addressView;
    private View bottomView;
    private CallCarAnimButton callCarAnimButtonAlt;
    private View bottomCardView;
    /**
     * Makes sure the end-address-to-estimate timing is reported at most once per fragment
     * instance.
     */
    private boolean hasTrackedAddressTime;
    private LinearLayout bottomLayout;
    /**
     * When greater than zero, the next successful estimate reports elapsed time under the
     * foreground/background switch label and then resets this to 0.
     */
    private long lastCallTimestamp;
    private LinearLayout bottomContainer;
    private View knowTipView;
    private LinearLayout bottomLayout2;
    private TextView estimateTimeText;
    private LinearLayout bottomInfoLayout;
    private View dividerView;
    private LinearLayout bottomLayout3;
    private TextView distanceText;
    private LinearLayout couponLayout;
    private ImageView backIconView;
    private View carTypeBarView;
    private CustomLoadingButton confirmButton;
    private View couponView;
    private DragScrollView dragScrollView;
    private CallCarAnimButton callCarButton;
    private CustomRouteSwitch routeSwitch;
    private ViewGroup mapContainer;
    private ConfirmNoticeView noticeView;
    private ConfirmTopAddressView topAddressView;
    private NewConfirmNoticeView noticeView2;
    private TopWeatherCoverView topWeatherView;
    private ConfirmNewListDynamicView dynamicListView;
    private RelativeLayout bottomBarLayout;
    private CardWeatherCoverView cardWeatherCover;
    private SelectRouteMenuView selectRouteMenuView;
    private TextView flyInfoText;
    private UXImageView bannerImage;
    private LinearLayout carpoolBubble;
    private View dividerLine;
    private LinearLayout bottomContainer2;
    private View headerView2;
    private RelativeLayout bottomButtonLayout;
    private RelativeLayout bottomLayout4;
    private int estimateCount;
    private View bottomBarView;
    private TextView estimateTipText;
    private View bottomView2;
    private FrameLayout bottomFrame;
    private FrameLayout mapFrameLayout;
    private View bottomView3;
    private View bottomCarView;
    private FrameLayout centerLeftContainer;
    private ConfirmTopAddressView topAddressView2;
    private TextView bubbleText2;
    private FrameLayout bottomFrame2;
    private ConfirmButtonContainer buttonContainer;
    private View drawerView;
    private EstimateManager estimateManager;
    private String cachedMessage;
    private CarCardView carCardView;
    private BubbleMapPresenter bubbleMapPresenter;
    private ConfirmButtonView confirmButtonView;
    private UXImageView flowerContainer;
    private ViewGroup infoContainer;
    private View customButtonLayout;
    private DragScrollView dragScrollView2;
    private UXImageView bannerImage2;
    private TextView customButtonText;
    private View dragBottomView;
    private ThanksFeeConfig thanksFeeConfig;
    private MsgBarRenderView msgBarView;
    private View chooseDriverBubble;
    private TextView chooseDriverGuideText;
    private RouteInfoView routeInfoView;
    private List<PathResult> pathResults;
    private ImageView addAddressButton;
    private RouteInfoView secondRouteInfoView;
    private UXImageView userActivityIcon;
    /**
     * Starts at 0L, so the first comparison against it counts as stale.
     */
    private long lastUpdateTime = 0L;

    /**
     * Despite the name, this returns the full usable height: the status bar height plus the device
     * height. The status bar resource can be missing; when its id is 0 or below, only the device
     * height is used.
     */
    public int getTopInsetHeight() {
        int statusBarHeight = 0;
        int resourceId = CommonUtil.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = CommonUtil.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight + DeviceUtil.getHeight();
    }

    /**
     * Null when the message info, its extend info, or the cancel-detain info is missing.
     */
    public ConfirmMessageInfo.CancelDetainInfo getCancelDetainInfo2() {
        return messageInfo != null && messageInfo.getExtendInfo() != null ? messageInfo.getExtendInfo().getCancelDetainInfo() : null;
    }

    /**
     * 60% of the height returned by getTopInsetHeight, truncated toward zero. For example, a total
     * of 2000 px gives 1200.
     */
    public int getHalfScreenHeight() {
        return (int) (getTopInsetHeight() * 0.6);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fra_new_confirm;
    }

    /**
     * The order of steps matters. callParams must be non-null before this runs, because it is
     * dereferenced without a check. The route views are looked up inside addressView and
     * carTypeBarView, so those must be bound first.
     */
    @Override
    protected void initViews() {
        topAddressView2 = findView(R.id.ll_top_address);
        topAddressView = findView(R.id.ll_new_list_top_address);
        bottomLayout3 = findView(R.id.ll_bottom_container);
        buttonContainer = findView(R.id.button_container);
        customButtonLayout = findView(R.id.ll_list_custom_service_container);
        bannerImage2 = findView(R.id.iv_list_custom_service_icon);
        customButtonText = findView(R.id.tv_list_custom_info);
        BackView backView = findView(R.id.back_view);
        bottomView = findView(R.id.confirm_loading_view);
        bottomLayout = findView(R.id.ll_error_container);
        bottomContainer = findView(R.id.ll_normal_view);
        bottomLayout2 = findView(R.id.ll_error_and_not_open_container);
        bottomInfoLayout = findView(R.id.ll_city_not_open_container);
        confirmButton = findView(R.id.loading_button);
        callCarButton = findView(R.id.call_car_anim_button);
        bottomView2 = findView(R.id.v_shadow_container);
        noticeView = findView(R.id.ad_top_view);
        noticeView2 = findView(R.id.new_ad_top_view);
        bottomBarLayout = findView(R.id.rl_fly_container);
        flyInfoText = findView(R.id.tv_fly_info);
        carpoolBubble = findView(R.id.ll_carpool_bubble);
        bottomContainer2 = findView(R.id.ll_carpool_bubble_two);
        bottomButtonLayout = findView(R.id.rl_more_right_bubble);
        bottomLayout4 = findView(R.id.rl_ext_fee_container);
        estimateTipText = findView(R.id.tv_estimate_tip);
        bottomView3 = findView(R.id.ll_bubble_container);
        bubbleText2 = findView(R.id.tv_car_bubble_info);
        bannerImage = findView(R.id.iv_dispatch_tag);
        drawerView = findView(R.id.fl_new_container);
        bottomCarView = findView(R.id.fl_old_container);
        carTypeBarView = findView(R.id.fl_new_list_container);
        dynamicListView = findView(R.id.confirm_list_dynamic_view);
        headerView2 = findView(R.id.rl_top_ad_bar);
        bubbleText = findView(R.id.tv_selected_warn);
        bubbleText.setOnClickListener(new ClickProxy(this));
        carCardView = findView(R.id.car_card_view);
        // City code and parent view are only set when a start address exists. Without one, the car
        // card keeps its defaults.
        if (callParams.getStartAddress() != null) {
            carCardView.setCityCode(callParams.getStartAddress().getCityCode());
            carCardView.setParentView(drawerView);
        }
        bottomBarView = findView(R.id.v_top_line);
        flowerContainer = findView(R.id.v_flower_container);
        cardWeatherCover = findView(R.id.iv_card_weather_cover);
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) cardWeatherCover.getLayoutParams();
        // Keeps the design ratio of 68:375 against the screen width. On a 1080 px wide screen the
        // height is 195 px.
        coverParams.height = DeviceUtil.getWidth() * 68 / 375;
        // Pulls the cover up by a third of its height, then pushes it back down 20dp. With a 195
        // px height that is -64 px plus 20dp.
        coverParams.topMargin = -(int) (coverParams.height * 0.33f) + SizeUtil.dpToPx(20);
        cardWeatherCover.setLayoutParams(coverParams);
        topWeatherView = findView(R.id.top_weather_view);
        dragScrollView = findView(R.id.list_scroll_view);
        dragScrollView2 = findView(R.id.drag_scroll_view);
        dragBottomView = findView(R.id.view_drag_bottom);
        addAddressButton = findView(R.id.iv_add_address);
        // This resolves the same id as callCarButton, so both fields refer to the same view.
        callCarAnimButtonAlt = findView(R.id.call_car_anim_button);
        dividerView = findView(R.id.tv_retry);
        mapContainer = findView(R.id.tl_top_container);
        infoContainer = findView(R.id.fl_top_button_container);
        dividerLine = findView(R.id.rl_firs_container);
        msgBarView = findView(R.id.msgbar_render_view);
        cardDragScrollView = findView(R.id.scroll_view);
        bottomSheetView = findView(R.id.view_empty_bottom);

        bubbleImageView = findView(R.id.ux_loading);
        addressView = findView(R.id.ll_loading_view);
        bottomCardView = findView(R.id.old_empty_view);
        knowTipView = findView(R.id.rl_route_tip);
        distanceText = findView(R.id.tv_route_tip);
        estimateTimeText = findView(R.id.tv_i_know);
        bottomFrame = findView(R.id.fl_top_left_container);
        mapFrameLayout = findView(R.id.fl_top_right_container);
        centerLeftContainer = findView(R.id.fl_center_left_container);
        bottomFrame2 = findView(R.id.fl_center_right_container);
        chooseDriverBubble = findView(R.id.rl_old_list_choose_driver_bubble);
        chooseDriverGuideText = findView(R.id.tv_choose_driver_guide_info);
        secondRouteInfoView = addressView.findViewById(R.id.route_view);
        routeInfoView = carTypeBarView.findViewById(R.id.route_view);
        userActivityIcon = findView(R.id.user_activity_icon);
        // The view lookups inside bottomCarView below come after this call. addAddressButton is
        // re-bound here to the instance inside bottomCarView, and only that instance gets the
        // click listener.
        initViews(getView());
        couponLayout = bottomCarView.findViewById(R.id.ll_select_route);
        couponView = bottomCarView.findViewById(R.id.fl_select_route);
        backIconView = bottomCarView.findViewById(R.id.iv_select_route);
        routeSwitch = bottomCarView.findViewById(R.id.route_switch);
        addAddressButton = bottomCarView.findViewById(R.id.iv_add_address);
        initSafeCenterView(bottomCarView);
        initSafeCenter();
        addAddressButton.setOnClickListener(new ClickProxy(this));
        updateMapIcon();
        carCardView.setActivity(getActivity());
        carCardView.setZyAcceptClickListener(this);
        carCardView.setCarCardClickListener(this);
        dividerView.setOnClickListener(new ClickProxy(this));
        confirmButton.setOnClickListener(new ClickProxy(this));
        bottomButtonLayout.setOnClickListener(new ClickProxy(this));
        carpoolBubble.setOnClickListener(new ClickProxy(this));
        bottomContainer2.setOnClickListener(new ClickProxy(this));
        bottomView3.setOnClickListener(new ClickProxy(this));
        bottomLayout4.setOnClickListener(new ClickProxy(this));
        customButtonLayout.setOnClickListener(new ClickProxy(this));
        callCarButton.setOnClickListener(new ClickProxy(this));
        estimateTimeText.setOnClickListener(new ClickProxy(this));
        chooseDriverBubble.setOnClickListener(new ClickProxy(this));
        // Both notice views refresh the estimate when a coupon payment completes. An empty city
        // code is passed when there is no start address.
        noticeView.setActivityAndCity(getActivity(), callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "", new SaleCouponPayDialog.RefreshListener() {
            @Override
            public void onRefresh() {
                startEstimate();
            }
        });
        noticeView2.setActivityAndCity(getActivity(), callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "", new SaleCouponPayDialog.RefreshListener() {
            @Override
            public void onRefresh() {
                startEstimate();
            }
        });
        ViewGroup.LayoutParams layoutParams = bottomCardView.getLayoutParams();
        // 20dp taller than the half-screen height, so the placeholder reaches slightly past the
        // card area.
        layoutParams.height = getHalfScreenHeight() + SizeUtil.dpToPx(20);
        bottomCardView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        params.height = SHADOW_THRESHOLD;
        bottomLayout.setLayoutParams(params);
        backView.setBackViewClickListener(new BackView.BackViewClickListener() {
            @Override
            public void onClick() {
                showCancelDetainDialog();
            }
        });
        // Looked up before the drag and data setup. It may be absent from the layout, which is why
        // it is null-checked further down.
        ImageView iv_safe_icon_confirm = addressView.findViewById(R.id.iv_safe_icon_confirm);
        initDragScrollView();
        initCardDragScroll();
        initListDragScroll();
        initData();
        adjustWeatherCoverHeights();
        refreshWeather();

        if (iv_safe_icon_confirm != null && TextUtils.equals("pregnantWoman", callParams.getSkinName())) {
            iv_safe_icon_confirm.setImageResource(R.drawable.customer_safe_icon_pink);
        }
        // 加载动画
        try {
            ImageLoader.from(bubbleImageView).res(R.drawable.customer_confirm_loading).autoPlay(true).show();
            confirmButtonView.setSkinName(callParams.getSkinName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDynamicViews();
    }

    /**
     * Returns the first tip whose type matches. Returns null for a null or empty list, or when
     * nothing matches.
     */
    public GuideTip findGuideTip(List<GuideTip> guideTipInfos, int type) {
        if (!CollectionUtils.isEmpty(guideTipInfos)) {
            for (GuideTip guideTipInfo : guideTipInfos) {
                if (type == guideTipInfo.getType()) {
                    return guideTipInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void dismissDialog() {
        TrackDialog dialog = alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only the display style and weather refresh, the stay-duration tracking and the first error
     * log run while the page is hidden. Everything after the visibility check is skipped when the
     * page is not visible.
     */
    private void onEstimateSuccess(final MergeInterfaceData mergeInterfaceData) {
        if(isSupportVisible()) {
            applyDisplayStyle(mergeInterfaceData);
        }
        refreshWeather();
        trackStayDuration();
        ConfirmUtil2.trackConfirmError("onSuccess first");
        if (!isSupportVisible()) {
            return;
        }
        // 打点：预估成功
        TrackUtil2.trackEvent("F548566", null);
        ConfirmUtil2.trackConfirmError("onSuccess second");
        // estimateStartTime uses elapsedRealtime, so later duration measurements are not affected
        // by changes to the wall clock.
        this.messageInfo = mergeInterfaceData.getConfirmMessageInfo();
        this.estimateStartTime = SystemClock.elapsedRealtime();
        if (this.messageInfo != null && this.messageInfo.getExtendInfo() != null && this.messageInfo.getExtendInfo().getCancelDetainInfo() != null) {
            cancelDetainExpireTime = this.messageInfo.getExtendInfo().getCancelDetainInfo().getExpireTime();
        }
        thanksFeeConfig = mergeInterfaceData.getThanksFeeConfig();
        pathResults = mergeInterfaceData.getPathResults();
        PathResult path = ConfirmUtil2.getSelectedPath(pathResults);
        // The tolls event is only sent when the selected path exists and has a positive toll
        // amount.
        if (path != null && path.getTolls() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", path.getTolls() + "");
            TrackUtil2.trackEventWithParams("F052402", null, map);
        }
        ConfirmUtil2.trackAddressPoints(callParams, path);
        ConfirmUtil2.trackEstimateEvent(path);
        // generalData is dereferenced without a check, so every success response must carry common
        // estimate price info.
        CommonEstimatePriceInfo generalData = mergeInterfaceData.getCommonEstimatePriceInfo();
        adapter.notifyDataSetChanged();
        Logger2.log("EstimateAdapter", "notifyDataSetChanged1111");
        if (generalData.isNewCardStyle()) {
            // If the VIP level bar is showing but no special car is selected, it is hidden before
            // the cards render. This keeps the flag passed to renderEstimates consistent.
            if (msgBarView.isLevelVipShowing() && !ConfirmUtil2.hasSelectedSpecialCar(selectedPriceList)) {
                msgBarView.hideUserPowerIfShown();
            }
            carCardView.renderEstimates(selectedPriceList, zyExpose, accepted,
                    callParams.getOrderType(), msgBarView != null && msgBarView.isLevelVipShowing(), false, mergeInterfaceData);
        }
        onEstimateSuccess();
        showNormalState();
        // The first run with a brand car and an internal channel defers the refresh to after
        // layout via post, so scrollToFitContent can measure real sizes. The first flag makes this
        // happen only once.
        if (hasFirstBrandCar() && first && !hasNoInternalChannel()) {
            this.first = false;
            dragScrollView2.post(new Runnable() {
                @Override
                public void run() {
                    isBooking = false;
                    refreshPriceInfo();
                    scrollToFitContent();
                    sv(buttonContainer,
                            bottomLayout3,
                            bottomView2);
                    sg(bottomLayout2, bottomInfoLayout);
                    showSelectedWarn();
                    ConfirmUtil2.updateCallButton(estimatePriceList,
                            confirmButton,
                            callParams.getOrderType(),
                            confirmButtonView);
                }
            });
        } else {
            isBooking = false;
            sv(buttonContainer,
                    bottomLayout3,
                    bottomView2);
            sg(bottomLayout2, bottomInfoLayout);
            ConfirmUtil2.updateCallButton(estimatePriceList,
                    confirmButton,
                    callParams.getOrderType(),
                    confirmButtonView);
            refreshPriceInfo();
        }
        mPresenter.handleEstimateInfo(callParams, generalData);
        // Waits 250 ms so the card layout settles before resetting the scroll position.
        if (TextUtils.equals("pregnantWoman", callParams.getSkinName()) && generalData.isNewCardStyle()) {
            // 孕妇模式下回到默认滚动位置
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardDragScrollView.scrollToDefault();
                }
            }, 250);
        }
        if (mergeInterfaceData.getCommonEstimatePriceInfo().getDisplayStyle() == 3) {
            adjustScrollByOffset();
        }
        long endAddressTime = callParams.getGetEndAddressTime();
        // getGetEndAddressTime is in wall-clock milliseconds, since it is compared against
        // currentTimeMillis. A value of 0 means no end-address time was recorded.
        if (endAddressTime != 0 && !hasTrackedAddressTime) {
            // 打点：获取终点到预估成功的耗时
            long res = System.currentTimeMillis() - endAddressTime;
            Map<String, String> map = new HashMap<>();
            map.put("param1", res + "");
            TrackUtil2.trackCustomEvent("F6258312", null, map);
            // 打点：目的地规划总耗时
            Map<String, String> map2 = new HashMap<>();
            // An end-address type of 2 is reported as a recommended-destination click. Any other
            // type is reported as a search click.
            map2.put("param1", callParams.getEndAddressType() == 2 ? "推荐目的地点击" : "搜索点击");
            map2.put("param2", res + "");
            TrackUtil2.trackCustomEvent("F6298618", null, map2);
            hasTrackedAddressTime = true;
        } else if (lastCallTimestamp > 0) {
            // 日志：此处为前后台切换场景，打点
            Map<String, String> map21 = new HashMap<>();
            map21.put("param1", "前后台切换");
            map21.put("param2", (System.currentTimeMillis() - lastCallTimestamp) + "");
            TrackUtil2.trackCustomEvent("F6298618", null, map21);
            lastCallTimestamp = 0;
        }
    }

    /**
     * 上报路线选择
     */
    private void reportRouteTrack(long orderNo) {
        if (!CollectionUtils.isEmpty(pathResults)) {
            PathResult path = ConfirmUtil2.getSelectedPath(pathResults);
            PathResult temp = ConfirmUtil2.findTypeOnePath(pathResults);
            if (path != null) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("orderNo", orderNo + "");
                paramMap.put("hasCollectRoute", path.isHasCollectRoute() ? "1" : "0");
                paramMap.put("returnCollect", temp != null ? "1" : "0");
                paramMap.put("useCollect", temp == null ? "0" : !TextUtils.equals(temp.getRouteID(), path.getRouteID()) ? "0" : "1");
                if (temp != null) {
                    paramMap.put("collectMatchRate", temp.getCollectMatchRate() + "");
                    paramMap.put("collectTime", temp.getEstimateTime() + "");
                    paramMap.put("collectDis", temp.getEstimateKm() + "");
                }
                paramMap.put("orderTime", path.getEstimateTime() + "");
                paramMap.put("orderDis", path.getEstimateKm() + "");
                TrackUtil2.trackCustomEvent("F5985675", null, paramMap);
            }
        }
    }

    /**
     * Stores and reports the select status of the first longDistanceCheap entry that has guide
     * config. Returns null, and leaves estimateCount unchanged, when no entry matches.
     */
    public Integer updateLeadGuideStatus() {
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                if (TextUtils.equals("longDistanceCheap", info.getCarCategory())
                        && info.getLeadGuideToCallTipsConfigDTO() !=null) {
                    estimateCount = info.getLeadGuideToCallTipsConfigDTO().getSelectStatus();
                    Map<String, String> map = new HashMap<>();
                    map.put("param3", "" + estimateCount);
                    TrackUtil2.trackEventWithParams("F5935273", null, map);
                    return estimateCount;
                }
            }
        }
        return null;
    }
}
