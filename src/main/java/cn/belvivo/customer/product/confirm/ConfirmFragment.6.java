package cn.belvivo.customer.product.confirm;

import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.popplayer.model.DynamicPopLayerModel;
import belvivo.sdk.popplayer.widget.DynamicWidgetManager;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.NewSaleCouponModel;
import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.travel.widget.CardWeatherCoverView;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.sale.coupon.CouponDetailDialog;
import cn.belvivo.common.sale.coupon.SaleCouponBuyDialog;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView,
        EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {

    private CardWeatherCoverView bottomWeatherCover;
    private CardWeatherCoverView centerWeatherCover;
    private CardWeatherCoverView bottomWeatherCover2;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();

    private LinearLayout couponLayout;

    private View addressView;

    private ImageView addAddressButton;

    private View chooseDriverBubble;

    private boolean autoSelected = false;
    private View dividerLine;
    /**
     * This stays null until setAccepted runs for the first time.
     */
    private Boolean accepted;

    private CouponDetailDialog dialog;
    private SaleCouponBuyDialog estimateCouponDialog;
    private ZyExpose zyExpose;
    private ConfirmMessageInfo messageInfo;
    private SafeCenterViewV2 safeCenterView;

    private BubbleMapPresenter bubbleController;

    /**路线*/
    private List<PathResult> pathResults;

    /**
     * The value -1 suppresses the bottom price bar in refreshPriceInfo. It starts at -2, so the
     * bar is not suppressed.
     */
    private int adsorbStatus2 = -2;

    private TextView estimateTipText;
    private TextView bottomPriceText;
    private View dragHandleView;
    private FrameLayout mapFrameLayout;
    private FrameLayout centerLeftContainer;
    private FrameLayout bottomFrame;
    private FrameLayout bottomFrame2;
    private String priceText;
    private ConfirmPresenter presenter;
    private RelativeLayout bottomLayout4 ;
    private DragScrollView dragScrollView2;
    private View headerView;

    private CallParams callParams;
    private HashMap<String, DynamicView> dynamicViewMap;
    private String departureCityCode;
    private MsgBarRenderView msgBarView;
    private ViewSlideAnimator priceController;

    private ConfirmButtonContainer buttonContainer;

    private View contentView;

    private void showCouponDialog(final NewSaleCouponModel item) {
        if (item == null) {
            Logger2.info("openCouponDialog", "showNewSaleCouponDialog return");
            return;
        }
        // Only one coupon detail dialog is shown at a time. A showing dialog blocks a new one, and
        // a dismissed one is replaced.
        if (dialog != null) {
            boolean isShowing = dialog.isShowing();
            if (isShowing) {
                Logger2.info("openCouponDialog", "isShowing return");
                return;
            }
        }
        dialog = new CouponDetailDialog(getActivity(), item, new CouponDetailDialog.OnCouponBuyListener() {
            @Override
            public void onBuy(NewSaleCouponModel model) {
                // The city code stays "" when the call has no start address.
                String cityCode = "";
                if (callParams.getStartAddress() != null) {
                    cityCode = callParams.getStartAddress().getCityCode();
                }
                mPresenter.purchaseCoupon(model, cityCode);

                HashMap<String, String> params = new HashMap<>();
                // The buy event and the dismiss event both carry the first estimate id and the SKU
                // number.
                params.put("param1", getFirstEstimateId());
                params.put("param2", model.getSkuNo());
                TrackUtil2.trackEvent("F2502126976", null, params);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", getFirstEstimateId());
                params.put("param2", item.getSkuNo());
                TrackUtil2.trackEvent("F2502126977", null, params);
            }
        });

        dialog.show();
    }

    private void initSafeCenter() {
        // The "pregnantWoman" and "woman" skins show the static safety icon instead of the
        // safe-center view.
        if (TextUtils.equals(callParams.getSkinName(), "pregnantWoman") || TextUtils.equals(callParams.getSkinName(), "woman")) {
            addressView.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.VISIBLE);
            addressView.findViewById(R.id.fl_safe_view).setVisibility(View.GONE);
        } else {
            addressView.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.GONE);
            addressView.findViewById(R.id.fl_safe_view).setVisibility(View.VISIBLE);
        }

        addressView.findViewById(R.id.iv_add_address).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapAddresses();
            }
        }));

        // 安全中心
        addressView.findViewById(R.id.fl_safe_container).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecurityDialog();
            }
        }));

        addressView.findViewById(R.id.location_view).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomMapToFit();
            }
        }));

        SafeCenterViewV2 mSafeView = addressView.findViewById(R.id.fl_safe_view);
        // Failures while configuring the safe-center view are only printed. The click listeners
        // set above remain in place.
        try {
            mSafeView.setSkinName(callParams.getSkinName());
            mSafeView.setMessageUIVisibility(false);
           mSafeView.getClickRootView().setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   showSecurityDialog();

                }
            }));
            AddressInfo startPoint = callParams.getStartAddress();
            if (startPoint != null) {
                mSafeView.setStartAddressInfo(startPoint.getTypeCode(), startPoint.getTypeDes(), startPoint.getTitle(), "1");
            }
            // Only the business type is passed, and the remaining arguments are null.
            mSafeView.updateSafeCenterData(SecurityBizType.DA_CHE, null, null, null , null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void adjustWeatherCoverHeights() {
        View normalContainer = findView(R.id.fl_normal_container);
        bottomWeatherCover = normalContainer.findViewById(R.id.iv_new_card_weather_cover);
        centerWeatherCover = findView(R.id.fl_special_container).findViewById(R.id.iv_new_card_weather_cover);
        chooseDriverBubble = findView(R.id.fl_one_container);
        bottomWeatherCover2 = chooseDriverBubble.findViewById(R.id.iv_new_card_weather_cover);

        // Each normal card takes half the screen width after 18dp margins on both sides. At 1080px
        // wide and density 3, that is (1080 - 108) / 2 = 486.
        final int normalCardWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(18 + 18)) / 2;
        // Multiplying before dividing keeps integer precision. 486 * 32 / 85 = 182, where dividing
        // first would give 0.
        final int normalCardHeight = normalCardWidth * 32 / 85;

        // The single wide card spans the full width minus 12dp on each side. At 1080px and density
        // 3, that is 1080 - 72 = 1008.
        final int dualCardWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(12 + 12);
        // This keeps a 68:375 aspect ratio, so 1008 * 68 / 375 = 182 after integer truncation.
        final int dualCardHeight = dualCardWidth * 68 / 375;

        ViewGroup.LayoutParams params = bottomWeatherCover.getLayoutParams();
        params.height = normalCardHeight;
        bottomWeatherCover.setLayoutParams(params);

        params = centerWeatherCover.getLayoutParams();
        params.height = normalCardHeight;
        centerWeatherCover.setLayoutParams(params);

        params = bottomWeatherCover2.getLayoutParams();
        params.height = dualCardHeight;
        bottomWeatherCover2.setLayoutParams(params);

    }

    /**
     * This counts selected entries strictly after the given position, including each entry's
     * nested car from getCaoCaoCar. It returns 0 for a negative position or an empty list.
     */
    private int countSelectedAfter(int defaltSelectedPosition) {
        if (defaltSelectedPosition < 0 || CollectionUtils.isEmpty(estimatePriceList)) {
            return 0;
        }
        Logger2.info("CAOCAOCAOCAOCAOC", "calclue_default:" + defaltSelectedPosition);
        int selectedCount = 0;

        // Starting at position + 1 excludes the default entry itself, so a list of three with the
        // last two selected gives 2 for position 0.
        for (int i = defaltSelectedPosition + 1; i < estimatePriceList.size(); i++) {
            EstimatePriceInfo parentCar = estimatePriceList.get(i);
            EstimatePriceInfo cahceCar = parentCar.getCaoCaoCar();

            if (parentCar.getSelected() == 1) {
                selectedCount++;
            }

            // A nested car is counted separately, so one list row can contribute up to 2.
            if (cahceCar != null && cahceCar.getSelected() == 1) {
                selectedCount++;
            }
        }
        return selectedCount;
    }


    private void initDynamicViews() {

        // Seven containers are requested, but only four of the returned views are attached below.
        DynamicWidgetManager dynamicWidgetManager=new DynamicWidgetManager();
        DynamicPopLayerModel dynamicPopLayerModel1=new DynamicPopLayerModel();
        dynamicPopLayerModel1.setContainerId("confirm_left_top_container");

        DynamicPopLayerModel dynamicPopLayerModel2=new DynamicPopLayerModel();
        dynamicPopLayerModel2.setContainerId("confirm_right_top_container");

        DynamicPopLayerModel dynamicPopLayerModel3=new DynamicPopLayerModel();
        dynamicPopLayerModel3.setContainerId("confirm_left_bottom_container");

        DynamicPopLayerModel dynamicPopLayerModel4=new DynamicPopLayerModel();
        dynamicPopLayerModel4.setContainerId("confirm_right_bottom_container");

        DynamicPopLayerModel dynamicPopLayerModel5=new DynamicPopLayerModel();
        dynamicPopLayerModel5.setContainerId("confirm_bottom_center_container");

        DynamicPopLayerModel dynamicPopLayerModel6=new DynamicPopLayerModel();
        dynamicPopLayerModel6.setContainerId("confirm_left_center_container");

        DynamicPopLayerModel dynamicPopLayerModel7=new DynamicPopLayerModel();
        dynamicPopLayerModel7.setContainerId("confirm_right_center_container");


        ArrayList<DynamicPopLayerModel> requestList=new ArrayList<>();
        requestList.add(dynamicPopLayerModel1);
        requestList.add(dynamicPopLayerModel2);
        requestList.add(dynamicPopLayerModel3);
        requestList.add(dynamicPopLayerModel4);
        requestList.add(dynamicPopLayerModel5);
        requestList.add(dynamicPopLayerModel6);
        requestList.add(dynamicPopLayerModel7);

        dynamicWidgetManager.getDynamicViewWithParams(requestList, new DynamicWidgetManager.ViewCallBack() {
            @Override
            public void onResult(HashMap<String, DynamicView> viewMap) {
                dynamicViewMap=viewMap;
                Logger2.info("DynamicWidgetManager", "size:" + viewMap.size());

                // The safe-center view is only set up here if the content view already exists when
                // the result arrives.
                if (contentView != null) {
                    initSafeCenterView(contentView);
                }

                DynamicView dynamicView1=viewMap.get("confirm_left_top_container");
                DynamicView dynamicView2=viewMap.get("confirm_right_top_container");
                DynamicView dynamicView3=viewMap.get("confirm_left_center_container");
                DynamicView dynamicView4=viewMap.get("confirm_right_center_container");

                // The left-top and right-center views go into the bottom frames, and the right-top
                // view goes into the map frame.
                attachDynamicView(bottomFrame,dynamicView1);
                attachDynamicView(mapFrameLayout,dynamicView2);
                attachDynamicView(centerLeftContainer,dynamicView3);
                attachDynamicView(bottomFrame2,dynamicView4);

            }
        });
    }

    private void showEstimateCouponDialog() {
        // A new purchase dialog is only built when none exists or the previous one is no longer
        // showing.
        if(estimateCouponDialog==null || !estimateCouponDialog.isShowing()){

            ConfirmMessageInfo messageInfo = this.messageInfo;
            if (messageInfo == null) {
                return;
            }

            List<ConfirmMessageInfo.MsgBarContent> contents = messageInfo.getMsgBarContentList();
            if (CollectionUtils.isEmpty(contents)) {
                return;
            }

            ConfirmMessageInfo.MsgBarContent content = contents.get(0);
            if (content == null) {
                return;
            }

            ConfirmMessageInfo.ExtendInfo extendInfo = content.getExtendInfo();
            if (extendInfo == null) {
                return;
            }

            List<SaleCouponItemModel> couponItemModels = extendInfo.getPackages();
            if (CollectionUtils.isEmpty(couponItemModels)) {
                return;
            }

            int couponTotal = 0;
            // The total count is the sum of the package numbers, so packages of 2 and 3 give 5.
            for (SaleCouponItemModel item : couponItemModels) {
                couponTotal += item.getNumber();
            }
            SaleCouponModel couponModel = new SaleCouponModel();
            couponModel.setMainTitle(extendInfo.getCouponTitle());
            couponModel.setCouponMany(extendInfo.getAmount());
            couponModel.setSaleMoney(extendInfo.getPayPrice());
            couponModel.setTotalCount(couponTotal);
            couponModel.setUseInfo(extendInfo.getDepiction());
            couponModel.setSpuNo(extendInfo.getSpuNo());
            couponModel.setSkuNo(extendInfo.getSkuNo());
            String cityCode = "";
            if (callParams.getStartAddress() != null) {
                cityCode = callParams.getStartAddress().getCityCode();
            }
            couponModel.setCityCode(cityCode);
            couponModel.setCoupons(couponItemModels);

            estimateCouponDialog = new SaleCouponBuyDialog(_mActivity, couponModel, new SaleCouponPayDialog.RefreshListener() {
                @Override
                public void onRefresh() {
                    // Re-estimating only happens while this fragment is visible, so a purchase
                    // finishing in the background triggers no request.
                    if (isSupportVisible()) {
                        startEstimate();
                    }
                }
            });

            estimateCouponDialog.show();
        }


    }



    /**
     * The drag area starts at 68dp and grows by 42dp for each of the coupon row and the
     * add-address button that is visible.
     */
    private void scrollToFitContent() {
        int mDragHeight = SizeUtil.dpToPx(68);
        if (couponLayout.getVisibility() == View.VISIBLE) {
            mDragHeight += SizeUtil.dpToPx(42);
        }
        if (addAddressButton.getVisibility() == View.VISIBLE) {
            mDragHeight += SizeUtil.dpToPx(42);
        }
        int multiHeight = dividerLine.getHeight();
        // The scroll target is the drag area height plus the default content height, less 183dp
        // and plus 146dp.
        int maxScrollOffset = mDragHeight + calculateDefaultHeight() - SizeUtil.dpToPx(183) + SizeUtil.dpToPx(146);

        int dragAndAdsorbHeight4 = 0;

        // The bottom bar is measured explicitly so its height is known even before it has been
        // laid out. It is only counted when visible.
        if (bottomLayout4.getVisibility() == View.VISIBLE) {
            bottomLayout4.measure(-1, -2);
            dragAndAdsorbHeight4 = bottomLayout4.getMeasuredHeight();
        }

        int totalBuyingMaxScrollOffset = maxScrollOffset + multiHeight + dragAndAdsorbHeight4;

        int maxAdsorbHeight = mDragHeight;
        // The view is only scrolled when the total content is shorter than the drag area plus half
        // the screen. Taller content keeps its current position.
        if (totalBuyingMaxScrollOffset < maxAdsorbHeight + getHalfScreenHeight()) {
            dragScrollView2.scrollToHeight(totalBuyingMaxScrollOffset);
        }
    }

    private void refreshPriceInfo() {
        priceText = ConfirmUtil2.getFeeTips(estimatePriceList,departureCityCode);

        if (!TextUtils.isEmpty(priceText)) {
            PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
            // The tolls are only inlined when the selected route has a positive toll. Otherwise
            // any "{0}" placeholder stays in the text.
            if (pathResult != null && pathResult.getTolls() > 0.0F) {
                String tolls = "";
                int tollsInt = (int) pathResult.getTolls();

                // A whole amount prints without a decimal part, so 12.0 becomes "12" while 12.5
                // stays "12.5".
                if (tollsInt == pathResult.getTolls()) {
                    tolls = tolls + tollsInt;
                } else {
                    tolls = tolls + pathResult.getTolls();
                }

                // This replaces every "{0}" in the fee tip with the toll amount, in red bold HTML,
                // followed by the yuan sign.
                priceText = priceText.replace("{0}", "<strong><font color='#FF4C51'>" + tolls + "\u5143</font></strong>");
            }

            estimateTipText.setText(Html.fromHtml(priceText));
            bottomPriceText.setText(Html.fromHtml(priceText));
            dragHandleView.setVisibility(View.VISIBLE);

            // A status of -1 keeps the bottom price bar hidden even when a price tip exists. The
            // initial value of -2 lets it show.
            if (adsorbStatus2 != -1) {
                bottomLayout4.setVisibility(View.VISIBLE);
            }

            ViewGroup.MarginLayoutParams dragHandleLayoutParams = (ViewGroup.MarginLayoutParams) dragHandleView.getLayoutParams();
            dragHandleLayoutParams.bottomMargin = 0;
            dragHandleView.setLayoutParams(dragHandleLayoutParams);

        } else {
            // With no price tip, the bottom bar and drag handle are both hidden.
            bottomLayout4.setVisibility(View.GONE);
            dragHandleView.setVisibility(View.GONE);
        }


        // These run after the visibility changes above, because the adsorb and scroll positions
        // depend on which bars are visible.
        updateDragAdsorb();
        scrollToState();
        scheduleHeightUpdate();
    }


    /**
     * @param type 为 "1" 时 JSON 即消息本体，否则消息在其 data 字段中
     */
    private void showCouponDialogFromJson(String jsonFeeComputeInfo,String type) {
        // Since && binds tighter than ||, this returns if a coupon dialog is already showing or if
        // the JSON is empty.
        if (estimateCouponDialog != null && estimateCouponDialog.isShowing() || TextUtils.isEmpty(jsonFeeComputeInfo)) {
            return;
        }

        ConfirmMessageInfo messageInfo = null;
        // With type "1" the whole JSON is the message. Any other type reads the message from the
        // "data" field, which stays "" when the outer object fails to parse.
        if(TextUtils.equals("1",type)) {
            messageInfo = JSON.parseObject(jsonFeeComputeInfo, ConfirmMessageInfo.class);
        }else{
            JSONObject object = JSON.parseObject(jsonFeeComputeInfo);
            String data = "";
            if (object != null) {
                data = object.getString("data");
            }
            messageInfo = JSON.parseObject(data, ConfirmMessageInfo.class);
        }

        if (messageInfo == null) {
            return;
        }

        List<ConfirmMessageInfo.MsgBarContent> contents = messageInfo.getMsgBarContentList();
        if (CollectionUtils.isEmpty(contents)) {
            return;
        }

        ConfirmMessageInfo.MsgBarContent content = contents.get(0);
        if (content == null) {
            return;
        }

        ConfirmMessageInfo.ExtendInfo extendInfo = content.getExtendInfo();
        if (extendInfo == null) {
            return;
        }

        List<SaleCouponItemModel> couponItemModels = extendInfo.getPackages();
        if (CollectionUtils.isEmpty(couponItemModels)) {
            return;
        }

        int couponTotal = 0;
        for (SaleCouponItemModel item : couponItemModels) {
            couponTotal += item.getNumber();
        }
        SaleCouponModel couponModel = new SaleCouponModel();
        couponModel.setMainTitle(extendInfo.getCouponTitle());
        couponModel.setCouponMany(extendInfo.getAmount());
        couponModel.setSaleMoney(extendInfo.getPayPrice());
        couponModel.setTotalCount(couponTotal);
        couponModel.setUseInfo(extendInfo.getDepiction());
        couponModel.setSpuNo(extendInfo.getSpuNo());
        couponModel.setSkuNo(extendInfo.getSkuNo());
        String cityCode = "";
        if (callParams.getStartAddress() != null) {
            cityCode = callParams.getStartAddress().getCityCode();
        }
        couponModel.setCityCode(cityCode);
        couponModel.setCoupons(couponItemModels);

        estimateCouponDialog = new SaleCouponBuyDialog(_mActivity, couponModel, new SaleCouponPayDialog.RefreshListener() {
            @Override
            public void onRefresh() {
                // As above, re-estimation after purchase only runs while the fragment is visible.
                if (isSupportVisible()) {
                    startEstimate();
                }
            }
        });

        estimateCouponDialog.show();
    }

    /**
     * Nearby cars are always cancelled first. They are re-requested only for order type 1, with
     * filters built from the current list and the new accepted flag.
     */
    private void setAccepted(boolean accepted) {
        this.accepted = accepted;

        presenter.cancelNearByCars();
        if (callParams.getOrderType() == 1) {
            HashMap<String,String> determineCarsMap = ConfirmUtil2.buildOrderFeaturesParams(estimatePriceList,
                    ConfirmUtil2.isZhongYueSelected(zyExpose,this.accepted));
            presenter.requestNearCars(callParams.getStartAddress(), callParams.getOrderType(),
                    determineCarsMap.get("bizServiceTypes"),determineCarsMap.get("orderFeatures"));
        }

        HashMap<String, String> trackMap = getBaseTrackMap();
        // The event records "1" for accepted and "0" otherwise.
        trackMap.put("accepted", this.accepted ? "1" : "0");
        TravelTrackUtil.trackEvent("F050013", trackMap);
    }







    /**
     * This collects the chosen entry and its nested car, for any of them whose selected flag is
     * not 1, and passes them to the cancel-collect dialog.
     */
    private void onPriceSelected(final EstimatePriceInfo priceInfo) {
        ArrayList<EstimatePriceInfo> collectInfos = new ArrayList<>();
        if (priceInfo.getSelected() != 1) {
            collectInfos.add(priceInfo);
        }

        EstimatePriceInfo cacheChecked = priceInfo.getCaoCaoCar();
        if (cacheChecked != null && cacheChecked.getSelected() != 1) {
            collectInfos.add(cacheChecked);
        }

        if(!CollectionUtils.isEmpty(collectInfos)) {
            showCancelCollectDialog(collectInfos);
        }

        // The estimate is refreshed on every selection, whether or not the dialog was shown.
        refreshEstimateResult(true);

        // A manual choice clears the auto-selected flag.
        autoSelected = false;

        // The message bar is only notified for a special car whose selected flag is not 1.
        if(msgBarView!=null && priceInfo.getSelected()!=1 && priceInfo.isSpecialCar()) {
            msgBarView.onSpecialCarSelected();
        }
    }

}
