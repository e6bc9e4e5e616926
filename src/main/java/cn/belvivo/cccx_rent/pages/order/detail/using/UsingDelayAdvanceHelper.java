/*
 * Works out the delay and advance status codes for an order, and runs the one-second countdown
 * shown while a delay bill is waiting for payment. Only one CountDownTimer is held at a time:
 * starting a countdown cancels the previous one, and stopCountDown cancels it without calling the
 * listener. The listener is called when the timer finishes, or at once when the given duration is
 * already negative.
 */
package cn.belvivo.cccx_rent.pages.order.detail.using;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;

public class UsingDelayAdvanceHelper {
    private Context context;
    private CountDownTimer countDownTimer;
    private TextView countdownView;
    private CountdownListener countdownListener;

    public UsingDelayAdvanceHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取延时状态:0-未操作;1-有未支付的延时账单;2-已还车;4-已到预计还车时间
     *
     * @param orderTaskDTO 订单信息
     * @return int
     */
    public int getDelayStatus(OrderTaskDTO orderTaskDTO) {
        // When usingCarTask is null the result stays 0. The estimated return time is checked
        // first, so a pending bill after that time still gives 4, not 1.
        int status = 0;
        OrderTaskDTO.UsingCarTaskBean usingCarTaskBean = orderTaskDTO.getUsingCarTask();
        if (usingCarTaskBean != null) {
            OrderTaskDTO.UsingCarTaskBean.DelayReturnBean delayReturnBean = usingCarTaskBean.getDelayReturn();
            if (System.currentTimeMillis() >= usingCarTaskBean.getReturnCarInfo().getEstimateReturnTime()) {
                status = 4;
            } else {
                if (delayReturnBean.isHasDelayBill()) {
                    status = 1;
                } else if (delayReturnBean.getActualReturnTime() > 0) {
                    status = 2;
                }
            }
        }
        return status;
    }

    /**
     * 获取提前还车状态:0-未操作;2-已还车;4-已到预计还车时间
     *
     * @param orderTaskDTO 订单信息
     * @return int
     */
    public int getAdvanceStatus(OrderTaskDTO orderTaskDTO) {
        int status = 0;
        OrderTaskDTO.UsingCarTaskBean usingCarTaskBean = orderTaskDTO.getUsingCarTask();
        if (usingCarTaskBean != null) {
            OrderTaskDTO.UsingCarTaskBean.AdvanceReturnBean advanceReturnBean = usingCarTaskBean.getAdvanceReturn();
            // Same order of checks as getDelayStatus, with no bill case, so 1 is never returned.
            if (System.currentTimeMillis() >= usingCarTaskBean.getReturnCarInfo().getEstimateReturnTime()) {
                status = 4;
            } else if (advanceReturnBean.getActualReturnTime() > 0) {
                status = 2;
            }
        }
        return status;
    }

    /**
     * 开启倒计时
     *
     * @param endTime 倒计时时长(毫秒)
     */
    private void startCountDown(long endTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks every 1000 ms. Each tick splits the remaining time into whole minutes and leftover
        // seconds: 125,000 ms gives 2 and 5. Minutes are not capped at 59, so 3,700,000 ms shows
        // 61 and 40.
        countDownTimer = new CountDownTimer(endTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String min = (int) (millisUntilFinished / 1000 / 60) +
                        context.getResources().getString(R.string.rent_time_minute_unit);
                String sec = (int) ((millisUntilFinished / 1000) % 60) +
                        context.getResources().getString(R.string.rent_time_second_unit);
                countdownView.setText(String.format(context.getString(R.string.order_delay_return_text_1), min + sec));
            }

            @Override
            public void onFinish() {
                if (countdownListener != null) {
                    countdownListener.onCountdownFinished();
                }
            }
        }.start();
    }

    /**
     * 取消计时
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 展示延时倒计时
     *
     * @param delayCountdownView     延时倒计时View
     * @param delayAllowChangeOffset 延时修改的偏移时间
     */
    public void startDelayCountDown(TextView delayCountdownView, long delayAllowChangeOffset,CountdownListener countdownListener) {
        this.countdownListener=countdownListener;
        // Zero still starts a timer; only a negative duration skips it, and then the countdown
        // view is left unchanged.
        if (delayAllowChangeOffset < 0) {
            //倒计时已用尽,直接回调
            this.countdownListener.onCountdownFinished();
        } else {
            this.countdownView = delayCountdownView;
            startCountDown(delayAllowChangeOffset);
        }
    }

    public void stopCountDown() {
        cancelTimer();
    }

    /**
     * onFinish reads this field when it fires, so replacing the listener here also affects a timer
     * that is already running.
     */
    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * 倒计时结束回调
     */
    public interface CountdownListener {
        void onCountdownFinished();
    }

}
