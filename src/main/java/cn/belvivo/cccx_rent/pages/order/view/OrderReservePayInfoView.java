/*
 * Fills the reservation-stage payment block. It shows the prepaid rent amount with a pay countdown
 * and a free-cancel notice, plus the deposit amounts with their pay buttons. setData records the
 * task and the elapsed-realtime moment it arrived, then refreshPayInfo and refreshDeposit set
 * texts and visibility from the task's pick-car section. The countdown is the server's remaining
 * time less the time passed since arrival. When the countdown ends, or is already over,
 * finishRunnable asks the host fragment to reload the order after a delay. Successful payment
 * paths also reload through that fragment, so setFragment must be called first. The host should
 * call pause or release to stop the timer and drop any pending reload.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO.PickCarTaskBean.DepositBean;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO.PickCarTaskBean.PrePayInfoBean;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderPayDialog;
import cn.belvivo.cccx_rent.pages.order.detail.reserve.OrderReserveFragment;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;

/**
 * 支付区块，用于预定阶段
 */
public class OrderReservePayInfoView extends RelativeLayout {

    private TextView payTitleView;
    private TextView payValueView;
    private TextView freeCancelView;
    private TextView countDownValueView;
    private TextView depositTagView;
    private TextView depositValueView;
    private TextView payRentButton;
    private TextView payRentSuccessView;
    private TextView payDepositButton;
    private TextView payDepositSuccessView;
    private TextView payDetailView;
    private LinearLayout countDownLayout;
    private LinearLayout cancelFreeLayout;

    /**
     * At most one timer runs at a time: startCountDown cancels any previous timer before creating
     * a new one, and stopCountDown clears the field.
     */
    CountDownTimer countDownTimer;

    private OrderTaskDTO orderTask;

    /** When orderTask arrived, on the elapsed-realtime clock. */
    private long orderTaskTime;

    /**
     * Kept so that a tap while the detail dialog is showing does not open a second one.
     */
    private OrderPayDetailDialog payDialog;

    /**
     * Serves the same purpose for the deposit dialog. Its pay-success callback reloads the order.
     */
    private OrderPayDialog depositDialog;

    /**
     * Created on the thread that builds the view, so finishRunnable runs on that thread's looper.
     */
    private Handler handler = new Handler();

    private OrderReserveFragment reserveFragment;

