/*
 * Renders the ride-confirmation car cards from a list of EstimatePriceInfo: one card, a special
 * and a normal card side by side, or a remotely configured DynamicView when the merge data opens
 * the "confirm_car_dynamic" condition. renderEstimates is the entry point. It stores the data,
 * ZyExpose and order state in fields, then picks a layout and binds each card through
 * bindSingleCard or bindSpecialCard, which both end in bindCardDetails. Selection clicks change
 * the selected flag on the shared EstimatePriceInfo objects, report to EstimatePriceListener, and
 * often call renderEstimates again with the stored fields. Callers should set the activity, city
 * code and listeners before rendering, and call setParentView before guide tips can show.
 */
package cn.belvivo.customer.product.confirm.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.ui.select.UXUISwitchButton;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.cache.CustomerSpCache;
import cn.belvivo.common.dialog.Cao60IntroDialog;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.VideoIntroDialog;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CaoCaoCar;
import cn.belvivo.customer.model.CustomizedCarInfo;
import cn.belvivo.customer.model.GuideTip;
import cn.belvivo.customer.model.ServiceCustomizeDetail;
import cn.belvivo.customer.model.SpecialCustomService;
import cn.belvivo.customer.model.TripPreferenceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.health.TripPreferenceDialog;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * A LinearLayout whose child views are looked up by id on each render, so it relies on an inflated
 * layout that holds the one-card, two-card and dynamic containers.
 */
public class CarCardView extends LinearLayout implements View.OnClickListener {
    /**
     * Container for the two-card layout; renderEstimates looks it up again on every call, and its
     * height depends on the CaoCao car option.
     */
    private View twoContainer;
    private View oneContainer;
    /**
     * Left null until the first renderEstimates; applyScrollProgress returns early while this or
     * specialContainer is null.
     */
    private View normalContainer;
    private View specialContainer;
    private LoadingListener zyAcceptListener;
    private CaoCaoCarView caoCaoCarView;
    private CaoCaoCarOneLineView caoCaoCarOneLineView;
    private EstimatePriceListener carCardListener;
    /**
     * Last data passed to renderEstimates; the selection handlers reuse it when they re-render
     * with the same inputs.
     */
    private List<EstimatePriceInfo> estimateInfos;
    private ZyExpose zyExpose;
    /**
     * Null means the user has made no choice yet, so bindZyAccept uses the server default; the
     * AcceptZyView listener sets it so later renders keep the user's choice.
     */
    private Boolean zyAccepted;
    private int orderType;
    private PAGView specialPagView;
    private PAGView normalPagView;
    private PAGView oneLinePagView;
    private List<SpecialCustomService> customServices;
    private ImageView guideIcon;
    private View guideContainer;
    private View bottomView;
    private View msgBarView;
    private View bottomGuideView;
    private TextView guideNameView;
    private View centerContainer;
    private View caoCaoCarContainer;
    /**
     * The -1 start value never equals a progress in 0..1, so the first such applyScrollProgress
     * call always applies the layout.
     */
    private float scrollProgress = -1;
    private View firstPriceContainer;
    private View firstCenterContainer;
    private View firstSelectIcon;
    private View firstSubTitle;
    private View firstCarContainer;
    private View firstContentContainer;
    private View secondPriceContainer;
    private View secondCenterContainer;
    private View secondCarContainer;
    private View secondSelectIcon;
    private View secondSubTitle;
    private View secondContentContainer;
    private Activity activity;
    private ValueAnimator priceAnimator;
    private ValueAnimator feeAnimator;
    /**
     * Services the user picked in TripPreferenceDialog. When non-empty they take priority over the
     * server-derived customServices in rendering, in the dialog's preselection and in
     * getLocalCustomService.
     */
    private List<SpecialCustomService> localCustomServices = new ArrayList<>();
    private Cao60IntroDialog customCarDialog;
    private String cityCode;
    private TripPreferenceDialog tripPreferenceDialog;
    /**
     * True only while the warn tip from the current bind was made visible; setWarnStatus does
     * nothing until then.
     */
    private boolean warnShown;
    /**
     * Stored so that a re-render after the preference dialog keeps the same keepSelected value as
     * the last renderEstimates call.
     */
    private boolean keepSelected;
    private View warnView;
    private VideoIntroDialog serviceDialog;
    private boolean hasCaoCaoCarOption;
    /**
     * Posts the delayed guide-tip task; onDetachedFromWindow clears it so the task cannot run
     * after the view is gone.
     */
    private Handler handler = new Handler();
    private DynamicView dynamicView;
    private String preference;
    private MergeInterfaceData mergeData;
    /**
     * Set once the dynamic view fails to load. Nothing here clears it, so later renders of this
     * view keep using the native cards.
     */
    private boolean dynamicLoadFailed;

    /**
     * This constructor skips initEditPreview, unlike the two-argument one used for XML inflation.
     */
    public CarCardView(Context context) {
        super(context);
    }

    /**
     * Writes the final discount, discount icon and balance state. It is called directly when there
     * is no animation and from the animator's end and cancel callbacks otherwise.
     */
    private void bindDiscount(View couponContainer, View balanceContainer, TextView balanceMoney, UXImageView ivCouponTopIcon, UXImageView ivCouponBottomIcon, TextView tvCouponAmount, EstimatePriceInfo estimatePriceInfo, boolean animationClick) {
        //优惠卷渲染
        int discountAmount = getDisplayDiscount(animationClick, estimatePriceInfo);
        // With animationClick set on a special car that has user power info, the amount comes from
        // the activity, otherwise from the regular discount difference.
        String discountStr = MoneyFormatUtils.formatYuanOneDecimalRounded(discountAmount);
        tvCouponAmount.setText(discountStr);
        // The coupon hides when the raw amount is 0 or when formatting rounds it to "0", so a very
        // small amount also hides the coupon.
        if (TextUtils.equals(discountStr, "0") || discountAmount == 0) {
            couponContainer.setVisibility(View.GONE);
        } else {
            couponContainer.setVisibility(View.VISIBLE);
        }
        // With the coupon hidden the icon moves to the top slot; with it visible the icon sits in
        // the bottom slot next to the amount.
        if (couponContainer.getVisibility() == View.GONE) {
            String discountIconUrl = getDisplayDiscountIcon(animationClick, estimatePriceInfo);
            if (!TextUtils.isEmpty(discountIconUrl) && ivCouponTopIcon != null) {
                loadDiscountIcon(ivCouponTopIcon, discountIconUrl);
                ivCouponBottomIcon.setVisibility(View.GONE);
                ivCouponTopIcon.setVisibility(View.VISIBLE);
            } else {
                ivCouponBottomIcon.setVisibility(View.GONE);
                ivCouponTopIcon.setVisibility(View.GONE);
            }
        } else {
            String discountIconUrl = getDisplayDiscountIcon(animationClick, estimatePriceInfo);
            if (!TextUtils.isEmpty(discountIconUrl) && ivCouponBottomIcon != null) {
                loadDiscountIcon(ivCouponBottomIcon, discountIconUrl);
                ivCouponBottomIcon.setVisibility(View.VISIBLE);
                ivCouponTopIcon.setVisibility(View.GONE);
            } else {
                ivCouponBottomIcon.setVisibility(View.GONE);
                ivCouponTopIcon.setVisibility(View.GONE);
            }
        }

        //余额需求
        balanceContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(estimatePriceInfo.getBalanceV2GrantAmount())) {
            balanceMoney.setText(estimatePriceInfo.getBalanceV2GrantAmount());
            balanceContainer.setVisibility(View.VISIBLE);
            // The balance row takes the bottom icon's place, so the bottom discount icon is hidden
            // even when an icon URL exists.
            ivCouponBottomIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only entries whose selected flag equals the given value. With selected 1, items [A:1,
     * B:0, C:1] give A and C marked selected; with selected 0, only items with flag 0 come back,
     * marked unselected.
     */
    private List<SpecialCustomService> buildCustomServices(List<ServiceCustomizeDetail.ServiceTypeCustomizes> serviceTypeCustomizes, int selected) {
        List<SpecialCustomService> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(serviceTypeCustomizes)) {
            for (ServiceCustomizeDetail.ServiceTypeCustomizes customizes : serviceTypeCustomizes) {
                if (customizes.getSelected() == selected) {
                    SpecialCustomService customService = new SpecialCustomService();
                    customService.setCode(customizes.getCode());
                    customService.setSelectedIconUrl(customizes.getSelectedIconUrl());
                    customService.setName(customizes.getShortName());
                    customService.setIconUrl(customizes.getIconUrl());
                    customService.setSelected(selected == 1);
                    list.add(customService);
                }
            }
        }
        return list;
    }

