/*
 * Renders an order's fee summary: total, paid or pre-paid amount, deferred amount, cancellation
 * penalty, refund, and a collapsible list of fee items. setData reads the order detail's charge
 * info and switches labels and rows by order status. For statuses other than 99, it hands base
 * fees, safeguard fees, coupon, package and a fee URL to OrderFeeProductsView. The detail button
 * toggles that list through AddressInfoAnimator, choosing the direction from the list's current
 * visibility, and reports each tap with the order status as a tracking parameter.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.dto.CouponInfoBean;
import cn.belvivo.cccx_rent.dto.EnjoyPackageBean;
import cn.belvivo.cccx_rent.dto.OrderDetailDTO;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;
import cn.belvivo.cccx_rent.pages.order.view.cost.OrderFeeProductsView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.utils.ViewMarginHelper;
import cn.belvivo.cccx_rent.widget.anim.AddressInfoAnimator;

import java.util.List;

/**
 * 订单费用详情页
 *
 */
public class OrderFeeDetailView extends RelativeLayout {
    /**
     * Tag for the LogUtil output in setExpanded.
     */
    private static String LOG_TAG = "RentOrderProductsCard";
    private TextView btnShow;
    private OrderFeeProductsView productsView;
    private View productsDivider;
    private TextView totalValue;
    private TextView payTitle, payValue;
    private RelativeLayout appendLayout;
    private TextView appendValue;
    private RelativeLayout cancelLayout;
    private TextView cancelValue;

    private RelativeLayout refundLayout;
    private TextView refundValue;
    private TextView refundStatusView;
    private TextView refundName;
    /**
     * Label text read from the layout during init. It is restored for refund statuses other than
     * 1, because status 1 replaces the label and the view may be bound again.
     */
    private CharSequence refundDefaultName;

    private OrderDetailDTO orderDetail;
    /**
     * Created lazily on the first expand or collapse and reused for later toggles.
     */
    private AddressInfoAnimator expandHelper;

    public OrderFeeDetailView(Context context) {
        this(context, null);
    }

