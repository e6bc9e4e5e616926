/*
 * Shows the inspection stage of a returned-car order: the fee breakdown, a title or the amount
 * due, a status label or a pay button, and a link to fee details. The host calls setFragment and
 * setData, and setData reads the check-car info from the order task and picks visibility, text and
 * colours from its check status, task status and total amount. The pay button asks the server for
 * a bill and then either reloads the order at once or hands the cashier number and token to
 * CashierPayHelper, reloading after a successful payment. Both click handlers read the stored
 * check-car info and fragment, so both setters must run before any click.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.pages.order.detail.reserve.OrderReturnFeeView;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * 订单 验收中 显示 计费信息 及支付按钮
 */
public class OrderReturnYanShouView extends RelativeLayout {

    private ImageView statusIcon;
    private OrderReturnFeeView feeView;
    private TextView priceText;
    private TextView descText;
    private TextView checkInDetailText;
    private TextView payStatusText;
    private TextView payButton;

    /**
     * Host fragment that the pay request is bound to, which supplies the activity and reloads the
     * order; set only by setFragment.
     */
    private OrderReturnFragment fragment;
    private OrderTaskDTO taskData;

    /**
     * Check-car part of the last task given to setData; null until then or when the task has none,
     * and read by both click listeners.
     */
    private OrderTaskDTO.ReturnCarTaskBean.CheckCarInfoBean checkCarInfo;

    public OrderReturnYanShouView(Context context) {
        this(context, null);
    }

