/*
 * Shows a passenger's finished or cancelled carpool order: it reads the order from the fragment
 * arguments, may query an ad banner, then binds the order to the user, price, order-info and menu
 * cards and picks one of three evaluation labels or the cancelled layout. onCreateView runs
 * initView, readArguments and initData in that order. initData either starts the loader and
 * queries ads (route status up to 81) or goes straight to refreshOrderInfo; the ad result callback
 * also ends in refreshOrderInfo, which enables dragging only when hasAd is set. Fresh order data
 * comes in through onTravelInfoUpdated and reruns initData, while EvaluatePresenter callbacks
 * update the shared orderTravelInfo and switch the labels in place.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.adbanner.AdBannerView;
import cn.belvivo.common.utils.VisibilityUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnBackPressedListener;
import cn.belvivo.rideshare.menu.PassengerMenuFactory;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.evaluate.EvaluateCallback;
import cn.belvivo.rideshare.order.detail.evaluate.EvaluatePresenter;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.service.dialog.republish.RepublishHelper;
import cn.belvivo.rideshare.service.entity.OrderTravelMenuInfo;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.CardPassengerOrderInfoInServiceView;
import cn.belvivo.rideshare.widget.CardPriceInfoInServiceView;
import cn.belvivo.rideshare.widget.CardUserInfoInServiceView;
import cn.belvivo.rideshare.widget.RSAdBannerView;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;

/**
 * 拼车行程完成页
 */
