/*
 * Drives a taxi order's payment screen: it requests the bill through the presenter, shows a
 * draggable bottom sheet in a loading state, and redraws every row when the presenter hands back a
 * TaxiPullBill through onBillUpdated. The user's choices (couponId, tipAmount, preOrderNo,
 * couponCount) are kept in fields and resent with every loadTaxiBill call, so each change of
 * coupon, tip or coupon package ends in refreshBill and a fresh bill. The reason code passed to
 * requestBill comes back to onBillUpdated, which uses it to confirm payment or open the fare
 * detail once the new bill is in place. Most update methods read pullBill without a null check, so
 * they rely on onBillUpdated having stored a bill first. The screen also refreshes each time it
 * becomes visible and whenever a matching local broadcast arrives, and it reports user actions
 * through TrackUtil2.
 */
package cn.belvivo.zytaxi.product.pay.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.payui.PayCallback;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.router.Router;

import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.complaint.ComplaintNavigator;
import cn.belvivo.common.travel.certification.CertificationDialogManager;
import cn.belvivo.common.travel.model.BillCheck;
import cn.belvivo.common.travel.model.CouponBox;
import cn.belvivo.common.travel.model.CouponBoxInfo;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.travel.widget.pay.CouponBoxView;
import cn.belvivo.common.travel.widget.pay.CouponItemView;
import cn.belvivo.common.travel.widget.pay.DriverSmallView;
import cn.belvivo.common.travel.widget.pay.PayFeeView;
import cn.belvivo.common.travel.widget.pay.TipAmountDialog;
import cn.belvivo.common.travel.widget.pay.TipItemView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.coupon.CouponListPresenter;
import cn.belvivo.zytaxi.midroute.MidRouteController;
import cn.belvivo.zytaxi.phonecall.CallPhoneHelper;
import cn.belvivo.zytaxi.dialog.OtherFeeDialog;
import cn.belvivo.zytaxi.model.TaxiBillDetail;
import cn.belvivo.zytaxi.model.TaxiPullBill;
import cn.belvivo.zytaxi.product.pay.util.BillHelper;
import cn.belvivo.zytaxi.view.TaxiBillDetailView;

import com.belvivo.im.ImApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for taxi payment fragments; T is the presenter type, and every presenter call below casts
 * mPresenter to PayFlowPresenter.
 */
public abstract class BaseCustomPayFragment<T extends PayFlowPresenter> extends TitleBarFragment<T> implements PayView {

    // 默认显示高度
    public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(402.0F);
    // 显示阴影的阈值
    public static final int SHADOW_THRESHOLD = SizeUtil.dpToPx(104.0F);
    // 最小显示高度
    public static final int MIN_SHOW_HEIGHT = SizeUtil.dpToPx(300.0F);
    // 打开底部抽屉的高度
    public static final int SCROLL_OPEN_HEIGHT = (int) (DeviceUtil.getHeight() * 0.65);
    // 地图底边边距
    public static final int MAP_PADDING_BOTTOM = (int) (DeviceUtil.getHeight() * 0.7);

    public MidRouteController mapLocator;
    /**
     * Read from the "pay_order_no" argument in onCreate, 0 when absent, and sent as a string to
     * most calls.
     */
    public long orderNo;
    public int orderType;
    public int productType;
    // 查单字段
    public boolean needPullBill;
    /**
     * Positive when a coupon or month card is chosen, -1 when the coupon dialog returned none or
     * an unparsable number, 0 after a reset; updateCouponView overwrites it from each new bill.
     */
    public long couponId;
    /**
     * Set from the tip dialog as the chosen value times 100, for example 5 becomes 500, and sent
     * with every bill request.
     */
    public int tipAmount;
    /**
     * Set by onPreOrderSuccess and cleared to "" when the coupon package is deselected, reverted
     * or replaced by a different package.
     */
    public String preOrderNo;

    public View backView7;
    public View safeCenterView;
    public View locationView;
    public AdTopView adTopView;
    public DriverSmallView driverSmallView;
    public DriverMenuView<DriverMenuInfo> driverMenuView;
    public DriverView driverView;
    public PayFeeView payFeeView;
    public CouponItemView couponItemView;
    public TipItemView tipItemView;
    public CouponBoxView couponBoxView;
    public CustomLoadingButton loadingButton;
    public LinearLayout bigDriverContainer;
    public View bottomLayout;
    public View loadingAndErrorView;
    public PointsLoadingView pointLoadingView;
    /**
     * Sheet height that hideLoadingState animates back to; 0 marks that no height has been
     * captured yet.
     */
    private int savedHeight;
    private TaxiBillDetailView billDetailView;
    private DragScrollView dragScrollView;
    private View bottomView;
    private View buttonContainer;
    private View foregroundView;
    private View topLineView;
    private View loadingView;
    private View errorView;
    private View retryView;
    private View topShadowContainer;
    private View shadowArrow;
    private TextView autoPayInfoView;
    public OtherFeeDialog additionalFeeDialog;
    public CallPhoneHelper driverCallHelper;
    public CouponListPresenter couponSelectDialog;
    public TipAmountDialog tipDialog;
    /**
     * From the "pay_auto_jump" argument; only feeds the page-show tracking, as "0" when true and
     * "1" when false.
     */
    public boolean autoJump;
    /**
     * Makes the F050045 event fire only for the first bill received after onCreate.
     */
    private boolean firstTrack;
    private RefreshReceiver refreshReceiver;
    public long resumeTime;
    // 订单数据
    public TaxiPullBill pullBill;
    /**
     * Package list of the previous bill, kept so updateCouponBox can spot when the server offers a
     * different package.
     */
    private List<CouponBoxInfo> couponBoxInfos;
    // 记录是否发起过投诉流程
    public String payChoice;
    /**
     * Number of usable coupons reported by the coupon dialog; reset to 0 whenever the selection is
     * reset.
     */
    public int couponCount;

