/*
 * Shows the controls for delaying or advancing the return time of an order in use, and drives both
 * flows through UsingDateModifyPresenter. setData has to run before any click, because the click
 * listeners and picker callbacks read orderTask, delayReturn, advanceReturn and returnCarInfo,
 * which setData stores. A click either opens a ReturnTimeController picker or, for a delay with an
 * unpaid bill, goes straight to payment. A picked time goes to the presenter, which answers
 * through the View callbacks below; those callbacks show a message, open a pay dialog or ask the
 * host OrderUsingFragment to reload the order. UsingDelayAdvanceHelper works out each panel's
 * status and runs the unpaid-bill countdown, and release stops that countdown and the presenter.
 */
package cn.belvivo.cccx_rent.pages.order.detail.using;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.DelayReturnDTO;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.ReturnCarInfoBean;
import cn.belvivo.cccx_rent.pages.order.detail.ReturnTimeController;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.widget.dialog.ConfirmPayDialog;
import cn.belvivo.cccx_rent.widget.dialog.ProductChargeDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用中修改还车时间(延时/提前还车)的视图
 */
public class UsingDateModifyView extends LinearLayout implements UsingDateModifyContract.View {

    private TextView delayButton;
    private TextView delayDescText;
    private View advanceTipsLayout;
    private TextView advanceTipsText;
    private TextView advanceButton;
    private TextView advanceDescText;

    /**
     * Host fragment, set by setData. The View contract's toast, loading and refresh calls are
     * forwarded to it, so it must be set before any presenter callback or click arrives.
     */
    private OrderUsingFragment usingFragment;
    private ReturnTimeController returnTimeController;
    private UsingDateModifyPresenter presenter;

    /**
     * Delay time picked last in this view. It stays null until a time other than the current
     * estimate is picked, and showCouponRefundDialog confirms this same value later.
     */
    private Calendar selectedDelayCalendar;
    /**
     * Advance time picked last in this view; it is stored when an advance request is sent.
     */
    private Calendar selectedAdvanceCalendar;
    private UsingDelayAdvanceHelper delayAdvanceHelper;

    /**
     * Data from the last setData call. The sub-beans below are cached from it so the click
     * handlers can read them directly.
     */
    private OrderTaskDTO orderTask;
    private OrderTaskDTO.UsingCarTaskBean.DelayReturnBean delayReturn;
    private OrderTaskDTO.UsingCarTaskBean.AdvanceReturnBean advanceReturn;
    private ReturnCarInfoBean returnCarInfo;

    public UsingDateModifyView(Context context) {
        this(context, null);
    }

