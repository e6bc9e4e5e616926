/*
 * Shows the end-of-trip bill: the amount paid, an optional total-discount line, pay information,
 * expandable lists of added fees, deductions and pay methods, a pricing note, carbon-saving and
 * share rows, and either default or dynamically rendered buttons. Callers fill it with bindFeeData
 * and may later call updateShareIcon and setCarbonInfo. Taps on its rows arrive in onClick, which
 * toggles the fee details in place and passes the other rows to the FeeClickListener as type
 * codes. The expand flag feeExpanded is shared by onClick and bindFeeData, so once the user has
 * toggled the list, a rebind keeps the state they chose.
 */
package cn.belvivo.common.travel.module.over.view.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.highlight.HighlightFormatter;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.module.base.element.FeeDetailView;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.List;

/**
 * @Description: 行程结束账单
 */
public class OverFeeDetailView extends FrameLayout implements View.OnClickListener {

    /**
     * 实付
     */
    private TextView realPayText;
    /**
     * 合计优惠
     */
    private TextView couponMoneyText;
    /**
     * 支付信息
     */
    private TextView payInfoText;
    /**
     * 加减费用展开显示费用详情
     */
    private ImageView arrowIcon;
    /**
     * 加减费用显示
     */
    private FeeDetailView feeDetailView;
    /**
     * 第一条线
     */
    private View lineOne;
    /**
     * 优惠
     */
    private FeeDetailView couponDetailView;
    /**
     * Divider that bindFeeData shows only when the deduction list is non-empty.
     */
    private View lineTwo;
    /**
     * 第三条线
     */
    private View lineThree;
    /**
     * 加减费
     */
    private View feeContainer;
    /**
     * 加减费用详情容器
     */
    private View feeDetailContainer;
    /**
     * 计价说明
     */
    private TextView predictInfoText;
    /**
     * 支付方式
     */
    private FeeDetailView payWayDetailView;
    /**
     * Divider that bindFeeData shows only when the pay-method list is non-empty.
     */
    private View detailLineThree;
    /**
     * 查看账单
     */
    private View billContainer;
    /**
     * 本次减碳量
     */
    private View carbonContainer;
    /**
     * 减碳信息
     */
    private TextView carbonInfoText;
    /**
     * 减碳量
     */
    private TextView carbonValueText;
    /**
     * Carbon notice that setCarbonInfo shows at most once per order; tapping the carbon row hides
     * it again.
     */
    private TextView carbonWarnText;
    /**
     * 分享获得
     */
    private View shareContainer;
    /**
     * Its background is picked by updateShareIcon, which is also what makes it visible.
     */
    private UXImageView shareIcon;
    private TextView shareInfoText;
    /**
     * 按钮容器
     */
    private View buttonContainer;
    /**
     * Used in place of buttonContainer when the order JSON holds an open dynamic condition for
     * this container.
     */
    private DynamicView dynamicButton;
    /**
     * Becomes true on the first tap of the fee row and is never reset in this class.
     */
    private boolean feeExpanded;
    /**
     * Receives the type codes from onClick; when it is null those taps only do their local work.
     */
    private FeeClickListener listener;