    /**
     * Posted by refreshPayInfo and by the timer's onFinish. Each poster removes any earlier post
     * first, so at most one reload is pending.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            reserveFragment.refreshOrder();
        }
    };

    private View.OnClickListener payRentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty status string is tracked when the order is missing. The request below is
            // then skipped.
            StatTracker.onClick("M000058", null, TrackParamUtil.buildParams(orderTask != null && orderTask.getOrder() != null ? String.valueOf(orderTask.getOrder().getOrderStatus()) : ""));
            if (orderTask == null || orderTask.getOrder() == null) {
                return;
            }

            // The host context is cast to BaseActivityRent, so this view only works inside such an
            // activity.
            final BaseActivityRent activity = (BaseActivityRent) ActivityUtil2.getActivity(getContext());
            AuthInfoApi.queryPayBill("", orderTask.getOrder().getOrderCode(), 1).bind(activity).subscribe(
                    new AuthInfoCallback(activity, true) {
                        @Override
                        protected void onCCSuccess(Object data) {
                            handleBillResult((OrderPayBillTto) data);
                        }

                        protected void handleBillResult(OrderPayBillTto payBillTto) {

                            // When is0BillPaySuccess is set, no cashier opens and the order is
                            // just reloaded. Otherwise the cashier opens with the bill number and
                            // pay token.
                            if (payBillTto.isIs0BillPaySuccess()) {
                                reserveFragment.refreshOrder();
                            } else {
                                CashierPayHelper.pay(activity, payBillTto.getCashierBillNo(), payBillTto.getPayToken(), new CashierPayHelper.PayResultListener() {
                                    @Override
                                    public void onPaySuccess() {
                                        reserveFragment.refreshOrder();
                                    }

                                    // Both onPaySuccess and a true onPayResult reload the order. A
                                    // cancelled payment changes nothing.
                                    @Override
                                    public void onPayResult(boolean isSuccess) {
                                        if (isSuccess) {
                                            reserveFragment.refreshOrder();
                                        }
                                    }

                                    @Override
                                    public void onPayCancel() {
                                    }
                                });
                            }
                        }

                        @Override
                        protected void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            // The base failure handling runs first, and code 5602 additionally
                            // reloads the order.
                            if (code == 5602) {
                                reserveFragment.refreshOrder();
                            }
                        }
                    });
        }
    };

    private View.OnClickListener payDepositClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.onClick("MD00019", null);

            if (orderTask == null) {
                return;
            }

            orderTask.getPickCarTask().getPrePayInfo();

            // A new deposit dialog is built from the current task only when none is showing, so
            // repeated taps do not stack dialogs.
            if (depositDialog == null || !depositDialog.isShowing()) {
                depositDialog = new OrderPayDialog(getContext(), orderTask, new OrderPayDialog.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        reserveFragment.refreshOrder();
                    }
                });
                depositDialog.show();
            }
        }
    };

    private View.OnClickListener payDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.onClick("MD00018", null);

            if (payDialog == null || !payDialog.isShowing()) {
                payDialog = new OrderPayDetailDialog(getContext(), orderTask);
                payDialog.show();
            }
        }
    };

    public OrderReservePayInfoView(Context context) {
        this(context, null);
    }

    public OrderReservePayInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderReservePayInfoView(Context context, AttributeSet attrs, int arg) {
        super(context, attrs, arg);
        // The layout is attached to this view, so initViews can find every child by id.
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_reserve_pay_info, this, true);

        initViews();
    }

    private void initViews() {
        payTitleView = findViewById(R.id.order_pay_title);
        payValueView = findViewById(R.id.order_pay_value);
        countDownLayout = findViewById(R.id.layout_pay_time_count_down);
        freeCancelView = findViewById(R.id.tv_time_cancel_free);
        countDownValueView = findViewById(R.id.pay_time_count_down_value);
        cancelFreeLayout = findViewById(R.id.layout_order_cancel_free);
        depositTagView = findViewById(R.id.yajin_tag);
        depositValueView = findViewById(R.id.tv_yajin_value);
        payRentButton = findViewById(R.id.btn_pay_zujin);
        payRentSuccessView = findViewById(R.id.btn_pay_zujin_success);
        payDepositButton = findViewById(R.id.btn_pay_yajin);
        payDepositSuccessView = findViewById(R.id.btn_pay_yajin_success);
        payDetailView = findViewById(R.id.order_pay_detail_info);

        payRentButton.setOnClickListener(payRentClickListener);
        payDepositButton.setOnClickListener(payDepositClickListener);
        payDetailView.setOnClickListener(payDetailClickListener);
    }

    public void setFragment(OrderReserveFragment fragment) {
        this.reserveFragment = fragment;
    }

    /**
     * The timestamp must be taken before refreshPayInfo runs, because the countdown subtracts the
     * time elapsed since this moment.
     */
    public void setData(OrderTaskDTO orderTaskDTO) {
        this.orderTask = orderTaskDTO;
        this.orderTaskTime = SystemClock.elapsedRealtime();

        refreshPayInfo(orderTask);

        // The deposit section is drawn only here. refresh() redraws the rent section alone.
        refreshDeposit(orderTask);
    }

