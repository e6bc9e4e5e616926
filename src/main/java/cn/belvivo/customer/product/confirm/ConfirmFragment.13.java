package cn.belvivo.customer.product.confirm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.time.TimeDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.PrepayManagerV2;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.base.dialog.track.CommonTrackDialog;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event.LoginSuccessEvent;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragAdsorb;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.component.phone.UpdateWhoTakeDialog;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.driver.DriverAction;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.CallCarHelper;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.view.CarCardView;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import cn.belvivo.customer.widget.CallCarAnimButton;
import cn.belvivo.customer.widget.CustomRouteSwitch;
import cn.belvivo.thanksfee.ThanksFeeDialog;
import cn.belvivo.vip.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter
        .OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {
    public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(227.0f);
    public static final int SHADOW_THRESHOLD = SizeUtil.dpToPx(334.0f);

    private ConfirmPresenter presenter;

    private TextView bubbleText2;
    private View bottomView2;

    private ConfirmButtonContainer buttonContainer;
    private SafeCenterViewV2 safeCenterView;
    private RouteInfoView routeInfoView;

    private View carTypeBarView;
    private CarCardView carCardView;
    private DragScrollView dragScrollView;
    private DragScrollView cardDragScrollView;
    private View containerView;

    private CommonSafeView safeView;
    private SelectRouteMenuView routeMenuView;

    private CallCarAnimButton callCarButton;
    private CustomLoadingButton confirmButton;
    private ConfirmButtonView confirmButtonView;

    private MsgBarRenderView msgBarView;
    private NewConfirmNoticeView noticeView2;

    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout3;
    private DragScrollView dragScrollView2;
    private ConfirmTopAddressView topAddressView2;
    private ConfirmTopAddressView topAddressView;
    private View couponView;
    private CustomRouteSwitch routeSwitch;
    private RelativeLayout bottomButtonLayout;
    private ImageView backIconView;
    private FrameLayout bottomFrame;
    private View bottomCardView;
    private View addressView;

    private View bottomPanelView;

    private int displayStyle;
    private int currentMapPadding;
    private int adsorbStatus = -2;
    private boolean isPriceBubbleShown;
    private boolean isCarTypeExpanded = true;
    private HistoryUser historyUser;
    private List<PathResult> pathResults;
    private CallCarHelper callCarHelper;

    /**
     * Sets up the car-card drag panel with two snap states (-1 and -2), showing three cards by
     * default and at least one within a 148dp strip. Scroll progress drives the card animation and
     * the warning state; settling refits the map.
     */
    void initCardDragScroll() {
        cardDragScrollView.setDefShowCount(3);
        cardDragScrollView.setMinShowCount(1, SizeUtil.dpToPx(148.0f));
        cardDragScrollView.setTouchOffset(SizeUtil.dpToPx(120.0f));
        cardDragScrollView.setDragAdsorb(DragAdsorb.create(-1, -2));
        cardDragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                int max = cardDragScrollView.getMaxTop(true);
                int min = cardDragScrollView.getMinTop();
                // Fraction of the drag travel covered, from 0 when the card sits at the lowest top
                // (max) to 1 at the highest top (min). With max 900, min 300 and top 600 it is
                // 0.5. If max equals min the division yields NaN or infinity, which reaches
                // applyScrollProgress and so is guarded below.
                float per = (float) (max - top) / (float) (max - min);
                Logger2.c("cardDragScrollView", per + "max:" + max + "min:" + min + "top:" + top);

                try {
                    carCardView.applyScrollProgress(per);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.c("cardDragScrollView", e.getMessage());
                }
                // Any position short of fully raised clears the warning; only the adsorb listener
                // turns it back on, and only when the card settles in status -2.
                if (per < 1f) {
                    carCardView.setWarnStatus(false);
                }
            }
        });

        cardDragScrollView.setAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {
                adsorbStatus = status;
                // Removing before posting keeps at most one pending map refit, so a burst of
                // status changes ends in a single zoomMapToFit on a later loop pass, after the
                // layout has moved.
                handler.removeCallbacks(dragHeightRunnable);
                handler.post(dragHeightRunnable);
                if (adsorbStatus == -2) {
                    carCardView.setWarnStatus(true);
                } else if (adsorbStatus == -1) {
                    carCardView.setWarnStatus(false);
                }
            }
        });
    }

    private Handler handler = new Handler();

    /**
     * Runs on the main-thread handler so the map is refit after the drag panel settles, not while
     * it is still moving.
     */
    private Runnable dragHeightRunnable = new Runnable() {
        @Override
        public void run() {
            zoomMapToFit();
        }
    };

    /**
     * Stores the received order number in the call parameters, closes the tracking dialog if it is
     * open, then estimates again so the new number is part of the request.
     */
    public void onOrderNoReceived(String str) {
        callParams.setCmallOrderNo(str);
        if (dialog!=null){
            dialog.dismiss();
        }
        startEstimate();
    }

    /**
     * Restores the default bottom layout and turns dragging back on for both list panels.
     * Logged-out users see the call-car button and logged-in users see the confirm button, so
     * exactly one of the two is visible.
     */
    public void showNormalState(){
        sv(bottomLayout3);
        si(buttonContainer,bottomView2);
        sg(bottomCardView,addressView);
        if (UserPrefs.getUser()==null){
            sg(confirmButton);
            sv(callCarButton);
        }else {
            sv(confirmButton);
            sg(callCarButton);
        }
        dragScrollView2.setDisableScroll(false);
        dragScrollView.setDisableScroll(false);
    }

    private CommonTrackDialog dialog;

    private boolean animating;

    /**
     * Fades the back icon out over 200ms, then fades the coupon view in and widens the route
     * switch from 0 to its measured width over 250ms. The animating flag blocks re-entry until the
     * width animation ends or is cancelled, so repeated calls cannot stack animations.
     */
    public void animateRouteSwitchIn() {
        if (animating) {
            return;
        }
        animating = true;
        backIconView.clearAnimation();
        couponView.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backIconView.setVisibility(View.GONE);
                couponView.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1f);
                alphaAnimation1.setDuration(200);
                couponView.startAnimation(alphaAnimation1);

                // The switch has to be measured with wrap-content before it is shown so the
                // animator has a target width. Its width is driven through the layout params on
                // each frame.
                routeSwitch.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, routeSwitch.getMeasuredWidth());
                valueAnimator.setDuration(250);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = routeSwitch.getLayoutParams();
                        layoutParams.width = (int) animation.getAnimatedValue();
                        routeSwitch.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
                // The switch is made visible in the same step the animator starts, so its first
                // frame is drawn at width 0.
                routeSwitch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backIconView.startAnimation(alphaAnimation);
        safeView.setMessageUIVisibility(false);
        try{
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("param1",routeSwitch.getRouteListStr());
            paramsMap.put("param2",routeSwitch.getSelectId());
            paramsMap.put("param3",routeSwitch.getListSize()+"");
            // The parameter map built above is not passed; this event is sent with null.
            TrackUtil2.B("F055304", null);

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(null!=safeCenterView){
                safeCenterView.setMessageUIVisibility(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBrandSelectChanged(EstimatePriceInfo item) {
        refreshEstimateResult(false);
        try {
            AddressInfo addressInfo = callParams.getStartAddress();
            HashMap<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("param1", callParams.getOrderType() + "");
            stringHashMap.put("param2", item.getBrandName());
            // Position of the item in the selected list, counted from 1. It is 0 when the item is
            // not in the list, because indexOf returns -1.
            stringHashMap.put("param3", (selectedPriceList.indexOf(item) + 1) + "");
            // "0000" is sent as the city code when no start address is set.
            stringHashMap.put("param4", addressInfo != null ? addressInfo.getCityCode() : "0000");
            stringHashMap.put("param5", item.getSelected() + "");
            TrackUtil2.n("F053602", null, stringHashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private CallParams callParams;
    private BubbleParam bubbleParam;
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private EstimateAdapter adapter;

    private boolean autoScrollEnabled;

    private BubbleMapPresenter bubbleController;
    private ViewSlideAnimator priceController;


    private boolean firstLoad = true;
    private long lastClickTime = 0L;
    private TimeDialog timeDialog;//时间选择
    private ArrayList<CollectDriverInfo> collectDriverList;
    private UpdateWhoTakeDialog driverBigContainer;
    private boolean oldDevice;
    private ThanksFeeDialog locationView2;

    private boolean  isPageResumed=false;



    /**
     * Stores the order number in the cityCode field while the countdown runs. When the countdown
     * refreshes, the field is cleared and a new estimate starts only if the page is visible.
     */
    public void showRefreshCountdown(String orderNo, long count, String label) {
        cityCode = orderNo;

        confirmButtonView.setCountText(count, label, new ConfirmButtonView.RefreshListener() {
            @Override
            public void onRefresh() {
                cityCode = "";
                if (isSupportVisible()) {
                    startEstimate();
                }
            }
        });
    }

    private String cityCode;

    /**
     * Login happens on another screen, so the estimate is redone only when this page is visible to
     * the user.
     */
    @Subscribe
    public void loginSuccess(LoginSuccessEvent e) {
        if (isSupportVisible()) {
            startEstimate();
        }
    }


    /**
     * All map callbacks are registered after the map has loaded, because getMap() and the bubble
     * presenter need a loaded map.
     */
    void addMapListeners() {
         mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                bubbleController = new BubbleMapPresenter(mapFragment);
                bubbleController.setDataSource(bubbleCallback);
                bubbleController.refresh();

                mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
                mapFragment.getMap().setOnPolylineClickListener(new CaocaoOnPolylineClickListener() {
                    @Override
                    public void onPolylineClick(CaocaoPolyline te) {
                        if (te == null) {
                            return;
                        }
                        // A tapped polyline is matched to its route by the string joined from its
                        // points, so route ids must be built the same way.
                        String id = ConfirmUtil2.joinLatLngs(te.getPoints());
                        selectRoute(id);
                    }
                });


                mapFragment.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                        // A move gesture sets the flag and lifting the finger clears it. Only
                        // camera changes that happen while the flag is set collapse the panels
                        // below.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            TrackUtil2.l("F050901");
                            isPriceBubbleShown = false;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            isPriceBubbleShown = true;
                        }
                    }
                });

                mapFragment.getMap().setOnCameraChangeListener(new CaocaoOnCameraChangeListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {

                    }

                    @Override
                    public void onCameraMove() {

                    }

                    @Override
                    public void onCameraMoveCanceled() {

                    }

                    @Override
                    public void onCameraIdle() {

                    }

                    @Override
                    public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
                        if (isPriceBubbleShown) {
                            // The card panel is pushed down only when it sits exactly at its
                            // default top, so a position the user dragged by hand is kept.
                            if (autoScrollEnabled && cardDragScrollView.getMarginTop() == cardDragScrollView.getDefaultTop()) {
                                cardDragScrollView.scrollToBottom();
                            }
                            if (displayStyle == 3 && dragScrollView.getMarginTop() == dragScrollView.getDefaultTop()) {
                                dragScrollView.scrollToBottom();
                            }
                        }
                    }

                    @Override
                    public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {

                    }
                });
            }
        });
    }

    /**
     * Sets up the list panel with snap states -1, -2 and -3, a middle default height and a minimum
     * of DEF_SHOW_HEIGHT. Its top position moves the bottom panel and toggles the top address bar.
     */
    void initListDragScroll() {
        dragScrollView.setDefShowHeight(getMidShowHeight());
        dragScrollView.setMinShowHeight(DEF_SHOW_HEIGHT);
        topAddressView.setTopView(dragScrollView, null);

        dragScrollView.setDragAdsorb(DragAdsorb.create(-1, -2, -3));
        dragScrollView.setOnShowHeightChangeListener(new DragScrollView.OnShowHeightChangeListener() {
            @Override
            public void onShowHeightChange(int showHeight) {

            }
        });
        dragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                try {
                    // The map padding follows the panel top, even before the early returns below.
                    currentMapPadding = top;

                    if (bottomPanelView == null) {
                        return;
                    }

                    Logger2.c("mListDragScrollView", top + "");
                    // The first top change after the car-type list expands is skipped once. The
                    // flag is then cleared, so later changes are handled.
                    if (isCarTypeExpanded) {
                        isCarTypeExpanded = false;
                        return;
                    }

                    final int height = dragScrollView.getHeight();
                    // Only at or below the middle height does the bottom panel follow the sheet,
                    // resting 8dp above the sheet's top edge.
                    if (top >= height - getMidShowHeight()) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomPanelView.getLayoutParams();
                        params.bottomMargin = height - top - SizeUtil.dpToPx(8.0f);
                        bottomPanelView.setLayoutParams(params);
                    }
                    // Above 120dp from the top, the top address bar slides in. The visibility
                    // checks keep the slide from starting again on every scroll frame.
                    if (top < SizeUtil.dpToPx(120.0f)) {
                        if (topAddressView.getVisibility() != View.VISIBLE) {
                            priceController.slideView(topAddressView, true);
                        }
                    } else {
                        if (topAddressView.getVisibility() != View.GONE) {
                            priceController.slideView(topAddressView, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dragScrollView.setAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {
                if (status == -3 || status == -4) {
                    Logger2.c("AdsorbStatusChangeListener", "ADSORB_TOP|ADSORB_FULL");
                    // At the top snap, the map is refit only when the margin is over 100px; full
                    // expansion (-4) never refits.
                    if (dragScrollView.getMarginTop() > 100 && status == -3) {
                        zoomMapToFit();
                    }
                } else if (status == -2) {
                    zoomMapToFit();
                } else if (status == -1) {
                    zoomMapToFit();
                }
                updateBubbleDelayed(status);
            }
        });


        dragScrollView.setNewAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {

                // The route menu follows the sheet only in display style 3 for order type 1, and
                // only when there is more than one route. Any status other than -1 or -2 hides the
                // routes.
                if (displayStyle == 3 && callParams.getOrderType() == 1) {
                    if (status == -1) {

                        if (CollectionUtils.getSize(pathResults) > 1) {
                            routeInfoView.setVisibility(View.VISIBLE);
                            if(null!=routeMenuView){
                                routeMenuView.expand();
                                routeMenuView.setRouteIcon(true);
                            }
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("param1", pathResults.size() + "");
                            TrackUtil2.C("F5975416", null, stringHashMap);
                        }
                    } else if (status == -2) {
                        if(CollectionUtils.getSize(pathResults) > 1){
                            routeInfoView.setVisibility(View.GONE);
                            if(null!=routeMenuView){
                                routeMenuView.collapse();
                                routeMenuView.setRouteIcon(true);
                            }
                        }
                    } else {
                       setRouteVisible(false);
                    }
                }

            }
        });

    }

    @Override
    protected ConfirmPresenter initPresenter() {
        this.presenter = new ConfirmPresenter(this);
        return this.presenter;
    }

    @Override
    public void onLoadingChanged(boolean running) {
        setAccepted(running);
    }

    @Override
    public void onEstimatePriceUpdated(EstimatePriceInfo brand) {
        PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);

        boolean levelVipUserPowerShowing = false;
        if (msgBarView != null) {
            levelVipUserPowerShowing = msgBarView.isLevelVipShowing();
        }
        if (displayStyle == 3) {
            levelVipUserPowerShowing = noticeView2.isLevelVipUserPowerShowing();
        }

        HashMap<String, String> pricesMap = ConfirmUtil2.buildEstimateUrlWithLabels(callParams, brand, oldDevice, levelVipUserPowerShowing, pathResult, null,1);
        H5UrlBuilder.openWebView(pricesMap, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean handled = ConfirmUtil2.handleDialogResult(callParams, bubbleParam, requestCode, resultCode, data, new DriverAction() {
            @Override
            public void showLoading() {
                handleEndSubPois();
            }

            @Override
            public void hideLoading() {
                if (!CollectionUtils.isEmpty(collectDriverList)) {
                    collectDriverList.clear();
                }
            }
        });
        // The handled result also sets the resumed flag, so a handled dialog result marks the page
        // for refresh.
        isPageResumed=handled;
        if (handled) {
            firstLoad = true;
            callParams.setSmallPoint("");
            callParams.setPointName("");
            callParams.setWarnPosition("");
        }
        AppSettings.setCurrentAddress(callParams.getStartAddress());
        PredictAddressInfo p = new PredictAddressInfo();
        p.setAddressInfo(callParams.getStartAddress());
        PredictAddressHolder.getInstance().setAddressInfo(p);
        refreshAddressViews();

        PrepayResult result = PrepayManagerV2.parseResult(requestCode, resultCode, data);
        // A prepay result of 30 takes priority over the request-code switch. Bind-free updates the
        // booking options; otherwise the call is placed with the phone number built below.
        if (result != null && result.getResult() == 30) {
            if (result.isBindFree()) {
                Logger3.i("UXPrepayManagerV2-ActivityResult", "isBindFree Success");
                setBookingOptions(false, false, false);
            } else {
                Logger3.i("UXPrepayManagerV2-ActivityResult", "isPrePay Success");
                String phone;
                // When the country code matches the domestic code string, the bare call phone is
                // used; otherwise the country code is put in front. Without a history user, the
                // account phone is used in both cases.
                if (CommonUtil.getContext().getString(R.string.customer_confirm_86).equals(historyUser != null ? historyUser.getCountryCode() : "")) {//国内
                    phone = historyUser != null ? historyUser.getCallPhone() : getUserPhone();
                } else {//国外
                    phone = historyUser != null ? historyUser.getCountryCode() + historyUser.getCallPhone() : getUserPhone();
                }
                String cityCode = "";
                if (callParams.getStartAddress() != null) {
                    cityCode = callParams.getStartAddress().getCityCode();
                }
                callCarHelper.requestCallCar(this, false, null, callParams.getOrderType(), cityCode, phone, true);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Returns at once, skipping anything below the switch.
                    callCarHelper.forwardActivityResult(data);
                    return;
                case 3:
                    // For code 3, a result is assumed to carry a Verification extra. data is used
                    // without a null check in this branch.
                    Serializable bean = data.getSerializableExtra("verification_params");
                    Verification verification = (Verification) bean;
                    callCarHelper.setVerification(verification);
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_travel_success));
                    break;
                case 12289:
                    if (driverBigContainer != null) {
                        driverBigContainer.handleActivityResult(_mActivity, data, requestCode);
                    }
                    break;

                case 12290:

                    if (driverBigContainer != null) {
                        driverBigContainer.handleActivityResult(_mActivity, data, requestCode);
                    }
                    break;
                case 5:
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("end_address_confirm");
                    if (addressInfo != null) {
                        bubbleParam.setEndAddress(addressInfo);
                        callParams.setEndAddress(addressInfo);
                        // Only a non-null end address updates both parameter sets and marks the
                        // page for refresh.
                        isPageResumed=true;
                    }
                    break;
            }
        }
    }

}