public class PassengerOrderCompleteFragment extends OrderDetailFragment2 implements View.OnClickListener,
        OnBackPressedListener {

    /**
     * 加载状态
     */
    private static final class LoadingState {
        /**
         * The values are only compared for equality in showLoading: GOING shows and starts the
         * points loader, RETRY shows it with its retry prompt, and DISMISS stops and hides it.
         */
        static final int RETRY = 2;
        static final int GOING = 3;
        static final int DISMISS = 4;
    }

    /**
     * 司机行程id
     */
    private long driverRouteId;
    /**
     * 用户类型
     */
    private int userType;

    /**
     * Cached copy of the order's route status, set by refreshOrderInfo and forced to 81 by the
     * evaluated callback; updateEvaluationSection treats 91 or more as cancelled.
     */
    private int routeStatus;

    /**
     * Shared order model, first read from the "travelInfo" argument and then replaced by
     * onTravelInfoUpdated; the evaluate callbacks change it in place, and getRouteStatus and
     * trackPageView allow it to be null.
     */
    protected OrderTravelInfo orderTravelInfo;

    /**
     * 评价控制器
     */
    private EvaluatePresenter evaluateController = new EvaluatePresenter();

    /**
     * 加载小球
     */
    private PointsLoadingView pointsLoadingView;

    /**
     * 评价
     */
    private TextView evaluateView;
    /**
     * 已评价
     */
    private TextView alreadyEvaluateView;
    /**
     * 超过评价时效
     */
    private TextView overEvaluateView;

    /**
     * 是否有广告
     */
    private boolean hasAd;

    /**
     * 广告横幅
     */
    private RSAdBannerView adBannerView;

    /**
     * Bound in refreshOrderInfo with the flag false.
     */
    private CardUserInfoInServiceView userInfoView;

    private View bottomView;

    /**
     * 副标题
     */
    private TextView subtitleView;

    /**
     * 取消原因
     */
    private TextView cancelView;


    /**
     * 根view
     */
    private View rootView;

    /**
     * 子内容view
     */
    private View contentView;

    /**
     * 主标题
     */
    private TextView titleView;

    /**
     * Besides showing order details, it is the lowest visible view of the drag layout whenever the
     * order is not cancelled.
     */
    private CardPassengerOrderInfoInServiceView orderInfoView;
    /**
     * 可以拖动的容器
     */
    private RSDragableLinearLayout dragLayout;

    /**
     * Bound only for orders that are not free; hidden in the cancelled state and made visible
     * again otherwise.
     */
    private CardPriceInfoInServiceView priceInfoView;

    /**
     * 背景
     */
    private View adBackgroundView;
    /**
     * 指示器
     */
    private View indicatorView;

    /**
     * Created on the first republish click and reused after that; onDestroyView detaches it from
     * the activity.
     */
    private RepublishHelper republishDialog;

    /**
     * 已评价状态
     */
    private void showEvaluatedState() {
        // Each of the three label methods hides the other two, so at most one evaluation label is
        // visible at a time.
        VisibilityUtils.gone(this.overEvaluateView, this.evaluateView);
        VisibilityUtils.visible(this.alreadyEvaluateView);
    }

    /**
     * 已过期状态
     */
    private void showExpiredState() {
        VisibilityUtils.gone(this.evaluateView, this.alreadyEvaluateView);
        VisibilityUtils.visible(this.overEvaluateView);
    }

    private void refreshOrderInfo() {
        // The status has to be cached before updateEvaluationSection runs, because that method
        // picks the cancelled or evaluation layout from this field.
        routeStatus = orderTravelInfo.getRouteStatus();

        // Default lowest visible view; updateEvaluationSection swaps it for cancelView when the
        // order is cancelled.
        dragLayout.setMostBottomVisiableView(orderInfoView, 0);
        // Free orders skip binding the price card, but updateEvaluationSection still sets its
        // visibility.
        if (!orderTravelInfo.isFreeOrderFlag()) {
            priceInfoView.bindData(orderTravelInfo, true);
        }
        updateEvaluationSection();
        // Empty tips keep the current text. Because showCancelled has already run, a cancelled
        // order with a non-empty high tip shows that tip in place of the cancel title.
        if (!TextUtils.isEmpty(orderTravelInfo.getHighTip())) {
            titleView.setText(orderTravelInfo.getHighTip());
        }
        if (!TextUtils.isEmpty(orderTravelInfo.getLowTip())) {
            subtitleView.setText(orderTravelInfo.getLowTip());
        }

        // The order id is turned into text by concatenation, so id 1234 is passed as "1234"; the
        // inherited view is passed along with it.
        final RSDragableLinearLayout.TopButtonParams topButtonParams = new RSDragableLinearLayout.TopButtonParams(
                this.getActivity(),
                orderTravelInfo,
                "" + orderTravelInfo.getOrderId(),
                1, orderTravelInfo.getRouteStatus(), view);

        dragLayout.setTopButtonParams(topButtonParams);
        //加载小球重试
        pointsLoadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                // A retry asks the inherited orderRefreshHelper to refresh, passing true.
                retryLoad();
            }
        });

        userInfoView.bindData(orderTravelInfo, false);
        orderInfoView.bindData(orderTravelInfo);


        // Menus are built only while attached to an activity, because PassengerMenuFactory is
        // given the activity.
        if (getActivity() != null) {
            menuView.setData(new PassengerMenuFactory(getActivity(), orderTravelInfo).getMenus());
            menuView.setOnMenuItemClickListener(new OnMenuItemClickListener<OrderTravelMenuInfo>() {
                @Override
                public void onItemClick(OrderTravelMenuInfo data) {
                    // Menu clicks are handed to the inherited onPassengerMenuClick.
                    onPassengerMenuClick(data);
                }
            });
        }

        // hasAd is only set by the ad path; when no ad query ran (status above 81) it stays false
        // and dragging stays disabled.
        if (hasAd) {
            //可以拖拽
            dragLayout.setDragableable(true);
        } else {
            //不能拖拽
            dragLayout.setDragableable(false);
        }
    }

    /**
     * 评价按钮页
     */
    private void showEvaluateState() {
        // Shown only when the order is neither evaluated nor past its evaluation deadline.
        VisibilityUtils.gone(this.overEvaluateView, this.alreadyEvaluateView);
        VisibilityUtils.visible(this.evaluateView);
    }


    /**
     * Reads the keys written by newInstance; with no arguments every field keeps its previous
     * value and orderTravelInfo stays null.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String routeId = arguments.getString("driverRouteId");
        // Only a non-empty all-digit string is parsed: "789" gives 789, while "12a", "-5" or null
        // give 0.
        this.driverRouteId = !TextUtils.isEmpty(routeId) && TextUtils.isDigitsOnly(routeId) ? Long.parseLong(routeId) : 0L;
        this.userType = arguments.getInt("userType");
        // sourceType is an inherited field.
        this.sourceType = arguments.getInt("sourceType");
        this.orderTravelInfo = (OrderTravelInfo) arguments.getSerializable("travelInfo");

    }

    /**
     * Chooses between the cancelled layout and exactly one evaluation label, and tells the
     * evaluate presenter which case applies.
     */
    private void updateEvaluationSection() {
        if (this.routeStatus >= 91) {
            //已取消
            dragLayout.setMostBottomVisiableView(cancelView, 0);
            this.showCancelled();
        } else {
            priceInfoView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            dragLayout.setMostBottomVisiableView(orderInfoView, 0);
            // An existing evaluation wins over expiry, so an order that is both evaluated and
            // expired shows the already-evaluated label.
            if (this.orderTravelInfo.hasEvaluation()) {
                //已评价
                this.showEvaluatedState();
            } else if (this.orderTravelInfo.isEvaluateExpire()) {
                // The presenter is marked expired so it knows evaluation is no longer possible.
                evaluateController.markExpired();
                //评价过期
                this.showExpiredState();
            } else {
                //完全没评价
                this.showEvaluateState();
                // The order is bound to the presenter only when an evaluation can still be made.
                evaluateController.bindOrder(orderTravelInfo);
            }
        }
    }

    /**
     * 初始化广告
     */
    private void initAdBanner() {
        // Exposure is not tracked here; show events are sent from the query result instead.
        adBannerView.setOnAdExposureListener(new AdBannerView.AdBannerExposureListener() {
            @Override
            public void onAdExposure(AdInfo adInfo, int position) {

            }
        });

        adBannerView.setOnAdClickListener(new AdBannerView.AdBannerClickListener() {
            @Override
            public boolean onAdClick(AdInfo adInfo, int position) {
                Tracker.click("S008090", null, MapBuilder.buildAdParams(adInfo, position));
                return false;
            }
        });
        adBannerView.setAdQueryListener(new AdBannerView.AdBannerQueryListener() {
            @Override
            public void onAdResult(AdLoadResult result) {
                // The loader is dismissed whatever the result, so the page never stays stuck
                // loading after a query answers.
                showLoading(LoadingState.DISMISS);
                // A null result, a null view list and an empty list all count as no ad.
                if (result == null || result.getViews() == null || result.getViews().size() <= 0) {
                    hasAd = false;
                    adBackgroundView.setVisibility(View.GONE);
                } else {
                    hasAd = true;
                    adBannerView.setVisibility(View.VISIBLE);
                    adBannerView.startAutoPlay();
                    adBackgroundView.setVisibility(View.VISIBLE);
                    indicatorView.setVisibility(View.VISIBLE);//显示指示器
                    // The loop counts views but reads the ads list at the same index, and
                    // positions are reported one-based, so the first ad is tracked as position 1.
                    for (int i = 0; i < result.getViews().size(); i++) {
                        AdInfo  adInfo = result.getAds().get(i);
                        Tracker.show("S008089", null, MapBuilder.buildAdParams(adInfo, i + 1));
                    }
                }
                // Runs after hasAd is set, so the drag layout's draggable flag matches this
                // result.
                refreshOrderInfo();
            }
        });
    }

    private void initDragLayout() {
        dragLayout.setBottomMargin(SizeUtil.dpToPx(84.0F));
        dragLayout.setCallback(new RSDragableLinearLayout.DragCallback() {

            @Override
            public void onDragChanged() {
                if (view != null) {
                    // The bottom offset is the content height minus the drag layout's top; for
                    // example 1920 - 1200 gives 720 pixels passed to the inherited view.
                    int h = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                    view.updateBottomOffset(h - dragLayout.getTop());
                }
            }

            @Override
            public void onScrollYChanged(int scrollY) {

            }

            @Override
            public void onSlideDirection(boolean isSlideUp) {

            }

            @Override
            public void onPositionChanged(int position) {

            }
        });
    }

    /**
     * Stores the route id as a string; readArguments later turns it back into a long, falling back
     * to 0.
     */
    public static PassengerOrderCompleteFragment newInstance(String driverRouteId, int userType, OrderTravelInfo orderTravelInfo, int sourceType) {
        PassengerOrderCompleteFragment fragment = new PassengerOrderCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("driverRouteId", driverRouteId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putSerializable("travelInfo", orderTravelInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns -1 when there is no order, which the tracking hooks' "greater than 0" checks filter
     * out.
     */
    protected int getRouteStatus() {
        if (this.orderTravelInfo == null) {
            return -1;
        }
        return this.orderTravelInfo.getRouteStatus();
    }


    @Override
    protected String getPageTitle() {
        return getString(R.string.rs_order_detail_title_complete);
    }

    /**
     * 已取消状态
     */
    private void showCancelled() {
        // All three evaluation labels are hidden, because a cancelled order cannot be evaluated.
        VisibilityUtils.gone(this.evaluateView, this.alreadyEvaluateView, this.overEvaluateView);
        this.titleView.setText(R.string.rs_order_complete_title_cancel);
        this.subtitleView.setText(R.string.rs_passenger_order_complete_subtitle_cancel);

        // Falls back to a generic "cancelled" string when the order has no cancel description.
        if (TextUtils.isEmpty(this.orderTravelInfo.getCancelDesc())) {
            this.cancelView.setText(R.string.rs_order_already_cancel);
        } else {
            this.cancelView.setText(this.orderTravelInfo.getCancelDesc());
        }

        priceInfoView.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Queries ads only when the order has a passenger city code and the banner view exists;
        // the result arrives in the query listener set in initAdBanner.
        if (orderTravelInfo.getPassengerCityCode() != null && adBannerView != null) {
            adBannerView.queryAd(orderTravelInfo.getPassengerCityCode(), "139", 5);
        } else {
            showLoading(LoadingState.DISMISS);
            hasAd = false;
            adBackgroundView.setVisibility(View.GONE);
            refreshOrderInfo();
        }
    }


    /**
     * 加载失败重试
     */
    private void retryLoad() {
        orderRefreshHelper.refresh(true);
    }

    /**
     * 显示加载中和加载失败页
     */
    private void showLoading(int loadingState) {
        // GOING and RETRY make the loader visible before the switch, so a hidden loader can show
        // its spinner or retry prompt.
        if (loadingState == LoadingState.GOING || loadingState == LoadingState.RETRY) {
            pointsLoadingView.setVisibility(View.VISIBLE);
        }
        switch (loadingState) {
            case LoadingState.DISMISS:
                pointsLoadingView.stopLoading();
                pointsLoadingView.setVisibility(View.GONE);
                break;
            case LoadingState.RETRY:
                pointsLoadingView.showRetry();
                break;
            case LoadingState.GOING:
                pointsLoadingView.startLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Handler on the main looper; onDestroyView sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView uses contentView, so it must be assigned first, and initData
        // needs orderTravelInfo from readArguments.
        contentView = inflater.inflate(R.layout.rs_fragment_passenger_order_complete, container, false);
        initView(contentView);
        readArguments();
        initData();
        return contentView;
    }

    private void initData() {
        // Returns early when the layout had no root view.
        if (rootView == null) {
            return;
        }
        // Records the trip for this order id and user type each time initData runs, including
        // after updates.
        TripRecorder.record(orderTravelInfo.getOrderId(), userType);
        // Ads are queried only for statuses up to 81; higher statuses, including cancelled ones
        // from 91, skip the banner and render at once.
        if (orderTravelInfo.getRouteStatus() <= 81) {
            showLoading(LoadingState.GOING);
            loadAd();
        } else {
            showLoading(LoadingState.DISMISS);
            refreshOrderInfo();
        }
    }

    /**
     * view and contentView are the same inflated layout here, since initView is called with
     * contentView.
     */
    private void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        dragLayout = view.findViewById(R.id.rs_dll);
        // Dragging stays off until refreshOrderInfo knows whether an ad loaded.
        dragLayout.setDragableable(false);
        pointsLoadingView = view.findViewById(R.id.points_loading_view);
        // Wrapped in ThrottledClickListener before reaching onClick.
        view.findViewById(R.id.btn_republish_route).setOnClickListener(new ThrottledClickListener(this));
        menuView = view.findViewById(R.id.rs_passenger_order_compete_v_drivermenu);
        userInfoView = view.findViewById(R.id.rs_passenger_order_complete_v_userinfoview);
        priceInfoView = view.findViewById(R.id.rs_passenger_order_complete_v_priceinfo);
        orderInfoView = view.findViewById(R.id.rs_passenger_order_complete_v_orderinfo);
        indicatorView = contentView.findViewById(R.id.rs_driver_passenger_complete_v_indicator);
        this.titleView = view.findViewById(R.id.rs_passenger_order_complete_tv_title);
        this.subtitleView = view.findViewById(R.id.rs_passenger_order_complete_tv_subtitle);
        this.evaluateView = view.findViewById(R.id.rs_passenger_order_complete_tv_evaluate);
        this.evaluateView.setOnClickListener(this);
        // These two labels are looked up under root_view, so they must be inside that subtree.
        this.alreadyEvaluateView = rootView.findViewById(R.id.rs_tv_already_evaluate);
        this.alreadyEvaluateView.setOnClickListener(this);
        this.overEvaluateView = rootView.findViewById(R.id.rs_tv_over_evaluate);

        this.cancelView = view.findViewById(R.id.rs_passenger_order_complete_cancel);
        this.bottomView = view.findViewById(R.id.rs_rl_bottom);

        adBannerView = contentView.findViewById(R.id.rs_passenger_order_complete_adBannerView);
        adBackgroundView = contentView.findViewById(R.id.rs_bg);
        // Listeners are set up here, before loadAd can start a query.
        initAdBanner();

        initEvaluate();

        initDragLayout();
    }


    /**
     * 评价初始化
     */
    protected void initEvaluate() {
        View evaluateLayout = contentView.findViewById(R.id.rs_include_evaluate_view);
        // Ties the presenter to this fragment and the included evaluate layout, passing mode value
        // 1.
        evaluateController.init(PassengerOrderCompleteFragment.this, evaluateLayout, 1);
        evaluateController.setCallback(new EvaluateCallback() {
            @Override
            public void onExpired() {
                // The expiry is also stored on the model, so a later refresh from the same model
                // keeps the expired label.
                orderTravelInfo.setEvaluateExpire(true);
                showExpiredState();
            }

            @Override
            public void onEvaluated() {
                // Marks the cached status and the model as evaluated (status 81, evaluation flag
                // 1) before switching the label.
                routeStatus = 81;
                orderTravelInfo.setRouteStatus(routeStatus);
                orderTravelInfo.setEvaluationFlag(1);
                showEvaluatedState();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onChatOpened() {
        // Clicks are tracked only with a positive route status; with no order, getRouteStatus
        // gives -1 and nothing is sent.
        if (getRouteStatus() > 0) {
            Tracker.click("S002067", null, MapBuilder.buildParamMap("" + getRouteStatus()));
        }
    }

    /**
     * Set when onResume runs before any order exists, so the page view can be sent once data
     * arrives.
     */
    boolean pendingTrack = false;

    protected void flushPendingTrack() {
        if (pendingTrack) {
            // Cleared before tracking, so one deferred page view is sent only once.
            pendingTrack = false;
            trackPageView();
        }
    }

    protected void trackPageView() {
        if (orderTravelInfo != null) {
            // Sends nothing when the order is still null; onResume then depends on pendingTrack to
            // send it later.
            Tracker.show("S002062", null, MapBuilder.buildParamMap("" + orderTravelInfo.getRouteStatus(), getTemplateId(), getMessageType()));
        }
    }

    @Override
    protected void onConversationOpened() {
        if (getRouteStatus() > 0) {
            Tracker.click("S002070", null, MapBuilder.buildParamMap("" + getRouteStatus()));
        }
    }

    @Override
    protected void onMessageSentAction() {
        if (getRouteStatus() > 0) {
            Tracker.click("S002068", null, MapBuilder.buildParamMap("" + getRouteStatus()));
        }
    }

    @Override
    protected void onComplaintSubmitted() {
        if (getRouteStatus() > 0) {
            Tracker.click("S002071", null, MapBuilder.buildParamMap("" + getRouteStatus()));
        }
    }

    @Override
    protected void onShared() {
        if (getRouteStatus() > 0) {
            Tracker.click("S002069", null, MapBuilder.buildParamMap("" + getRouteStatus()));
        }
    }

    @Override
    public void onTravelInfoUpdated(OrderTravelInfo orderTravelInfo) {
        // The parent handles the update first, then this page reruns initData with the new model,
        // which may query ads again if the status is 81 or below.
        super.onTravelInfoUpdated(orderTravelInfo);
        this.orderTravelInfo = orderTravelInfo;
        initData();
        // Sends the page view that was deferred if onResume ran before any data.
        flushPendingTrack();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to close an open evaluate view; otherwise false lets normal back
        // handling continue.
        if (evaluateController.getView() != null && evaluateController.getView().isShowing()) {
            evaluateController.getView().dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rs_passenger_order_complete_tv_evaluate) {
            // Posting to the root view runs the dialog after the current click, and the activity
            // check skips it if the fragment has detached.
            rootView.post(new Runnable() {

                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    evaluateController.show3(orderTravelInfo);
                }
            });
        } else if (i == R.id.rs_tv_already_evaluate) {
            // Tapping the already-evaluated label loads the existing evaluation for this order.
            evaluateController.loadEvaluate(orderTravelInfo);
        } else if (v.getId() == R.id.btn_republish_route) {
            // The helper is created on first use and kept for later clicks.
            if (republishDialog == null) {
                republishDialog = new RepublishHelper();
            }
            republishDialog.republishOrder(getActivity(), orderTravelInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(null);
            mainHandler = null;
        }
        if (republishDialog != null){
            // Detached so the helper drops its activity when the view is destroyed.
            republishDialog.detachActivity();
        }

        if (adBannerView != null) {
            // Releases the banner's resources along with the view.
            adBannerView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no order yet, the page view is marked pending so onTravelInfoUpdated can send it.
        if (orderTravelInfo == null) {
            pendingTrack = true;
        }
        trackPageView();
    }
}