    public OrderFeeDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFeeDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_detail_fee_products, this, true);
        initViews();
    }

    private void initViews() {
        btnShow = findViewById(R.id.rent_btn_show);
        productsView = findViewById(R.id.view_order_products);
        productsDivider = findViewById(R.id.view_order_products_divider);
        totalValue = findViewById(R.id.order_detail_fee_total_value);
        payTitle = findViewById(R.id.order_detail_fee_pay_title);
        payValue = findViewById(R.id.order_detail_fee_pay_value);
        appendLayout = findViewById(R.id.order_detail_fee_append);
        appendValue = findViewById(R.id.order_detail_fee_append_value);
        cancelLayout = findViewById(R.id.order_detail_fee_cancel);
        cancelValue = findViewById(R.id.order_detail_fee_cancel_value);
        refundLayout = findViewById(R.id.order_detail_fee_refund);
        refundValue = findViewById(R.id.order_detail_fee_refund_value);
        refundStatusView = findViewById(R.id.order_detail_fee_refund_status);
        refundName = findViewById(R.id.order_detail_fee_refund_name);
        refundDefaultName = refundName.getText();

        // Passes the container, the basic detail view, and 20dp converted to pixels to
        // ViewMarginHelper, with zeros for the other three values.
        ViewMarginHelper.apply(findViewById(R.id.rent_rl_container), findViewById(R.id.rent_tv_basic_detail), 0, 0, DensityUtil.dp2px(20.0F), 0);

        // Same view as btnShow; the listener also checks this id before acting.
        findViewById(R.id.rent_btn_show).setOnClickListener(expandClickListener);
    }

    /**
     * Requires non-null charge info, order amount and order info, plus a non-null discount for
     * statuses other than 99. Amounts are long values passed to MoneyUtil: the total uses
     * formatAmount, while the other rows use formatAmountWithUnit.
     */
    public void setData(OrderDetailDTO rentOrderInfo) {
        orderDetail = rentOrderInfo;
        long totalAmount = rentOrderInfo.getChargeInfo().getOrderAmount().getOrderTotalAmount();
        totalValue.setText(MoneyUtil.formatAmount(totalAmount));
        int status = rentOrderInfo.getOrderInfo().getOrderStatus();

        // Statuses 10, 4 and 99 label the payment row as already paid; every other status labels
        // it as pre-paid. For example, status 3 gets the pre-paid title.
        if (status != 10
                && status != 4
                && status != 99) {
            payTitle.setText(R.string.rent_order_fee_cost_pre_paid);//预付金额
        } else {
            payTitle.setText(R.string.rent_order_fee_cost_has_paid);//已支付
        }

        long deferredAmount = rentOrderInfo.getChargeInfo().getOrderAmount().getDeferredAmount();
        // The deferred row appears only for a positive amount; 0 or a negative value hides it.
        if (deferredAmount > 0) {
            appendLayout.setVisibility(VISIBLE);
            appendValue.setText(MoneyUtil.formatAmountWithUnit(deferredAmount));
        } else {
            appendLayout.setVisibility(GONE);
        }

        // For a cancelled order (status 99), the total turns dark grey and the payment row shows
        // the paid amount. A positive penalty shows the cancel row, and the detail toggle is
        // hidden.
        if (99 == rentOrderInfo.getOrderInfo().getOrderStatus()) {//订单已取消,展示取消金额和已支付金额
            totalValue.setTextColor(getResources().getColor(R.color.color_28282d));
            long paidAmount = rentOrderInfo.getChargeInfo().getOrderAmount().getPaidAmount();
            payValue.setText(MoneyUtil.formatAmountWithUnit(paidAmount));

            long cancelAmount = rentOrderInfo.getChargeInfo().getOrderAmount().getCancelPenaltyFee();
            if (cancelAmount > 0) {
                cancelLayout.setVisibility(VISIBLE);
                cancelValue.setText(MoneyUtil.formatAmountWithUnit(cancelAmount));
            }

            btnShow.setVisibility(GONE);//订单已取消,不展示明细
        } else {
            // Every other status shows the pre-paid amount and passes the fee lists, discounts and
            // fee URL to the products view.
            long prePayAmount = rentOrderInfo.getChargeInfo().getOrderAmount().getPrePayAmount();
            payValue.setText(MoneyUtil.formatAmountWithUnit(prePayAmount));

            btnShow.setVisibility(VISIBLE);
            List<SafeguardProductsBean> safeguardProductsBeans = rentOrderInfo.getChargeInfo().getSafeguardFee();
            List<BasicProductsBean> basicProductsBeans = rentOrderInfo.getChargeInfo().getBaseFee();
            CouponInfoBean couponInfoBean = rentOrderInfo.getChargeInfo().getDiscount().getCouponInfo();
            EnjoyPackageBean enjoyPackageBean = rentOrderInfo.getChargeInfo().getDiscount().getEnjoyPackage();
            productsView.setData(couponInfoBean, basicProductsBeans, safeguardProductsBeans, enjoyPackageBean, UrlUtil.getOrderFeeUrl(rentOrderInfo));
        }

        // Runs for every status, after the amounts above are set.
        updateRefund(rentOrderInfo);
    }

    /**
     * 展示退款
     */
    private void updateRefund(OrderDetailDTO dto) {

        // A zero or negative refund hides the row and returns before the status views are touched.
        long refundAmount = dto.getChargeInfo().getOrderAmount().getRefundAmount();
        if (refundAmount <= 0) {
            refundLayout.setVisibility(GONE);
            return;
        }

        refundLayout.setVisibility(VISIBLE);
        refundValue.setText(MoneyUtil.formatAmountWithUnit(refundAmount));
        int refundStatus = dto.getChargeInfo().getOrderAmount().getRefundStatus();
        // Status 1 swaps the label, hides the status text and colours the amount green. Status 2
        // shows an in-progress status in green. Any other value restores the default label and
        // shows a done status in grey; for example, refundStatus 0 with amount 500 falls into the
        // last case.
        if (refundStatus == 1) {
            refundName.setText(R.string.rent_order_fee_cost_should_refund_name);
            refundStatusView.setVisibility(GONE);
            refundValue.setTextColor(this.getContext().getResources().getColor(R.color.color_22c655));
        } else if (refundStatus == 2) {
            refundName.setText(refundDefaultName);
            refundStatusView.setText(R.string.rent_order_fee_cost_refund_ing);
            refundStatusView.setVisibility(VISIBLE);
            refundStatusView.setTextColor(this.getContext().getResources().getColor(R.color.color_22c655));
            refundValue.setTextColor(this.getContext().getResources().getColor(R.color.color_22c655));
        } else {
            refundName.setText(refundDefaultName);
            refundStatusView.setText(R.string.rent_order_fee_cost_refund_done);
            refundStatusView.setVisibility(VISIBLE);
            refundStatusView.setTextColor(this.getContext().getResources().getColor(R.color.color_9b9ba5));
            refundValue.setTextColor(this.getContext().getResources().getColor(R.color.color_9b9ba5));
        }
    }

    /**
     * 收起或展开
     */
    private OnClickListener expandClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when the tapped view is the show button. It tracks event MD00034 with the
            // order status as its parameter, which needs orderDetail from setData.
            if (v.getId() == R.id.rent_btn_show) {
                StatTracker.onClick("MD00034", null, TrackParamUtil.buildParams(String.valueOf(orderDetail.getOrderInfo().getOrderStatus())));
                // The direction comes from the products view's current visibility: visible means
                // collapse, and gone or invisible means expand.
                if (productsView.getVisibility() == VISIBLE) {
                    setExpanded(false);
                } else {
                    setExpanded(true);
                }
            }
        }
    };

    /**
     * Animates the products view through the shared helper and keeps the divider, button text and
     * arrow icon in step. Expanded shows the divider and an up arrow with the collapse text;
     * collapsed hides the divider and shows a down arrow with the expand text.
     */
    private void setExpanded(boolean isExpand) {
        LogUtil.d(LOG_TAG, "expand " + isExpand);
        if (expandHelper == null) {
            expandHelper = new AddressInfoAnimator();
        }
        if (isExpand) {
            expandHelper.expand(productsView);
            productsDivider.setVisibility(VISIBLE);
            btnShow.setText(getResources().getString(R.string.cost_detail_collapse));
            btnShow.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_bold_gray_2_up), null);
        } else {
            expandHelper.collapse(productsView);
            productsDivider.setVisibility(GONE);
            btnShow.setText(getResources().getString(R.string.cost_detail_expand));
            btnShow.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_bold_gray_2_down), null);
        }
    }
}
