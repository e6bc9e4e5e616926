/*
 * Shows the new-user title with a countdown to expiry. Unlike ConfirmNoticeView, it keeps
 * remainingTime in milliseconds and converts to seconds only for display. setData cancels any
 * running timer, stores the title and time, then draws once and starts a one-second CountDownTimer
 * when time remains. When the view becomes hidden the timer is cancelled and dropped; only the
 * next setData creates a new one.
 */
package cn.belvivo.customer.product.confirm.view.notice;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.vip.R;

/**
 * 新人福利消息条，带倒计时
 */
public class NewUserView extends FrameLayout {

    private TextView titleText;
    private View timeContainer; // 倒计时容器
    private TextView moreText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left; exactly 0 is the ended state.
     */
    private long remainingTime;

    public NewUserView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
    }

    /**
     * Takes seconds, not the stored milliseconds.
     */
    private long getDays(long remainingTime) {
        return remainingTime / 86400;
    }

    private String formatHours(long remainingTime) {
        long hours = (remainingTime % 86400) / 3600;
        return hours < 10 ? "0" + hours : hours + "";
    }

    private String formatMinutes(long remainingTime) {
        long minutes = (remainingTime % 3600) / 60;
        return minutes < 10 ? "0" + minutes : minutes + "";
    }

    private String formatSeconds(long remainingTime) {
        long seconds = remainingTime % 60;
        return seconds < 10 ? "0" + seconds : seconds + "";
    }

    private void refreshCountdownText() {
        // Converts milliseconds to whole seconds for formatting: 3,725,000 ms becomes 3725 s and
        // shows 01:02:05.
        long time = remainingTime > 0 ? remainingTime / 1000 : 0;
        long day = getDays(time);
        String hours = formatHours(time);
        String minutes = formatMinutes(time);
        String seconds = formatSeconds(time);

        // Exactly 0 shows the ended text, a day or more shows only the day count, and less than a
        // day shows the clock. A negative value is not 0, so it shows 00:00:00.
        if (remainingTime == 0) {
            timeContainer.setVisibility(GONE);
            moreText.setVisibility(VISIBLE);
            moreText.setText("已结束");
        } else if (day > 0) {
            timeContainer.setVisibility(GONE);
            moreText.setVisibility(VISIBLE);
            moreText.setText(day + "天后到期");
        } else {
            timeContainer.setVisibility(VISIBLE);
            moreText.setVisibility(GONE);
            hourText.setText(hours);
            minuteText.setText(minutes);
            secondText.setText(seconds);
        }
    }

    private void startCountdown() {
        // Draws the initial state before the first tick, so the text is right even when no timer
        // is started.
        refreshCountdownText();
        if (remainingTime > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs directly on the millisecond value, with ticks once per second.
            countDownTimer = new CountDownTimer( remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingTime = millisUntilFinished;
                    refreshCountdownText();
                }

                @Override
                public void onFinish() {
                    // Set to 0 so the last refresh reaches the ended branch.
                    remainingTime = 0;
                    refreshCountdownText();
                }
            };
            countDownTimer.start();
        }
    }

    protected void bindViews() {
        titleText = findViewById(R.id.tv_newborn_title);
        timeContainer = findViewById(R.id.ll_notice_time);
        moreText = findViewById(R.id.tv_notice_more_text);
        hourText = findViewById(R.id.tv_notice_hour);
        minuteText = findViewById(R.id.tv_notice_minute);
        secondText = findViewById(R.id.tv_notice_second);

    }

    protected int getLayoutId() {
        return R.layout.customer_view_notice_new_user;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible && null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setData(CharSequence titleStr, long expireLeftTime) {
        // Cancels the old timer before replacing remainingTime, so a tick from it cannot overwrite
        // the new value.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        remainingTime = expireLeftTime;
        titleText.setText(titleStr);
        startCountdown();
    }


}