    /**
     * Only its pending messages are cleared, in onDestroy.
     */
    public Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.taxi_travel_fra_pay;
    }

    @Override
    protected void initViews() {
        backView7 = findView(R.id.back_view);
        safeCenterView = findView(R.id.safe_center_view);
        locationView = findView(R.id.location_view);
        adTopView = (AdTopView) findView(R.id.ad_top_view);
        driverSmallView = (DriverSmallView) findView(R.id.driver_small_view);
        driverMenuView = (DriverMenuView) findView(R.id.driver_menu_view);
        driverView = (DriverView) findView(R.id.driver_view);
        payFeeView = (PayFeeView) findView(R.id.pay_fee_view);
        couponItemView = (CouponItemView) findView(R.id.pay_coupon_item_view);
        tipItemView = (TipItemView) findView(R.id.pay_tip_item_view);
        couponBoxView = (CouponBoxView) findView(R.id.coupon_box);
        loadingButton = (CustomLoadingButton) findView(R.id.loading_button);
        bigDriverContainer = (LinearLayout) findView(R.id.ll_big_driver_container);
        bottomLayout = findView(R.id.bottom_layout);
        loadingAndErrorView = findView(R.id.ll_loading_and_error_view);
        pointLoadingView = (PointsLoadingView) findView(R.id.point_loading_view);
        billDetailView = (TaxiBillDetailView) findView(R.id.bill_detail_view);
        dragScrollView = (DragScrollView) findView(R.id.drag_scroll_view);
        bottomView = findView(R.id.bottom_view);
        buttonContainer = findView(R.id.ll_button_container);
        foregroundView = findView(R.id.fl_foreground);
        topLineView = findView(R.id.v_top_line);
        loadingView = findView(R.id.ll_loading_view);
        errorView = findView(R.id.fl_error_view);
        retryView = findView(R.id.tv_retry);
        topShadowContainer = findView(R.id.fl_top_shadow_container);
        shadowArrow = findView(R.id.iv_shadow_arrow);
        autoPayInfoView = (TextView) findView(R.id.tv_auto_pay_info);

        // The driver menu starts out of its loading state; resetDriverMenu turns loading back on.
        driverMenuView.stopLoading();
        driverMenuView.setRetryListener(retryListener);
        driverMenuView.setOnMenuItemClickListener(menuItemClickListener);
        driverView.setClickListener(driverViewClickListener);
        couponBoxView.setItemClickListener(couponBoxSelectListener);
        couponItemView.setItemClickListener(couponItemClickListener);
        tipItemView.setItemClickListener(tipItemClickListener);
        dragScrollView.setDefShowHeight(DEF_SHOW_HEIGHT);
        dragScrollView.setMinShowHeight(MIN_SHOW_HEIGHT);
        dragScrollView.setMaxScrollDistance(DensityUtil.dpToPx(12.0F));
        dragScrollView.setTouchOffset(DensityUtil.dpToPx(50.0F));
        dragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                // When the sheet top is at or below the threshold, or the content is shorter than
                // the sheet, there is nothing hidden to reveal, so the shadow is hidden and the
                // arrow stops taking taps.
                if (top >= SHADOW_THRESHOLD || dragScrollView.getContentHeight() < dragScrollView.getHeight()) {
                    topShadowContainer.setAlpha(0);
                    if (shadowArrow.isClickable()) {
                        shadowArrow.setClickable(false);
                    }
                } else {
                    // Example: with the threshold at 104 dp and top at 52 dp, alpha is 1 - 0.5 =
                    // 0.5; a negative top gives alpha above 1, which is clamped to 1.
                    float alpha = 1 - top * 1f / SHADOW_THRESHOLD;
                    if (alpha > 0) {
                        if (alpha > 1) {
                            alpha = 1;
                        }
                        topShadowContainer.setAlpha(alpha);
                        if (!shadowArrow.isClickable()) {
                            shadowArrow.setClickable(true);
                        }
                    }
                }
            }
        });
        dragScrollView.setOnHeightChangeListener(new DragScrollView.OnHeightChangeListener() {
            @Override
            public void onHeightChange(int height) {

            }
        });
    }

    // 显示错误
    public void showErrorView() {
        // The top line goes at once, while the error view is swapped in after 500 ms, the same
        // duration showLoadingState passes to loadingStart.
        sg(topLineView);
        dragScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv(loadingAndErrorView, errorView);
                pointLoadingView.showErrorState();
                loadingButton.setEnabled(false);
                sg(buttonContainer, loadingView);
            }
        }, 500);

        // Resetting to 0 makes the next showLoadingState store WRAP_CONTENT, so the sheet returns
        // to its natural height after an error.
        savedHeight = 0;
    }

    // 显示加载
    public void showLoadingState() {
        // Hides the rows that depend on the bill and disables the pay button, so no stale action
        // can run while a request is in flight.
        sg(adTopView, couponBoxView, buttonContainer, topLineView, errorView);
        loadingButton.setEnabled(false);
        // First call (or after an error): 0 becomes WRAP_CONTENT (-2). Later calls capture the
        // current sheet height, for example 900 px, which hideLoadingState restores.
        savedHeight = savedHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dragScrollView.getCurrentHeight();
        sv(loadingView);
        pointLoadingView.startAnimation();
        dragScrollView.loadingStart(loadingAndErrorView, foregroundView, buttonContainer, DEF_SHOW_HEIGHT, 500, null);
    }

    // 隐藏加载
    public void hideLoadingState() {
        // The pay button and the button container return only in the end callback, after the sheet
        // has animated back to savedHeight.
        dragScrollView.loadingFinish(loadingAndErrorView, foregroundView, buttonContainer, savedHeight, 500, new Runnable() {
            @Override
            public void run() {
                pointLoadingView.showLoadingState();
                loadingButton.setEnabled(true);
                sv(buttonContainer, topLineView);
            }
        });
    }

    /**
     * Acts on the reason passed to requestBill: 1 confirms payment, 2 opens fare detail, 3 opens
     * fare detail with confirmation, and 0 (refreshBill) does nothing.
     */
    public void handleStatusAction(int orderStatus) {
        switch (orderStatus) {
            case 1:
                ((PayFlowPresenter) mPresenter).confirmPayment(productType, orderNo + "", pullBill.getBill() != null ? pullBill.getBill().getOrderStatus() : 0, preOrderNo);
                break;
            case 2:
            case 3:
                jumpToBillDetail(orderStatus == 3);
                break;
            default:
        }
    }

    public void setDriverMenuData(List<DriverMenuInfo> infoList) {
        driverMenuView.setData(infoList);
    }

    public void startPay(String strParamJson, String payWay, String thirdChannelType) {
        // Counts as company pay only when the bill exists and its company-pay flag is exactly "1".
        boolean isCompanyPay = pullBill != null && pullBill.getBill() != null && "1".equals(pullBill.getBill().getCompanyPay());
        BillHelper.startPay(getActivity(), strParamJson, payWay, thirdChannelType, productType, orderNo, isCompanyPay, payResultListener);
    }

    /**
     * Creates the call helper on first use and keeps it so onDestroy can cancel its requests;
     * returns without calling when the bill or driver part is missing.
     */
    public void callDriver() {
        if (driverCallHelper == null) {
            driverCallHelper = new CallPhoneHelper();
        }
        TaxiPullBill.Bill billData = pullBill.getBill();
        TaxiPullBill.Driver driver = pullBill.getDriver();
        if (billData == null || driver == null) {
            return;
        }
        driverCallHelper.contactDriver(getActivity(), productType, orderNo + "", driver.getDriverNo(), driver.getPhone());
    }

    /**
     * Order status of the current bill, or 0 when there is no bill yet.
     */
    private int getOrderStatus2() {
        if (pullBill != null && pullBill.getBill() != null) {
            return pullBill.getBill().getOrderStatus();
        }
        return 0;
    }

    @Override
    protected View[] getClickViews() {
        // Each view listed here has its taps routed to onClick.
        return new View[]{backView7, safeCenterView, locationView, adTopView, driverSmallView, loadingButton, retryView, shadowArrow};
    }

    /**
     * While the complaint status is unknown it only asks for it (type 1) and lets payCallback fill
     * payChoice; once known, it opens a complaint prefilled with the estimated and settled
     * amounts, and with status 5. Any exception is printed and swallowed.
     */
    public void requestPayConfirm() {
        try {
            if (TextUtils.isEmpty(payChoice)) {
                ComplaintNavigator.requestComplaintStatus(1, orderNo + "", productType, payCallback);
            } else {
                TaxiPullBill.Bill billData = pullBill.getBill();
                // Either amount is left blank when the bill has no Bill part, giving text such as
                // "预估费用¥，结算费用¥".
                String content = "乘客不认可费用，预估费用¥" + (billData != null ? MoneyFormatUtils.formatYuan(billData.getEstimateAmount()) : "") + "，结算费用¥" + (billData != null ? MoneyFormatUtils.formatYuan(billData.getRealPayAmount()) : "");
                ComplaintNavigator.startComplaint(getActivity(), true, orderNo + "", productType, content, 5, orderType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the host activity, posts ServiceBack on the default EventBus, then tracks F050046
     * with the current order fields.
     */
    public void exitPage() {
        getActivity().finish();

        EventBus.getDefault().post(new ServiceBack());

        TrackUtil2.trackEventWithParams("F050046", buildTrackParams());
    }

    /**
     * Common tracking fields; order_status is sent as "5" whenever no bill has arrived yet.
     */
    public HashMap<String, String> buildTrackParams() {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("order", orderNo + "");
        params.put("order_type", orderType + "");
        if (pullBill != null && pullBill.getBill() != null) {
            params.put("order_status", pullBill.getBill().getOrderStatus() + "");
        } else {
            params.put("order_status", "5");
        }
        return params;
    }

    // 更新顶部通知
    public void updateTopNotice() {
        // A server tip outranks the charge reminder; only the reminder gets an arrow, and onClick
        // opens the charge page only when no tip is present.
        String tip = pullBill.getTip();
        TaxiPullBill.Bill billData = pullBill.getBill();
        String chargeNotice = "";
        if (billData != null) {
            chargeNotice = billData.getChargeReminder();
        }

        adTopView.setIcon(R.drawable.common_travel_notic_icon_chagngui);
        adTopView.hideAdFlag();

        if (!TextUtils.isEmpty(tip)) {// 优先级高的显示提示
            adTopView.setContent(tip);
            adTopView.hideArrow();

            sv(adTopView);
        } else if (!TextUtils.isEmpty(chargeNotice)) {// 计费说明
            adTopView.setContent(chargeNotice);
            adTopView.showArrow();

            sv(adTopView);
        } else {
            sg(adTopView);
        }
    }

    // 更新自动支付信息
    public void updateAutoPayInfo() {
        // The auto-payment line is hidden when the bill or its tips text is missing, and shown
        // with that text otherwise.
        TaxiPullBill.Bill billData = pullBill.getBill();
        if (billData == null || TextUtils.isEmpty(billData.getAutoPaymentTips())) {
            autoPayInfoView.setVisibility(View.GONE);
            return;
        }

        String autoPaymentTips = billData.getAutoPaymentTips();
        autoPayInfoView.setVisibility(View.VISIBLE);
        autoPayInfoView.setText(autoPaymentTips);
    }

    // 更新套餐卡
    public void updateCouponBox() {
        // Only when both the previous and the new bill carry packages are their first entries
        // compared by skuNo; a change clears the pre-order and selection, requests a fresh bill
        // and tells the user a better package is offered.
        if (!CollectionUtils.isEmpty(couponBoxInfos) && !CollectionUtils.isEmpty(pullBill.getCouponPackageList())) {
            // 检查当前在选的卡包信息
            CouponBoxInfo original = couponBoxInfos.get(0);
            CouponBoxInfo current = pullBill.getCouponPackageList().get(0);
            // 对比skuNo是否相同，如果相同继续利用原来的选择，如果不同，取消掉当前选择
            if (original != null && current != null && !TextUtils.equals(original.getSkuNo(), current.getSkuNo())) {// 不相同，可能推荐了不同的优惠套餐
                preOrderNo = "";
                clearCouponBox();
                refreshBill();
                logAction("initCouponBox");
                ToastUtil.showMessage("已为您推荐更优套餐");
            }
        }

        // The new list is stored even after a change, so the following bill with the same skuNo
        // does not trigger the swap again.
        couponBoxInfos = pullBill.getCouponPackageList();
        if (!CollectionUtils.isEmpty(couponBoxInfos)) {
            CouponBox couponBox = BillHelper.buildCouponBox(pullBill);
            couponBoxView.initData(couponBox);

            sv(couponBoxView);

            // Tracking failures here are printed and do not stop the rows from being shown.
            try {
                //有套餐卡
                HashMap<String, String> params = buildTrackParams();
                params.put("spuNo", couponBoxInfos.get(0).getSpuNo());
                TrackUtil2.trackActionWithParams("F050007", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // onBillUpdated runs updateTipView and updateCouponView before this method, so their
            // dividers, just set visible, are hidden here: the tip row's if shown, otherwise the
            // coupon row's.
            if (tipItemView.getVisibility() == View.VISIBLE) {
                tipItemView.setLineVisible(false);
            } else if (couponItemView.getVisibility() == View.VISIBLE) {
                couponItemView.setLineVisible(false);
            }
        } else {
            sg(couponBoxView);
        }
    }

    //更新优惠券
    public void updateCouponView() {
        // Does nothing without a Bill part; an unShowCoupon flag of "1" hides the row entirely.
        TaxiPullBill.Bill billData = pullBill.getBill();
        if (billData == null) {
            return;
        }
        try {
            if ("1".equals(billData.getUnShowCoupon())) {
                sg(couponItemView);
            } else {
                sv(couponItemView);

                String price;
                int couponNum = couponCount;
                boolean haveCoupon = false;
                // Choice type 4 means the month card is applied, so its number and discount
                // replace the coupon's.
                boolean monthChoice = billData.getChoiceType() == 4;
                // The server's chosen coupon becomes couponId, so the next bill request repeats
                // that choice unless the user changes it.
                couponId = monthChoice ? billData.getMonthCardNo() : billData.getCouponNo();
                int color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
                // Example: with no coupon applied and couponCount 3 the row reads "有3张优惠券可用" in
                // gray; with couponCount 0 it reads "无可用优惠券".
                if (couponId > 0) {
                    haveCoupon = true;
                    price = "-" + MoneyFormatUtils.formatYuan(monthChoice ? billData.getMonthCardDiscount() : billData.getCouponDiscount()) + "元";
                    color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five);
                } else if (couponNum > 0) {
                    price = String.format("有%d张优惠券可用", couponNum);
                    color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
                } else {
                    price = "无可用优惠券";
                }
                couponItemView.setLineVisible(true);
                couponItemView.setDescInfo(price, color, haveCoupon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新司机信息
    public void updateDriverInfo() {
        driverSmallView.setLineStatus(false);
        // 使用同一份数据源
        driverSmallView.bindDriver(BillHelper.buildDriverAndCarInfo(pullBill));
        driverView.bindInfo(BillHelper.buildDriverAndCarInfo(pullBill));
    }

    // 更新支付信息
    public void updatePayFee() {
        TaxiPullBill.Bill billData = pullBill.getBill();
        if (billData != null) {
            // Fee row is left as it was when the bill has no Bill part.
            payFeeView.bindFee(0, billData.getTotalDiscount(), billData.getRealPayAmount(), orderNo, orderType);
            payFeeView.setFeeClickListener(payFeeClickListener);
        }
    }

    // 更新小费信息
    public void updateTipView() {
        // Gratuity flag 0 hides the tip row; otherwise the row shows the formatted tip in black
        // when one is set, and the server description or a default label in gray when not.
        if (pullBill.getGratuityFlag() == 0) {
            sg(tipItemView);
        } else {
            TaxiPullBill.Bill billData = pullBill.getBill();
            if (billData != null) {
                try {
                    sv(tipItemView);
                    boolean havePay = false;
                    String price = TextUtils.isEmpty(billData.getGratuityDesc()) ? CommonUtil.getContext().getString(R.string.common_travel_pay_tip) : billData.getGratuityDesc();
                    // Holds the gratuity amount despite its name; any non-zero value counts as a
                    // paid tip.
                    int textColor = billData.getGratuity();
                    int color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
                    if (textColor != 0) {
                        havePay = true;
                        price = MoneyFormatUtils.formatYuan(billData.getGratuity()) + "元";
                        color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_black_three);
                    }
                    tipItemView.setLineVisible(true);
                    tipItemView.setDescInfo(price, color, havePay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 跳转账单明细
    public void jumpToBillDetail(boolean requestConfirm) {
        // With needPullBill set it requests a bill with reason 3 or 2; onBillUpdated clears
        // needPullBill before handleStatusAction calls back here, so the second pass opens the
        // fare page.
        if (needPullBill) {
            requestBill(requestConfirm ? 3 : 2);
            logAction("jumpDetail");
        } else {
            String billUrl = BillHelper.buildCustomerFareUrl(pullBill, requestConfirm, productType, orderNo, preOrderNo);
            H5UrlBuilder.openWebView(billUrl, true);
        }
    }

    public void clearCouponBox() {
        couponBoxView.clearSelection();
    }

    /**
     * Stores the pre-order number and resets the coupon choice and count, so the following bill is
     * priced with the package only.
     */
    public void onPreOrderSuccess(String preOrderNo) {
        this.preOrderNo = preOrderNo;
        couponId = 0;
        couponCount = 0;
        refreshBill();
        logAction("preOrderSuccess");
    }

    /**
     * Once the route has loaded, fits it on the map with the same padding the location button
     * uses, but only if the map already exists.
     */
    private MidRouteController.MidRouteListener mapLoadedCallback = new MidRouteController.MidRouteListener() {

        @Override
        public void onSuccess() {
            if (mapFragment != null && mapFragment.getMap() != null) {
                mapLocator.zoomToFit(mapFragment, DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(65.0F), MAP_PADDING_BOTTOM);
            }
        }
    };
    /**
     * Any fee click opens the fare detail without confirmation, whatever feeType is.
     */
    private PayFeeView.FeeClickListener payFeeClickListener = new PayFeeView.FeeClickListener() {
        @Override
        public void onClick(int feeType) {
            jumpToBillDetail(false);
            TrackUtil2.trackEventWithParams("F050049", buildTrackParams());
        }
    };
    private DriverMenuView.OnRetryListener retryListener = new DriverMenuView.OnRetryListener() {
        @Override
        public void onRetry() {
            // Retrying needs the bill's cost city code, so nothing is reloaded before a bill
            // arrives.
            if (pullBill.getBill() != null) {
                ((PayFlowPresenter) mPresenter).loadDriverMenu(pullBill.getBill().getCostCityCode(), orderNo + "", productType);
            }
        }
    };
    private CouponItemView.CouponItemClickListener couponItemClickListener = new CouponItemView.CouponItemClickListener() {
        @Override
        public void onClick() {
            // Opens the coupon picker; its selection ends in refreshBill.
            showCouponDialog();
            TrackUtil2.trackEventWithParams("F050055", buildTrackParams());
        }
    };
    private TipItemView.TipItemClickListener tipItemClickListener = new TipItemView.TipItemClickListener() {
        @Override
        public void onClick() {
            showTipDialog();
            TrackUtil2.trackEventWithParams("F050053", buildTrackParams());
        }
    };
    private OnMenuItemClickListener menuItemClickListener = new OnMenuItemClickListener() {
        @Override
        public void onItemClick(BaseDriverMenuInfo baseDriverMenuInfo) {
            if (baseDriverMenuInfo == null) {
                return;
            }
            // Tags handled: 9 opens IM chat, 10 calls the driver, 11 opens chat through
            // ChatLauncher, 20 starts a complaint; other tags are ignored.
            switch (baseDriverMenuInfo.getMenuTag()) {
                case 9:// 聊天
                    TaxiPullBill.Bill bill = pullBill.getBill();
                    if (bill != null) {
                        Logger2.info("BaseCustom", "orderStatus:"+bill.getOrderStatus());
                        ImManager.openChat(bill.getDriverNo(), productType + "", bill.getOrderNo() + "", bill.getOrderStatus(), 0,1);
                        // Opening the chat clears the unread badge locally without waiting for a
                        // new unread count.
                        driverSmallView.setWarnShow(false);
                        driverMenuView.setUnReadInfo(0, 9);
                    }
                    break;
                case 10:// 电话
                    callDriver();
                    break;
                case 11:
                    ChatLauncher.openChatWithText(getActivity(), productType, orderNo + "");
                    TrackUtil2.trackEventWithParams("F050052", buildTrackParams());
                    break;
                case 20:// 申诉
                    if (pullBill != null) {
                        // Order status falls back to 0 when the bill has no Bill part.
                        ComplaintNavigator.startComplaint(getActivity(), false, orderNo + "", productType, "", pullBill.getBill() != null ? pullBill.getBill().getOrderStatus() : 0, orderType);
                    }
                    TrackUtil2.trackEventWithParams("F050051", buildTrackParams());
                    break;
                default:
            }
        }
    };
    private DriverView.DriverClickListener driverViewClickListener = new DriverView.DriverClickListener() {
        @Override
        public void onClick() {
            TaxiPullBill.Bill bill = pullBill.getBill();
            if (bill != null) {
                // Shows the driver certification dialog; onSupportInvisible and onDestroy dismiss
                // it.
                CertificationDialogManager.getInstance().show(getActivity(), bill.getCostCityCode(), productType, bill.getDriverNo());
            }
        }
    };
    //套餐卡监听
    private CouponBoxView.ItemClickListener couponBoxSelectListener = new CouponBoxView.ItemClickListener() {
        @Override
        public void onSelectChanged(boolean isSelected) {
            // Selecting applies the first offered package through the presenter; if the bill has
            // no packages, the selection is reverted in the view instead.
            if (isSelected) {
                TaxiPullBill.Bill bill = pullBill.getBill();
                List<CouponBoxInfo> couponList = pullBill.getCouponPackageList();
                if (!CollectionUtils.isEmpty(couponList)) {
                    CouponBoxInfo info = couponList.get(0);
                    String cityCode = bill != null ? bill.getCostCityCode() : "";
                    ((PayFlowPresenter) mPresenter).payWithCoupon(productType, info, cityCode, orderNo);
                    try {
                        HashMap<String, String> params = buildTrackParams();
                        // couponBoxInfos is the same list read above after updateCouponBox, so
                        // get(0) refers to the package just applied.
                        params.put("spuNo", couponBoxInfos.get(0).getSpuNo());
                        TrackUtil2.trackActionWithParams("F050008", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    couponBoxView.clearSelection();
                }
            } else {
                // Deselecting drops the coupon, pre-order and count so the next bill is priced
                // with no discount choice.
                couponId = 0;
                preOrderNo = "";
                couponCount = 0;
                refreshBill();
                logAction("CouponBoxSelectListener");
            }
            // F000106 is sent in every case, with status "1" or "0" and the package's spuNo when
            // one exists.
            HashMap<String, String> params = buildTrackParams();
            if (!CollectionUtils.isEmpty(couponBoxInfos) && couponBoxInfos.get(0) != null) {
                params.put("spuNo", couponBoxInfos.get(0).getSpuNo());
            }
            params.put("status",isSelected?"1":"0");
            TrackUtil2.trackActionWithParams("F000106", params);
        }
    };
    private PayCallback payResultListener = new PayCallback() {
        @Override
        public void onPayFail(Map<Object, Object> map) {
            // Reads the pay way and channel type from the SDK result map for the failure report,
            // then re-requests the bill so the screen shows the current state.
            String payWay = (String) map.get(UXPayUIConstant.ResultValueEnum.payWay.value());
            String channelType = (String) map.get(UXPayUIConstant.ResultValueEnum.thirdChannelType.value());
            HashMap<String, String> params = new HashMap<>();
            params.put("order", orderNo + "");
            params.put("Payway", payWay);
            params.put("channelType", channelType);
            belvivo.sdk.track.TrackUtil2.reportWithType("F043004", "", 0, params);
            refreshBill();
            logAction("onPayFail");
        }

        @Override
        public void onPaySuccess(Map<Object, Object> map) {
            // Success hands the current bill's order status to onPayResult; nothing happens when
            // the bill has no Bill part.
            if (pullBill.getBill() != null) {
                onPayResult(pullBill.getBill().getOrderStatus());
            }
        }

        @Override
        public void onPayCancle(Map<Object, Object> map) {

        }
    };

    private ComplaintNavigator.ComplaintStatusCallback payCallback = new ComplaintNavigator.ComplaintStatusCallback() {
        @Override
        public void onResult(String complaintStatus) {
            // "1" also switches an open additional-fee dialog into feedback state; values other
            // than "1" and "2" leave payChoice unchanged.
            switch (complaintStatus) {
                case "1":
                    payChoice = "1";
                    if (additionalFeeDialog != null) {
                        additionalFeeDialog.setFeedbackState(true);
                    }
                    break;
                case "2":
                    payChoice = "2";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 额外费用提醒
     */
    private void showAdditionalFeeDialog() {
        // Shows nothing when there are no formatted additional fees or when the additional-fee
        // confirm flag is non-zero.
        if (pullBill != null && pullBill.getBill() != null) {
            TaxiPullBill.Bill billData = pullBill.getBill();

            if (TextUtils.isEmpty(BillHelper.formatAdditionalFees(billData.getBillAdditionalFee())) || billData.getAdditionalFeeConfirmFlag() != 0) {
                return;
            }

            String content = "含额外费用: " + BillHelper.formatAdditionalFees(billData.getBillAdditionalFee());
            // A dialog still on screen is dismissed first, so only one fee dialog is shown at a
            // time.
            if (additionalFeeDialog != null && additionalFeeDialog.isShowing()) {
                additionalFeeDialog.dismiss();
            }

            additionalFeeDialog = new OtherFeeDialog(getActivity(), billData.getRealPayAmount(), content, payChoice);
            additionalFeeDialog.setPayCallback(this);
            // Each choice dismisses the dialog and is tracked under F050048 with choose_result 1
            // (feedback), 2 (fare detail with confirm) or 0 (confirm bill).
            additionalFeeDialog.setListener(new OtherFeeDialog.OtherFeeListener() {
                @Override
                public void onFeedbackClick() {
                    additionalFeeDialog.dismiss();
                    requestPayConfirm();

                    HashMap<String, String> params = buildTrackParams();
                    params.put("choose_result", "1");
                    TrackUtil2.trackEventWithParams("F050048", params);
                }

                @Override
                public void onFreeContainerClick() {
                    additionalFeeDialog.dismiss();
                    jumpToBillDetail(true);

                    HashMap<String, String> params = buildTrackParams();
                    params.put("choose_result", "2");
                    TrackUtil2.trackEventWithParams("F050048", params);
                }

                @Override
                public void onLoadingButtonClick() {
                    additionalFeeDialog.dismiss();
                    ((PayFlowPresenter) mPresenter).confirmBill(orderNo + "");

                    HashMap<String, String> params = buildTrackParams();
                    params.put("choose_result", "0");
                    TrackUtil2.trackEventWithParams("F050048", params);
                }
            });
            additionalFeeDialog.show();

            TrackUtil2.trackActionWithParams("F050047", buildTrackParams());
        }
    }

    /**
     * Asks the IM service for the driver chat's unread count; the badges change only when the
     * query succeeds.
     */
    private void refreshWarnStatus() {
        if (pullBill == null || pullBill.getBill() == null) {
            return;
        }
        // 刷新unread
        ImApi.getUnreadCount(pullBill.getBill().getDriverNo(), 2, orderNo + "", new ImApi.UnreadCountCallback() {
            @Override
            public void onUnreadCount(boolean success, int unReadCount) {
                if (success) {
                    driverSmallView.setWarnShow(unReadCount != 0);
                    driverMenuView.setUnReadInfo(unReadCount, 9);
                }
            }
        });
    }

    // 账单明细
    private void showBillDetail() {
        // Binds the fee breakdown only when a bill is present; tapping it opens fare detail
        // without confirmation.
        if (pullBill != null && pullBill.getBill() != null) {
            TaxiBillDetail billDetail = pullBill.getBillDetail();
            billDetailView.bindBillDetail(billDetail);
            billDetailView.setFeeClickListener(new TaxiBillDetailView.OnFeeClickListener() {
                @Override
                public void onClick() {
                    jumpToBillDetail(false);
                }
            });
        }
    }

    /**
     * Cancel and dismiss both go on to the additional-fee dialog, so the fee check never replaces
     * it; only the feedback button leads to a complaint with status 5.
     */
    private void showBillCheckDialog(String content) {
        MiddleConfirmDialog dialog = new MiddleConfirmDialog(getActivity(), content, null, getString(R.string.common_travel_cancel), getString(R.string.common_travel_go_feedback), true, true,
                new MiddleConfirmDialog.MiddleConfirmCallback() {
                    @Override
                    public void onLeftClick(String mobile) {
                        showAdditionalFeeDialog();
                    }

                    @Override
                    public void onRightClick(String mobile) {
                        ComplaintNavigator.startComplaint(getActivity(), false, orderNo + "", productType, "", 5, orderType);
                    }

                    @Override
                    public void onCancel() {
                        showAdditionalFeeDialog();
                    }
                });
        dialog.setRightButtonColor(ContextCompat.getColor(getActivity(), R.color.customer_gray), false);
        dialog.show();
    }

    /**
     * A picker already on screen is kept, so repeated taps open only one.
     */
    private void showCouponDialog() {
        if (couponSelectDialog != null && couponSelectDialog.isShowing()) {
            return;
        }

        if (couponSelectDialog != null) {
            couponSelectDialog.dismiss();
        }

        couponSelectDialog = new CouponListPresenter(getActivity(), couponId + "", orderNo + "", preOrderNo, productType);
        couponSelectDialog.setOnSelectListener(new CouponSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String couponNo, int couponNum) {
                couponCount = couponNum;
                if (!TextUtils.isEmpty(couponNo)) {
                    try {
                        couponId = Long.parseLong(couponNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        couponId = -1;// 不使用优惠券
                    }
                } else {
                    couponId = -1;
                }
                HashMap<String, String> params = buildTrackParams();
                params.put("result", "1");
                params.put("coupon_id", couponId + "");
                TrackUtil2.trackEventWithParams("F050056", params);
                refreshBill();
                logAction("setOnSelectCouponListener");
            }
        });
        couponSelectDialog.show();
    }

    /**
     * Any earlier tip dialog is dismissed and a new one opens with the current tipAmount.
     */
    private void showTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        tipDialog = new TipAmountDialog(getActivity(), orderNo + "", productType, tipAmount);
        tipDialog.setOnTipSelectListener(new TipAmountDialog.OnTipSelectListener() {
            @Override
            public void onTipSelected(int tipFen) {
                // -1 is the cancel value: it is only tracked, and the tip and bill stay as they
                // are.
                if (tipFen == -1) {
                    HashMap<String, String> params = buildTrackParams();
                    params.put("result", "0");
                    TrackUtil2.trackEventWithParams("F050054", params);
                    return;
                }
                tipAmount = tipFen * 100;
                refreshBill();
                logAction("TipDialog");
                hideSoftInput();
                HashMap<String, String> params = buildTrackParams();
                params.put("result", "1");
                params.put("Tips", tipAmount + "");
                TrackUtil2.trackEventWithParams("F050054", params);
            }
        });
        tipDialog.show();
    }

    /**
     * Reason 0 makes handleStatusAction do nothing once the bill arrives.
     */
    public void refreshBill() {
        requestBill(0);
    }

    /**
     * Shows loading, requests the bill with the current coupon, tip and pre-order, and asks for
     * the complaint status (type 0) so payChoice tracks the latest bill.
     */
    public void requestBill(int orderInfoUpdateReason) {
        showLoadingState();
        ((PayFlowPresenter) mPresenter).loadTaxiBill(productType, orderNo, couponId, tipAmount, preOrderNo, orderInfoUpdateReason);
        ComplaintNavigator.requestComplaintStatus(0, orderNo + "", productType, payCallback);
    }

    /**
     * Back always leaves the page through exitPage and reports the event as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_view) {
            exitPage();
        } else if (v.getId() == R.id.ad_top_view) {
            // The top notice is only clickable in effect when it shows the charge reminder,
            // meaning no tip text and the view visible.
            if (pullBill != null && TextUtils.isEmpty(pullBill.getTip()) && adTopView.getVisibility() == View.VISIBLE) {
                //计费说明
                Router.dispatch("/menu/charge");
            }
        } else if (v.getId() == R.id.driver_small_view) {// 司机信息
            // Replaces the compact driver card with the large container; nothing here switches
            // back.
            sg(driverSmallView);
            sv(bigDriverContainer);

            TrackUtil2.trackEventWithParams("F050050", buildTrackParams());
        } else if (v.getId() == R.id.loading_button) {// 支付确认
            // With needPullBill set, reason 1 is sent so that handleStatusAction confirms payment
            // once the new bill arrives; otherwise payment is confirmed directly with the current
            // order status.
            if (needPullBill) {
                requestBill(1);
                logAction("mNeedPullBill");
            } else {
                TrackUtil2.trackEventWithParams("F050057", buildTrackParams());
                ((PayFlowPresenter) mPresenter).confirmPayment(productType, orderNo + "", getOrderStatus2(), preOrderNo);
            }
        } else if (v.getId() == R.id.tv_retry) {// 错误重试
            refreshBill();
        } else if (v.getId() == R.id.location_view) {// 定位
            if (mapFragment != null && mapFragment.getMap() != null) {
                mapLocator.zoomToFit(mapFragment, DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(65.0F), MAP_PADDING_BOTTOM);
            }
        } else if (v.getId() == R.id.iv_shadow_arrow) {// 阴影区箭头
            // Opens the sheet to 65% of the screen height.
            dragScrollView.scrollToHeight(SCROLL_OPEN_HEIGHT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creates the map controller before any map callback can use it, registers the refresh
        // receiver, reads the order arguments and tracks the page view.
        super.onCreate(savedInstanceState);
        // 初始化map控制器
        mapLocator = new MidRouteController(mapLoadedCallback);

        IntentFilter intentFilter = new IntentFilter("broadcast_return_front_pay_ui_activity");
        refreshReceiver = new RefreshReceiver();
        // The receiver is unregistered in onDestroy; exceptions there are printed and ignored.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, intentFilter);

        if (getArguments() != null) {
            orderNo = getArguments().getLong("pay_order_no", 0);
            orderType = getArguments().getInt("pay_order_type", 0);
            autoJump = getArguments().getBoolean("pay_auto_jump", false);
        }

        firstTrack = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", String.valueOf(orderNo));
        params.put("param2", autoJump ? "0" : "1");
        belvivo.sdk.track.TrackUtil2.trackPageShow("F051104", null, params);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Releases what this fragment started: the broadcast receiver, handler messages, pending
        // call requests, the fee dialog and the certification dialog.
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (driverCallHelper != null) {
            driverCallHelper.cancelRequests();
        }

        if (additionalFeeDialog != null) {
            additionalFeeDialog.dismiss();
        }

        CertificationDialogManager.getInstance().dismiss();
    }

    @Override
    public void onSupportInvisible() {
        // Leaving the screen closes the certification dialog and tracks the current order fields
        // under F181361.
        super.onSupportInvisible();

        CertificationDialogManager.getInstance().dismiss();
        TrackUtil2.trackObject(this, "F181361", buildTrackParams());
    }

    @Override
    public void onSupportVisible() {
        // Each time the screen becomes visible it records the time, re-requests the bill and loads
        // the order route once the map has loaded.
        super.onSupportVisible();

        resumeTime = System.currentTimeMillis();
        refreshBill();
        logAction("onSupportVisible");
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLocator.loadRoute(mapFragment, orderNo + "", true, productType);
            }
        });

        TrackUtil2.trackObjectView(this, "F181361");
    }

    /**
     * Drops the pre-order and package selection, then re-prices the bill without them.
     */
    public void revertCouponBox() {
        preOrderNo = "";
        clearCouponBox();

        refreshBill();
        logAction("revertCouponBox");
    }

    public void logAction(String textInfo) {
        Logger2.debug("BaseCustomPayFragment", textInfo);
    }

    /**
     * Puts the driver menu back into its loading state; stopLoading in initViews is its
     * counterpart.
     */
    public void resetDriverMenu() {
        driverMenuView.startLoading();
    }

    /**
     * Stores the bill and clears needPullBill before handleStatusAction, so a reason 2 or 3 opens
     * fare detail instead of requesting another bill.
     */
    public void onBillUpdated(TaxiPullBill pullBill, int reason) {
        this.pullBill = pullBill;
        this.needPullBill = false;

        if (firstTrack) {
            TrackUtil2.trackActionWithParams("F050045", buildTrackParams());
            firstTrack = false;
        }

        hideLoadingState();
        handleStatusAction(reason);
        // Order matters: the coupon and tip updates set their dividers before updateCouponBox
        // hides one, and the group check below must come after both rows have been shown.
        updateTopNotice();
        updateDriverInfo();
        showBillDetail();
        updatePayFee();
        updateCouponView();
        updateTipView();
        updateCouponBox();
        updateAutoPayInfo();
        // Passing null makes receiveIMMsg query the unread count from the IM service for this
        // bill.
        receiveIMMsg(null);

        TaxiPullBill.Bill bill = pullBill.getBill();
        if (bill != null && !TextUtils.isEmpty(bill.getGroupNo()) && !"0".equals(bill.getGroupNo())) {// 存在组单号时隐藏优惠券与小费
            sg(couponItemView, tipItemView);
        }

        BillCheck billCheck = pullBill.getBillCheck();
        // A fee-check message is shown once per order, remembered in TravelSpCache; on later
        // bills, or without a check, the additional-fee dialog is tried directly.
        if (billCheck != null && billCheck.getCode() == 1) {
            if (!TravelSpCache.isBillComplainShown(CommonUtil.getContext(), orderNo + "")) {
                showBillCheckDialog(billCheck.getMessage());
                TravelSpCache.setBillComplainShown(CommonUtil.getContext(), orderNo + "");
            } else {
                showAdditionalFeeDialog();
            }
        } else {
            showAdditionalFeeDialog();
        }

        // Measures the button row with no constraints, then sizes the bottom spacer to its height
        // plus 32 dp, for example 150 px plus 32 dp, so the content can scroll clear of the
        // buttons; a zero height leaves the spacer unchanged.
        buttonContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        buttonContainer.post(new Runnable() {
            @Override
            public void run() {
                int height = buttonContainer.getMeasuredHeight();
                if (height != 0) {
                    ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
                    layoutParams.height = height + SizeUtil.dpToPx(32.0F);
                    bottomView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Subscribe
    public void receiveIMMsg(ImMessageEvent messageEvent) {
        if (!isSupportVisible() || pullBill == null || pullBill.getBill() == null) {
            return;
        }

        if (messageEvent == null || TextUtils.isEmpty(messageEvent.getUnreadCount()) || TextUtils.isEmpty(messageEvent.getOrderNo()) || !TextUtils.equals(pullBill.getBill().getOrderNo(), messageEvent.getOrderNo())) {
            refreshWarnStatus();
        } else {
            try {
                // A non-numeric count is printed and leaves the badges as they were.
                int count = Integer.parseInt(messageEvent.getUnreadCount());
                driverSmallView.setWarnShow(count != 0);
                driverMenuView.setUnReadInfo(count, 9);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-requests the bill when the pay UI is brought back to the front; any other action, or a
     * null intent, is ignored.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? "" : intent.getAction();
            if (TextUtils.equals(action, "broadcast_return_front_pay_ui_activity")) {
                Logger2.info("RefreshReceiver", "收到了");
                refreshBill();
                logAction("RefreshReceiver");
            }
        }
    }
}
