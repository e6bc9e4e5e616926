package cn.belvivo.customer.product.confirm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.model.JSEngineProxyException;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.PageService;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.health.UserPowerDialog;
import cn.belvivo.customer.product.confirm.view.CarCardView;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.widget.CallCarAnimButton;
import cn.belvivo.customer.widget.CustomRouteSwitch;
import cn.belvivo.thanksfee.ConfirmCallCarWarnDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {

    //默认配置
    private CallParams callParams;
    private ThanksFeeConfig thanksFeeConfig;
    private MergeInterfaceData mergeData;

    public static final int expandedHeight = SizeUtil.dpToPx(334f);
    private int displayStyle;

    private View drawerView;
    private RouteInfoView routeInfoView;
    private DragScrollView dragScrollView;
    private SafeCenterViewV2 safeCenterView;
    private CommonSafeView safeView;
    private RouteInfoView secondRouteInfoView;

    private View carTypeBarView;
    private UXImageView bubbleImageView;
    private ImageView backIconView;
    private ImageView addAddressButton;
    private View couponView;
    private CustomRouteSwitch routeSwitch;
    private View mapPlaceholder;
    private boolean animating; //是否正在执行动画
    private ConfirmPresenter presenter;
    private LinearLayout bottomContainer2;
    private View bottomCarView;
    private View chooseDriverBubble;
    private LinearLayout carpoolBubble;
    private CarCardView carCardView;
    private View bottomView;
    private LinearLayout bottomInfoLayout;
    private CustomLoadingButton confirmButton;
    private View bottomView2;
    private CallCarAnimButton callCarButton;

    private View addressView;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout3;
    private RelativeLayout bottomButtonLayout;

    private DragScrollView dragScrollView2;
    private ConfirmTopAddressView topAddressView;
    private ConfirmTopAddressView topAddressView2;
    private RelativeLayout bottomLayout4;

    private NewConfirmNoticeView noticeView2;
    private BubbleMapPresenter bubbleController;
    private ConfirmButtonView confirmButtonView;

    private ConfirmButtonContainer buttonContainer;
    private View bottomCardView;
    private TextView bubbleText2;
    private List<PathResult> pathResults;//多路线返回结果
    private EstimateCallback bottomSheetHelper;
    private EstimateManager estimateHelper;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private String callbackUrl;
    private UserPowerDialog dialogController;//会员权益
    private MsgBarRenderView msgBarView;
    private String preference;
    private boolean isBooking;
    private boolean dialogShowing;//弹窗展示中
    private boolean autoRetry = true;//首次加载
    private boolean hasEstimateResult;//是否有询价结果
    private boolean autoScrollEnabled;

    private Handler bubbleHandler = new Handler();
    private Runnable delayedRefresh = new Runnable() {
        @Override
        public void run() {
            if (dynamicListView != null) {
                dynamicListView.reload();
            }
        }
    };
    private ConfirmCallCarWarnDialog buttonStatusCallback;
    private DynamicDialog dynamicDialog;
    private HashMap<String, Object> extraCallParams = new HashMap<>();
    private Integer bizType;

    public void hideRouteSwitch() {
        // This guard stops a second collapse from starting while one is running. The flag is
        // cleared when the width animation ends or is cancelled.
        if (animating) {
            return;
        }
        animating = true;
        backIconView.clearAnimation();
        couponView.clearAnimation();
        // The coupon view fades out over 200 ms, then the back icon fades in over 200 ms. The
        // width collapse runs alongside for 250 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                couponView.setVisibility(View.GONE);
                backIconView.setVisibility(View.VISIBLE);

                AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
                alphaIn.setDuration(200);
                backIconView.startAnimation(alphaIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        couponView.startAnimation(alphaAnimation);

        // The switch is measured at wrap-content size so the width animation starts from its
        // natural width, even if its layout width was changed before.
        routeSwitch.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = routeSwitch.getMeasuredWidth();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(width, 0);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = routeSwitch.getLayoutParams();
                // The width is written on every frame, so the switch shrinks to 0 before it is set
                // to GONE.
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
                routeSwitch.setVisibility(View.GONE);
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

        // The message area of the safety view is shown only when auto scroll is off.
        safeView.setMessageUIVisibility(!autoScrollEnabled);

        try {
            if (safeCenterView != null) {
                safeCenterView.setMessageUIVisibility(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void receivePageService(PageService pageService) {
        // Type 13 is stored before the visibility check, so the callback URL is kept even when the
        // page is hidden. Every other type is ignored while the fragment is not visible.
        if (pageService.getType() == 13) {
            callbackUrl = pageService.getParams();
        }

        if (!isSupportVisible()) {
            return;
        }

        switch (pageService.getType()) {
            case 1:
                showCouponDialogFromJson(pageService.getParams(), pageService.getExtInfo());
                break;
            case 2:
                //批量修改收藏状态
                try {
                    String str = pageService.getParams();
                    if (!TextUtils.isEmpty(str)) {
                        // The payload maps an estimate key to a favourite flag. Only a value of 1
                        // marks the estimate selected; any other value clears it.
                        Map<String,Integer> collectMap = JSON.parseObject(str, HashMap.class);
                        EstimatePriceInfo priceInfo = null;
                        ArrayList<EstimatePriceInfo> cancelList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(collectMap)) {
                            Set<Map.Entry<String, Integer>> entries = collectMap.entrySet();
                            for (Map.Entry<String, Integer> entry : entries) {
                                priceInfo = findEstimateByKey(entry.getKey());
                                if (priceInfo != null) {
                                    priceInfo.setSelected(entry.getValue() == 1 ? 1 : 0);
                                }
                                // Estimates that end up not selected are collected so one dialog
                                // can list them all. Keys with no matching estimate are skipped.
                                if (priceInfo != null && priceInfo.getSelected() != 1) {
                                    cancelList.add(priceInfo);
                                }

                            }
                            if (priceInfo != null) {
                                updateEstimateMinutes(priceInfo);
                            }
                            // The member benefit bar is collapsed once no special car is selected
                            // in the current estimate list.
                            if (noticeView2 != null && noticeView2.isLevelVipUserPowerShowing() && ! ConfirmUtil2.hasSelectedSpecialCar(estimatePriceList)) {
                                noticeView2.collapseUserPower();//收起权益条
                            }
                            if (!CollectionUtils.isEmpty(cancelList)) {
                                showCancelCollectDialog(cancelList);
                            }
                            // Both route views are refreshed with the same showPower value, read
                            // after the benefit bar may have been collapsed above.
                            boolean showPower = false;
                            if (noticeView2 != null) {
                                showPower = noticeView2.isLevelVipUserPowerShowing();
                            }
                            if (routeInfoView != null) {
                                routeInfoView.refreshEstimate(estimatePriceList, showPower);
                            }
                            if (secondRouteInfoView != null) {
                                secondRouteInfoView.refreshEstimate(estimatePriceList, showPower);
                            }

                            adjustScrollByOffset();

                        }
                    }
                    // This event is reported whenever a type 2 message arrives, even when the
                    // payload is empty or nothing changed.
                    UXDetector.event("F5914926");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                toggleSelectedEstimate(TextUtils.equals("1", pageService.getParams()));
                break;
            case 4:
                //开通vip
                showVipUpgradeDialog();
                break;
            case 5:
                zoomMapToFit();
                break;
            case 8:
                showOrderTypeDialog();
                break;
            case 9:
                // For type 9 the params hold an estimate key. An unknown key does nothing, but the
                // event is still reported.
                EstimatePriceInfo estimatePriceInfo = findEstimateByKey(pageService.getParams());
                if (estimatePriceInfo != null) {
                    onEstimatePriceUpdated(estimatePriceInfo);
                }

                UXDetector.event("F5914931");
                break;
            case 10:
                preference = pageService.getParams();
                if (carCardView != null) {
                    carCardView.setPreference(preference);
                }
                break;
            case 11:
                startEstimate();
                break;
            case 14:
                showEstimateCouponDialog();
                break;
            case 16:
                try {
                    // A params value that is not a number leaves bizType unchanged.
                    bizType = Integer.parseInt(pageService.getParams());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                try {
                    String params = pageService.getParams();
                    if (!TextUtils.isEmpty(params)) {
                        // Type 17 entries are merged into extraCallParams and never cleared here,
                        // so later keys overwrite earlier ones with the same name.
                        HashMap<String,Object> map = JSON.parseObject(params, HashMap.class);
                        if (map != null && map.size() > 0) {
                            extraCallParams.putAll(map);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 18:
                requestEstimate(true);
                break;
            case 20:
                openCouponDialog(getCouponModel());
                break;
            case 21:
                try {
                    // The order number is cleared before branching, so both the purchase path and
                    // the re-estimate path start without it.
                    callParams.setCmallOrderNo("");
                    String canLead = pageService.getParams();
                    if (TextUtils.equals(canLead, "1")) {
                        AddressInfo startAddress = callParams.getStartAddress();
                        // A missing start address sends an empty city code rather than aborting
                        // the purchase.
                        mPresenter.purchaseCoupon(getCouponModel(), startAddress != null ? startAddress.getCityCode() : "");
                    } else {
                        startEstimate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                try {
                    if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
                        List<CommonEstimatePriceInfo.OperationOption> options = mergeData.getCommonEstimatePriceInfo().getOperationOptionList();
                        if (!CollectionUtils.isEmpty(options)) {
                            // Only the first operation option is saved as the lead banner state.
                            CommonEstimatePriceInfo.OperationOption option = options.get(0);
                            if (option != null) {
                                String cityCode = callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "";
                                presenter.saveLeadBannerState(option.getOptionCode(), true, cityCode);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void receiverJSEvaluationException(com.alibaba.gaiax.quickjs.b_2 event) {
        if (isSupportVisible()) {
            // Removing the pending reload first means a burst of script errors within 250 ms
            // triggers only one reload of the dynamic list.
            bubbleHandler.removeCallbacks(delayedRefresh);
            bubbleHandler.postDelayed(delayedRefresh, 250);
            HashMap<String,String> paramMap = new HashMap<>();
            paramMap.put("param1", event.a());
            TrackUtil.trackEvent("F5843893", null, paramMap);
        }
    }

    @Subscribe
    public void receiverJsException(JSEngineProxyException event) {
        // Only script errors from the confirm template cause a reload. Errors are ignored while
        // the page is hidden.
        if (isSupportVisible() && isConfirmTemplate(event.getException())) {
            bubbleHandler.removeCallbacks(delayedRefresh);
            bubbleHandler.postDelayed(delayedRefresh, 250);
            HashMap<String,String> paramMap = new HashMap<>();
            paramMap.put("param1", event.getException());
            TrackUtil.trackEvent("F5843893", null, paramMap);
        }
    }

    @Override
    public boolean onCarpoolChanged(EstimatePriceInfo forXPool) {
        onPriceSelected(forXPool);
        return true;
    }

    @Override
    public BaseFragment getLocationProvider() {
        return this;
    }

    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    public void updateRecommendRoute(boolean collectSelected, PathResult pathResult, String collectRouteKey) {
        //设置选中路线
        for (PathResult routeInfo : pathResults) {
            routeInfo.setRecommendType(0);
            routeInfo.setCollectRouteKey("");
        }
        if (collectSelected) {
            pathResult.setRecommendType(1);
            pathResult.setCollectRouteKey(collectRouteKey);
        }
        boolean showPower = false;
        if (noticeView2 != null) {
            showPower = noticeView2.isLevelVipUserPowerShowing();
        }
        if (routeInfoView != null) {
            routeInfoView.populateRoutes(pathResults, estimatePriceList, showPower);
        }
        if (secondRouteInfoView != null) {
            secondRouteInfoView.populateRoutes(pathResults, estimatePriceList, showPower);
        }
    }

    public void setButtonSelected(boolean isSelectedAll) {
        if (confirmButtonView != null) {
            // The first operation option's selected flag is kept in step with the button state, so
            // the merged data matches what is shown.
            if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null && !CollectionUtils.isEmpty(mergeData.getCommonEstimatePriceInfo().getOperationOptionList())) {
                List<CommonEstimatePriceInfo.OperationOption> options = mergeData.getCommonEstimatePriceInfo().getOperationOptionList();
                CommonEstimatePriceInfo.OperationOption option = options.get(0);
                option.setSelected(isSelectedAll ? 1 : 0);
            }
            confirmButtonView.setOptionSelected(isSelectedAll);
        }
    }

    @Override
    public void showDistanceWarnDialog(String title, String msg, String warn) {
        // Any warning dialog already open is dismissed first, so only one is ever showing.
        if (buttonStatusCallback != null) {
            buttonStatusCallback.dismiss();
        }
        // With no start address the dialog shows an empty start title.
        boolean hasAddress = callParams == null || callParams.getStartAddress() == null ? false : true;
        String start = hasAddress ? callParams.getStartAddress().getTitle() : "";
        // The "{distance}" placeholder in the warning is replaced by the title. For example,
        // "{distance}" with the title "3km" reads "3km".
        String warnText = !TextUtils.isEmpty(warn) ? warn.replace("{distance}", title) : warn;
        buttonStatusCallback = new ConfirmCallCarWarnDialog(getActivity(), start, warnText, msg);
        buttonStatusCallback.setListener(buttonClickListener);
        dialogShowing = true;
        buttonStatusCallback.show();
        TrackUtil2.trackActionWithParams("F050017", getBaseTrackMap());
    }

    public void showDynamicDialog(JSONObject jsonData, String dialogType) {
        // A dialog that is already showing is kept, and the new request is dropped.
        if (dynamicDialog != null && dynamicDialog.isShowing()) {
            return;
        }
        dynamicDialog = new DynamicDialog(getActivity(), "confirm_dialog", dialogType, jsonData);
        dynamicDialog.show();
    }

    public void showErrorView() {
        isBooking = false;
        sv(bottomLayout, bottomLayout2, addressView);
        sg(bottomView, buttonContainer, bottomInfoLayout, topAddressView2,
                bottomView2, drawerView, bottomCarView, carTypeBarView, topAddressView);
        si(bottomLayout3);
        ConfirmUtil2.setConfirmButtonText(confirmButton, callParams.getOrderType());
        hideHintView();
        sv(confirmButton);
        sg(callCarButton);
        dragScrollView2.scrollToDefault();
        // hideHintView runs again after layout, because the scroll to the default position can
        // bring the hint back.
        dragScrollView2.post(new Runnable() {
            @Override
            public void run() {
                hideHintView();
            }
        });
        secondRouteInfoView.setVisibility(View.GONE);
    }

    public void startEstimate() {
        startLoading();
        estimateHelper.setListener(bottomSheetHelper);
        PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
        // The estimate is reused only when a previous result exists, routes are loaded, and the
        // selected route still matches the call parameters. Otherwise the result flag is cleared
        // and a new request is sent.
        if (hasEstimateResult && !CollectionUtils.isEmpty(pathResults)
                && !ConfirmUtil2.isRouteChanged(callParams, pathResult)) {//询价参数无变化,不重新请求
            checkCarTypeSelected();
        } else {
            hasEstimateResult = false;
            estimateHelper.requestEstimate(callParams, false);
            secondRouteInfoView.setVisibility(View.GONE);
        }
    }

    public void startLoading() {
        isBooking = true;
        //开始转圈圈
        ViewGroup.LayoutParams layoutParams1 = bottomCardView.getLayoutParams();
        // On the first load the card uses half the screen height plus 20dp. After that it keeps
        // the current height of the drawer. autoRetry is cleared at once, so the half-screen
        // height applies only once.
        layoutParams1.height = autoRetry ? getHalfScreenHeight() + SizeUtil.dpToPx(20f) : dragScrollView2.getCurrentHeight();
        autoRetry = false;
        bottomCardView.setLayoutParams(layoutParams1);


        ViewGroup.LayoutParams layoutParams2 = bottomView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addressView.getLayoutParams();
        // The top margin is reset to 0 first. Only the collapsed branches below pull the address
        // view up by 100dp.
        params.topMargin = 0;
        if (autoScrollEnabled) {
            layoutParams2.height = expandedHeight;
            ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
            bubbleLayoutParams.topMargin = SizeUtil.dpToPx(107);
            bubbleImageView.setLayoutParams(bubbleLayoutParams);
        } else {
            if (displayStyle == 2) {
                // In style 2 a negative drawer margin means the drawer is pulled up. The bottom
                // view then keeps its current height, and the bubble sits 60dp above the screen's
                // vertical middle.
                if (dragScrollView2.getMarginTop() < 0) {
                    layoutParams2.height = dragScrollView2.getCurrentHeight();
                    params.topMargin = -SizeUtil.dpToPx(100f);
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = DeviceUtil.getHeight() / 2 - SizeUtil.dpToPx(60);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                } else {
                    layoutParams2.height = expandedHeight;
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = SizeUtil.dpToPx(107);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                }
            } else {
                // In other styles a drawer top margin above 82dp counts as collapsed. The bottom
                // view then gets the expanded height, and the bubble sits 107dp from the top.
                if (dragScrollView.getMarginTop() > SizeUtil.dpToPx(82f)) {
                    layoutParams2.height = expandedHeight;
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = SizeUtil.dpToPx(107);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                } else {
                    layoutParams2.height = dragScrollView.getCurrentHeight();
                    params.topMargin = -SizeUtil.dpToPx(100f);
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = DeviceUtil.getHeight() / 2 - SizeUtil.dpToPx(60);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                }

                // Outside style 2 and auto scroll, the map placeholder is reset to half the screen
                // height.
                if (mapPlaceholder != null) {
                    ViewGroup.LayoutParams lp = mapPlaceholder.getLayoutParams();
                    lp.height = getHalfScreenHeight();
                    mapPlaceholder.setLayoutParams(lp);
                }
            }

        }
        // Layout params are applied only after every branch has set them, so each view is relaid
        // out once.
        addressView.setLayoutParams(params);
        bottomView.setLayoutParams(layoutParams2);


        sv(bottomView, bottomLayout2, addressView, bottomCardView);
        si(carTypeBarView);
        sg(bottomLayout, buttonContainer, bottomInfoLayout,
                bottomView2, bottomLayout4, drawerView, bottomCarView, chooseDriverBubble);
        ConfirmUtil2.setConfirmButtonText(confirmButton, callParams.getOrderType());

        sg(bottomContainer2, carpoolBubble, bottomButtonLayout, bottomLayout3);

        hideHintView();
        if (topAddressView2 != null) {
            topAddressView2.setVisibility(View.GONE);
        }
        if (topAddressView != null) {
            topAddressView.setVisibility(View.GONE);
        }
        sv(confirmButton);
        sg(callCarButton);
        // Both drawers are locked while loading, so the user cannot drag them while estimates
        // load.
        dragScrollView2.setDisableScroll(true);
        dragScrollView.setDisableScroll(true);

        if (msgBarView != null) {
            msgBarView.refreshUserPower();
        }
        if (noticeView2 != null) {
            noticeView2.clearUserPowerView();
        }
        if (dialogController != null) {
            dialogController.dismiss();
        }
        if (confirmButtonView != null) {
            confirmButtonView.cancelCountDown();
        }
        // The second route view copies the first one's visibility, so both show or hide together
        // while loading.
        secondRouteInfoView.setVisibility(routeInfoView.getVisibility());
    }

}