    /**
     * Returns a new list with only the selected services; the input list is not changed, and a
     * null or empty input gives an empty list.
     */
    private List<SpecialCustomService> filterSelectedServices(List<SpecialCustomService> localCustomServices) {
        List<SpecialCustomService> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(localCustomServices)) {
            for (SpecialCustomService service : localCustomServices) {
                if (service.isSelected()) {
                    list.add(service);
                }
            }
        }
        return list;
    }

    /**
     * Returns the first non-null estimate that is not a special car, or null. bindSpecialCard
     * returns at once on null, so the normal card then stays unbound.
     */
    private EstimatePriceInfo findNormalEstimate(List<EstimatePriceInfo> estimatePriceInfos) {
        for (Iterator<EstimatePriceInfo> iterator = estimatePriceInfos.iterator(); iterator.hasNext(); ) {
            EstimatePriceInfo estimatePriceInfo = iterator.next();
            if (estimatePriceInfo != null && !estimatePriceInfo.isSpecialCar()) {
                return estimatePriceInfo;
            }
        }
        return null;
    }

    /**
     * Maps each estimate, and its nested CaoCao car estimate, to its selected flag for the dynamic
     * view's "selectModel" parameter. Returns null for empty input.
     */
    private HashMap buildSelectModel(List<EstimatePriceInfo> estimatePriceInfoList) {
        if (CollectionUtils.isEmpty(estimatePriceInfoList)) {
            return null;
        }
        HashMap<String, Integer> selectMepModel = new HashMap<>();
        for (EstimatePriceInfo estimatePriceInfo : estimatePriceInfoList) {
            // The key is a String, so the plus joins the two values as text: order channel "1" and
            // service type "2" give key "12". A later estimate with the same key overwrites the
            // earlier entry.
            selectMepModel.put(estimatePriceInfo.getOrderChannel() + estimatePriceInfo.getServiceType(), estimatePriceInfo.getSelected());

            if (estimatePriceInfo.getCaoCaoCar() != null) {
                EstimatePriceInfo caoCar = estimatePriceInfo.getCaoCaoCar();
                selectMepModel.put(caoCar.getOrderChannel() + caoCar.getServiceType(), caoCar.getSelected());
            }
        }
        return selectMepModel;
    }

    /**
     * Picks which discount to show: the activity amount for a special car with user power info
     * when animationClick is set, else the regular discount difference.
     */
    private int getDisplayDiscount(boolean animationClick, EstimatePriceInfo estimatePriceInfo) {
        if (animationClick && estimatePriceInfo.isSpecialCar() && estimatePriceInfo.getUserPowerInfo() != null) {
            return estimatePriceInfo.getUserPowerInfo().getActivityAmount();
        } else {
            return estimatePriceInfo.getDiscountDiff();
        }
    }

    private String getDisplayDiscountIcon(boolean animationClick, EstimatePriceInfo estimatePriceInfo) {
        if (animationClick && estimatePriceInfo.isSpecialCar() && estimatePriceInfo.getUserPowerInfo() != null) {
            return estimatePriceInfo.getUserPowerInfo().getActivityIcon();
        } else {
            return estimatePriceInfo.getDiscountIcon();
        }
    }

    /**
     * Same choice as getDisplayDiscount but for the price after the discount, used when
     * animatePrice writes text without animating.
     */
    private int getDisplayAfterPrice(boolean isAnimation, EstimatePriceInfo priceInfo) {
        if (isAnimation && priceInfo.isSpecialCar() && priceInfo.getUserPowerInfo() != null) {
            return priceInfo.getUserPowerInfo().getAfterActivityAmount();
        } else {
            return priceInfo.getDiscountEstimatePrice();
        }
    }

    /**
     * Mirror of findNormalEstimate: returns the first non-null special-car estimate, or null.
     */
    private EstimatePriceInfo findSpecialEstimate(List<EstimatePriceInfo> estimatePriceInfos) {
        for (Iterator<EstimatePriceInfo> iterator = estimatePriceInfos.iterator(); iterator.hasNext(); ) {
            EstimatePriceInfo estimatePriceInfo = iterator.next();
            if (estimatePriceInfo != null && estimatePriceInfo.isSpecialCar()) {
                return estimatePriceInfo;
            }
        }
        return null;
    }

    /**
     * True when any estimate carries a nested CaoCao car estimate. renderEstimates stores the
     * result in hasCaoCaoCarOption, which drives card heights and select icon margins.
     */
    private boolean containsCaoCaoCar(List<EstimatePriceInfo> estimatePriceInfos) {
        if (CollectionUtils.isEmpty(estimatePriceInfos)) {
            return false;
        }
        for (EstimatePriceInfo estimatePriceInfo : estimatePriceInfos) {
            if (estimatePriceInfo.getCaoCaoCar() != null) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSelectedService(List<SpecialCustomService> localCustomServices) {
        if (!CollectionUtils.isEmpty(localCustomServices)) {
            for (SpecialCustomService service : localCustomServices) {
                if (service.isSelected()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when any server-side customize entry has selected equal to 1; bindCardDetails uses it
     * to pick the title and filter while the user has made no local choice.
     */
    private boolean hasPreferredServiceSelected(List<ServiceCustomizeDetail.ServiceTypeCustomizes> serviceTypeCustomizes) {
        if (!CollectionUtils.isEmpty(serviceTypeCustomizes)) {
            for (ServiceCustomizeDetail.ServiceTypeCustomizes customizes : serviceTypeCustomizes) {
                if (customizes.getSelected() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds one card of the two-card layout; despite the name it also binds the normal card, with
     * special false. It looks up the child views, sets the layout for the CaoCao option, wires the
     * selection clicks, and then hands the rest to bindCardDetails.
     */
    private void bindSpecialCard(View view, boolean animationClick, boolean priceChange, EstimatePriceInfo estimatePriceInfo, boolean special, boolean haveCaoCaoCarOption) {
        if (estimatePriceInfo == null) {
            return;
        }
        View viewFirst = view.findViewById(R.id.view_first_shape);
        View viewSecond = view.findViewById(R.id.view_second_shape);
        TextView tvName = view.findViewById(R.id.tv_car_name);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        View zyContainer = view.findViewById(R.id.fl_zy_container);
        View rlSpecialContainer = view.findViewById(R.id.rl_special_container);
        SpecialItemView specialItemView = view.findViewById(R.id.special_item_view);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        View cardIconContainer = view.findViewById(R.id.fl_card_container);
        AcceptZyView zyView = view.findViewById(R.id.accept_zy_view);
        TextView tvEstimateInfo = view.findViewById(R.id.tv_estimate_info);
        UXImageView uxFeeIcon = view.findViewById(R.id.ux_fee_icon);
        TextView tvEstimatePrice = view.findViewById(R.id.tv_estimate_price);
        UXImageView ivCouponTopIcon = view.findViewById(R.id.iv_coupon_top_icon);
        LinearLayout llCouponContainer = view.findViewById(R.id.ll_coupon_container);
        TextView tvCouponAmount = view.findViewById(R.id.tv_coupon_amount);
        UXImageView ivCouponBottomIcon = view.findViewById(R.id.iv_coupon_bottom_icon);
        View bottomContainer = view.findViewById(R.id.ll_quick_container);
        UXImageView uxImageView = view.findViewById(R.id.iv_image_view);
        TextView tvRightLabel = view.findViewById(R.id.tv_right_label);
        FrameLayout flNoteContainer = view.findViewById(R.id.fl_note_container);
        View llCustomSpecialContainer = view.findViewById(R.id.ll_custom_special);
        TextView tvChooseTitle = view.findViewById(R.id.tv_choose_title);
        SpecialCustomItemView specialCustomContainer = view.findViewById(R.id.ll_special_custom_container);
        TextView tvWarn = view.findViewById(R.id.tv_warn_text);
        CustomCarView customCar = view.findViewById(R.id.custom_car_view);
        View oldPriceContainer = view.findViewById(R.id.fl_bottom_container);
        // Stored in a field because setWarnStatus and bindCardDetails check its visibility; the
        // last card bound, the normal one, leaves its own center container here.
        centerContainer = view.findViewById(R.id.fl_center_container);
        caoCaoCarView = view.findViewById(R.id.caocao_car_view);
        //大服务样式
        SpecialBigServiceView bigServiceView = view.findViewById(R.id.special_service);
        bigServiceView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams selectIconLP = (ViewGroup.MarginLayoutParams) ivSelect.getLayoutParams();
        //新特殊定制大服务
        View specialBigContainer = view.findViewById(R.id.rl_special_big_container);
        SpecialItemView bigContainerIcon = view.findViewById(R.id.special_big_item_view);
        //指定车辆
        caoCaoCarContainer = view.findViewById(R.id.ll_caocao_car_container);

        UXImageView ux60ActivityView = view.findViewById(R.id.ux_60_activity_view);
        TextView tvMoneyTip = view.findViewById(R.id.tv_balance_money);
        View llBalanceContainer = view.findViewById(R.id.ll_balance_container);
        //活动图片
        UXImageView ivActivityView = view.findViewById(R.id.ux_activity_view);
        //去除特殊定制服务
        specialBigContainer.setVisibility(View.GONE);

        // With the CaoCao option the center block is hidden and the select icon sits higher, at 81
        // dp. Without it the icon sits at 195 dp, which equals the value applyScrollProgress
        // reaches at progress 1 (48 + 147).
        if (haveCaoCaoCarOption) {
            //有第四绑定
            centerContainer.setVisibility(View.GONE);
            oldPriceContainer.setVisibility(View.VISIBLE);
            selectIconLP.topMargin = SizeUtil.dpToPx(81.0F);

        } else {
            centerContainer.setVisibility(View.VISIBLE);
            oldPriceContainer.setVisibility(View.GONE);
            selectIconLP.topMargin = SizeUtil.dpToPx(195.0F);
        }
        ivSelect.setLayoutParams(selectIconLP);
        PAGView pagView;
        // Special cards show the notice tip (guide tip type 2) as a right label and never show the
        // CaoCao car row or its activity animation.
        if (special) {
            //特殊车型
            warnView = view.findViewById(R.id.ll_warn_container);
            warnView.setVisibility(View.GONE);
            warnShown = false;

            specialPagView = view.findViewById(R.id.pag_view);
            pagView = specialPagView;
            String noticeTips = getNoticeTip(estimatePriceInfo.getGuideTips());
            if (!TextUtils.isEmpty(noticeTips)) {
                tvRightLabel.setText(noticeTips);
                tvRightLabel.setVisibility(View.VISIBLE);
            } else {
                tvRightLabel.setVisibility(View.GONE);
            }
            //取消第四绑定
            caoCaoCarContainer.setVisibility(View.GONE);
            ux60ActivityView.setVisibility(View.GONE);

        } else {
            normalPagView = view.findViewById(R.id.pag_view);
            pagView = normalPagView;
            tvRightLabel.setVisibility(View.GONE);
            caoCaoCarView.bindData(estimatePriceInfo, caoCaoCarContainer, cityCode);
            // Keeps the card's selection look in step with the CaoCao car row. Group "B" only
            // changes the highlight; other groups also select the estimate itself when the car
            // gets selected.
            caoCaoCarView.setSelectListener(new CaoCaoCarView.SelectListener() {
                @Override
                public void onNoteClick(EstimatePriceInfo estimatePriceInfo) {
                    if (carCardListener != null) {
                        carCardListener.onEstimatePriceUpdated(estimatePriceInfo);
                    }
                }

                @Override
                public void onSelectChanged(EstimatePriceInfo originInfo, EstimatePriceInfo linkageInfo, boolean selected, String selectAbResult) {
                    if (TextUtils.equals("B", selectAbResult)) {
                        if (selected) {
                            cardIconContainer.setSelected(true);
                            viewSecond.setSelected(true);
                        } else if (originInfo.getSelected() == 0) {
                            cardIconContainer.setSelected(false);
                            viewSecond.setSelected(false);
                        }
                    } else {
                        if (selected) {
                            if (originInfo.getSelected() == 0) {
                                originInfo.setSelected(1);
                            }
                            updateCheckIcon(ivSelect, true);
                            flNoteContainer.setVisibility(View.VISIBLE);
                            viewSecond.setSelected(true);
                            cardIconContainer.setSelected(true);
                        } else {
                            if (originInfo.getSelected() == 0) {
                                cardIconContainer.setSelected(false);
                                viewSecond.setSelected(false);
                            }
                        }
                    }
                    if (carCardListener != null) {
                        // Reports the linkage estimate, not the origin, so the listener gets the
                        // CaoCao car side of the change.
                        carCardListener.onEstimatePriceLoaded(linkageInfo);
                    }
                    // Cleared first because loadVehicleIcon only sets a click listener in the
                    // customized or CaoCao branch; otherwise an old dialog listener would stay on
                    // the image.
                    uxImageView.setOnClickListener(null);
                    loadVehicleIcon(originInfo, uxImageView, pagView, false);
                }
            });

            //第四绑定
            if (estimatePriceInfo.getCaoCaoCar() != null && estimatePriceInfo.getCaoCaoCar().isShouldDoAnimal()) {
                ux60ActivityView.setVisibility(View.VISIBLE);
                ImageLoader.from(ux60ActivityView).loadResource(R.drawable.customer_mali_anim).playCount(1).show();
            }
        }
        flNoteContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a hidden note container are ignored; it is visible only while the
                // estimate is selected.
                if (carCardListener != null && flNoteContainer.getVisibility() == View.VISIBLE) {
                    carCardListener.onEstimatePriceUpdated(estimatePriceInfo);
                }
            }
        }));

        updateCheckIcon(ivSelect, estimatePriceInfo.getSelected() == 1);
        cardIconContainer.setSelected(estimatePriceInfo.getSelected() == 1);
        viewSecond.setSelected(estimatePriceInfo.getSelected() == 1);

        // A selected CaoCao car keeps the card highlighted even when the estimate's own flag is 0.
        EstimatePriceInfo caoCaoCarInfo = estimatePriceInfo.getCaoCaoCar();
        CaoCaoCar caoCaoCar = caoCaoCarInfo != null ? caoCaoCarInfo.getCaoCaoCarExtInfo() : null;
        if (caoCaoCar != null) {
            if (caoCaoCarInfo.getSelected() == 1) {
                cardIconContainer.setSelected(true);
                viewSecond.setSelected(true);
            }

            if (haveCaoCaoCarOption) {
                showGuideTip(true, caoCaoCar.getGuideTips());
            }
        }

        // The two-card click handler branches on this: special cards go through
        // onOneLineSelectChanged, normal cards through onCardSelectChanged.
        boolean haveAussie = special;

        ClickProxy clickProxy = new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag before any handler runs, so currentSelect is the new state: a
                // card at 1 becomes 0 with currentSelect false.
                boolean currentSelect = estimatePriceInfo.getSelected() != 1;
                int selectStatus = currentSelect ? 1 : 0;
                estimatePriceInfo.setSelected(selectStatus);
                if (haveAussie) {
                    onOneLineSelectChanged(flNoteContainer, cardIconContainer, viewSecond, v, ivSelect, estimatePriceInfo, currentSelect);
                } else {
                    //多款选择
                    EstimatePriceInfo caoCaoCarInfo = estimatePriceInfo.getCaoCaoCar();
                    CaoCaoCar caoCaoCar = caoCaoCarInfo != null ? caoCaoCarInfo.getCaoCaoCarExtInfo() : null;
                    if (caoCaoCar != null) {
                        if (TextUtils.equals("B", caoCaoCar.getSelectAbResult())) {
                            EstimatePriceInfo estimateInfo = estimatePriceInfo.getCaoCaoCar();
                            // In group "B", deselecting while the CaoCao car stays selected only
                            // clears the check mark and note; the highlight stays because the car
                            // is still selected.
                            if (estimateInfo.getSelected() == 1 && selectStatus == 0) {
                                updateCheckIcon(ivSelect, false);
                                estimatePriceInfo.setSelected(0);
                                flNoteContainer.setVisibility(View.GONE);
                                if (carCardListener != null) {
                                    carCardListener.onEstimatePriceLoaded(estimatePriceInfo);
                                }
                            } else {
                                onCardSelectChanged(customCar, flNoteContainer, cardIconContainer, viewSecond, v, ivSelect, estimatePriceInfo, currentSelect);
                            }
                        } else {
                            // Outside group "B", deselecting the card also deselects the CaoCao
                            // car before the card state is synced.
                            if (selectStatus == 0) {
                                //取消整体
                                caoCaoCarView.setSelectStatus(false, true);
                            }
                            onCardSelectChanged(customCar, flNoteContainer, cardIconContainer, viewSecond, v, ivSelect, estimatePriceInfo, currentSelect);
                        }
                    } else {
                        //普通的
                        onCardSelectChanged(customCar, flNoteContainer, cardIconContainer, viewSecond, v, ivSelect, estimatePriceInfo, currentSelect);
                    }
                }
                // The tracking id shows whether the check icon or the card body was tapped.
                if (v.getId() == R.id.iv_select) {
                    TrackUtil2.click("F055707");
                } else {
                    TrackUtil2.click("F055708");
                }
            }
        });
        // The same proxy serves both views, and bindCardDetails gets it so the customized-car
        // switch can select the card in the same way.
        ivSelect.setOnClickListener(clickProxy);
        cardIconContainer.setOnClickListener(clickProxy);

        bindCardDetails(special, animationClick, priceChange, false, flNoteContainer, uxImageView,
                pagView, estimatePriceInfo, tvEstimateInfo, uxFeeIcon, tvEstimatePrice, tvCouponAmount,
                tvName, llCouponContainer, tvSubTitle, viewFirst, specialItemView, zyContainer,
                zyView, bottomContainer, rlSpecialContainer, ivCouponTopIcon, ivCouponBottomIcon, llCustomSpecialContainer, tvChooseTitle, specialCustomContainer, warnView, tvWarn, customCar, clickProxy, bigServiceView, specialBigContainer, bigContainerIcon, llBalanceContainer, tvMoneyTip, ivActivityView);
    }

    /**
     * Binds the lone card when the data holds one estimate. The card's select icon and click
     * toggle exist only with the CaoCao option; without it the old bottom block shows and the card
     * body ignores clicks.
     */
    private void bindSingleCard(View view, boolean animationClick, boolean priceChange, EstimatePriceInfo estimatePriceInfo, boolean special, boolean haveCaoCaoOption) {
        if (estimatePriceInfo == null) {
            return;
        }
        View viewFirst = view.findViewById(R.id.view_first_shape);
        TextView tvName = view.findViewById(R.id.tv_car_name);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        View rlSpecialContainer = view.findViewById(R.id.rl_special_container);
        SpecialItemView specialItemView = view.findViewById(R.id.special_item_view);
        AcceptZyView zyView = view.findViewById(R.id.accept_zy_view);
        TextView tvEstimateInfo = view.findViewById(R.id.tv_estimate_info);
        UXImageView uxFeeIcon = view.findViewById(R.id.ux_fee_icon);
        TextView tvEstimatePrice = view.findViewById(R.id.tv_estimate_price);
        UXImageView ivCouponTopIcon = view.findViewById(R.id.iv_coupon_top_icon);
        LinearLayout llCouponContainer = view.findViewById(R.id.ll_coupon_container);
        TextView tvCouponAmount = view.findViewById(R.id.tv_coupon_amount);
        UXImageView ivCouponBottomIcon = view.findViewById(R.id.iv_coupon_bottom_icon);
        UXImageView uxImageView = view.findViewById(R.id.ux_image_view);
        FrameLayout flNoteContainer = view.findViewById(R.id.fl_note_container);
        caoCaoCarOneLineView = view.findViewById(R.id.caocao_line_view);
        View caoCaoCarLine = view.findViewById(R.id.ll_caocaocar_line_container);
        View bottomContainer = view.findViewById(R.id.fl_old_bottom_container);
        TextView tvMoneyTip = view.findViewById(R.id.tv_balance_money);
        View llBalanceContainer = view.findViewById(R.id.ll_balance_container);
        oneLinePagView = view.findViewById(R.id.pag_view);
        // Reset on each bind so a warn tip from an earlier bind is not counted as shown.
        warnView = view.findViewById(R.id.ll_warn_container);
        warnView.setVisibility(View.GONE);
        warnShown = false;
        TextView tvWarn = view.findViewById(R.id.tv_warn_text);
        CustomCarView customCar = view.findViewById(R.id.custom_car_view);
        View llCustomSpecialContainer = view.findViewById(R.id.ll_custom_special);
        TextView tvChooseTitle = view.findViewById(R.id.tv_choose_title);
        SpecialCustomItemView specialCustomContainer = view.findViewById(R.id.ll_special_custom_container);
        ImageView ivOneSelect = view.findViewById(R.id.iv_one_select);
        View cardIconContainer = view.findViewById(R.id.fl_card_container);
        //活动图片
        UXImageView ivActivityView = view.findViewById(R.id.ux_activity_view);
        UXImageView ux60ActivityView = view.findViewById(R.id.ux_60_activity_view);
        flNoteContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carCardListener != null) {
                    carCardListener.onEstimatePriceUpdated(estimatePriceInfo);
                }
            }
        }));

        // With the CaoCao option, tapping the card body flips selection and updates only the check
        // icon here, then reports the change.
        if (haveCaoCaoOption) {
            cardIconContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int select = estimatePriceInfo.getSelected() == 1 ? 0 : 1;
                    estimatePriceInfo.setSelected(select);
                    updateCheckIcon(ivOneSelect, select == 1);
                    // Deselecting the estimate outside group "B" also deselects the one-line
                    // CaoCao car. Nothing is deselected when the CaoCao ext info is absent.
                    if (haveCaoCaoOption && select == 0) {
                        EstimatePriceInfo estimatePriceInfo2 = estimatePriceInfo.getCaoCaoCar();
                        CaoCaoCar caoCaoCar = estimatePriceInfo2 != null ? estimatePriceInfo2.getCaoCaoCarExtInfo() : null;
                        if (caoCaoCar != null && !TextUtils.equals("B", caoCaoCar.getSelectAbResult())) {
                            caoCaoCarOneLineView.setSelectStatus(false, true);
                        }
                    }
                    if (carCardListener != null) {
                        carCardListener.onEstimatePriceLoaded(estimatePriceInfo);
                    }
                }
            }));
            //第四绑定
            if (estimatePriceInfo.getCaoCaoCar() != null && estimatePriceInfo.getCaoCaoCar().isShouldDoAnimal()) {
                ux60ActivityView.setVisibility(View.VISIBLE);
                ImageLoader.from(ux60ActivityView).loadResource(R.drawable.customer_mali_anim).playCount(1).show();
            }
        } else {
            cardIconContainer.setOnClickListener(null);
            ux60ActivityView.setVisibility(View.GONE);
        }

        caoCaoCarOneLineView.setSelectListener(new CaoCaoCarOneLineView.OneLineSelectListener() {
            @Override
            public void onNoteClick(EstimatePriceInfo estimatePriceInfo) {
                if (carCardListener != null) {
                    carCardListener.onEstimatePriceUpdated(estimatePriceInfo);
                }
            }

            @Override
            public void onSelectChanged(EstimatePriceInfo originInfo, EstimatePriceInfo linkageInfo, boolean selected, String selectAbResult) {
                // Only a group other than "B" selecting the car forces the estimate to selected
                // and shows the note; in group "B" only the listener and the icon change.
                if (!TextUtils.equals("B", selectAbResult) && selected) {
                    if (originInfo.getSelected() == 0) {
                        originInfo.setSelected(1);
                    }
                    updateCheckIcon(ivOneSelect, true);
                    flNoteContainer.setVisibility(View.VISIBLE);
                }
                if (carCardListener != null) {
                    carCardListener.onEstimatePriceLoaded(linkageInfo);
                }
                uxImageView.setOnClickListener(null);
                loadVehicleIcon(originInfo, uxImageView, oneLinePagView, false);
            }
        });

        // The old bottom block and the select icon replace each other depending on the CaoCao
        // option.
        bottomContainer.setVisibility(haveCaoCaoOption ? View.GONE : View.VISIBLE);
        ivOneSelect.setVisibility(haveCaoCaoOption ? View.VISIBLE : View.GONE);

        // Hidden here and left to caoCaoCarOneLineView.bindData, which gets the container, so a
        // special card never shows the row.
        caoCaoCarLine.setVisibility(View.GONE);
        if (!special) {
            caoCaoCarOneLineView.bindData(estimatePriceInfo, caoCaoCarLine, cityCode);
        }

        EstimatePriceInfo estimatePriceInfo2 = estimatePriceInfo.getCaoCaoCar();
        if (haveCaoCaoOption && estimatePriceInfo2 != null && estimatePriceInfo2.getCaoCaoCarExtInfo() != null) {
            showGuideTip(false, estimatePriceInfo2.getCaoCaoCarExtInfo().getGuideTips());
        }

        updateCheckIcon(ivOneSelect, estimatePriceInfo.getSelected() == 1);

        // The single card passes null for the proxy and big-service views, so bindCardDetails
        // skips the parts that use them and the customized-car switch cannot select the card.
        bindCardDetails(special, animationClick, priceChange, true, flNoteContainer, uxImageView,
                oneLinePagView, estimatePriceInfo, tvEstimateInfo, uxFeeIcon, tvEstimatePrice, tvCouponAmount,
                tvName, llCouponContainer, tvSubTitle, viewFirst, specialItemView, zyView,
                zyView, null, rlSpecialContainer, ivCouponTopIcon, ivCouponBottomIcon, llCustomSpecialContainer, tvChooseTitle, specialCustomContainer, warnView, tvWarn, customCar, null, null, null, null,
                llBalanceContainer, tvMoneyTip, ivActivityView);
    }

    /**
     * True only for a selected estimate whose customized-car info is shown (flag "1") and has an
     * icon URL. The user's switch choice, when set, beats the server default, so default 1 with
     * user choice false gives false.
     */
    private boolean shouldCallCustomized(EstimatePriceInfo priceInfo) {

        if (hasCallCustomized(priceInfo)
                && !TextUtils.isEmpty(priceInfo.getCallCustomizedCarInfo().getCustomizedCarIconUrl())
                && priceInfo.getSelected() == 1) {
            CustomizedCarInfo carInfo = priceInfo.getCallCustomizedCarInfo();
            if (carInfo.getUserActionCall() != null) {
                return carInfo.getUserActionCall();
            } else {
                return carInfo.getDefaultPriorityCall() == 1;
            }
        }
        return false;
    }

    /**
     * True when the nested CaoCao car estimate exists, has ext info and is selected.
     */
    private boolean isCaoCaoCarSelected(EstimatePriceInfo priceInfo) {
        EstimatePriceInfo estimatePriceInfo2 = priceInfo.getCaoCaoCar();
        return estimatePriceInfo2 != null
                && estimatePriceInfo2.getCaoCaoCarExtInfo() != null
                && estimatePriceInfo2.getSelected() == 1;
    }

    /**
     * Chooses the car visual. A normal car with an active customized call or a selected CaoCao car
     * shows that car's image with a click-through dialog; icon type "video_1" or "video_2" plays a
     * bundled PAG animation; anything else loads the plain vehicle icon URL.
     */
    private void loadVehicleIcon(EstimatePriceInfo estimatePriceInfo, UXImageView uxImageView, PAGView pagView, boolean special) {
        if (!estimatePriceInfo.isSpecialCar() && (shouldCallCustomized(estimatePriceInfo) || isCaoCaoCarSelected(estimatePriceInfo))) {
            //呼叫定制车
            pagView.setVisibility(View.GONE);
            uxImageView.setVisibility(View.VISIBLE);
            // The CaoCao car image takes priority when both it and the customized call apply.
            ImageLoader.from(uxImageView).load(isCaoCaoCarSelected(estimatePriceInfo) ? estimatePriceInfo.getCaoCaoCar().getVehicleIconUrl() : estimatePriceInfo.getCallCustomizedCarInfo().getCustomizedCarIconUrl())
                    .autoPlay(true).fadeIn(true)
                    .placeholder(special ? R.drawable.customer_confirm_special_car : R.drawable.customer_confirm_normal_car)
                    .error(special ? R.drawable.customer_confirm_special_car : R.drawable.customer_confirm_normal_car).show();

            uxImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the dialog is already showing, so repeated taps do not
                    // stack dialogs.
                    if (customCarDialog != null && customCarDialog.isShowing()) {
                        return;
                    } else {
                        customCarDialog = new Cao60IntroDialog(activity, 1, cityCode);
                        customCarDialog.show();

                        HashMap<String, String> params = new HashMap<>();
                        params.put("param1", "1");
                        TrackUtil2.clickWithParams("F057406", null, params);
                    }
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", "1");
            // A show event fires on each load in this branch, including re-renders.
            TrackUtil2.showWithParams("F057405", null, params);
        } else if (TextUtils.equals("video_1", estimatePriceInfo.getVehicleIconType()) || TextUtils.equals("video_2", estimatePriceInfo.getVehicleIconType())) {
            pagView.setVisibility(View.VISIBLE);
            uxImageView.setVisibility(View.GONE);
            // "video_1" loads one bundled asset and "video_2" the other; the animation plays once.
            pagView.setComposition(PAGFile.Load(activity.getAssets(), TextUtils.equals("video_1", estimatePriceInfo.getVehicleIconType()) ? "customer_open_door.pag" : "customer_package.pag"));
            pagView.setRepeatCount(1);
            pagView.setScaleMode(3);
            pagView.play();

        } else {
            pagView.setVisibility(View.GONE);
            uxImageView.setVisibility(View.VISIBLE);
            ImageLoader.from(uxImageView).load(estimatePriceInfo.getVehicleIconUrl())
                    .autoPlay(true).fadeIn(true)
                    .placeholder(special ? R.drawable.customer_confirm_special_car : R.drawable.customer_confirm_normal_car)
                    .error(special ? R.drawable.customer_confirm_special_car : R.drawable.customer_confirm_normal_car).show();
        }
    }

    /**
     * Fills the common parts of a card: note visibility, fee text or icon, animated price and
     * discount, name, subtitle, and the service or customized-car area. The special path shows
     * service icons or the preference picker; the normal path shows the customized-car switch or
     * the Zy accept row. Several view arguments are null for the single card and are checked
     * before use.
     */
    private void bindCardDetails(boolean special, boolean animationClick, boolean priceChange, boolean haveAussie, FrameLayout flNoteContainer, UXImageView ivImageView, PAGView specialPagView, EstimatePriceInfo estimatePriceInfo, TextView tvEstimateInfo, UXImageView uxFeeIcon, TextView tvEstimatePrice, TextView tvCouponAmount, TextView tvName, View llCouponContainer, TextView tvSubTitle, View viewFirst, SpecialItemView specialItemView, View zyContainer, AcceptZyView zyView, View bottomContainer, View rlSpecialContainer, UXImageView ivCouponTopIcon, UXImageView ivCouponBottomIcon, View llCustomSpecialContainer, TextView tvChooseTitle, SpecialCustomItemView specialCustomContainer, View warnView, TextView tvWarn, CustomCarView customCar, ClickProxy clickProxy, SpecialBigServiceView bigServiceView, View specialBigContainer, SpecialItemView bigContainerIcon, View llBalanceContainer, TextView tvMoneyTip, UXImageView ivActivityView) {
        flNoteContainer.setVisibility(estimatePriceInfo.getSelected() == 1 ? View.VISIBLE : View.GONE);

        // A valuation type of 1 with an icon URL replaces the estimate text with the icon; any
        // other case shows the text.
        if (estimatePriceInfo.getPricingValuationType() == 1 && !TextUtils.isEmpty(estimatePriceInfo.getPricingValuationIcon())) {
            ImageLoader.from(uxFeeIcon).load(estimatePriceInfo.getPricingValuationIcon()).autoPlay(true).show();
            tvEstimateInfo.setVisibility(View.GONE);
            uxFeeIcon.setVisibility(View.VISIBLE);
        } else {
            tvEstimateInfo.setVisibility(View.VISIBLE);
            uxFeeIcon.setVisibility(View.GONE);
        }
        //这里需要做动画：优惠卷和价格都需要做
        animatePrice(tvEstimatePrice, estimatePriceInfo, animationClick, priceChange);
        animateDiscount(llCouponContainer, llBalanceContainer, tvMoneyTip, ivCouponTopIcon, ivCouponBottomIcon, tvCouponAmount, estimatePriceInfo, animationClick, priceChange);

        UXFontUtils.setCaocaoNumTypeface(tvEstimatePrice);

        tvName.setText(estimatePriceInfo.getServiceTypeName());
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Collects the selected service codes for tracking, each followed by a comma, so A and B
        // give "A,B,".
        String codes = "";
        if (special) {
            //渲染打底文案
            zyContainer.setVisibility(View.GONE);
            rlSpecialContainer.setVisibility(View.GONE);
            llCustomSpecialContainer.setVisibility(View.GONE);
            customCar.setVisibility(View.GONE);
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.GONE);
            }
            // With no local choice and no server customize list, the card shows the plain service
            // icons instead of the preference picker.
            if (CollectionUtils.isEmpty(localCustomServices) && (estimatePriceInfo.getServiceCustomizeDetail() == null || CollectionUtils.isEmpty(estimatePriceInfo.getServiceCustomizeDetail().getServiceTypecustomizesList()))) {
                rlSpecialContainer.setVisibility(View.VISIBLE);
                specialItemView.setItems(estimatePriceInfo.getServiceIcons(), haveAussie);
                if (specialBigContainer != null) {
                    specialBigContainer.setVisibility(View.VISIBLE);
                    specialBigContainer.setOnClickListener(itemClickListener);
                }
                if (bigContainerIcon != null) {
                    bigContainerIcon.setItems(estimatePriceInfo.getServiceIcons(), false);
                }
            } else {
                //引导偏好
                if (warnView != null && centerContainer != null && centerContainer.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(estimatePriceInfo.getServiceCustomizeDetail().getLeadTips()) && !VipPrefs.isConfirmWarnTipsShown()) {
                        warnView.setVisibility(View.VISIBLE);
                        tvWarn.setText(estimatePriceInfo.getServiceCustomizeDetail().getLeadTips());
                        warnShown = true;
                    } else {
                        warnView.setVisibility(View.GONE);
                    }
                    // Dismissing the tip hides it and stores the flag, so later binds skip it.
                    warnView.setOnClickListener(new ClickProxy(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warnView.setVisibility(View.GONE);
                            VipPrefs.setConfirmWarnTips(true);
                        }
                    }));
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", orderType + "");
                llCustomSpecialContainer.setVisibility(View.VISIBLE);
                // Local user choices take priority over server flags when deciding whether
                // anything is selected; selected is 1 or 0.
                int selected = CollectionUtils.isEmpty(localCustomServices) ? (hasPreferredServiceSelected(estimatePriceInfo.getServiceCustomizeDetail().getServiceTypecustomizesList()) ? 1 : 0) : (hasSelectedService(localCustomServices) ? 1 : 0);
                String tips = CollectionUtils.isEmpty(localCustomServices) ? (selected != 0 ? "已选服务" : "可选服务") : (selected != 0 ? "已选服务" : "可选服务");

                // With no local choice the list is built from server entries that match the
                // selected flag: all selected ones, or all unselected ones when none is selected.
                if (CollectionUtils.isEmpty(localCustomServices)) {
                    tvChooseTitle.setText(tips);
                    customServices = buildCustomServices(estimatePriceInfo.getServiceCustomizeDetail().getServiceTypecustomizesList(), selected);
                    specialCustomContainer.setItems(customServices);
                    if (bigServiceView != null) {
                        bigServiceView.setService(tips, customServices);
                    }

                    if (!CollectionUtils.isEmpty(customServices) && selected != 0) {
                        for (SpecialCustomService customService : customServices) {
                            codes += customService.getCode() + ",";
                        }
                    }
                    params.put("param2", selected == 0 ? "0" : "1");

                } else {
                    // Recomputed from local choices; if any is selected only those are shown,
                    // otherwise the full local list is shown as options.
                    selected = hasSelectedService(localCustomServices) ? 1 : 0;
                    tips = selected != 0 ? "已选服务" : "可选服务";
                    tvChooseTitle.setText(tips);
                    List<SpecialCustomService> filterData = filterSelectedServices(localCustomServices);
                    if (selected != 0) {
                        specialCustomContainer.setItems(filterData);
                        if (bigServiceView != null) {
                            bigServiceView.setService(tips, filterData);
                        }
                    } else {
                        specialCustomContainer.setItems(localCustomServices);
                        if (bigServiceView != null) {
                            bigServiceView.setService(tips, localCustomServices);
                        }
                    }
                    if (!CollectionUtils.isEmpty(filterData) && selected != 0) {
                        for (SpecialCustomService customService : filterData) {
                            codes += customService.getCode() + ",";
                        }
                    }
                    params.put("param2", selected != 0 ? "1" : "0");
                }
                params.put("param3", codes);
                TrackUtil2.showWithParams("F057301", null, params);
            }

            // The special card gets the green subtitle, the special shape and the prompt tip
            // (guide tip type 1) as subtitle.
            tvSubTitle.setTextColor(Color.parseColor("#0A8C65"));
            viewFirst.setBackgroundResource(R.drawable.customer_confirm_special_car_shape);
            tvSubTitle.setText(getPromptTip(estimatePriceInfo.getGuideTips()));
            //服务项点击
            ivImageView.setOnClickListener(itemClickListener);
            specialPagView.setOnClickListener(itemClickListener);
            rlSpecialContainer.setOnClickListener(itemClickListener);
            llCustomSpecialContainer.setOnClickListener(itemClickListener);
            if (bigServiceView != null) {
                bigServiceView.setClickListener(new SpecialBigServiceView.SpecialServiceClickListener() {
                    @Override
                    public void onClick() {
                        showCustomServiceDialog();
                    }
                });
            }
        } else {
            zyContainer.setVisibility(View.GONE);
            rlSpecialContainer.setVisibility(View.GONE);
            llCustomSpecialContainer.setVisibility(View.GONE);
            customCar.setVisibility(View.GONE);
            // A normal car with customized-call info shown gets the switch; otherwise the Zy
            // accept row may show.
            if (hasCallCustomized(estimatePriceInfo)) {
                CustomizedCarInfo carInfo = estimatePriceInfo.getCallCustomizedCarInfo();
                customCar.setCheckedChangeListener(new UXUISwitchButton.CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(UXUISwitchButton buttonView, boolean isChecked) {
                        // Turning the switch on also selects the card through the shared click
                        // proxy when it is not selected yet; turning it off only stores the
                        // choice.
                        if (isChecked) {
                            carInfo.setUserActionCall(true);
                            if (estimatePriceInfo.getSelected() != 1 && clickProxy != null) {
                                clickProxy.onClick(customCar);
                            }
                        } else {
                            carInfo.setUserActionCall(false);
                        }
                        // The vehicle icon is reloaded so it follows the switch at once.
                        ivImageView.setOnClickListener(null);
                        loadVehicleIcon(estimatePriceInfo, ivImageView, specialPagView, special);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("param2", isChecked ? "1" : "0");
                        TrackUtil2.clickWithParams("F057402", null, params);

                    }
                });

                // An unselected card always shows the switch off; a selected one uses the user's
                // choice or the server default.
                int defaultCheck = 0;
                if (estimatePriceInfo.getSelected() == 1) {
                    defaultCheck = carInfo.getDefaultPriorityCall();
                    if (carInfo.getUserActionCall() != null) {
                        defaultCheck = carInfo.getUserActionCall() ? 1 : 0;
                    }
                }

                customCar.setSource(1);
                customCar.setData(carInfo.getTips(), carInfo.getLabels(), defaultCheck, cityCode);
                customCar.setVisibility(View.VISIBLE);
                TrackUtil2.show("F057401", null);
            } else {
                bindZyAccept(zyContainer, zyView, bottomContainer);
            }
            tvSubTitle.setTextColor(Color.parseColor("#9B9BA5"));
            viewFirst.setBackgroundResource(R.drawable.customer_confirm_normal_car_shape);
            List<String> configuredTips = estimatePriceInfo.getConfiguredTips();
            // Only the first configured tip is shown; an empty list clears the subtitle.
            if (!CollectionUtils.isEmpty(configuredTips)) {
                tvSubTitle.setText(configuredTips.get(0));
            } else {
                tvSubTitle.setText("");
            }
            // Normal cards do not open the service dialog from the image; loadVehicleIcon below
            // may add its own listener.
            ivImageView.setOnClickListener(null);
        }

        loadVehicleIcon(estimatePriceInfo, ivImageView, specialPagView, special);

        //活动
        if (estimatePriceInfo.isShouldDoAnimal() && ivActivityView != null) {
            ivActivityView.setVisibility(View.VISIBLE);
            ImageLoader.from(ivActivityView).loadResource(R.drawable.customer_mali_anim).playCount(1).show();
        }
    }

    /**
     * Loads the bitmap once to size the view and once more to show it. The view is scaled to 12 dp
     * high keeping the bitmap's ratio, so a 60x20 bitmap (ratio 3) gets a width of three times the
     * 12 dp height in pixels.
     */
    private void loadDiscountIcon(UXImageView iconView, String url) {
        if (!TextUtils.isEmpty(url) && iconView != null) {
            ImageLoader.loadUrl(CommonUtil.getContext(), url, new ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(Bitmap resource) {
                    if (resource != null) {
                        int reHeight = SizeUtil.dpToPx(12.0F);
                        float bh = (float) resource.getHeight();
                        float ratio = resource.getWidth() / bh;
                        int width = (int) (reHeight * ratio);
                        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                        layoutParams.height = reHeight;
                        layoutParams.width = width;
                        iconView.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onSuccessWithEmptyBitmap() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFailure(String msg) {

                }
            });
            ImageLoader.from(iconView).load(url).autoPlay(true).fadeIn(true).show();
        }
    }

    /**
     * Shows the CaoCao car guide overlay at most once, as tracked by CustomerSpCache. The
     * one-second delay gives the card time to lay out before it is captured as a bitmap.
     */
    private void showGuideTip(boolean normal, String content) {
        try {
            if (!CustomerSpCache.isDispatchShowInfo()) {
                // Drops any pending guide task so only the latest request runs.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // normal picks the two-card CaoCao view, otherwise the one-line view; the
                        // matching view must have been bound.
                        Bitmap bitmap = normal ? caoCaoCarView.captureBitmap() : caoCaoCarOneLineView.captureBitmap();
                        if (bitmap != null && guideIcon != null) {
                            guideIcon.setImageBitmap(bitmap);
                        }
                        if (bottomGuideView != null) {
                            // These views come from setParentView; until it has been called
                            // nothing shows and the once-only flag stays unset.
                            if (msgBarView != null && bottomView != null && guideContainer != null) {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomGuideView.getLayoutParams();
                                // Places the guide above the message bar and bottom view,
                                // overlapping them by 40 dp: heights 120 px and 200 px with 40 dp
                                // equal to 120 px give a 200 px bottom margin.
                                layoutParams.bottomMargin = msgBarView.getHeight() + bottomView.getHeight() - SizeUtil.dpToPx(40.0F);
                                bottomGuideView.setLayoutParams(layoutParams);

                                guideNameView.setText(content);
                                guideContainer.setVisibility(View.VISIBLE);
                                CustomerSpCache.enableDispatchShowInfo();
                            }
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Syncs the two-card selection look from the already toggled flag and reports it. For
     * customized-car info it then re-renders: selecting by anything but the switch resets the user
     * choice to the server default, and deselecting turns off an active call.
     */
    private void onCardSelectChanged(CustomCarView customCarView, FrameLayout flNoteContainer, View cardIconContainer, View viewSecond, View clickView, ImageView ivSelect, EstimatePriceInfo estimatePriceInfo, boolean currentSelect) {
        updateCheckIcon(ivSelect, estimatePriceInfo.getSelected() == 1);
        viewSecond.setSelected(estimatePriceInfo.getSelected() == 1);
        cardIconContainer.setSelected(estimatePriceInfo.getSelected() == 1);
        flNoteContainer.setVisibility(estimatePriceInfo.getSelected() == 1 ? View.VISIBLE : View.GONE);
        if (carCardListener != null) {
            carCardListener.onEstimatePriceLoaded(estimatePriceInfo);
        }
        if (estimatePriceInfo.getCallCustomizedCarInfo() != null) {
            if (currentSelect) {
                if (clickView != customCarView) {
                    estimatePriceInfo.getCallCustomizedCarInfo().setUserActionCall(estimatePriceInfo.getCallCustomizedCarInfo().getDefaultPriorityCall() == 1);
                    // Re-renders from stored fields with keepSelected and priceChange both false,
                    // so prices are written without animation.
                    renderEstimates(estimateInfos, zyExpose, zyAccepted, orderType, false, false, mergeData);
                }
            } else {
                // Only deselections that had the call on, by user choice or by default, need the
                // re-render that clears it.
                if ((estimatePriceInfo.getCallCustomizedCarInfo().getUserActionCall() != null && estimatePriceInfo.getCallCustomizedCarInfo().getUserActionCall())
                        || estimatePriceInfo.getCallCustomizedCarInfo().getDefaultPriorityCall() == 1) {
                    estimatePriceInfo.getCallCustomizedCarInfo().setUserActionCall(false);
                    renderEstimates(estimateInfos, zyExpose, zyAccepted, orderType, false, false, mergeData);
                }
            }
        }
    }

    /**
     * Used for the special card of the two-card layout; it re-renders only when the card was
     * deselected.
     */
    private void onOneLineSelectChanged(FrameLayout flNoteContainer, View cardIconContainer, View viewSecond, View clickView, ImageView ivSelect, EstimatePriceInfo estimatePriceInfo, boolean currentSelect) {
        updateCheckIcon(ivSelect, estimatePriceInfo.getSelected() == 1);
        viewSecond.setSelected(estimatePriceInfo.getSelected() == 1);
        cardIconContainer.setSelected(estimatePriceInfo.getSelected() == 1);
        flNoteContainer.setVisibility(estimatePriceInfo.getSelected() == 1 ? View.VISIBLE : View.GONE);
        if (carCardListener != null) {
            carCardListener.onEstimatePriceLoaded(estimatePriceInfo);
        }
        if (!currentSelect) {
            renderEstimates(estimateInfos, zyExpose, zyAccepted, orderType, false, false, mergeData);
        }

    }

    /**
     * Shows the Zy accept row only when the server flag is 1 and then hides the right-hand
     * container; otherwise it does the reverse.
     */
    private void bindZyAccept(View normalContainer, AcceptZyView zyView, View llRightContainer) {
        if (zyExpose != null && zyExpose.getIsShowZhongYue() == 1) {
            zyView.setData(zyExpose, orderType);
            normalContainer.setVisibility(View.VISIBLE);
            if (llRightContainer != null) {
                llRightContainer.setVisibility(View.GONE);
            }
            // A stored user choice beats the server default for the initial state.
            if (zyAccepted != null) {
                zyView.setAcceptZy(zyAccepted);
            } else {
                zyView.setAcceptZy(zyExpose.getIsDefaultSelectZhongYue() == 1);
            }

            zyView.setActivity(activity);
            zyView.setZyAcceptClickListener(new LoadingListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    // The listener's flag is stored as the accept choice, so the next render
                    // starts from it.
                    CarCardView.this.zyAccepted = isLoading;
                    if (zyAcceptListener != null) {
                        zyAcceptListener.onLoadingChanged(isLoading);
                    }
                }
            });

            HashMap<String, String> params = cn.belvivo.common.travel.util.TrackUtil2.newParams();
            params.put("order_type", orderType + "");
            cn.belvivo.common.travel.util.TrackUtil2.trackActionWithParams("F050012", params);
        } else {
            normalContainer.setVisibility(View.GONE);
            if (llRightContainer != null) {
                llRightContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateCheckIcon(ImageView ivSelect, boolean isSelected) {
        ivSelect.setImageResource(isSelected ? R.drawable.customer_confirm_car_selected : R.drawable.customer_confirm_car_un_selected);
    }

    /**
     * True only when customized-car info exists and its show flag is the string "1".
     */
    private boolean hasCallCustomized(EstimatePriceInfo estimatePriceInfo) {
        return estimatePriceInfo != null && estimatePriceInfo.getCallCustomizedCarInfo() != null && TextUtils.equals("1", estimatePriceInfo.getCallCustomizedCarInfo().getShowPriorityCall());
    }

    /**
     * Animates the discount between the regular and the activity amount over 500 ms for a special
     * car with user power info when the price changed. animationClick sets the direction, and
     * bindDiscount writes the final state at the end.
     */
    private void animateDiscount(View couponContainer, View llBalanceContainer, TextView tvMoneyTip, UXImageView ivCouponTopIcon, UXImageView ivCouponBottomIcon, TextView tvCouponAmount, EstimatePriceInfo estimatePriceInfo, boolean animationClick, boolean priceChange) {
        if (priceChange && estimatePriceInfo.isSpecialCar() && estimatePriceInfo.getUserPowerInfo() != null) {
            int start;
            int end;
            if (animationClick) {
                start = estimatePriceInfo.getDiscountDiff();
                end = estimatePriceInfo.getUserPowerInfo().getActivityAmount();
            } else {
                start = estimatePriceInfo.getUserPowerInfo().getActivityAmount();
                end = estimatePriceInfo.getDiscountDiff();
            }
            // Cancelling a running animator fires its cancel and end callbacks, which rebind that
            // run's final state before the new run starts.
            if (feeAnimator != null) {
                feeAnimator.cancel();
            }
            feeAnimator = ValueAnimator.ofInt(start, end);
            feeAnimator.setDuration(500);
            feeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    // Integer division by 100 drops the remainder, so 2350 shows as "23" while
                    // animating; the end callback writes the formatted amount.
                    String discountStr = String.valueOf(val / 100);
                    tvCouponAmount.setText(discountStr);
                }
            });
            feeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    bindDiscount(couponContainer, llBalanceContainer, tvMoneyTip, ivCouponTopIcon, ivCouponBottomIcon, tvCouponAmount, estimatePriceInfo, animationClick);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    bindDiscount(couponContainer, llBalanceContainer, tvMoneyTip, ivCouponTopIcon, ivCouponBottomIcon, tvCouponAmount, estimatePriceInfo, animationClick);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            feeAnimator.start();
        } else {
            bindDiscount(couponContainer, llBalanceContainer, tvMoneyTip, ivCouponTopIcon, ivCouponBottomIcon, tvCouponAmount, estimatePriceInfo, animationClick);
        }
    }

    /**
     * Same scheme as animateDiscount for the price after discount: 500 ms between the regular
     * discounted price and the activity price, whole units while running, then the formatted end
     * value.
     */
    private void animatePrice(TextView tvEstimatePrice, EstimatePriceInfo estimatePriceInfo, boolean animationClick, boolean priceChanged) {
        if (priceChanged && estimatePriceInfo.isSpecialCar() && estimatePriceInfo.getUserPowerInfo() != null) {
            int start;
            int end;
            if (animationClick) {
                start = estimatePriceInfo.getDiscountEstimatePrice();
                end = estimatePriceInfo.getUserPowerInfo().getAfterActivityAmount();
            } else {
                start = estimatePriceInfo.getUserPowerInfo().getAfterActivityAmount();
                end = estimatePriceInfo.getDiscountEstimatePrice();
            }

            if (priceAnimator != null) {
                priceAnimator.cancel();
            }
            priceAnimator = ValueAnimator.ofInt(start, end);
            priceAnimator.setDuration(500);

            priceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    String text = String.valueOf(val / 100);
                    tvEstimatePrice.setText(text);
                }
            });
            // Captured so both the end and the cancel callbacks write the target value, even when
            // a newer animation cancels this one.
            final int finalEnd = end;
            priceAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    String text = MoneyFormatUtils.formatYuanOneDecimalRounded(finalEnd);
                    tvEstimatePrice.setText(text);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    String text = MoneyFormatUtils.formatYuanOneDecimalRounded(finalEnd);
                    tvEstimatePrice.setText(text);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            priceAnimator.start();
        } else {
            // Without animation the price follows getDisplayAfterPrice, so a click state already
            // applied still shows the activity price.
            String text = MoneyFormatUtils.formatYuanOneDecimalRounded(getDisplayAfterPrice(animationClick, estimatePriceInfo));
            tvEstimatePrice.setText(text);
        }
    }

    /**
     * Opens the preference dialog. It is created once and reused, preselected with the current
     * codes, and the chosen services replace localCustomServices and trigger a re-render.
     */
    private void showCustomServiceDialog() {
        //定制自由偏好
        if (tripPreferenceDialog != null && tripPreferenceDialog.isShowing()) {
            return;
        }
        if (tripPreferenceDialog == null) {
            tripPreferenceDialog = new TripPreferenceDialog(activity, cityCode, orderType);
            tripPreferenceDialog.setPreferenceListener(new TripPreferenceDialog.TripPreferenceListener() {
                @Override
                public void onPreferenceChosen(TripPreferenceInfo tripPreferenceInfo) {
                    // Flattens every group's child items into services, skipping null groups and
                    // items; a null or empty result clears the local choices.
                    List<SpecialCustomService> reSelectedService = new ArrayList<>();
                    if (tripPreferenceInfo != null && !CollectionUtils.isEmpty(tripPreferenceInfo.getCustomizedGroups())) {
                        for (TripPreferenceInfo.GroupItem groupItem : tripPreferenceInfo.getCustomizedGroups()) {
                            if (groupItem != null && !CollectionUtils.isEmpty(groupItem.getCustomizesList())) {
                                for (TripPreferenceInfo.ChildItem childItem : groupItem.getCustomizesList()) {
                                    if (childItem != null) {
                                        SpecialCustomService customService = new SpecialCustomService();
                                        customService.setName(childItem.getShortName());
                                        customService.setCode(childItem.getCode());
                                        customService.setIconUrl(childItem.getIconUrl());
                                        customService.setSelectedIconUrl(childItem.getSelectedIconUrl());
                                        customService.setSelected(childItem.getSelected() == 1);
                                        reSelectedService.add(customService);
                                    }
                                }
                            }
                        }
                    }

                    localCustomServices.clear();
                    localCustomServices.addAll(reSelectedService);
                    // Re-renders with the stored keepSelected and no price animation.
                    renderEstimates(estimateInfos, zyExpose, zyAccepted, orderType, keepSelected, false, mergeData);
                }
            });
        }
        // Preselection comes from local choices when any exist, otherwise from the server-derived
        // list.
        List<String> selectedCodes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(localCustomServices)) {
            for (SpecialCustomService service : localCustomServices) {
                if (service.isSelected()) {
                    selectedCodes.add(service.getCode());
                }
            }
        } else if (!CollectionUtils.isEmpty(customServices)) {
            for (SpecialCustomService service : customServices) {
                if (service.isSelected()) {
                    selectedCodes.add(service.getCode());
                }
            }
        }
        tripPreferenceDialog.setSelectedCodes(selectedCodes);
        tripPreferenceDialog.show();

        // Opening the dialog counts as seeing the warn tip, so it is hidden and the stored flag is
        // set.
        if (warnView != null) {
            warnView.setVisibility(View.GONE);
            VipPrefs.setConfirmWarnTips(true);
        }

        //埋点
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", "" + orderType);
        try {
            boolean selected = false;
            if (!CollectionUtils.isEmpty(localCustomServices)) {
                selected = hasSelectedService(localCustomServices);
            } else if (!CollectionUtils.isEmpty(customServices)) {
                selected = hasSelectedService(customServices);
            }
            params.put("param2", selected ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUtil2.clickWithParams("F057302", null, params);

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the content of the first guide tip with type 1, or an empty string when there is
     * none.
     */
    public String getPromptTip(List<GuideTip> guideTips) {
        if (!CollectionUtils.isEmpty(guideTips)) {
            for (Iterator<GuideTip> iterator = guideTips.iterator(); iterator.hasNext(); ) {
                GuideTip guideTip = iterator.next();
                if (1 == guideTip.getType()) {
                    return guideTip.getContent();
                }
            }
        }
        return "";
    }

    /**
     * Like getPromptTip but for type 2; an empty result hides the right label.
     */
    public String getNoticeTip(List<GuideTip> guideTips) {
        if (!CollectionUtils.isEmpty(guideTips)) {
            for (Iterator<GuideTip> iterator = guideTips.iterator(); iterator.hasNext(); ) {
                GuideTip guideTip = iterator.next();
                if (2 == guideTip.getType()) {
                    return guideTip.getContent();
                }
            }
        }
        return "";
    }

    /**
     * Returns the selected codes from local choices, falling back to the server-derived list only
     * when the local choices give no code; the result may be empty but never null.
     */
    public List<String> getLocalCustomService() {
        List<String> codes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(localCustomServices)) {
            for (SpecialCustomService service : localCustomServices) {
                if (service.isSelected()) {
                    codes.add(service.getCode());
                }
            }
        }

        if (CollectionUtils.isEmpty(codes) && !CollectionUtils.isEmpty(customServices)) {
            for (SpecialCustomService customService : customServices) {
                if (customService.isSelected()) {
                    codes.add(customService.getCode());
                }
            }
        }
        return codes;
    }

    /**
     * Drives the two-card layout from a scroll progress clamped to 0..1. Child views are looked up
     * once and cached, and repeated progress values are skipped.
     */
    public void applyScrollProgress(float progress) {
        if (specialContainer == null || normalContainer == null || progress == scrollProgress) {
            return;
        }
        if (firstPriceContainer == null) {
            firstPriceContainer = specialContainer.findViewById(R.id.ll_price_container);
        }
        if (firstCenterContainer == null) {
            firstCenterContainer = specialContainer.findViewById(R.id.fl_center_container);
        }
        if (firstSelectIcon == null) {
            firstSelectIcon = specialContainer.findViewById(R.id.iv_select);
        }
        if (firstSubTitle == null) {
            firstSubTitle = specialContainer.findViewById(R.id.tv_sub_title);
        }
        if (firstCarContainer == null) {
            firstCarContainer = specialContainer.findViewById(R.id.fl_car_container);
        }
        if (firstContentContainer == null) {
            firstContentContainer = specialContainer.findViewById(R.id.rl_content_container);
        }

        if (secondPriceContainer == null) {
            secondPriceContainer = normalContainer.findViewById(R.id.ll_price_container);
        }
        if (secondCenterContainer == null) {
            secondCenterContainer = normalContainer.findViewById(R.id.fl_center_container);
        }

        if (secondSelectIcon == null) {
            secondSelectIcon = normalContainer.findViewById(R.id.iv_select);
        }
        if (secondSubTitle == null) {
            secondSubTitle = normalContainer.findViewById(R.id.tv_sub_title);
        }
        if (secondCarContainer == null) {
            secondCarContainer = normalContainer.findViewById(R.id.fl_car_container);
        }
        if (secondCarContainer == null) {
            secondCarContainer = normalContainer.findViewById(R.id.fl_car_container);
        }
        if (secondContentContainer == null) {
            secondContentContainer = normalContainer.findViewById(R.id.rl_content_container);
        }

        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }

        // Worked example at progress 0.5: content margin 22 + 3 = 25 dp, select icon margin 48 +
        // 73.5 = 121.5 dp, car size 145 x 65 dp.
        float secondContentMargin = SizeUtil.dpToPx(22.0F) + SizeUtil.dpToPx(6.0F) * progress;
        float secondPriceMargin = SizeUtil.dpToPx(22.0F) + SizeUtil.dpToPx(103.0F) * progress;
        float selectIconMargin = SizeUtil.dpToPx(48.0F) + SizeUtil.dpToPx(147.0F) * progress;

        float secondCarWidth = SizeUtil.dpToPx(120.0F) + SizeUtil.dpToPx(50.0F) * progress;
        float secondCarHeight = SizeUtil.dpToPx(54.0F) + SizeUtil.dpToPx(22.0F) * progress;
        // Alpha equals progress minus 1.25 times the remaining distance: 0.8 gives 0.8 - 0.25 =
        // 0.55 and 1 gives 1.
        float centerAlpha = progress == 1 ? progress : progress - (1 - progress) * 5 * 0.25F;
        // Scales relative to the full 170 x 76 dp car box: at progress 0.5 that is 145/170 ≈ 0.85
        // wide and 65/76 ≈ 0.86 high.
        float scaleX = secondCarWidth / SizeUtil.dpToPx(170.0F);
        float scaleY = secondCarHeight / SizeUtil.dpToPx(76.0F);

        // With the CaoCao option, bindSpecialCard fixes the center block and select icon
        // positions, so only content and car scaling move here.
        if (!hasCaoCaoCarOption) {
            firstCenterContainer.setAlpha(centerAlpha);
            // The center blocks are removed below 0.2 progress.
            firstCenterContainer.setVisibility(progress < 0.2 ? View.GONE : View.VISIBLE);
            secondCenterContainer.setAlpha(centerAlpha);
            secondCenterContainer.setVisibility(progress < 0.2 ? View.GONE : View.VISIBLE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) firstSelectIcon.getLayoutParams();
            lp.topMargin = (int) selectIconMargin;
            firstSelectIcon.setLayoutParams(lp);

            ViewGroup.MarginLayoutParams selLp = (ViewGroup.MarginLayoutParams) secondSelectIcon.getLayoutParams();
            selLp.topMargin = (int) selectIconMargin;
            secondSelectIcon.setLayoutParams(selLp);
        }

        ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) secondContentContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams flp = (ViewGroup.MarginLayoutParams) firstContentContainer.getLayoutParams();

        slp.topMargin = (int) secondContentMargin;
        flp.topMargin = (int) secondContentMargin;
        secondContentContainer.setLayoutParams(slp);
        firstContentContainer.setLayoutParams(flp);

        secondCarContainer.setScaleX(scaleX);
        secondCarContainer.setScaleY(scaleY);
        firstCarContainer.setScaleX(scaleX);
        firstCarContainer.setScaleY(scaleY);

        // The pivot is kept at the same point inside the car box for both cards so they shrink
        // toward it.
        secondCarContainer.setPivotX(SizeUtil.dpToPx(85.0F));
        secondCarContainer.setPivotY(SizeUtil.dpToPx(55.0F));
        firstCarContainer.setPivotX(SizeUtil.dpToPx(85.0F));
        firstCarContainer.setPivotY(SizeUtil.dpToPx(55.0F));

        Logger2.info("specialPriceContainer", secondPriceMargin + "--" + selectIconMargin + "pr:" + progress);
        scrollProgress = progress;
    }

    /**
     * Re-renders the stored data with priceChange true, which allows the price and discount
     * animation for special cars.
     */
    public void refreshEstimates(boolean keepSelected) {
        renderEstimates(estimateInfos, zyExpose, zyAccepted, orderType, keepSelected, true, mergeData);
    }

    /**
     * Stores every input in fields before the empty check, so later re-renders and the selection
     * handlers use the new values even for empty data. It then picks the dynamic view, the single
     * card or the two-card layout.
     */
    public void renderEstimates(List<EstimatePriceInfo> data, ZyExpose zyExpose, Boolean isAccept, int orderType, boolean keepSelected, boolean priceChange, MergeInterfaceData mergeData) {
        //判断指定车模式
        hasCaoCaoCarOption = containsCaoCaoCar(data);
        twoContainer = findViewById(R.id.ll_two_container);
        oneContainer = findViewById(R.id.fl_one_container);
        normalContainer = findViewById(R.id.fl_normal_container);
        specialContainer = findViewById(R.id.fl_special_container);
        dynamicView = findViewById(R.id.price_dynamic_view);

        this.estimateInfos = data;
        this.zyExpose = zyExpose;
        this.zyAccepted = isAccept;
        this.orderType = orderType;
        this.keepSelected = keepSelected;
        this.mergeData = mergeData;
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        // Frees PAG caches from the previous render before the cards are bound again.
        if (oneLinePagView != null) {
            oneLinePagView.freeCache();
        }
        if (normalPagView != null) {
            normalPagView.freeCache();
        }
        if (specialPagView != null) {
            specialPagView.freeCache();
        }

        // The dynamic view is used only while it has not failed before, the merge data has common
        // estimate info, and its protocol opens the "confirm_car_dynamic" condition.
        if (!dynamicLoadFailed && mergeData != null && mergeData.getCommonEstimatePriceInfo() != null
                && DynamicConditionUtils.hasOpenCondition(mergeData.getCommonEstimatePriceInfo().getDynamicProtocol(), "confirm_car_dynamic")) {
            //远程配置生效了
            oneContainer.setVisibility(View.GONE);
            twoContainer.setVisibility(View.GONE);

            String conditionKey = DynamicConditionUtils.findOpenConditionKey(mergeData.getCommonEstimatePriceInfo().getDynamicProtocol(), "confirm_car_dynamic");

            JSONObject paramObj = new JSONObject();
            paramObj.put("cityCode", cityCode);
            paramObj.put("preference", preference);
            // The select model lets the dynamic layout start with the same selections as the
            // native cards.
            paramObj.put("selectModel", buildSelectModel(data));
            paramObj.put("preferenceSupport", 1);

            Logger2.info("CARCARDVIEW", paramObj.toJSONString());
            dynamicView.setExtendData(paramObj);
            dynamicView.loadByCondition(CommonUtil.getContext(), conditionKey, JSON.parseObject(mergeData.getCommonEstimatePriceInfo().getOriginData()), new DynamicView.LoadCallback() {
                @Override
                public void onLoadStart() {
                    Logger2.info("loadRemoteDynamicUI", "onLoadStart");
                }

                @Override
                public void onLoadSuccess() {
                    Logger2.info("loadRemoteDynamicUI", "onLoadSuccess");
                }

                @Override
                public void onLoadFailed() {
                    Logger2.info("loadRemoteDynamicUI", "onLoadFailed");
                    // Set before the retry so the re-render takes the native branch instead of
                    // looping.
                    dynamicLoadFailed = true;
                    renderEstimates(data, zyExpose, isAccept, orderType, keepSelected, priceChange, mergeData);
                    UXDetector.event("F5783158");
                }
            });

        } else {
            if (data.size() == 1) {
                EstimatePriceInfo estimatePriceInfo = data.get(0);
                oneContainer.setVisibility(View.VISIBLE);
                twoContainer.setVisibility(View.GONE);
                dynamicView.setVisibility(View.GONE);
                try {
                    //单款
                    estimatePriceInfo.setSelected(1);
                    bindSingleCard(oneContainer, keepSelected, priceChange, estimatePriceInfo, estimatePriceInfo.isSpecialCar(), hasCaoCaoCarOption);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                //增加高度支持第四绑定
                ViewGroup.LayoutParams layoutParams = twoContainer.getLayoutParams();
                // The two-card container is 15 dp taller when a CaoCao car row has to fit.
                layoutParams.height = SizeUtil.dpToPx(hasCaoCaoCarOption ? 298.0F : 283.0F);
                twoContainer.setLayoutParams(layoutParams);

                EstimatePriceInfo special = findSpecialEstimate(data);
                EstimatePriceInfo normal = findNormalEstimate(data);
                oneContainer.setVisibility(View.GONE);
                twoContainer.setVisibility(View.VISIBLE);
                dynamicView.setVisibility(View.GONE);
                // Each card is bound in its own try so a failure on one still binds the other.
                try {
                    bindSpecialCard(specialContainer, keepSelected, priceChange, special, true, hasCaoCaoCarOption);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bindSpecialCard(normalContainer, keepSelected, priceChange, normal, false, hasCaoCaoCarOption);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the activity reference and stops animators, dialogs and pending guide tasks so
        // none of them run after the view is gone.
        activity = null;
        if (oneLinePagView != null) {
            oneLinePagView.freeCache();
        }
        if (normalPagView != null) {
            normalPagView.freeCache();
        }
        if (specialPagView != null) {
            specialPagView.freeCache();
        }

        if (priceAnimator != null) {
            priceAnimator.cancel();
        }
        if (feeAnimator != null) {
            feeAnimator.cancel();
        }

        if (customCarDialog != null) {
            customCarDialog.dismiss();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setCarCardClickListener(EstimatePriceListener listener) {
        carCardListener = listener;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Looks up the guide overlay views in the host layout; showGuideTip needs them, and tapping
     * the overlay hides it.
     */
    public void setParentView(View parentView) {
        if (parentView == null) {
            return;
        }
        try {
            guideContainer = parentView.findViewById(R.id.rl_guide_container);
            guideContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideContainer.setVisibility(View.GONE);
                }
            }));
            guideIcon = parentView.findViewById(R.id.iv_guide_icon);
            bottomView = parentView.findViewById(R.id.ll_bottom_view);
            msgBarView = parentView.findViewById(R.id.msgbar_render_view);
            bottomGuideView = parentView.findViewById(R.id.rl_bottom_guide);
            guideNameView = parentView.findViewById(R.id.tv_guide_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }


    /**
     * Shows or hides the warn tip after it was shown in this bind and not yet dismissed, only
     * while the center container is visible. Calls that ask for the current state return early.
     */
    public void setWarnStatus(boolean show) {
        if (!warnShown) {
            return;
        }
        if (warnView != null && !VipPrefs.isConfirmWarnTipsShown()) {
            if (show && warnView.getVisibility() == View.VISIBLE) {
                return;
            } else if (!show && warnView.getVisibility() == View.GONE) {
                return;
            }
            if (centerContainer != null && centerContainer.getVisibility() == View.VISIBLE) {
                warnView.setVisibility(show ? View.VISIBLE : View.GONE);

                Logger2.info("TAG", "status:" + show);
            }
        }
    }

    /**
     * Routes taps by view id: the service areas open the intro dialog in one mode, the
     * custom-service area opens the preference dialog, and any other view (car image or PAG view)
     * opens the intro dialog in the other mode.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if ((v.getId() == R.id.rl_special_container) || (v.getId() == R.id.rl_special_big_container)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", "" + orderType);
                TrackUtil2.clickWithParams("F056804", null, params);

                // A dialog that is already showing blocks a new one, but the click is still
                // tracked first.
                if (serviceDialog != null && serviceDialog.isShowing()) {
                    return;
                }
                serviceDialog = new VideoIntroDialog(activity, orderType, 2);
                serviceDialog.show();
            } else if (v.getId() == R.id.ll_custom_special) {
                showCustomServiceDialog();
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", "" + orderType);
                params.put("param2", "1");
                TrackUtil2.clickWithParams("F056803", null, params);

                if (serviceDialog != null && serviceDialog.isShowing()) {
                    return;
                }
                serviceDialog = new VideoIntroDialog(activity, orderType, 1);
                serviceDialog.show();
            }
        }
    };

    public void setZyAcceptClickListener(LoadingListener loadingListener) {
        this.zyAcceptListener = loadingListener;
    }

    /**
     * Empty: the class registers itself nowhere, so clicks are handled by the listeners set during
     * binding.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Constructor used for XML inflation; it also runs initEditPreview.
     */
    public CarCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEditPreview();
    }

    private void initEditPreview() {
        if (isInEditMode()) {

        }
    }

}
