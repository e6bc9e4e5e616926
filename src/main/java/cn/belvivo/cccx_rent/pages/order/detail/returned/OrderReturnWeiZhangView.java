/*
 * Renders the WeiZhang deposit step of a car return and, while payment is still due, lets the user
 * pay it through the cashier by order code. setData caches orderTask and the ViolationDepositBean
 * and chooses the prefix, type and description text from the deposit type. It then switches
 * between a payable and a completed look based on isNeedPay. getStatusText maps the task status
 * and type to the button label. The fragment from setFragment is only used to refresh the order
 * after a successful payment.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

public class OrderReturnWeiZhangView extends RelativeLayout {

    private OrderTaskDTO.ReturnCarTaskBean.ViolationDepositBean violationDeposit;
    private OrderReturnFragment fragment;
    private OrderTaskDTO orderTask;

    private ImageView statusIcon;
    private TextView payStatusText;
    private TextView payButton;

    private TextView prefixText;
    private TextView typeText;
    private TextView descText;
    private TextView priceValueText;

    public OrderReturnWeiZhangView(Context context) {
        this(context, null);
    }

    public OrderReturnWeiZhangView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderReturnWeiZhangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_layout_order_return_process_weizhang, this, true);
        initViews();
    }

    private void initViews() {
        this.statusIcon = (ImageView) findViewById(R.id.process_status);
        this.payStatusText = (TextView) findViewById(R.id.tv_status_pay_weizhang);
        this.payButton = (TextView) findViewById(R.id.btn_pay_weizhang);
        this.prefixText = (TextView) findViewById(R.id.tv_weizhang_price_prefix);
        this.priceValueText = (TextView) findViewById(R.id.tv_weizhang_price_value);
        this.typeText = (TextView) findViewById(R.id.tv_weizhang_price_type);
        this.descText = (TextView) findViewById(R.id.tv_weizhang_desc);
    }

    public void setFragment(OrderReturnFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(OrderTaskDTO orderTaskDTO) {
        this.orderTask = orderTaskDTO;
        this.violationDeposit = orderTaskDTO.getReturnCarTask().getViolationDeposit();

        // setData can run again on the same view, so hidden rows and the strikethrough from an
        // earlier type are reset here before the branches below.
        this.typeText.setVisibility(VISIBLE);
        this.descText.setVisibility(VISIBLE);
        priceValueText.setPaintFlags(priceValueText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        if (1 == violationDeposit.getType()) { //芝麻免押
            this.prefixText.setText(R.string.rent_order_yajing_mianya);
            this.typeText.setText(R.string.rent_order_yajin_zhi_ma_mian_ya);
            // Only type 1 strikes through the amount; the other branches keep it plain because the
            // flag was cleared above.
            priceValueText.setPaintFlags(priceValueText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            descText.setText(String.format(getResources().getString(R.string.rent_order_weizhang_desc), getResources().getString(R.string.order_pay_yajin_zhima_jiedong)));
        } else if (3 == this.violationDeposit.getType()) {//线上收款
            this.prefixText.setText(R.string.rent_order_yajing_zhifu);
            this.typeText.setText(R.string.onling_pay_deposit);
            descText.setText(String.format(getResources().getString(R.string.rent_order_weizhang_desc), getResources().getString(R.string.order_pay_yajin_refund_02)));
        } else {
            descText.setVisibility(GONE);
            typeText.setVisibility(GONE);
        }
        priceValueText.setText(MoneyUtil.formatDepositAmount(violationDeposit.getDepositAmount()));
        if (violationDeposit.isNeedPay()) {
            payStatusText.setVisibility(GONE);
            payButton.setVisibility(VISIBLE);
            // Attached on each payable bind using the same listener instance; when nothing is due,
            // the button is hidden rather than detached.
            payButton.setOnClickListener(payClickListener);
            prefixText.setTextColor(getResources().getColor(R.color.color_28282d));
            priceValueText.setTextColor(getResources().getColor(R.color.color_28282d));
            statusIcon.setBackgroundResource(R.drawable.rent_global_circle_r8_22c655);
            // Example: taskStatus 0 gives "去支付"; taskStatus 1 gives "已免押" with type 1 and "已支付"
            // with type 3.
            payButton.setText(getStatusText(violationDeposit.getTaskStatus(), violationDeposit.getType()));
        } else {
            payStatusText.setVisibility(VISIBLE);
            payButton.setVisibility(GONE);
            prefixText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            priceValueText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            statusIcon.setImageResource(R.drawable.icon_checkbox_selected_14);
            payStatusText.setText(R.string.order_complete);
        }
    }

    private OnClickListener payClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            StatTracker.track("MD00031", null);

            // Without an orderTask, that is before setData, the click only records the tracking
            // event.
            if (orderTask != null) {
                CashierPayHelper.payByOrderCode(getContext(), orderTask.getOrder().getOrderCode(), new CashierPayHelper.PayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        fragment.refreshOrder();
                    }

                    // Only success triggers a refresh; a pay result or a cancel leaves the view as
                    // it is.
                    @Override
                    public void onPayResult(boolean isUn) {

                    }

                    @Override
                    public void onPayCancel() {
                    }
                });
            }
        }
    };

    /**
     * Only statuses 0 and 1 are mapped; any other status falls through to the empty default and
     * returns "", which leaves the button with empty text.
     */
    public String getStatusText(int status, int type) {
        String result = "";
        switch (status) {
            case 0:
                result = "去支付";
                break;
            case 1:
                result = type == 1 ? "已免押" : "已支付";
                break;
            default:
        }

        return result;
    }

}
