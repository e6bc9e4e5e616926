/*
 * Shows how long until a message bar item expires, starting from the extend info's expireLeftTime
 * in seconds. setData cancels any running timer, stores the day threshold and draws once. It then
 * starts a one-second CountDownTimer that rewrites remainingSeconds and redraws. Below the
 * threshold the view shows day, hour, minute and second fields; at or above it, a "days until
 * expiry" text; at zero, an ended text. Detaching from the window cancels the timer.
 */
package cn.belvivo.customer.product.confirm.view.msgbar;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.vip.R;

public class MsgBarTimeView extends FrameLayout {

    private View timeContainer;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView moreText;

    /**
     * Whole seconds left. Each tick overwrites it from the timer.
     */
    private long remainingSeconds;

    private CountDownTimer countDownTimer;

    /**
     * Stays 3 until setData replaces it with the caller's value.
     */
    private int thresholdDays = 3;

    public MsgBarTimeView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor calls this. The inflated layout must contain all six ids, or the later
     * setVisibility and setText calls fail.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_time_view, this);
        timeContainer = findViewById(R.id.ll_notice_time_confirm);
        dayText = findViewById(R.id.tv_notice_day);
        hourText = findViewById(R.id.tv_notice_hour);
        minuteText = findViewById(R.id.tv_notice_minute);
        secondText = findViewById(R.id.tv_notice_second);
        moreText = findViewById(R.id.tv_notice_more_text_confirm);
    }

    public MsgBarTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MsgBarTimeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private long toDays(long second) {
        // Whole days by integer division, e.g. 90061 s gives 1.
        return second / (24 * 60 * 60);
    }

    private String formatHours(long remainingSeconds) {
        // Hours within the current day, zero-padded: 90061 % 86400 = 3661, and 3661 / 3600 = 1,
        // giving "01".
        long hour = (remainingSeconds % (24 * 60 * 60)) / (60 * 60);
        return hour < 10 ? "0" + hour : hour + "";
    }

    private String formatMinutes(long remainingSeconds) {
        // 3661 % 3600 = 61, and 61 / 60 = 1, giving "01"; seconds likewise give "01".
        long minute = (remainingSeconds % (60 * 60)) / 60;
        return minute < 10 ? "0" + minute : minute + "";
    }

    private String formatSeconds(long remainingSeconds) {
        long second = remainingSeconds % 60;
        return second < 10 ? "0" + second : second + "";
    }

    private void refreshCountdownText() {
        if (remainingSeconds <= 0) {
            timeContainer.setVisibility(GONE);
            moreText.setVisibility(VISIBLE);
            moreText.setText("已结束");
        } else {
            long days = toDays(remainingSeconds);
            String hours = formatHours(remainingSeconds);
            String minutes = formatMinutes(remainingSeconds);
            String seconds = formatSeconds(remainingSeconds);
            // With threshold 3, 90061 s shows the day field "1天" and 01 01 01. 259200 s is 3 days,
            // so it shows "3天后到期" instead.
            if (days < thresholdDays) {
                timeContainer.setVisibility(View.VISIBLE);
                moreText.setVisibility(GONE);
                // Under one day the day field is hidden, leaving only hours, minutes and seconds.
                if (days <= 0) {
                    dayText.setVisibility(GONE);
                } else {
                    dayText.setVisibility(View.VISIBLE);
                    dayText.setText(days + "天");
                }
                hourText.setText(hours);
                minuteText.setText(minutes);
                secondText.setText(seconds);
            } else {
                timeContainer.setVisibility(GONE);
                moreText.setVisibility(VISIBLE);
                moreText.setText(days + "天后到期");
            }
        }
    }

    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left is shown as 4 s.
                remainingSeconds = millisUntilFinished / 1000;
                refreshCountdownText();
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                refreshCountdownText();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from updating a view that is no longer on screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * msgBarContent must be non-null because it is dereferenced directly.
     */
    public void setData(ConfirmMessageInfo.MsgBarContent msgBarContent, int dayThreshold) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Resetting to 0 first makes content without extend info show the ended state, with no
        // timer started.
        remainingSeconds = 0;
        this.thresholdDays = dayThreshold;
        if (msgBarContent.getExtendInfo() != null) {
            this.remainingSeconds = msgBarContent.getExtendInfo().getExpireLeftTime();
        }
        refreshCountdownText();
        if (remainingSeconds > 0) {
            startCountdown();
        }
    }

}
