/*
 * Shows the total fare and expands into fee rows and discount rows, each a TaxiFeeDetailView.
 * bindBillDetail fills the rows and total and sets the dividers. A click on the total row toggles
 * the expanded parts, and a click on the explanation area goes to OnFeeClickListener. feeExpanded
 * and feeDetailVisibility carry state from bind to click, so both follow the same divider rules.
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

import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.order.StatusChecks;
import cn.belvivo.zytaxi.model.TaxiBillDetail;

import java.util.List;

/**
 * <p>Description: 单行费用详情</p>
 */
public class TaxiBillDetailView extends FrameLayout implements View.OnClickListener {

    private View totalContainer;
    private TextView totalFeeText;
    private ImageView arrowImage;
    private TaxiFeeDetailView feeDetailView;
    private View feeLineView;
    private TaxiFeeDetailView couponDetailView;
    private View feeLineTwoView;
    /** 费用明细容器 */
    private View feeContainer;
    /** 预估说明 */
    private TextView predictInfoText;

    /**
     * Becomes true at the first toggle and stays true. After that, bindBillDetail no longer hides
     * the fee rows and keeps the state the user chose.
     */
    private boolean feeExpanded;
    private TaxiBillDetail billDetail;
    private OnFeeClickListener feeClickListener;

    /** 优惠 是否显示 */
    private int feeDetailVisibility;


    public TaxiBillDetailView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TaxiBillDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View feeView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.taxi_travel_pay_fee_view, this, false);
        totalContainer = feeView.findViewById(R.id.ll_total_container);
        totalFeeText = feeView.findViewById(R.id.tv_total_fee);
        arrowImage = feeView.findViewById(R.id.iv_arrow);
        feeDetailView = feeView.findViewById(R.id.fee_detail_fee);
        feeLineView = feeView.findViewById(R.id.view_line);
        couponDetailView = feeView.findViewById(R.id.coupon_detail_fee);
        feeLineTwoView = feeView.findViewById(R.id.view_line_two);
        feeContainer = feeView.findViewById(R.id.fl_fee_container);
        predictInfoText = feeView.findViewById(R.id.tv_predict_info);

        feeContainer.setOnClickListener(this);
        totalContainer.setOnClickListener(this);
        addView(feeView);
    }


    public void bindBillDetail(TaxiBillDetail taxiBillDetail) {

        // A null detail hides the whole view but keeps the previous billDetail, which onClick
        // still reads.
        if (taxiBillDetail == null) {
            setVisibility(GONE);
            return;
        }
        billDetail = taxiBillDetail;
        setVisibility(VISIBLE);

        List<TaxiBillDetail.FeeInfo> feeCollectionList = taxiBillDetail.getPartialFeeCollectionList();
        List<TaxiBillDetail.FeeInfo> couponList = taxiBillDetail.getPartialFeeDeductionList();
        TaxiBillDetail.FeeDetail feeDetail = taxiBillDetail.getBriefOrderDTO();

        // Until the first toggle, every bind starts with the fee rows hidden. The partial lists
        // are used here, while TaxiOverFeeDetailView uses the full ones.
        if (!feeExpanded) {
            feeDetailView.setVisibility(GONE);
        }
        feeDetailView.setFeeList(feeCollectionList);
        int couponVisibility = CollectionUtils.isEmpty(couponList) ? GONE : VISIBLE;
        feeDetailVisibility = couponVisibility;
        couponDetailView.setVisibility(couponVisibility);
        // setCoupon must come before setFeeList, because the flag is read while each row is bound.
        couponDetailView.setCoupon(true);
        // The first divider shows when the fee rows are open or discounts exist, e.g. collapsed
        // with two discounts gives VISIBLE, and collapsed with none gives GONE.
        feeLineView.setVisibility(feeDetailView.getVisibility() == VISIBLE ? VISIBLE : feeDetailVisibility);
        couponDetailView.setFeeList(couponList);

        if (feeDetail != null) {
            //总费用
            String totalFeeYuan = MoneyFormatUtils.formatYuan(feeDetail.getTotalFeeExcludeGratuity());
            totalFeeText.setText(totalFeeYuan + "元");
        }

        //预估说明
        if (taxiBillDetail.getTips() != null && !TextUtils.isEmpty(taxiBillDetail.getTips().getContent())) {
            predictInfoText.setText(taxiBillDetail.getTips().getContent());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_fee_container) {
            if (feeClickListener != null) {
                feeClickListener.onClick();
            }
            Tracker.track("F052105");
        } else if (v.getId() == R.id.ll_total_container) {
            feeExpanded = true;
            // Expanding shows the fee rows, the explanation area unless StatusChecks.isStatusOne
            // on getMeteredTaxi is true, the first divider, the second divider when discounts
            // exist and the tips when they have text. The arrow turns to 0.
            if (feeDetailView.getVisibility() == GONE) {
                feeDetailView.setVisibility(VISIBLE);

                if (billDetail != null && billDetail.getBriefOrderDTO() != null) {
                    feeContainer.setVisibility(StatusChecks.isStatusOne(billDetail.getBriefOrderDTO().getMeteredTaxi()) ? GONE : VISIBLE);
                } else {
                    feeContainer.setVisibility(VISIBLE);
                }

                feeLineView.setVisibility(VISIBLE);
                feeLineTwoView.setVisibility(feeDetailVisibility);
                if (!TextUtils.isEmpty(predictInfoText.getText().toString())) {
                    predictInfoText.setVisibility(VISIBLE);
                }
                arrowImage.setRotation(0);
            } else {
                feeDetailView.setVisibility(GONE);
                feeContainer.setVisibility(GONE);
                feeLineTwoView.setVisibility(GONE);
                predictInfoText.setVisibility(GONE);
                arrowImage.setRotation(180);

                // Collapsing keeps the first divider only when discounts exist, matching
                // bindBillDetail's rule for closed rows.
                feeLineView.setVisibility(feeDetailVisibility);
            }
            Tracker.track("F052101");
        }
    }

    public interface OnFeeClickListener {
        void onClick();
    }

    public void setFeeClickListener(OnFeeClickListener feeClickListener) {
        this.feeClickListener = feeClickListener;
    }
}
