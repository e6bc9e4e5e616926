/*
 * Shows a guide notice that, when its data is active, counts down and on tap either opens the
 * inherited coupon dialog or routes to a URL, and when inactive shows the login text. setData
 * stores a GuideNoticeData, fills title and subtitle and starts the countdown. Every second the
 * CountDownTimer writes the remaining seconds back into that same data object and redraws through
 * updateCountDownViews. Visibility changes cancel and restart the timer. A tap on the container
 * and a DiscountPopViewEvent from EventBus trigger the same action, and initViews must run before
 * setData.
 */
package cn.belvivo.customer.product.home.notice;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.router.Router;

import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.notice.parts.coupon.CustomerCouponView;
import cn.belvivo.customer.provider.dynamic.DiscountPopViewClickService;
import cn.belvivo.vip.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuideNoticeView extends CustomerCouponView implements View.OnClickListener {
    private TextView titleText;
    private TextView subTitleText;
    private ImageView iconView;
    private TextView loginText;

    private View timeLayout;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView singleDayText;

    private View containerView;

    public GuideNoticeView(@NonNull Context context) {
        super(context);
    }

    public GuideNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_notice_guide;
    }

    /**
     * Whole days in the given seconds; the three helpers below take the remainders for hours,
     * minutes and seconds and pad each to two digits.
     */
    private long toDays(long seconds) {
        return seconds / 86400;
    }

    private String toHours(long seconds) {
        long hours = seconds % 86400 / 3600;
        if (hours < 10) {
            return "0" + hours;
        } else {
            return "" + hours;
        }
    }

    private String toMinutes(long seconds) {
        long mins = seconds % 3600 / 60;
        if (mins < 10) {
            return "0" + mins;
        } else {
            return "" + mins;
        }
    }

    private String toSeconds(long seconds) {
        seconds = seconds % 60;
        if (seconds < 10) {
            return "0" + seconds;
        } else {
            return "" + seconds;
        }
    }

    /**
     * Negative remaining time is treated as 0. Up to 2 whole days the hh:mm:ss row shows, with the
     * day label only when at least one day remains; from 3 days on, only the single day label
     * shows. Example: 90061 s gives 1 day and "01", "01", "01", while 259200 s gives 3 days and
     * hides the row.
     */
    private void updateCountDownViews() {
        long seconds = 0;
        if (guideData.getCountDownSeconds() > 0) {
            seconds = guideData.getCountDownSeconds();
        }

        long dayValue = toDays(seconds);
        String hourValue = toHours(seconds);
        String minValue = toMinutes(seconds);
        String secondValue = toSeconds(seconds);

        if (dayValue <= 2) {
            timeLayout.setVisibility(View.VISIBLE);
            singleDayText.setVisibility(View.GONE);

            if (dayValue <= 0) {
                dayText.setVisibility(View.GONE);
            } else {
                dayText.setVisibility(View.VISIBLE);
                dayText.setText(dayValue + "天");
            }
            hourText.setText(hourValue);
            minuteText.setText(minValue);
            secondText.setText(secondValue);
        } else {
            timeLayout.setVisibility(View.GONE);
            singleDayText.setVisibility(View.VISIBLE);
            singleDayText.setText(dayValue + "天到期");
        }
    }

    /**
     * At most one timer runs at a time: startCountDown cancels the previous one before creating
     * another, and inactive data or hiding the view cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Does nothing without active data. The views are drawn once from the stored value even when
     * it is 0, but a timer starts only for a positive count. The timer runs for seconds × 1000 ms
     * with one tick per second. Each tick stores the truncated remaining seconds, so a restart
     * resumes from the last stored value rather than the first one.
     */
    private void startCountDown() {
        if (guideData == null || !guideData.isActive()) {
            return;
        }
        loginText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
        updateCountDownViews();

        if (guideData.getCountDownSeconds() > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(guideData.getCountDownSeconds() * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    guideData.setCountDownSeconds(l / 1000);
                    updateCountDownViews();
                }

                @Override
                public void onFinish() {
                    // Forces the stored value to 0 so the views show zeros, then notifies the
                    // listener if one is set.
                    guideData.setCountDownSeconds(0);
                    updateCountDownViews();
                    if (countDownListener != null) {
                        countDownListener.onCountDownFinish();
                    }
                }
            };

            countDownTimer.start();
        }
    }

    @Override
    protected void initViews() {
        // The parent's initViews runs first; this view registers on the default EventBus here and
        // unregisters in onDetachedFromWindow.
        super.initViews();
        EventBus.getDefault().register(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        subTitleText = (TextView) findViewById(R.id.tv_sub_title);
        iconView = findViewById(R.id.iv_icon);
        loginText = findViewById(R.id.tv_login);
        timeLayout = findViewById(R.id.ll_time);
        dayText = findViewById(R.id.tv_day);
        hourText = findViewById(R.id.tv_hour);
        minuteText = findViewById(R.id.tv_minute);
        secondText = findViewById(R.id.tv_second);
        singleDayText = findViewById(R.id.tv_single_day);

        containerView = findViewById(R.id.ll_container);
        // ClickProxy wraps this listener, and only the container is routed to onClick.
        containerView.setOnClickListener(new ClickProxy(this));
    }

    /**
     * With active data, type 2 loads coupons with the dialog, type 3 dispatches the jump URL when
     * present, and any other type only tracks the click with its code. Inactive data posts a
     * RetryConfig on the default EventBus and tracks a different event. With no data set, a tap
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_container) {
            if (guideData != null && guideData.isActive()) {
                if (guideData.getType() == 2) {
                    //打开优惠券
                    loadVipCoupons(true);
                } else if (guideData.getType() == 3 && !TextUtils.isEmpty(guideData.getJumpUrl())) {
                    Router.dispatch(guideData.getJumpUrl());
                }
                Map<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(guideData.getCode()));
                TrackUtil2.trackEventWithParams("F053904", params);
            } else if (guideData != null && !guideData.isActive()) {
                RetryConfig retryConfig = new RetryConfig(1, 8);
                retryConfig.setCurrentCount(2);
                EventBus.getDefault().post(retryConfig);
                TrackUtil2.trackEvent("F053902");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // The timer is cancelled when the view is hidden and started again from the stored value
        // when it becomes visible.
        if (!isVisible) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            startCountDown();
        }
    }

    /**
     * Holds one notice. The running timer rewrites countDownSeconds, so the instance passed to
     * setData is shared with this view.
     */
    public static class GuideNoticeData {
        private int type;
        private int code;
        private String title;
        private String subTitle;
        private String jumpUrl;
        private long countDownSeconds;
        private boolean active;

        public int getType() {
            return type;
        }

        public long getCountDownSeconds() {
            return countDownSeconds;
        }

        public int getCode() {
            return code;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public boolean isActive() {
            return active;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCountDownSeconds(long countDownSeconds) {
            this.countDownSeconds = countDownSeconds;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }

    private CountDownFinishListener countDownListener;

    public void setCountDownTimerListener(CountDownFinishListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    private GuideNoticeData guideData;

    /**
     * Passing the same instance again is ignored, so a changed field on that instance is not
     * redrawn until a new instance arrives. Active data hides the login text, starts the countdown
     * and tracks an exposure with its code. Inactive data stops the timer, shows the login text
     * and hides both time views. A null argument returns early only while no data is stored.
     */
    public void setData(GuideNoticeData guideData) {
        if (this.guideData == guideData) {
            return;
        }
        this.guideData = guideData;

        titleText.setText(guideData.getTitle());
        if (!TextUtils.isEmpty(guideData.getSubTitle())) {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(guideData.getSubTitle());
        } else {
            subTitleText.setVisibility(View.GONE);
        }

        if (guideData.isActive()) {
            loginText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);

            startCountDown();
            Map<String, String> params = new HashMap<>();
            params.put("param1", String.valueOf(guideData.getCode()));
            TrackUtil2.trackActionWithParams("F053903", params);
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            loginText.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            singleDayText.setVisibility(View.GONE);
            TrackUtil2.trackAction("F053901");
        }
    }

    /**
     * Performs the same action as tapping the container, without the tracking events.
     */
    @Subscribe
    public void discountClick(DiscountPopViewClickService.DiscountPopViewEvent event) {
        if (guideData != null && guideData.isActive()) {
            if (guideData.getType() == 2) {
                loadVipCoupons(true);
            } else if (guideData.getType() == 3 && !TextUtils.isEmpty(guideData.getJumpUrl())) {
                Router.dispatch(guideData.getJumpUrl());
            }
        } else if (guideData != null && !guideData.isActive()) {
            RetryConfig retryConfig = new RetryConfig(1, 8);
            retryConfig.setCurrentCount(2);
            EventBus.getDefault().post(retryConfig);
        }
    }

    /**
     * Swings the icon around a pivot near its bottom centre (50% of width, 90% of height) through
     * -8°, 8°, -5°, 5° and back to 0 over one second. It uses the current size, so the icon must
     * already be laid out.
     */
    public void shakeIcon() {
        iconView.setPivotX(iconView.getWidth() * 0.5f);
        iconView.setPivotY(iconView.getHeight() * 0.9f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, -8f, 8f, -5f, 5f, 0f);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Adds couponTag=1 to the given map only when the data code is 3, and returns the same map. It
     * reads guideData, so data must be set before this runs.
     */
    @Override
    protected Map<String, String> signParams(Map<String, String> params) {
        //优惠券tag，固定为1
        if (guideData.getCode() == 3) {
            params.put("couponTag", "1");
        }
        return params;
    }

    /**
     * Closes the inherited coupon dialog only if it exists and is open.
     */
    public void dismissDialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
    }

}