    private void refreshPayInfo(OrderTaskDTO task) {
        if (task == null || task.getPickCarTask() == null) {
            return;
        }

        PrePayInfoBean prePayInfo = task.getPickCarTask().getPrePayInfo();
        if (prePayInfo == null) {
            return;
        }
        // 支付倒计时
        if (prePayInfo.getTaskStatus() == 0) {
            // A prepay task status of 0 shows the pay button and the detail link. Any other status
            // shows the paid view and stops the timer.
            payDetailView.setVisibility(View.VISIBLE);
            payRentButton.setVisibility(View.VISIBLE);
            payRentSuccessView.setVisibility(View.GONE);
            // 支付倒计时
            long payTime = prePayInfo.getOrderDeadLineRemainingTime() - (SystemClock.elapsedRealtime() - orderTaskTime);
            // Example: with a remaining time of 600000 ms and data that arrived 30000 ms ago, the
            // timer starts at 570000. Once the remaining time reaches 0 or below, the countdown is
            // hidden and a reload is posted instead.
            if (payTime > 0L) {
                countDownLayout.setVisibility(View.VISIBLE);
                cancelFreeLayout.setVisibility(View.VISIBLE);
                startCountDown(payTime);
            } else {
                countDownLayout.setVisibility(View.GONE);
                cancelFreeLayout.setVisibility(View.GONE);
                // The 3000 ms reload is posted only when a fragment is set, because finishRunnable
                // calls it without a null check.
                if (reserveFragment != null) {
                    handler.removeCallbacks(finishRunnable);
                    handler.postDelayed(finishRunnable, 3000L);
                }
            }
        } else {
            countDownLayout.setVisibility(View.GONE);
            cancelFreeLayout.setVisibility(View.GONE);
            payDetailView.setVisibility(View.GONE);
            payRentButton.setVisibility(View.GONE);
            payRentSuccessView.setVisibility(View.VISIBLE);
            // 取消倒计时
            stopCountDown();
        }

        // The amount line is set on every branch, paid or not.
        payValueView.setText(MoneyUtil.formatMoney(prePayInfo.getAmount()));

        // A value of 0 means no free-cancel time, so the notice is hidden. Otherwise the value is
        // compared with System.currentTimeMillis, so it is read as epoch milliseconds. A past time
        // shows the no-free-cancel text, and a future one is formatted into the tip.
        if (0 == prePayInfo.getFreeCancelTime()) {
            freeCancelView.setVisibility(View.GONE);
        } else {
            freeCancelView.setVisibility(View.VISIBLE);

            long current = System.currentTimeMillis();
            if (current - prePayInfo.getFreeCancelTime() > 0) {
                freeCancelView.setText(R.string.tv_order_submit_cancel_free_no);
            } else {
                String time = TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), prePayInfo.getFreeCancelTime());
                freeCancelView.setText(String.format(getResources().getString(R.string.rent_order_free_cancel_tips), time));
            }
        }
    }

    /**
     * The timer ticks every 1000 ms. Minutes are not capped at 60: 125000 ms shows 2 and 5 with
     * the unit strings, and 3700000 ms shows 61 and 40.
     */
    private void startCountDown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String minute = ((int) (millisUntilFinished / 1000 / 60)) + getResources().getString(R.string.rent_time_minute_unit);
                String second = ((int) (millisUntilFinished / 1000 % 60)) + getResources().getString(R.string.rent_time_second_unit);

                countDownValueView.setText(minute + second);
            }

            @Override
            public void onFinish() {
                // The reload is posted 300 ms after the countdown reaches zero, a shorter delay
                // than the 3000 ms used when data arrives already expired.
                handler.removeCallbacks(finishRunnable);
                handler.postDelayed(finishRunnable, 300L);
            }
        };

        countDownTimer.start();
    }

    /**
     * The timer is cancelled and cleared, so a later startCountDown always starts from a fresh
     * instance.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Deposit task status 0 shows the pay button, and status 1 shows the paid view. Any other
     * status leaves the views as they were. Amounts are divided by 100 with integer division, so
     * 150050 becomes 1500.
     */
    private void refreshDeposit(OrderTaskDTO task) {
        if (task == null || task.getPickCarTask() == null) {
            return;
        }

        DepositBean depositBean = task.getPickCarTask().getDeposit();
        if (depositBean.getTaskStatus() == 0) {
            payDepositButton.setVisibility(View.VISIBLE);
            payDepositSuccessView.setVisibility(View.GONE);

            depositValueView.setText(String.format(getResources().getString(R.string.rent_order_zhi_yajin_desc),
                    depositBean.getRentDepositAmount() / 100L,
                    depositBean.getViolationDepositAmount() / 100L));

            // While unpaid, the tag is shown only when isSupportAntCredit is true.
            depositTagView.setVisibility(depositBean.isSupportAntCredit() ? View.VISIBLE : View.GONE);
        } else if (1 == depositBean.getTaskStatus()) {
            payDepositButton.setVisibility(View.GONE);
            payDepositSuccessView.setVisibility(View.VISIBLE);

            // Once paid, type 1 keeps the same description as the unpaid state. Any other type
            // uses the paid wording, and the tag text below follows the same type split.
            if (1 == depositBean.getType()) {
                depositValueView.setText(String.format(getResources().getString(R.string.rent_order_zhi_yajin_desc),
                        depositBean.getRentDepositAmount() / 100L,
                        depositBean.getViolationDepositAmount() / 100L));
            } else {
                depositValueView.setText(String.format(getResources().getString(R.string.rent_order_zhi_yajin_desc_payed),
                        depositBean.getRentDepositAmount() / 100L,
                        depositBean.getViolationDepositAmount() / 100L));
            }

            depositTagView.setVisibility(View.VISIBLE);
            depositTagView.setText(getResources().getString(1 == depositBean.getType() ? R.string.rent_order_yajin_zhi_ma_mian_ya : R.string.onling_pay_deposit));
        }
    }

    /**
     * Re-applies only the rent section with the last data, which restarts the countdown from the
     * stored remaining time less the time passed since that data arrived.
     */
    public void refresh() {
        refreshPayInfo(orderTask);
    }

    /**
     * Only the timer stops, and a posted reload still runs. Calling refresh afterwards restarts
     * the countdown from the stored data.
     */
    public void pause() {
        stopCountDown();
    }

    /**
     * Besides stopping the timer, this removes any pending reload, so the fragment is not called
     * after the view is released.
     */
    public void release() {
        stopCountDown();
        handler.removeCallbacks(finishRunnable);
    }
}
