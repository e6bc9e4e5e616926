/*
 * Renders a bill's fee summary as a total-fee row, a collapsible list of charge items and a
 * separate list of deductions. bindDetail fills every child view from a BillDetail and hides the
 * whole view when given null. Tapping the total row goes through onClick, which flips the charge
 * list, its divider, the prediction text and the arrow between open and closed, then records a
 * tracking event and notifies the registered FeeClickListener. feeExpanded and couponVisibility
 * carry state between bindDetail calls and later taps or expandFeeDetail calls.
 */
package cn.belvivo.common.travel.module.pay.view.element;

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
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.module.base.element.FeeDetailView;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

/**
 * 费用信息
 */
public class BillDetailView extends FrameLayout implements View.OnClickListener {

    private FeeDetailView feeDetailView;

    private TextView totalFeeText;

    private View feeLine;

    private View totalContainer;

    private ImageView arrowIcon;

    private FeeDetailView couponDetailView;

    private View couponLine;

    private TextView feeNameText;

    private TextView predictInfoText;
    /**
     * 折扣详情显示状态
     */
    private int couponVisibility;

    private FeeClickListener feeClickListener;
    /**
     * Starts false and becomes true on the first tap of the total row, whether that tap opens or
     * closes the list; nothing here resets it, so after that bindDetail stops forcing the charge
     * list closed.
     */
    private boolean feeExpanded;

    public interface FeeClickListener {
        void onClick();
    }


    public BillDetailView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BillDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false and then added by addView, so the layout's root becomes
        // the single child of this FrameLayout; the inflater comes from CommonUtil's context
        // rather than the constructor's context.
        LayoutInflater mInflater = LayoutInflater.from(CommonUtil.getContext());
        View root = mInflater.inflate(R.layout.common_travel_pay_fee_view, this, false);
        totalContainer = root.findViewById(R.id.ll_total_container);
        totalFeeText = root.findViewById(R.id.tv_total_fee);
        arrowIcon = root.findViewById(R.id.iv_arrow);
        feeDetailView = root.findViewById(R.id.fee_detail_fee);
        feeLine = root.findViewById(R.id.view_line);
        couponDetailView = root.findViewById(R.id.coupon_detail_fee);
        couponLine = root.findViewById(R.id.view_line_two);
        feeNameText = root.findViewById(R.id.tv_fee_name);
        predictInfoText = root.findViewById(R.id.tv_predict_info);
        addView(root);
    }


    /**
     * A null bill hides the whole view and returns before touching any child. Otherwise the arrow
     * and the row's click handler depend on whether the charge list has items: with a null or
     * empty list the row is not clickable and shows no arrow.
     */
    public void bindDetail(BillDetail billDetail) {
        if (billDetail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<BillDetail.FeeInfo> partialFeeCollectionList = billDetail.getPartialFeeCollectionList();
        List<BillDetail.FeeInfo> partialFeeDeductionList = billDetail.getPartialFeeDeductionList();
        BillDetail.FeeDetail briefOrderDTO = billDetail.getBriefOrderDTO();
        /**
         * 默认收起
         */
        if (!feeExpanded) {
            feeDetailView.setVisibility(GONE);
        }
        feeDetailView.showFees(partialFeeCollectionList);
        //有明细展示箭头
        arrowIcon.setVisibility(partialFeeCollectionList != null && !partialFeeCollectionList.isEmpty() ? VISIBLE : GONE);
        // Passing null clears a handler left by an earlier bind whose charge list was non-empty.
        totalContainer.setOnClickListener(partialFeeCollectionList != null && !partialFeeCollectionList.isEmpty() ? new ClickProxy(this) : null);
        //无折扣信息不展示折扣详情
        couponVisibility = CollectionUtils.isEmpty(partialFeeDeductionList) ? GONE : VISIBLE;
        couponDetailView.setVisibility(couponVisibility);
        couponDetailView.setCouponUnit(true);
        couponDetailView.setCouponColor(true);
        // Runs after the collapse step above, so the divider is shown only while the charge list
        // is open, e.g. after a user tap when feeExpanded is true.
        feeLine.setVisibility(feeDetailView.getVisibility() == VISIBLE ? VISIBLE : GONE);
        couponLine.setVisibility(couponVisibility);
        couponDetailView.showFees(partialFeeDeductionList);
        // Without briefOrderDTO or tips content, the total and prediction texts keep whatever an
        // earlier bind set; a present total becomes the formatted yuan amount followed by "元".
        if (briefOrderDTO != null) {
            totalFeeText.setText(MoneyFormatUtils.formatYuan(briefOrderDTO.getTotalFeeExcludeGratuity()) + "元");
        }
        if (billDetail.getTips() != null && !TextUtils.isEmpty(billDetail.getTips().getContent())) {
            predictInfoText.setText(billDetail.getTips().getContent());
        }

        // An empty or null display name falls back to the fixed label "原价".
        String name = TextUtils.isEmpty(billDetail.getBuyoutPriceDisplayName()) ? "原价" : billDetail.getBuyoutPriceDisplayName();
        feeNameText.setText(name);
    }

    /**
     * Opens the charge list directly without toggling, and unlike onClick it neither sets
     * feeExpanded, records a tracking event nor calls the listener. The prediction text is shown
     * only if it already holds text.
     */
    public void expandFeeDetail() {
        feeDetailView.setVisibility(VISIBLE);
        feeLine.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(predictInfoText.getText().toString())) {
            predictInfoText.setVisibility(VISIBLE);
        }
        // Rotation 0 marks the open state and 180 the closed state, matching onClick.
        arrowIcon.setRotation(0);
        couponLine.setVisibility(couponVisibility);
    }

    @Override
    public void onClick(View view) {
        // The total container is the only view given this listener, through the ClickProxy set in
        // bindDetail.
        if (view.getId() == R.id.ll_total_container) {
            feeExpanded = true;
            // A list that is GONE opens and one that is VISIBLE closes, so two taps in a row
            // return it to where it started; feeExpanded is already true after the first.
            if (feeDetailView.getVisibility() == GONE) {
                feeDetailView.setVisibility(VISIBLE);
                feeLine.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(predictInfoText.getText().toString())) {
                    predictInfoText.setVisibility(VISIBLE);
                }
                arrowIcon.setRotation(0);
            } else {
                feeDetailView.setVisibility(GONE);
                predictInfoText.setVisibility(GONE);
                arrowIcon.setRotation(180);
                feeLine.setVisibility(GONE);
            }
            //折扣信息是否展示
            couponLine.setVisibility(couponVisibility);
            // Tracking and the listener call come after the visibility change, so a listener sees
            // the new state.
            TrackUtil2.trackEvent("F052101");
            if (feeClickListener != null) {
                feeClickListener.onClick();
            }
        }
    }

    public void setFeeClickListener(FeeClickListener listener) {
        this.feeClickListener = listener;
    }

}