    /**
     * Both constructors inflate the layout through initViews, so the child views are always set.
     */
    public OverFeeDetailView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public OverFeeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates with the context from CommonUtil, not the constructor's context, and with
     * attachToRoot false, so the inflated tree is attached only once by the addView at the end.
     * Each tappable row gets a ClickProxy wrapping this view, so its clicks land in onClick.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
        View view = inflater.inflate(R.layout.common_travel_over_fee_view, this, false);
        realPayText = view.findViewById(R.id.tv_real_pay_money);
        couponMoneyText = view.findViewById(R.id.tv_coupon_money);
        payInfoText = view.findViewById(R.id.tv_pay_info);
        arrowIcon = view.findViewById(R.id.iv_arrow);
        feeDetailView = view.findViewById(R.id.fee_detail_fee);
        lineOne = view.findViewById(R.id.view_line);
        couponDetailView = view.findViewById(R.id.coupon_detail_fee);
        lineTwo = view.findViewById(R.id.view_line_two);
        lineThree = view.findViewById(R.id.view_line_three);
        feeContainer = view.findViewById(R.id.fl_fee_container);
        feeDetailContainer = view.findViewById(R.id.ll_fee_container);
        predictInfoText = view.findViewById(R.id.tv_predict_info);
        payWayDetailView = view.findViewById(R.id.pay_way_detail);
        detailLineThree = view.findViewById(R.id.view_line_detail_three);
        billContainer = view.findViewById(R.id.ll_bill_container);
        carbonContainer = view.findViewById(R.id.ll_carbon_container);
        carbonInfoText = view.findViewById(R.id.tv_carbon_info);
        carbonValueText = view.findViewById(R.id.tv_carbon_value);
        carbonWarnText = view.findViewById(R.id.tv_carbon_warn);
        shareContainer = view.findViewById(R.id.ll_share_container);
        shareIcon = view.findViewById(R.id.share_icon);
        shareInfoText = view.findViewById(R.id.tv_share_info);
        // This local shadows the feeContainer field. It holds rl_fee_container, the row that
        // expands and collapses the detail list, while the field holds fl_fee_container, which
        // reports type 3 to the listener.
        View feeContainer = view.findViewById(R.id.rl_fee_container);
        buttonContainer = view.findViewById(R.id.ll_button_container);
        dynamicButton = view.findViewById(R.id.dy_button_container);
        feeContainer.setOnClickListener(new ClickProxy(this));
        this.feeContainer.setOnClickListener(new ClickProxy(this));
        billContainer.setOnClickListener(new ClickProxy(this));
        carbonContainer.setOnClickListener(new ClickProxy(this));
        shareContainer.setOnClickListener(new ClickProxy(this));
        addView(view);
    }

    /**
     * Both realFee and totalDiscount go through MoneyFormatUtils.formatYuan. A zero discount hides
     * the discount text, and any other value, negative included, shows it. When detail is null,
     * only these two texts change before the method returns, so every other view, including the
     * button area, keeps whatever an earlier call set.
     */
    public void bindFeeData(int realFee, int totalDiscount, BillDetail detail, TripInfo tripInfo) {
        realPayText.setText(MoneyFormatUtils.formatYuan(realFee));
        if (totalDiscount == 0) {
            couponMoneyText.setVisibility(View.GONE);
        } else {
            couponMoneyText.setText("合计优惠" + MoneyFormatUtils.formatYuan(totalDiscount) + "元");
            couponMoneyText.setVisibility(View.VISIBLE);
        }
        if (detail == null) {
            return;
        }
        // A malformed placeholder JSON makes parseObject throw; the catch then hides payInfoText.
        try {
            // The pay text shows only when the pay DTO exists and its free-balance text is
            // non-empty. The placeholder JSON comes from a separate field and tells
            // HighlightFormatter which parts of that text to highlight.
            if (detail.getPayInfoDTO() != null && !TextUtils.isEmpty(detail.getPayInfoDTO().getFreeBalancePayInfo())) {
                JSONObject payPlaceholders = JSON.parseObject(detail.getPayInfoDTO().getFreeBalancePayPlaceHolder());
                CharSequence text = HighlightFormatter.buildHighlightText(CommonUtil.getContext(), payPlaceholders, detail.getPayInfoDTO().getFreeBalancePayInfo());
                payInfoText.setText(text);
                payInfoText.setVisibility(View.VISIBLE);
            } else {
                payInfoText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            payInfoText.setVisibility(View.GONE);
        }
        List<BillDetail.FeeInfo> feeCollectionList = detail.getFeeCollectionList();
        List<BillDetail.FeeInfo> feeDeductionList = detail.getFeeDeductionList();
        List<BillDetail.FeeInfo> payList = detail.getPayList();
        feeDetailView.showFees(feeCollectionList);
        // Deductions are drawn with coupon colour and coupon unit, pay methods with the coupon
        // unit only, and added fees with neither setter called.
        couponDetailView.setCouponColor(true);
        couponDetailView.setCouponUnit(true);
        couponDetailView.showFees(feeDeductionList);
        payWayDetailView.setCouponUnit(true);
        payWayDetailView.showFees(payList);
        // Before the first tap on the fee row, every bind forces the list closed with the third
        // line shown. After that tap, the current expand state and line are left untouched.
        if (!feeExpanded) {
            //折叠状态下 第三条线显示
            lineThree.setVisibility(View.VISIBLE);
            feeDetailContainer.setVisibility(View.GONE);
        }
        // A list that CollectionUtils.isEmpty reports as empty hides its divider. Of the three
        // list views, only the deduction view is hidden the same way.
        lineOne.setVisibility(CollectionUtils.isEmpty(feeCollectionList) ? View.GONE : View.VISIBLE);
        lineTwo.setVisibility(CollectionUtils.isEmpty(feeDeductionList) ? View.GONE : View.VISIBLE);
        detailLineThree.setVisibility(CollectionUtils.isEmpty(payList) ? View.GONE : View.VISIBLE);
        couponDetailView.setVisibility(CollectionUtils.isEmpty(feeDeductionList) ? View.GONE : View.VISIBLE);
        if (detail.getTips() != null && !TextUtils.isEmpty(detail.getTips().getContent())) {
            predictInfoText.setVisibility(View.VISIBLE);
            predictInfoText.setText(detail.getTips().getContent());
        } else {
            predictInfoText.setVisibility(View.GONE);
        }
        // The button area changes only when tripInfo is given. The raw order JSON is parsed and
        // searched for an open dynamic condition for over_item_container_id; with no parsed order
        // or no open condition, the default buttons show.
        if (tripInfo != null) {
            //动态按钮显示
            DynamicConditionUtils.ConditionResult dynamicCondition = null;
            JSONObject orderObject = JSON.parseObject(tripInfo.getOriginData());
            if (orderObject != null) {
                dynamicCondition = DynamicConditionUtils.findOpenCondition(orderObject.getString("dynamicProtocol"), "over_item_container_id");
            }
            // A match hides the default buttons before rendering, and onLoadFailed brings them
            // back, so a failed render still leaves buttons on screen.
            if (dynamicCondition != null) {
                buttonContainer.setVisibility(GONE);
                this.dynamicButton.setVisibility(VISIBLE);
                this.dynamicButton.setContainerId("over_item_container_id");
                this.dynamicButton.render(CommonUtil.getContext(), dynamicCondition.getConditionKey(), orderObject, new DynamicView.LoadListener() {
                    @Override
                    public void onLoadStart() {

                    }

                    @Override
                    public void onLoadSuccess() {

                    }

                    @Override
                    public void onLoadFailed() {
                        //设置为默认的按钮展示
                        buttonContainer.setVisibility(VISIBLE);
                        dynamicButton.setVisibility(GONE);
                    }
                });
            } else {
                buttonContainer.setVisibility(VISIBLE);
                dynamicButton.setVisibility(GONE);
            }
        }
    }

    /**
     * An empty shareFee picks the plain share icon and any other value the share-with-money icon;
     * either way the icon is made visible.
     */
    public void updateShareIcon(String shareFee) {
        //分享返现
        if (TextUtils.isEmpty(shareFee)) {
            this.shareIcon.setBackgroundResource(R.drawable.common_travel_icon_end_share);
        } else {
            this.shareIcon.setBackgroundResource(R.drawable.common_travel_icon_end_share_money);
        }
        this.shareIcon.setVisibility(VISIBLE);
    }

    /**
     * Dispatches by view id. The rl_fee_container row toggles the list itself: a visible list
     * collapses with the arrow at 180 degrees and the third line shown, and a hidden one expands
     * with the arrow at 0 and the line hidden. Other rows forward to the listener as 0 bill, 1
     * carbon, 2 share and 3 fee container.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_fee_container) {
            // Set on each toggle so that later bindFeeData calls stop forcing the list closed.
            feeExpanded = true;
            if (feeDetailContainer.getVisibility() == View.VISIBLE) {
                lineThree.setVisibility(View.VISIBLE);
                feeDetailContainer.setVisibility(View.GONE);
                arrowIcon.setRotation(180);
            } else {
                lineThree.setVisibility(View.GONE);
                feeDetailContainer.setVisibility(View.VISIBLE);
                arrowIcon.setRotation(0);
            }
            TrackUtil2.trackEvent("F052102");
        } else if (v.getId() == R.id.fl_fee_container) {
            if (listener != null) {
                listener.onClick(3);
            }
            TrackUtil2.trackEvent("F052106");
        } else if (v.getId() == R.id.ll_bill_container) {
            if (listener != null) {
                listener.onClick(0);
            }
        } else if (v.getId() == R.id.ll_carbon_container) {
            if (listener != null) {
                listener.onClick(1);
            }
            // Tapping the carbon row also dismisses the one-time carbon notice.
            if (carbonWarnText != null) {
                carbonWarnText.setVisibility(GONE);
            }
        } else if (v.getId() == R.id.ll_share_container) {
            if (listener != null) {
                listener.onClick(2);
            }
        }
    }

    /**
     * Puts the carbon value into a formatted string resource and shows the configured notice at
     * most once per order number. Example: the first call for an order with non-empty info shows
     * it and records the order in TravelSpCache; a second call for that order finds the record and
     * hides it. An empty info hides the notice without recording anything.
     */
    public void setCarbonInfo(String carbon, String orderNo) {
        if (carbonValueText != null) {
            carbonValueText.setText(MessageFormat.format(CommonUtil.getContext().getString(R.string.common_travel_over_c2_value), carbon));
        }
        if (carbonWarnText != null) {
            JSONObject carbonObject = ConfigManager.getConfig("vip_over_tan_info");
            //碳警信息提示
            String info = carbonObject.getString("info");
            if (TextUtils.isEmpty(info) || TravelSpCache.isCarbonShown(orderNo)) {
                carbonWarnText.setVisibility(GONE);
            } else {
                carbonWarnText.setText(info);
                carbonWarnText.setVisibility(VISIBLE);
                TravelSpCache.setCarbonShown(orderNo);
            }
        }
    }

    public void setFeeClickListener(FeeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Type codes passed to onClick: 0 bill, 1 carbon, 2 share, 3 fee container. Taps on
     * rl_fee_container never reach it.
     */
    public interface FeeClickListener {
        void onClick(int type);
    }
}
