/*
 * Shows the fee block after the order: the amount paid and total discount at the top, an
 * expandable part with fee rows, discount rows and tips, and entry rows for bill, carbon info and
 * sharing. bindFeeSummary fills these from the amounts and a TaxiBillDetail. The arrow row toggles
 * the expandable part, and the other rows report a type code to OnOverFeeClickListener.
 * feeExpanded links the two: once the user has toggled, rebinding no longer forces the part
 * closed.
 */
package cn.belvivo.zytaxi.view;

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

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.order.StatusChecks;
import cn.belvivo.zytaxi.model.TaxiBillDetail;

import java.text.MessageFormat;
import java.util.List;

/**
 * <p>Description: 订单后费用详情</p>
 */
public class TaxiOverFeeDetailView extends FrameLayout implements View.OnClickListener {
    private TextView realPayText;
    private TextView couponText;
    private ImageView arrowImage;
    private TextView arrowNameText;
    private TaxiFeeDetailView feeDetailView;

    private View feeLineView;
    private TaxiFeeDetailView couponDetailView;
    private View feeLineTwoView;
    private View feeSummaryContainer;
    private View feeDetailContainer;
    private View feeLineThreeView;
    private View billContainer;
    private View carbonContainer;
    private View shareContainer;

    private TextView carbonInfoText;
    private TextView carbonValueText;

    private UXImageView shareIcon;
    private TextView shareInfoText;

    //控制费用明细展开收起
    private boolean feeExpanded;
    /** 预估说明 */
    private TextView predictInfoText;
    private OnOverFeeClickListener clickListener;

    public TaxiOverFeeDetailView(@NonNull Context context) {
        super(context);
    }

    public TaxiOverFeeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * One inflated layout becomes the only child. The arrow, summary, bill, carbon and share rows
     * all route to onClick.
     */
    private void initViews() {
        View feeView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.taxi_travel_over_fee_view, this, false);
        realPayText = feeView.findViewById(R.id.tv_real_pay_money);
        couponText = feeView.findViewById(R.id.tv_coupon_money);
        arrowImage = feeView.findViewById(R.id.iv_arrow);
        arrowNameText = feeView.findViewById(R.id.tv_arrow_name);
        feeDetailView = feeView.findViewById(R.id.fee_detail_fee);
        feeLineView = feeView.findViewById(R.id.view_line);
        couponDetailView = feeView.findViewById(R.id.coupon_detail_fee);
        feeLineTwoView = feeView.findViewById(R.id.view_line_two);

        feeLineThreeView = feeView.findViewById(R.id.view_line_three);
        feeSummaryContainer = feeView.findViewById(R.id.fl_fee_container);
        feeDetailContainer = feeView.findViewById(R.id.ll_fee_container);
        predictInfoText = feeView.findViewById(R.id.tv_predict_info);
        billContainer = feeView.findViewById(R.id.ll_bill_container);
        carbonContainer = feeView.findViewById(R.id.ll_carbon_container);

        carbonInfoText = feeView.findViewById(R.id.tv_carbon_info);
        carbonValueText = feeView.findViewById(R.id.tv_carbon_value);

        shareContainer = feeView.findViewById(R.id.ll_share_container);
        shareIcon = feeView.findViewById(R.id.share_icon);
        shareInfoText = feeView.findViewById(R.id.tv_share_info);