    public OrderReturnYanShouView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderReturnYanShouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates straight into this view with attach set to true, so initViews can find the
        // children with findViewById right after.
        LayoutInflater.from(context).inflate(R.layout.rent_layout_order_return_process_yanshou, this, true);
        initViews();
    }

    private void initViews() {
        statusIcon = (ImageView) findViewById(R.id.process_status);
        feeView = (OrderReturnFeeView) findViewById(R.id.check_car_fee_group);
        priceText = (TextView) findViewById(R.id.tv_yanshou_price);
        descText = (TextView) findViewById(R.id.tv_yanshou_desc);
        checkInDetailText = (TextView) findViewById(R.id.btn_check_in_detail);
        payStatusText = (TextView) findViewById(R.id.tv_status_pay_yanshou);
        payButton = (TextView) findViewById(R.id.btn_pay_yanshou);

        // The listener fields get their values from their initialisers right after super()
        // returns, so they are already non-null when initViews runs here.
        payButton.setOnClickListener(payClickListener);
        checkInDetailText.setOnClickListener(detailClickListener);
    }

    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.track("MD00029", null);
            // Maps the check-car fee type to the bill type the pay API takes: fee type 1 gives 5,
            // 2 gives 4, 3 gives 6, and any other value, such as 0, falls back to 1.
            int billType;
            switch (checkCarInfo.getFeeType()) {

                case 1:
                    billType = 5;
                    break;
                case 2:
                    billType = 4;
                    break;
                case 3:
                    billType = 6;
                    break;
                default:
                    billType = 1;
                    break;
            }
            // Sends the bill code, the accident order code and the mapped bill type; on success
            // the response arrives in onCCSuccess and is cast to OrderPayBillTto.
            AuthInfoApi.payBill(checkCarInfo.getBillCode(), checkCarInfo.getAccidentOrderCode(), billType).bind(fragment).subscribe(new AuthInfoCallback(fragment.getActivity(), true) {

                @Override
                protected void onCCSuccess(Object response) {
                    final OrderPayBillTto tto = (OrderPayBillTto) response;
                    // When the zero-bill flag is set no cashier step runs and the order is
                    // reloaded at once; otherwise the cashier bill number and pay token go to
                    // CashierPayHelper.
                    if (tto.isIs0BillPaySuccess()) {
                        fragment.refreshOrder();
                    } else {
                        CashierPayHelper.pay(
                                fragment.getActivity(),
                                tto.getCashierBillNo(),
                                tto.getPayToken(),
                                new CashierPayHelper.PayResultListener() {
                                    @Override
                                    public void onPaySuccess() {
                                        // Both onPaySuccess and a successful onPayResult refresh, so one
                                        // payment may trigger refresh twice. A cancel leaves the
                                        // page as it is.
                                        fragment.refreshOrder();
                                    }

                                    @Override
                                    public void onPayResult(boolean success) {
                                        if (success) {
                                            fragment.refreshOrder();
                                        }
                                    }

                                    @Override
                                    public void onPayCancel() {

                                    }
                                });
                    }
                }

                @Override
                protected void onFailed(int code, String message) {
                    // Keeps the base failure handling, then reloads the order only for code 5602;
                    // every other code leaves the page as it is.
                    super.onFailed(code, message);
                    if (code == 5602) {
                        fragment.refreshOrder();
                    }
                }
            });
        }
    };

    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.track("MD00030", null);

            // Opens the payment-detail route with the same order code and bill code the pay button
            // sends, plus the raw fee type rather than the mapped bill type.
            Router.build("/rent/payment/detail").withString("orderCode", checkCarInfo.getAccidentOrderCode()).withString("billCode", checkCarInfo.getBillCode()).withInt("feeType", checkCarInfo.getFeeType()).navigation();
        }
    };

    public void setFragment(OrderReturnFragment orderReturnFragment) {
        fragment = orderReturnFragment;
    }

    /**
     * Precondition: the task and its return-car task must be non-null; a null check-car info
     * returns without touching any view.
     */
    public void setData(OrderTaskDTO orderTaskDTO) {
        this.taskData = orderTaskDTO;
        checkCarInfo = taskData.getReturnCarTask().getCheckCarInfo();
        if (checkCarInfo != null) {
            feeView.setData(checkCarInfo.getFeeItem());

            // The description is shown again on every call because check status 1 hides it below.
            descText.setVisibility(VISIBLE);
            priceText.setText(getResources().getString(R.string.rent_order_return_yanshou_title));

            // A zero total means nothing is due, so the detail link is hidden; a total of 0 shows
            // the status_05 text with no link, any other total shows the fee description and the
            // link.
            if (0L == checkCarInfo.getTotalAmount()) {
                descText.setText(R.string.rent_order_check_in_status_05);
                checkInDetailText.setVisibility(GONE);
            } else {
                descText.setText(R.string.rent_order_return_yanshou_desc);
                checkInDetailText.setVisibility(VISIBLE);
            }

            // Check status picks the right-hand control: 1 shows a green status label and hides
            // the description, the link and the fee list; 2 and 4 show a grey label; 3 shows the
            // pay button and replaces the title with the formatted total.
            switch (checkCarInfo.getCheckStatus()) {
                case 1:
                    payStatusText.setVisibility(VISIBLE);
                    payButton.setVisibility(GONE);
                    payStatusText.setText(getResources().getString(R.string.rent_order_check_in_status_01));
                    payStatusText.setTextColor(getResources().getColor(R.color.color_22c655));
                    descText.setVisibility(GONE);
                    checkInDetailText.setVisibility(GONE);
                    feeView.setVisibility(GONE);
                    break;
                case 2:
                case 4:
                    payStatusText.setVisibility(VISIBLE);
                    payButton.setVisibility(GONE);
                    payStatusText.setText(getResources().getString(R.string.rent_order_check_in_status_04));
                    payStatusText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                    break;
                case 3:
                    payStatusText.setVisibility(GONE);
                    payButton.setVisibility(VISIBLE);
                    priceText.setText(String.format(getResources().getString(R.string.rent_order_return_yanshou_need_fee), MoneyUtil.formatAmount(checkCarInfo.getTotalAmount())));
                    break;
                default:
                    // For any other check status the task status decides: 1 shows a grey completed
                    // label, any other value shows the pay button.
                    if (1 == checkCarInfo.getTaskStatus()) {
                        payStatusText.setVisibility(VISIBLE);
                        payButton.setVisibility(GONE);
                        payStatusText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                        payStatusText.setText(R.string.order_complete);
                    } else {
                        payStatusText.setVisibility(GONE);
                        payButton.setVisibility(VISIBLE);
                    }
                    break;
            }

            // Task status 1 greys the title and sets a checked image on the icon; any other value
            // makes the title dark and gives the icon a green circle background.
            if (1 == checkCarInfo.getTaskStatus()) {
                priceText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                statusIcon.setImageResource(R.drawable.icon_checkbox_selected_14);
            } else {
                priceText.setTextColor(getResources().getColor(R.color.color_28282d));
                statusIcon.setBackgroundResource(R.drawable.rent_global_circle_r8_22c655);
            }
        }
    }

}
