/*
 * Renders the pay bar at the bottom of the confirm page: the free-cancel deadline, the total
 * discount and the amount due, plus a button that opens a cost breakdown dialog. setData stores
 * the CostEstimateDTO and h5Param, and the click listener later hands both to the dialog. A tap
 * before setData only sends the tracking event. The amount due is the converter's total cost minus
 * its total discount.
 */
package cn.belvivo.cccx_rent.pages.confirm.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.pages.confirm.ConfirmParamConverter;
import cn.belvivo.cccx_rent.pages.order.view.cost.CostDetailDialog;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * 确认页 底部支付的卡片
 * 含有费用详情弹窗
 */
public class ConfirmOrderSubmitCard extends RelativeLayout {
    private TextView freeCancelTimeText, rentInAdvanceText, totalDiscountsText;
    private String h5Param;
    /**
     * Null until the first setData; the click listener checks it before it builds the dialog.
     */
    CostEstimateDTO costEstimate;
    private CostDetailDialog costDetailDialog;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.onClick("MD00016", null);
            if (costEstimate != null) {
                // A new dialog is built only when none exists or the previous one has closed, so
                // repeated taps never stack two dialogs.
                if (costDetailDialog == null || !costDetailDialog.isShowing()) {
                    costDetailDialog = new CostDetailDialog(getContext(), costEstimate, h5Param);
                    costDetailDialog.show();
                }
            }
        }
    };

    public ConfirmOrderSubmitCard(Context context) {
        this(context, null);
    }

    public ConfirmOrderSubmitCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderSubmitCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_layout_confirm_order_submit, this, true);
        bindViews();
    }

    private void bindViews() {
        freeCancelTimeText = findViewById(R.id.tv_order_submit_cancel_free_time);
        rentInAdvanceText = findViewById(R.id.confirm_tv_rent_in_advance);
        totalDiscountsText = findViewById(R.id.confirm_tv_total_discounts);
        findViewById(R.id.btn_order_pay_cost_detail).setOnClickListener(clickListener);
    }


    public void setData(CostEstimateDTO data, String h5Param) {
        costEstimate = data;
        // A free-cancel time of exactly 0 hides the deadline line completely.
        if (0 == data.getFreeCancelTime()) {
            freeCancelTimeText.setVisibility(GONE);
        } else {
            freeCancelTimeText.setVisibility(VISIBLE);
            // The time must use the same epoch-millisecond scale as System.currentTimeMillis. Once
            // the deadline has passed, the cancel_free_no text is shown. When the deadline is
            // still ahead, or is exactly now (a difference of 0), it is formatted with the
            // data_format_regular_01 pattern.
            if (System.currentTimeMillis() - costEstimate.getFreeCancelTime() > 0) {//PS:订单当前时间减去免费取消时间
                freeCancelTimeText.setText(R.string.tv_order_submit_cancel_free_no);
            } else {
                freeCancelTimeText.setText(String.format(getResources().getString(R.string.tv_order_submit_cancel_free_time),
                        TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), data.getFreeCancelTime())));
            }
        }

        this.h5Param = h5Param;

        long discount = ConfirmParamConverter.getTotalDiscount(data);
        long totalCost = ConfirmParamConverter.getTotalCost(data);
        // A zero discount hides the discount line, and the amount due is then the full total cost.
        if (0L == discount) {
            totalDiscountsText.setVisibility(GONE);
        } else {
            totalDiscountsText.setVisibility(VISIBLE);
            totalDiscountsText.setText(getResources().getString(R.string.rent_order_total_discount) + MoneyUtil.formatDiscount(discount));
        }
        // Worked example: a total cost of 50000 and a discount of 8000 pass 42000 to
        // MoneyUtil.format, in whatever unit the converter returns.
        rentInAdvanceText.setText(MoneyUtil.format(totalCost - discount));
    }
}