        feeView.findViewById(R.id.ll_arrow_container).setOnClickListener(this);
        feeSummaryContainer.setOnClickListener(this);
        billContainer.setOnClickListener(this);
        carbonContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);

        addView(feeView);
    }

    /**
     * realPay and coupon go straight to formatYuan. A zero coupon hides its text with INVISIBLE,
     * so the line keeps its space.
     */
    public void bindFeeSummary(int realPay, int coupon, TaxiBillDetail taxiBillDetail) {
        realPayText.setText(MoneyFormatUtils.formatYuan(realPay));

        if (coupon == 0) {
            couponText.setVisibility(INVISIBLE);
        } else {
            couponText.setText("合计优惠" + MoneyFormatUtils.formatYuan(coupon) +"元");
            couponText.setVisibility(VISIBLE);
        }
        // A null detail stops after the top amounts and leaves the rows, dividers and tips from
        // any earlier bind.
        if (taxiBillDetail == null) {
            return;
        }

        // Uses the full fee and deduction lists. setCoupon runs before the discount list is set,
        // so those rows bind in red with a minus sign.
        List<TaxiBillDetail.FeeInfo> feeCollectionList = taxiBillDetail.getFeeCollectionList();
        List<TaxiBillDetail.FeeInfo> couponList = taxiBillDetail.getFeeDeductionList();
        feeDetailView.setFeeList(feeCollectionList);
        couponDetailView.setCoupon(true);
        couponDetailView.setFeeList(couponList);

        // Until the first toggle, each bind shows the third divider and closes the detail
        // container.
        if (!feeExpanded) {
            feeLineThreeView.setVisibility(VISIBLE);
            feeDetailContainer.setVisibility(GONE);
        }

        // Each divider and the discount rows follow their list, and an empty or null list gives
        // GONE.
        feeLineView.setVisibility(CollectionUtils.isEmpty(feeCollectionList) ? GONE: VISIBLE);
        feeLineTwoView.setVisibility(CollectionUtils.isEmpty(couponList) ? GONE: VISIBLE);
        couponDetailView.setVisibility(CollectionUtils.isEmpty(couponList) ? GONE: VISIBLE);

        //预估说明
        if (taxiBillDetail.getTips() != null && !TextUtils.isEmpty(taxiBillDetail.getTips().getContent())) {
            predictInfoText.setVisibility(VISIBLE);
            predictInfoText.setText(taxiBillDetail.getTips().getContent());
        } else {
            predictInfoText.setVisibility(GONE);
        }

        // The summary row hides when StatusChecks.isStatusOne on getMeteredTaxi is true, and shows
        // when there is no brief order.
        if (taxiBillDetail.getBriefOrderDTO() != null) {
            feeSummaryContainer.setVisibility(StatusChecks.isStatusOne(taxiBillDetail.getBriefOrderDTO().getMeteredTaxi()) ? GONE : VISIBLE);
        } else {
            feeSummaryContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 分享文案不为空时显示红包分享图标，否则显示普通分享图标
     */
    public void updateShareIcon(String shareMsg) {
        if(!TextUtils.isEmpty(shareMsg)) {
            // Sets the background, not the image source, and every call makes the icon visible
            // whichever branch runs.
            shareIcon.setBackgroundResource(R.drawable.common_travel_icon_end_share_money);
        }else {
            shareIcon.setBackgroundResource(R.drawable.common_travel_icon_end_share);
        }
        shareIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // feeExpanded is set on every arrow click, and the container's current visibility decides
        // the direction. Open to closed sets "展开详情" and rotation 180; closed to open sets "收起详情"
        // and 0.
        if (v.getId() == R.id.ll_arrow_container) {
            feeExpanded = true;
            if (feeDetailContainer.getVisibility() == VISIBLE) {
                feeLineThreeView.setVisibility(VISIBLE);
                feeDetailContainer.setVisibility(GONE);
                arrowNameText.setText("展开详情");
                arrowImage.setRotation(180);
            } else {
                feeLineThreeView.setVisibility(GONE);
                feeDetailContainer.setVisibility(VISIBLE);
                arrowNameText.setText("收起详情");
                arrowImage.setRotation(0);
            }
            Tracker.track("F052102");
        } else if (v.getId() == R.id.fl_fee_container) {
            if (clickListener != null) {
                clickListener.onClick(3);
            }
            Tracker.track("F052106");
        } else if (v.getId() == R.id.ll_bill_container) {
            if (clickListener != null) {
                clickListener.onClick(0);
            }
        } else if (v.getId() == R.id.ll_carbon_container) {
            if (clickListener != null) {
                clickListener.onClick(1);
            }
        }  else if (v.getId() == R.id.ll_share_container) {
            if (clickListener != null) {
                clickListener.onClick(2);
            }
        }
    }

    public interface OnOverFeeClickListener {
        /** 0. 账单 1. 碳信息 2. 分享 3. 费用明细说明 */
        void onClick(int type);
    }

    /**
     * carbonValueText is null until initViews has run, and then the call does nothing. Otherwise
     * the string resource is a MessageFormat pattern with carbonValue as argument 0, and single
     * quotes in that pattern act as quoting.
     */
    public void setCarbonInfo(String carbonValue) {
        if (carbonValueText != null) {
            carbonValueText.setText(MessageFormat.format(CommonUtil.getContext().getString(R.string.common_travel_over_c2_value), carbonValue));
        }
    }

    public void setFeeClickListener(OnOverFeeClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
