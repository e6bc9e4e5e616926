/*
 * Renders the settlement step of a car return and lets the user settle it. setData caches
 * orderTask and its SettleConfirmBean and fills the fee group. It picks the price wording and
 * button label from settleType, and a done or pending look from taskStatus. The pay button's
 * listener reads those cached values and sends a settle request for the order code. It then either
 * refreshes the order through the fragment or opens the cashier with the returned bill number and
 * token, so setFragment and setData must both have run before a click.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.dto.OrderSettleDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.cccx_rent.pages.order.detail.reserve.OrderReturnFeeView;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;

public class OrderReturnSettleView extends RelativeLayout {
    
    private OrderReturnFragment fragment;
    private OrderTaskDTO.ReturnCarTaskBean.SettleConfirmBean settleConfirm;
    private OrderTaskDTO orderTask;

    private OrderReturnFeeView feeView;
    
    private ImageView statusIcon;
    private TextView priceText;
    private TextView descText;
    private TextView payStatusText;
    private TextView payButton;
    
    public OrderReturnSettleView(Context context) {
        this(context, null);
    }
    
    public OrderReturnSettleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public OrderReturnSettleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this view the parent of the inflated content, so
        // initViews can find the children by id straight away.
        LayoutInflater.from(context).inflate(R.layout.rent_layout_order_return_process_zujin, this, true);
        initViews();
    }
    
    public void setFragment(OrderReturnFragment fragment){
        this.fragment = fragment;
    }

    private void initViews(){
        feeView = (OrderReturnFeeView) findViewById(R.id.view_settle_fee_group);
        
        this.statusIcon = (ImageView) findViewById(R.id.process_status);
        this.priceText = (TextView) findViewById(R.id.tv_zujin_price);
        this.descText = (TextView) findViewById(R.id.tv_zujin_desc);
        this.payStatusText = (TextView) findViewById(R.id.tv_status_pay_zujin);
        this.payButton = (TextView) findViewById(R.id.btn_pay_zujin);
        
        // Bound once here; the listener reads settleConfirm and orderTask at click time, so it
        // always uses the values from the latest setData.
        payButton.setOnClickListener(payClickListener);
    }

    public void setData(OrderTaskDTO orderTaskDTO){
        this.orderTask = orderTaskDTO;
        settleConfirm = orderTaskDTO.getReturnCarTask().getSettleConfirm();

        feeView.setData(settleConfirm.getFeeItem());

        descText.setText(R.string.rent_zujin_desc);
        // Type 1 shows an amount to pay: for example, amount 0 yields the supply_pay text around
        // formatAmount(0) and the confirm_cost label instead of to_pay. Type 2 always gets
        // confirm_cost. Any other type leaves the price text and button label as the layout or an
        // earlier call left them.
        if (settleConfirm.getSettleType() == 1) {
            priceText.setText(String.format(getResources().getString(R.string.rent_order_supply_pay), MoneyUtil.formatAmount(settleConfirm.getAmount())));
            payButton.setText(R.string.to_pay);
            if (0 == settleConfirm.getAmount()) {
                payButton.setText(R.string.confirm_cost);
            }
        } else if (settleConfirm.getSettleType() == 2) {
            priceText.setText(String.format(getResources().getString(R.string.rent_order_down_pay), MoneyUtil.formatAmount(settleConfirm.getAmount())));
            payButton.setText(R.string.confirm_cost);
        }
        // taskStatus 1 is drawn as finished, with grey price, status text shown and pay button
        // hidden; every other value shows the active pay button.
        if (1 == (settleConfirm.getTaskStatus())) {
            priceText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            payStatusText.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            statusIcon.setImageResource(R.drawable.icon_checkbox_selected_14);
        } else {
            priceText.setTextColor(getResources().getColor(R.color.color_28282d));
            payButton.setTextColor(getResources().getColor(R.color.white));
            payStatusText.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.rent_global_circle_r8_22c655);
        }
    }
    
    private OnClickListener payClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tracking parameter is the order status as text, or an empty string when
            // orderTask or its order is null.
            StatTracker.onClick("M000059", null, TrackParamUtil.buildParams((orderTask != null && orderTask.getOrder() != null) ? String.valueOf(orderTask.getOrder().getOrderStatus()) : ""));

            // Sends the settleType, amount and order code cached by setData;
            // bindLifecycle(fragment) ties the request to the fragment, and the true flag is
            // passed unchanged to AuthInfoCallback.
            AuthInfoApi.settle(settleConfirm.getSettleType(),settleConfirm.getAmount(),orderTask.getOrder().getOrderCode()).bindLifecycle(fragment).subscribe(new AuthInfoCallback(fragment.getActivity(),true) {
                @Override
                protected void onCCSuccess(Object data) {
                    onSettleResult((OrderSettleDto)data);
                }
                protected void onSettleResult(final OrderSettleDto settle) {
                    if (settle != null && settle.getSettleSuccess()){
                        // Uses the server's success message when it is non-empty, otherwise the
                        // built-in text, then reloads the order so this step redraws.
                        ToastUtil.showMessage(NullUtil.em(settle.getSettleSuccessMsg()) ? "结算成功" : settle.getSettleSuccessMsg());
                        fragment.refreshOrder();
                    }else if (settle != null) {
                        // Any other result goes to the cashier with the returned bill number and
                        // token. A null result does nothing.
                        CashierPayHelper.pay(fragment.getActivity(), settle.getCashierBillNo(), settle.getPayToken(), new CashierPayHelper.PayResultListener() {
                            @Override
                            public void onPaySuccess() {
                                fragment.refreshOrder();
                            }

                            // Neither a pay result nor a cancel changes this view; only
                            // onPaySuccess refreshes the order.
                            @Override
                            public void onPayResult(boolean isUn) {

                            }

                            @Override
                            public void onPayCancel() {
                            }
                        });
                    }
                }

                @Override
                protected void onFailed(int code, String message) {
                    // The base handler runs first for every failure code, and the refresh is added
                    // on top of it.
                    super.onFailed(code, message);
                    if(code == 5503) {
                        // 错误码5503时刷新订单
                        fragment.refreshOrder();
                    }
                }
            });
        }
    };
}