    public UsingDateModifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before initViews, because initViews looks up its
     * children by id. The presenter is created last and takes this view as its callback target.
     */
    public UsingDateModifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.rent_fragment_order_using_modify_layout, this, true);

        setOrientation(VERTICAL);
        delayAdvanceHelper = new UsingDelayAdvanceHelper(context);
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new UsingDateModifyPresenter(this);
    }

    private void initViews() {
        delayButton = findViewById(R.id.btn_using_delay);
        delayDescText = findViewById(R.id.delay_return_desc);
        advanceButton = findViewById(R.id.btn_using_advance);
        advanceDescText = findViewById(R.id.advance_return_desc);
        advanceTipsLayout = findViewById(R.id.layout_tips_advance_enjoyed);
        advanceTipsText = findViewById(R.id.tv_tips_advance_enjoyed);

        delayButton.setOnClickListener(delayClickListener);
        advanceButton.setOnClickListener(advanceClickListener);

        // Picker results come back through the listener set below, not as return values of the
        // show calls.
        returnTimeController = new ReturnTimeController(ActivityUtil2.fromContext(getContext()));
        returnTimeController.setListener(new ReturnTimeController.ReturnTimeListener() {
            @Override
            public void onDelayTimeSelected(Calendar currentSelectedCalendar) {
                // Without order data there is no order code to send, so a pick is ignored.
                if (orderTask != null) {
                    long endTime = orderTask.getUsingCarTask().getReturnCarInfo().getEstimateReturnTime();
                    long selectTime = currentSelectedCalendar.getTimeInMillis();
                    // Picking exactly the current estimated return time would change nothing, so a
                    // message is shown instead of a request. For example, an estimate of 18:00 and
                    // a pick of 18:00 give the message.
                    if (selectTime == endTime) {
                        ToastUtil.showMessage(getResources().getString(R.string.order_delay_return_text_5));
                    } else {
                        // Saved before the request so that, if the presenter then asks for the
                        // coupon dialog, its confirm button can resend this exact time.
                        UsingDateModifyView.this.selectedDelayCalendar = currentSelectedCalendar;
                        presenter.requestDelay(currentSelectedCalendar.getTimeInMillis(), orderTask.getOrder().getOrderCode());
                    }
                }
            }

            @Override
            public void onAdvanceTimeSelected(Calendar currentSelectedCalendar) {
                if (orderTask != null) {
                    long endTime = orderTask.getUsingCarTask().getReturnCarInfo().getEstimateReturnTime();
                    long selectTime = currentSelectedCalendar.getTimeInMillis();
                    // Same rule as the delay pick, and the same message resource is shown.
                    if (selectTime == endTime) {
                        ToastUtil.showMessage(getResources().getString(R.string.order_delay_return_text_5));
                    } else {
                        UsingDateModifyView.this.selectedAdvanceCalendar = currentSelectedCalendar;
                        presenter.requestAdvance(currentSelectedCalendar.getTimeInMillis(), orderTask.getOrder().getOrderCode());
                    }
                }
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // Call this when the host goes away. It stops the picker controller, cancels the countdown
        // so its ticks stop writing into delayDescText, and lets the presenter tear down.
        returnTimeController.release();
        delayAdvanceHelper.stopCountDown();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Stores the order and redraws both panels. The enabled state from canDelay and canAdvance is
     * applied first, and the status switch may then override it: delay status 1 re-enables the
     * delay button even when canDelay is false, and status 4 disables it. If usingCarTask is null,
     * the order and fragment are still stored but nothing is redrawn, and the cached sub-beans
     * keep their earlier values.
     */
    public void setData(OrderUsingFragment usingFragment, OrderTaskDTO orderTask) {
        this.usingFragment = usingFragment;
        this.orderTask = orderTask;
        OrderTaskDTO.UsingCarTaskBean usingCarTask = orderTask.getUsingCarTask();
        if (usingCarTask != null) {
            returnCarInfo = usingCarTask.getReturnCarInfo();
            delayReturn = usingCarTask.getDelayReturn();
            if (delayReturn.isCanDelay()) {
                //可以延时
                delayButton.setEnabled(true);
                delayButton.setBackgroundResource(R.drawable.rent_global_background_radius_6dp_22c655);
                delayButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else {
                //不能延时
                delayButton.setEnabled(false);
                delayButton.setBackgroundResource(R.drawable.rent_global_background_radius_6dp_c6c6cc);
                delayButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            }
            // Status codes come from getDelayStatus: 4 once the estimated return time has passed
            // (checked before anything else), otherwise 1 for an unpaid delay bill, 2 when an
            // actual return time is set, and 0 otherwise, which falls to the default case.
            switch (delayAdvanceHelper.getDelayStatus(orderTask)) {
                case 1:
                    //延时-已选择时间, 未支付
                    delayDescText.setVisibility(VISIBLE);
                    delayDescText.setTextColor(getResources().getColor(R.color.color_eb4747));
                    // Time left to pay, in ms. It can be negative once the deadline has passed;
                    // the helper then calls the listener at once instead of counting. For example,
                    // a deadline 90,000 ms ahead counts down from 1 minute 30 seconds.
                    long leftTime = delayReturn.getDelayBillDeadLine() - System.currentTimeMillis();
                    delayButton.setEnabled(true);
                    delayButton.setBackgroundResource(R.drawable.rent_global_background_radius_6dp_22c655);
                    delayButton.setTextColor(getResources().getColor(R.color.color_ffffff));
                    // No text is set here. The helper writes the countdown text into delayDescText
                    // on each tick.
                    delayAdvanceHelper.startDelayCountDown(delayDescText, leftTime, new UsingDelayAdvanceHelper.CountdownListener() {
                        @Override
                        public void onCountdownFinished() {
                            // The countdown can end after the fragment has left its activity, and
                            // in that case the reload is skipped.
                            if (UsingDateModifyView.this.usingFragment.getActivity() != null) {
                                UsingDateModifyView.this.usingFragment.refreshOrder();
                            }
                        }
                    });
                    break;
                case 2:
                    //延时-已还车
                    String timeString =
                            TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_01), delayReturn.getActualReturnTime());
                    // The actual return time is formatted with the shared date pattern and placed
                    // into the "returned" text.
                    delayDescText.setText(String.format(getResources().getString(R.string.order_delay_return_text_2), timeString));
                    delayDescText.setVisibility(VISIBLE);
                    delayDescText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                    break;
                case 4:
                    //延时-已到预计还车时间
                    delayDescText.setVisibility(VISIBLE);
                    delayDescText.setText(R.string.order_delay_return_text_4);
                    delayDescText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                    delayButton.setEnabled(false);
                    delayButton.setBackgroundResource(R.drawable.rent_global_background_radius_6dp_c6c6cc);
                    delayButton.setTextColor(getResources().getColor(R.color.color_ffffff));
                    break;
                default:
                    //延时-未操作
                    delayDescText.setVisibility(GONE);
                    break;
            }

            // The advance panel follows the delay panel, but getAdvanceStatus never returns 1, so
            // this panel has no countdown or unpaid state.
            advanceReturn = usingCarTask.getAdvanceReturn();
            // The tips row is shown only when a package was enjoyed, but its text is set in both
            // cases.
            advanceTipsLayout.setVisibility(advanceReturn.isHasEnjoyPackage() ? VISIBLE : GONE);
            advanceTipsText.setText(advanceReturn.getHasEnjoyPackageDesc());
            // Both branches keep the stroke background; only the enabled state and the text colour
            // differ.
            if (advanceReturn.isCanAdvance()) {
                //可以提前
                advanceButton.setEnabled(true);
                advanceButton.setBackgroundResource(R.drawable.rent_global_background_radius_6dp_stroke_e1e1e6);
                advanceButton.setTextColor(getResources().getColor(R.color.color_696970));
            } else {
                //不可以提前
                advanceButton.setEnabled(false);
                advanceButton.setBackgroundResource(R.drawable.rent_global_background_radius_6dp_stroke_e1e1e6);
                advanceButton.setTextColor(getResources().getColor(R.color.color_c6c6cc));
            }
            switch (delayAdvanceHelper.getAdvanceStatus(orderTask)) {
                case 2:
                    //提前-已还车
                    String timeString =
                            TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_01), advanceReturn.getActualReturnTime());
                    advanceDescText.setText(String.format(getResources().getString(R.string.order_advance_return_text_2),timeString));
                    advanceDescText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                    advanceDescText.setVisibility(VISIBLE);
                    break;
                case 4:
                    //提前-已到预计还车时间
                    advanceDescText.setVisibility(VISIBLE);
                    advanceDescText.setText(R.string.order_advance_return_text_4);
                    advanceDescText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                    advanceButton.setEnabled(false);
                    advanceButton.setBackgroundResource(R.drawable.rent_global_background_radius_6dp_stroke_e1e1e6);
                    advanceButton.setTextColor(getResources().getColor(R.color.color_c6c6cc));
                    break;
                default:
                    //提前-未操作
                    advanceDescText.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * With an unpaid delay bill, a click goes to payment instead of opening the picker. Reads
     * delayReturn and returnCarInfo, so it needs setData to have run.
     */
    private OnClickListener delayClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reports the click with the order status, or with an empty string when the order or
            // its details are missing.
            StatTracker.onClick("M000052", null, TrackParamUtil.buildParams(
                    orderTask == null || orderTask.getOrder() == null ? "" : String.valueOf(orderTask.getOrder().getOrderStatus())
            ));
            if (delayReturn.isHasDelayBill()) {
                presenter.payDelayBill(orderTask.getOrder().getOrderCode());
            } else {
                // The minimum lead time before the estimate for a delay: the server value, or 30
                // minutes (1,800,000 ms) when the server sends 0.
                double delayOperateTimeMills = delayReturn.getDelayOperateTime() == 0L ?
                        30 * 60 * 1000 :
                        delayReturn.getDelayOperateTime();
                // For example, with the 30-minute default and an estimate 20 minutes away,
                // 1,200,000 is less than 1,800,000, so the warning is shown instead of the picker.
                if (returnCarInfo.getEstimateReturnTime()
                        - System.currentTimeMillis() >= delayOperateTimeMills) {
                    //距预计还车时间不少于最短操作时长时,打开选时页面
                    returnTimeController.showDelayTimePicker(
                            returnCarInfo.getReturnCarType(),
                            returnCarInfo.getStoreServiceBeginTime(),
                            returnCarInfo.getStoreServiceEndTime(),
                            returnCarInfo.getEstimateReturnTime(),
                            orderTask.getOrder().getCreateTime(),
                            orderTask);
                } else {
                    // The lead time is converted to hours for the message, for example 1,800,000 /
                    // 3,600,000 = 0.5.
                    String warnString = String.format(getResources().getString(R.string.last_time_not_enough_warn)
                            , TimeFormatUtil.formatHours(delayOperateTimeMills / 3600000d));
                    usingFragment.showToast(warnString);
                }
            }
        }
    };

    private OnClickListener advanceClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (orderTask != null) {
                StatTracker.onClick("M000051", null, TrackParamUtil.buildParams(
                        orderTask == null || orderTask.getOrder() == null ? "" : String.valueOf(orderTask.getOrder().getOrderStatus())
                ));
                // Advance needs a fixed 4 hours (14,400,000 ms, which fits in int) before the
                // estimate; unlike delay, no server value is used.
                long advanceOperateTimeMills = 4 * 60 * 60 * 1000;
                // The advance picker gets the estimated pick-up time and the current estimated
                // return time, where the delay picker gets the order creation time.
                long pickTime = advanceReturn.getEstimatePickTime();
                long returnTime = returnCarInfo.getEstimateReturnTime();
                if (returnTime - System.currentTimeMillis() >= advanceOperateTimeMills) {
                    //距预计还车时间不少于4小时时,打开选时页面
                    returnTimeController.showAdvanceTimePicker(
                            returnCarInfo.getReturnCarType(),
                            returnCarInfo.getStoreServiceBeginTime(),
                            returnCarInfo.getStoreServiceEndTime(),
                            pickTime,
                            returnTime,
                            orderTask);
                } else {
                    // The hour count in this warning is written out separately from the 4-hour
                    // rule above, so the two have to be changed together.
                    String warnString = String.format(getResources().getString(R.string.last_time_not_enough_warn)
                            , String.valueOf(4));
                    usingFragment.showToast(warnString);
                }
            }
        }
    };

    /**
     * Picks the warning text: couponType 2 gets the used-coupon text. Any other type chooses by
     * isAllUseCoupon, where 0 gives the refund text and any other value gives the no-refund text.
     * Only the right button is handled, and it confirms the delay time saved earlier.
     */
    @Override
    public void showCouponRefundDialog(int couponType, int isAllUseCoupon) {
        String content;
        if (couponType == 2) {
            content = getResources().getString(R.string.used_coupon_warn);
        } else {
            content = isAllUseCoupon == 0 ?
                    getResources().getString(R.string.not_used_coupon_refund_warn) :
                    getResources().getString(R.string.not_used_coupon_no_refund_warn);
        }
        DialogUtil.show(getActivity(), content, getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm_to_modify_rent_period), new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        // Needs a delay time picked earlier in this view and loaded order data;
                        // without them the confirm does nothing.
                        if (selectedDelayCalendar != null && orderTask != null) {
                            presenter.confirmDelay(selectedDelayCalendar.getTimeInMillis(), orderTask.getOrder().getOrderCode());
                        }
                    }
                });
    }

    @Override
    public void showWarning(String content) {
        // Null or empty content shows nothing.
        if (!TextUtils.isEmpty(content)) {
            showToast(content);
        }
    }

    @Override
    public void showDelayPayDialog(final DelayReturnDTO delayReturn) {
        if (delayReturn.isNeedPay()) {
            ProductChargeDialog productChargeDialog = new ProductChargeDialog();
            productChargeDialog.setChargeListener(new ProductChargeDialog.ChargeListener() {
                @Override
                public void onPrimaryAction() {
                    //do nothing
                }

                @Override
                public void onSubmit(String productChargeItemJson) {
                    Map<String, String> params = new HashMap<>();
                    // delayReturn here is the DTO parameter, which hides the field of the same
                    // name.
                    params.put("delayReturnTime", String.valueOf(delayReturn.getDelayReturnTime()));
                    params.put("orderCode", orderTask.getOrder().getOrderCode());
                    params.put("productChargeItemJson", productChargeItemJson);
                    presenter.submitDelayPay(params);
                }
            });
            productChargeDialog.setDelayReturn(delayReturn);
            // The dialog is shown through the fragment's activity, so the fragment must still be
            // attached when this runs.
            productChargeDialog.showDialog(usingFragment.getActivity().getSupportFragmentManager(), ProductChargeDialog.class.getName());
        } else {
            ConfirmPayDialog confirmPayDialog = new ConfirmPayDialog();
            confirmPayDialog.setConfirmListener(new ConfirmPayDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Map<String, String> params = new HashMap<>();
                    params.put("delayReturnTime", String.valueOf(delayReturn.getDelayReturnTime()));
                    params.put("orderCode", orderTask.getOrder().getOrderCode());
                    presenter.submitDelayPay(params);
                }
            });
            confirmPayDialog.setDelayReturn(delayReturn);
            confirmPayDialog.showDialog(usingFragment.getActivity().getSupportFragmentManager(), ConfirmPayDialog.class.getName());
        }
    }

    @Override
    public void showTip(String content) {
        if (!TextUtils.isEmpty(content)) {
            showToast(content);
        }
    }

    @Override
    public void onModifySuccess() {
        showToast(getResources().getString(R.string.modify_return_time_success));
        usingFragment.refreshOrder();
    }

    @Override
    public void onAdvanceFailed() {
        showToast(getResources().getString(R.string.advance_failed_warn));
    }

    @Override
    public void onAdvanceSuccess() {
        showToast(getResources().getString(R.string.modify_return_time_success));
        usingFragment.refreshOrder();
    }

    @Override
    public void onRefreshRequired() {
        usingFragment.refreshOrder();
    }

    @Override
    public void onDelayFailed() {
        showToast(getResources().getString(R.string.delay_failed_warn));
    }

    @Override
    public void showModifySuccess() {
        showToast(getResources().getString(R.string.modify_return_time_success));
    }

    @Override
    public void onPayFailed() {
        showToast(getResources().getString(R.string.pay_failed_warn));
    }

    @Override
    public void showAdvancePayDialog(final DelayReturnDTO delayReturn) {
        if (delayReturn.isNeedPay()) {
            ProductChargeDialog productChargeDialog = new ProductChargeDialog();
            productChargeDialog.setType(1);
            productChargeDialog.setChargeListener(new ProductChargeDialog.ChargeListener() {
                @Override
                public void onPrimaryAction() {
                    presenter.retryDelayPay(orderTask.getOrder().getOrderCode(), delayReturn.getOrderEventCode());
                }

                @Override
                public void onSubmit(String productChargeItemJson) {
                    Map<String, String> params = new HashMap<>();
                    params.put("delayReturnTime", String.valueOf(delayReturn.getDelayReturnTime()));
                    params.put("orderCode", orderTask.getOrder().getOrderCode());
                    params.put("productChargeItemJson", productChargeItemJson);
                    params.put("orderEventCode", delayReturn.getOrderEventCode());
                    presenter.submitDelayPay(params);
                }
            });
            productChargeDialog.setDelayReturn(delayReturn);
            productChargeDialog.showDialog(usingFragment.getActivity().getSupportFragmentManager(), ProductChargeDialog.class.getName());
        } else {
            ToastUtil.showMessage(getResources().getString(R.string.pay_timeout_choose_time_again));
            usingFragment.refreshOrder();
        }
    }

    @Override
    public void getNoPayDelayBillFailed() {

    }

    @Override
    public void onCancelDelaySuccess() {
        ToastUtil.showMessage(getResources().getString(R.string.cancel_delay_success));
        usingFragment.refreshOrder();
    }

    @Override
    public void onCancelDelayFailed() {

    }

    @Override
    public void showLoadingMessage(String message) {
        usingFragment.showLoadingMessage(message);
    }

    @Override
    public void showNoticeMessage(String message) {
        usingFragment.showNoticeMessage(message);
    }

    @Override
    public void showToast(String message) {
        usingFragment.showToast(message);
    }

    @Override
    public Dialog showLoading(boolean isCancelable) {
        return usingFragment.showLoading(isCancelable);
    }

    @Override
    public Dialog showLoading(String message, boolean isCancelable) {
        return usingFragment.showLoading(message, isCancelable);
    }

    @Override
    public void dismissLoading() {
        usingFragment.dismissLoading();
    }

    @Override
    public Activity getActivity() {
        return usingFragment.getActivity();
    }
}
