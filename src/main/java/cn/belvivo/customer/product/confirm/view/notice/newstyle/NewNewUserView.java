/*
 * Shows a new-user offer title with a countdown, keeping the remaining time in milliseconds.
 * setData cancels any running timer, stores the time, sets the title and restarts the countdown.
 * The countdown redraws once right away and then every second until it finishes. The timer is
 * cancelled and dropped when the view stops being visible, and only the next setData starts a new
 * one.
 */
package cn.belvivo.customer.product.confirm.view.notice.newstyle;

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

public class NewNewUserView extends FrameLayout {

    private TextView titleTextView;
    private View timeLayout;
    private TextView moreTextView;
    private TextView hourTextView;
    private TextView minuteTextView;
    private TextView secondTextView;
    private CountDownTimer countDownTimer;
    //计时时间
    private long expireLeftTime;

    public NewNewUserView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewNewUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewNewUserView(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
    }

    protected int getLayoutId() {
        return R.layout.customer_view_notice_new_new_user;
    }

    protected void bindViews() {
        titleTextView = findViewById(R.id.tv_newborn_title);
        timeLayout = findViewById(R.id.ll_notice_time);
        moreTextView = findViewById(R.id.tv_notice_more_text);
        hourTextView = findViewById(R.id.tv_notice_hour);
        minuteTextView = findViewById(R.id.tv_notice_minute);
        secondTextView = findViewById(R.id.tv_notice_second);
    }

    /**
     * expireLeftTime is in milliseconds. Exactly zero shows the ended text and starts no timer.
     */
    public void setData(CharSequence reminderText, long expireLeftTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        this.expireLeftTime = expireLeftTime;
        titleTextView.setText(reminderText);
        startCountDown();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Cancels and clears the timer when hidden; nothing restarts it until setData runs again.
        if (!isVisible) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    /**
     * These helpers take whole seconds. Hours wrap at a day and minutes at an hour, and each part
     * is padded to two digits.
     */
    private long toDays(long seconds) {
        return seconds / (60 * 60 * 24);
    }

    private String formatHours(long seconds) {
        long hour = seconds % (60 * 60 * 24) / (60 * 60);
        if (hour < 10) {
            return "0" + hour;
        }
        return hour + "";
    }

    private String formatMinutes(long seconds) {
        long minute = (seconds % (60 * 60)) / 60;
        if (minute < 10) {
            return "0" + minute;
        }
        return minute + "";
    }

    private String formatSeconds(long seconds) {
        long second = seconds % 60;
        if (second < 10) {
            return "0" + second;
        }
        return second + "";
    }

    private void updateCountdownText() {
        // Negative times clamp to 0 seconds for the digits, but only an exact zero picks the ended
        // text below.
        long expireLeftSecond = expireLeftTime > 0 ? expireLeftTime / 1000 : 0;
        long day = toDays(expireLeftSecond);
        String hour = formatHours(expireLeftSecond);
        String min = formatMinutes(expireLeftSecond);
        String sec = formatSeconds(expireLeftSecond);
        if (expireLeftTime == 0) {
            timeLayout.setVisibility(GONE);
            moreTextView.setVisibility(VISIBLE);
            moreTextView.setText("已结束");
        } else if (day > 0) {
            timeLayout.setVisibility(GONE);
            moreTextView.setVisibility(VISIBLE);
            moreTextView.setText(day + "天后到期");
        } else {
            // Under a day the digit fields show, e.g. 3725000 ms is 3725 s, shown as 01, 02 and
            // 05.
            timeLayout.setVisibility(VISIBLE);
            moreTextView.setVisibility(GONE);
            hourTextView.setText(hour);
            minuteTextView.setText(min);
            secondTextView.setText(sec);
        }
    }

    // 开始倒计时
    private void startCountDown() {
        // 初始化显示
        updateCountdownText();
        // A timer starts only for a positive time, so a zero value stays on the text drawn just
        // above.
        if (expireLeftTime > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Ticks every 1000 ms. Each tick stores the raw milliseconds left, and onFinish forces
            // 0 so the ended text is drawn last.
            countDownTimer = new CountDownTimer(expireLeftTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    expireLeftTime = millisUntilFinished;
                    updateCountdownText();
                }

                @Override
                public void onFinish() {
                    expireLeftTime = 0;
                    updateCountdownText();
                }
            }.start();
        }
    }

}
