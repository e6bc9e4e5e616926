/*
 * Shows the payment summary: the amount actually paid, the struck-through original total, a
 * total-discount line, and a row of three action links. bindFee fills the amounts. The set*Name
 * and set*Visible methods configure each link, and every visibility change re-checks whether the
 * link row should show at all. Taps on the links or the price area are turned into an index and
 * sent to FeeClickListener.
 */
package cn.belvivo.common.travel.widget.pay;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.utils.UXFontUtils;

import cn.belvivo.R;
import cn.belvivo.common.travel.util.MoneyFormatUtils;

/**
 * 1.优惠金额：（合计已优惠xx元）
 * 2.客户实付:
 * 3.费用详情+开发票+行程补偿按钮
 */
public class PayFeeView extends LinearLayout implements View.OnClickListener {

    private TextView realMoneyView;
    private TextView totalMoneyView;
    private TextView couponInfoView;
    private View overContainer;
    private TextView feeDetailView;
    private TextView feeBillView;
    private TextView compensateView;
    private long orderId;
    private int feeType;
    private FeeClickListener feeClickListener;

    public interface FeeClickListener {
        void onClick(int index);
    }

    public PayFeeView(Context context) {
        super(context);
        initView(context);
    }

    public PayFeeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.common_travel_pay_fee_info, this, true);
        realMoneyView = rootView.findViewById(R.id.tv_real_money);
        totalMoneyView = rootView.findViewById(R.id.tv_total_money);
        overContainer = rootView.findViewById(R.id.ll_over_container);
        feeDetailView = rootView.findViewById(R.id.tv_fee_detail);
        feeBillView = rootView.findViewById(R.id.tv_fee_bill);
        View priceContainer = rootView.findViewById(R.id.ll_price_container);
        couponInfoView = rootView.findViewById(R.id.tv_coupon_info);
        compensateView = rootView.findViewById(R.id.tv_compensate);
        feeBillView.setOnClickListener(this);
        feeDetailView.setOnClickListener(this);
        priceContainer.setOnClickListener(this);
        compensateView.setOnClickListener(this);
    }

    /**
     * Amounts go straight to MoneyFormatUtils.formatYuan, so they share its unit. The original
     * total is shown only when it is non-zero and greater than realFee: total 3000 with real 2500
     * shows it, while total 2500 with real 2500 hides it.
     */
    public void bindFee(int totalFee, int couponFee, int realFee,
                        long orderId, int feeType) {
        this.orderId = orderId;
        this.feeType = feeType;
        String totalMoney = MoneyFormatUtils.formatYuan(totalFee);
        String realMoney = MoneyFormatUtils.formatYuan(realFee);
        totalMoneyView.setText(totalMoney + "元");
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        totalMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        UXFontUtils.setCaocaoNumTypeface(realMoneyView);
        realMoneyView.setText(realMoney);
        if (totalFee == 0 || totalFee <= realFee) {
            totalMoneyView.setVisibility(GONE);
        } else {
            totalMoneyView.setVisibility(VISIBLE);
        }
        // A discount of zero or less hides the line; its text is still updated either way.
        couponInfoView.setVisibility(couponFee <= 0 ? GONE : VISIBLE);
        couponInfoView.setText("合计已优惠" + MoneyFormatUtils.formatYuan(couponFee) + "元");
    }

    /**
     * Same as bindFee with a zero discount, so the discount line is always hidden.
     */
    public void bindFeeNoCoupon(int totalFee, int realFee, long orderId, int feeType) {
        bindFee(totalFee, 0, realFee, orderId, feeType);
    }

    /**
     * 0 价格区域，1，费用详情 2，开发票 3.使用行程补偿
     */
    @Override
    public void onClick(View view) {
        // Clicks are dropped when no listener is set.
        if (feeClickListener == null) {
            return;
        }
        if (view.getId() == R.id.tv_fee_detail) {
            feeClickListener.onClick(1);
        } else if (view.getId() == R.id.tv_fee_bill) {
            feeClickListener.onClick(2);
        } else if (view.getId() == R.id.tv_compensate) {
            feeClickListener.onClick(3);
        } else {
            feeClickListener.onClick(0);
        }
    }

    public void setFeeClickListener(FeeClickListener feeClickListener) {
        this.feeClickListener = feeClickListener;
    }

    public void setFeeDetailName(String feeDetailName) {
        if (feeDetailView != null) {
            feeDetailView.setText(feeDetailName);
        }
    }

    /**
     * Each visibility setter ends by re-evaluating the link row so it never shows empty.
     */
    public void setFeeDetailVisible(boolean visible) {
        if (feeDetailView != null) {
            feeDetailView.setVisibility(visible ? VISIBLE : GONE);
        }
        updateOverContainer();
    }

    public void setFeeBillName(String feeBillName) {
        if (feeBillView != null) {
            feeBillView.setText(feeBillName);
        }
    }

    public void setFeeBillVisible(boolean visible) {
        if (feeBillView != null) {
            feeBillView.setVisibility(visible ? VISIBLE : GONE);
        }
        updateOverContainer();
    }

    public void setCompensateName(String compensateName) {
        if (compensateView != null) {
            compensateView.setText(compensateName);
        }
    }

    public void setCompensateVisible(boolean visible) {
        if (compensateView != null) {
            compensateView.setVisibility(visible ? VISIBLE : GONE);
        }
        updateOverContainer();
    }

    /**
     * Hides the link row only when all three links are gone; a single visible link keeps it shown.
     * Does nothing if any link view is missing from the layout.
     */
    private void updateOverContainer() {
        if (feeDetailView != null && feeBillView != null && compensateView != null) {
            if (compensateView.getVisibility() == GONE
                    && feeDetailView.getVisibility() == GONE
                    && feeBillView.getVisibility() == GONE) {
                overContainer.setVisibility(GONE);
            } else {
                overContainer.setVisibility(VISIBLE);
            }
        }
    }
}
