/*
 * Renders a home-page coupon card for new users and drives its countdown, highlight animation and
 * tracking. setData is the entry point. It stops any pending runnables and timer, keeps the data,
 * fills the header, builds a horizontal row of coupon items when there is more than one coupon,
 * and starts a countdown on the first coupon for a logged-in user. The timer writes each tick back
 * into that coupon, so later restarts resume from the last value. onVisibilityAggregated records
 * visibility in a flag that the animation callbacks check, and cancels or restarts the timer.
 * Clicks either post a login request event or open the jump URL.
 */
package cn.belvivo.customer.product.home.notice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.customer.util.UrlUtil;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新人专享模块
 */
public class NewbornZoneView extends BaseCustomView implements View.OnClickListener {

    /**
     * Last data accepted by setData; a null or coupon-less update leaves it, and currentCoupon,
     * unchanged.
     */
    private NewbornZoneData couponData;
    /**
     * Always the first coupon of couponData; its remainingMillis is overwritten on every timer
     * tick, so it holds the live remaining time.
     */
    private CouponInfo currentCoupon;
    /**
     * Time label of the first coupon item; assigned only when a multi-coupon row is built, and
     * written by refreshCountDownText only in that case.
     */
    private TextView couponTimeView;
    /**
     * Cleared to null when visibility is lost or setData runs, which lets onVisibilityAggregated
     * decide whether to restart.
     */
    private CountDownTimer countDownTimer;
    private CountDownFinishListener countDownListener;
    private UXImageView iconView;
    private TextView titleView;
    private TextView loginView;
    private View noticeMoreContainer;
    private View noticeTimeView;
    private TextView noticeMoreText;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * First coupon item and its highlight overlay, set while building the row; playCouponAnimation
     * does nothing while either is null.
     */
    private View couponItemView;
    private View lightView;

    private ViewGroup couponContainer;
    private HorizontalScrollView couponScroll;
    private ImageView backgroundView;

    /**
     * Set by the login request's onHide callback; the owner reads and resets it through
     * isNewUserClickedLogin and setNewUserClickLogin.
     */
    private boolean newUserClickedLogin;
    /**
     * Latest aggregated visibility; playCouponAnimation and the end callbacks of both animations
     * check it, so the loop stops once the view is hidden.
     */
    private boolean visible;

    /**
     * Posted 300 ms after setData. A logged-out user gets a single exposure event. A logged-in
     * user gets the coupon exposure, built from the current coupon, plus a second event only when
     * the data has a non-empty hint.
     */
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            // 曝光埋点
            if (!UserHelper.isLogin()) {
                // 未登录 曝光
                TrackUtil2.trackAction("F055401");
            } else {
                if (currentCoupon != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("param1", currentCoupon.getId());
                    // Amount and unit are joined with no separator, e.g. amount "10" and unit "X"
                    // give "10X".
                    params.put("param2", currentCoupon.getAmount() + currentCoupon.getUnit());
                    // Reads the live value, so it reflects any ticks the timer has already
                    // applied.
                    params.put("param3", String.valueOf(currentCoupon.getRemainingMillis()));
                    // 新人专享曝光
                    TrackUtil2.trackActionWithParams("F055403", params);
                }
                if (couponData != null && !TextUtils.isEmpty(couponData.getHint())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("param1", couponData.getExposureParam());
                    // 登录之后的"保底"曝光
                    TrackUtil2.trackActionWithParams("F055405", params);
                }
            }
        }
    };

    /**
     * Second stage of the highlight loop: shows the light overlay and sweeps it across the first
     * coupon item.
     */
    private final Runnable showLightRunnable = new Runnable() {
        @Override
        public void run() {
            lightView.setVisibility(VISIBLE);
            Animation lightAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), belvivo.sdk.ad.R.anim.sdk_ad_translate_anim_coupon);
            lightAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden view: end the loop here without scheduling the next pulse.
                    if (!visible) {
                        return;
                    }
                    lightView.setVisibility(GONE);
                    removeCallbacks(hideCouponRunnable);
                    // Removing before posting keeps at most one pulse queued; after 1 s the pulse
                    // restarts the cycle.
                    postDelayed(hideCouponRunnable, 1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            lightView.startAnimation(lightAnimation);
        }
    };

    /**
     * Third stage: replays the pulse, closing the loop of pulse, 200 ms, light sweep, 1 s, pulse.
     */
    private final Runnable hideCouponRunnable = new Runnable() {
        @Override
        public void run() {
            playCouponAnimation();
        }
    };

    public NewbornZoneView(@NonNull Context context) {
        super(context);
    }

    public NewbornZoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewbornZoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_newborn_zone;
    }

    @Override
    protected void initViews() {
        couponContainer = findViewById(R.id.ll_coupon_container);
        couponScroll = findViewById(R.id.hsc_coupon_container);
        titleView = findViewById(R.id.tv_newborn_title);
        loginView = findViewById(R.id.tv_newborn_login);
        iconView = findViewById(R.id.iv_newborn_icon);
        noticeMoreContainer = findViewById(R.id.ll_notice_more_container);
        noticeTimeView = findViewById(R.id.ll_notice_time);
        noticeMoreText = findViewById(R.id.tv_notice_more_text);
        hourView = findViewById(R.id.tv_notice_hour);
        minuteView = findViewById(R.id.tv_notice_minute);
        secondView = findViewById(R.id.tv_notice_second);
        backgroundView = findViewById(R.id.iv_newborn_bg);
        findViewById(R.id.ll_newborn_container).setOnClickListener(new ClickProxy(this));
    }

    @Override
    public void onClick(View v) {
        // The whole card (through ClickProxy) and each coupon item (set directly in setData) both
        // land here, so they behave the same.
        if (v.getId() == R.id.ll_newborn_container || v.getId() == R.id.ll_item_container) {
            if (!UserHelper.isLogin()) {
                // Logged out: post a RetryConfig on the EventBus for whichever subscriber handles
                // it; its onHide callback records that the user took this path.
                RetryConfig loginRetry = new RetryConfig(1, 14);
                loginRetry.setCurrentCount(2);
                loginRetry.setOnHide(new Runnable() {
                    @Override
                    public void run() {
                        newUserClickedLogin = true;
                    }
                });
                EventBus.getDefault().post(loginRetry);
                TrackUtil2.trackEvent("F055402");
            } else {
                // Navigation needs a non-empty jump URL; originFrom=1 is appended to it through
                // UrlUtil.
                if (couponData != null && !TextUtils.isEmpty(couponData.getJumpUrl())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("originFrom", "1");
                    Router.dispatch(UrlUtil.appendParams(couponData.getJumpUrl(), params));
                }
                // 点击总行
                if (currentCoupon != null) {
                    // The coupon click is tracked even when there is no jump URL to open.
                    Map<String, String> params = new HashMap<>();
                    params.put("param1", currentCoupon.getId());
                    params.put("param2", currentCoupon.getAmount() + currentCoupon.getUnit());
                    // 电子券点击
                    TrackUtil2.trackEventWithParams("F055404", params);
                }
            }
        }
    }

    /**
     * Going out of sight cancels the countdown; becoming visible again restarts it for a
     * logged-in user. The flag also stops the highlight animation chain.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        this.visible = isVisible;
        if (!isVisible) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else if (countDownTimer == null && currentCoupon != null && couponData != null && UserHelper.isLogin()) {
            // Resumes from currentCoupon's stored remainingMillis, the value saved at the last
            // tick before the timer was cancelled.
            startCountDown();
        }
    }

    /**
     * Cancels the previous highlight runnables and timer first, so nothing from an earlier call
     * keeps running against these views. A null or coupon-less argument stops right after that and
     * leaves the old views and data as they are. Uses the child views found in initViews.
     */
    public void setData(NewbornZoneData data) {
        removeCallbacks(showLightRunnable);
        removeCallbacks(hideCouponRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (data == null || CollectionUtils.isEmpty(data.getCoupons())) {
            return;
        }
        this.couponData = data;
        List<CouponInfo> coupons = data.getCoupons();
        // The first coupon is the one counted down, highlighted and tracked.
        currentCoupon = coupons.get(0);
        int size = coupons.size();
        titleView.setText(data.getTitle());
        ImageLoader.from(iconView).setEnabledFlag(true).setScaleType(ImageView.ScaleType.FIT_XY)
                .setPlaceholderResId(R.drawable.customer_icon_tag_newman).setPlaceholderScaleIndex(R.drawable.customer_icon_tag_newman)
                .setUriString(data.getImageUrl()).show();

        if (!UserHelper.isLogin()) {
            loginView.setVisibility(VISIBLE);
            noticeMoreContainer.setVisibility(GONE);
        } else {
            loginView.setVisibility(GONE);
            noticeMoreContainer.setVisibility(VISIBLE);
            // With several coupons the header shows the hint instead of a timer, because the time
            // moves onto the first coupon item; with one coupon refreshCountDownText chooses
            // between the timer and the day text.
            if (size > 1) {
                noticeTimeView.setVisibility(GONE);
                noticeMoreText.setVisibility(VISIBLE);
                noticeMoreText.setText(data.getHint());
            }
        }

        if (size > 1) {
            backgroundView.setImageResource(R.drawable.customer_bg_message_bar_new_higher);
            couponScroll.setVisibility(VISIBLE);
            // Clear old items so a repeated setData does not append duplicates.
            couponContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                final CouponInfo coupon = coupons.get(i);
                // Inflated without a parent; its size comes from the addView call below.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_view_newborn_zone_coupon, null);
                TextView tvTime = view.findViewById(R.id.tv_coupon_time);
                TextView tvAmount = view.findViewById(R.id.tv_coupon_amount);
                TextView tvUnit = view.findViewById(R.id.tv_coupon_unit);
                TextView tvTips = view.findViewById(R.id.tv_coupon_tips);
                ImageView ivUsed = view.findViewById(R.id.iv_used_tag);
                view.findViewById(R.id.ll_item_container).setOnClickListener(this);
                // Only the first item shows a time label, and only for a logged-in user.
                if (i == 0 && UserHelper.isLogin()) {
                    tvTime.setVisibility(VISIBLE);
                } else {
                    tvTime.setVisibility(GONE);
                }
                UXFontUtils.setCaocaoNumTypeface(tvAmount);
                tvAmount.setText(coupon.getAmount());
                tvUnit.setText(coupon.getUnit());
                tvTips.setText(coupon.getTips());

                // Used coupons show the used tag and switch all three texts to one fixed colour.
                if (coupon.isUsed()) {
                    ivUsed.setVisibility(VISIBLE);
                    tvAmount.setTextColor(Color.parseColor("#FCA299"));
                    tvUnit.setTextColor(Color.parseColor("#FCA299"));
                    tvTips.setTextColor(Color.parseColor("#FCA299"));
                } else {
                    ivUsed.setVisibility(GONE);
                }

                if (i == 0) {
                    // 第一张券特殊处理
                    couponTimeView = tvTime;
                    couponItemView = view;
                    lightView = view.findViewById(R.id.view_light);
                    // 判断1天是否需要播放新人专享动画
                    long curTime = System.currentTimeMillis();
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms. If the stored time was 23 h ago nothing
                    // plays; at 25 h ago the pulse starts and now is stored, so it plays at most
                    // once a day. The call happens before this item is added to the container.
                    if (curTime - VipPrefs.getHomeNewbornZoneTime() > 24 * 60 * 60 * 1000) {
                        playCouponAnimation();
                        VipPrefs.setHomeNewbornZoneTime(curTime);
                    }
                }
                if (size == 2) {
                    // Item width shares the screen width minus a fixed allowance. At 1080 px and
                    // density 3, two coupons get (1080 - 132) / 2 = 474 px each, three get (1080 -
                    // 168) / 3 = 304 px, and four or more get (1080 - 264) / 3 = 272 px each.
                    couponContainer.addView(view, (DeviceUtil.getWidth() - DensityUtil.dpToPx(44)) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (size == 3) {
                    couponContainer.addView(view, (DeviceUtil.getWidth() - DensityUtil.dpToPx(56)) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (size > 3) {
                    couponContainer.addView(view, (DeviceUtil.getWidth() - DensityUtil.dpToPx(88)) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The first item gets an 8 dp left margin and the rest 12 dp; the cast needs the
                // container to supply MarginLayoutParams.
                if (i == 0) {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = DensityUtil.dpToPx(8);
                } else {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = DensityUtil.dpToPx(12);
                }
            }
            // The pref flag is set before the scroll starts, so the hint runs once per stored
            // flag, not once per setData.
            if (size > 3 && !VipPrefs.isHomeNewbornZoneAnim()) {
                VipPrefs.setHomeNewbornZoneAnim(true);
                startScrollLoop();
            }
        } else {
            // One coupon: the row is hidden and only the header shows it.
            backgroundView.setImageResource(R.drawable.customer_bg_message_bar_new_di);
            couponScroll.setVisibility(GONE);
        }

        // Countdown runs for logged-in users only.
        if (UserHelper.isLogin() && size > 0) {
            startCountDown();
        }

        // 处理曝光埋点
        removeCallbacks(exposureRunnable);
        // Removing first collapses rapid setData calls into one exposure, fired 300 ms after the
        // last call.
        postDelayed(exposureRunnable, 300);
    }

    /**
     * First stage of the highlight loop. It clears any running animation on the item and the
     * overlay, then pulses the item; the pulse's end posts the light sweep after 200 ms.
     */
    private void playCouponAnimation() {
        if (couponItemView == null || lightView == null) {
            return;
        }
        couponItemView.clearAnimation();
        lightView.clearAnimation();
        Animation couponAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), belvivo.sdk.ad.R.anim.sdk_ad_anim_coupon);
        couponAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!visible) {
                    return;
                }
                removeCallbacks(showLightRunnable);
                postDelayed(showLightRunnable, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // While hidden, the listener is attached but the pulse is not started.
        if (!visible) {
            return;
        }
        couponItemView.startAnimation(couponAnimation);
    }

    /**
     * Runs one scroll sequence 1 s after the call: 12 dp right, back to 0, then toward one screen
     * width and back, each step starting when the previous one ends. HorizontalScrollView clamps
     * scrollTo to its range, so the far step stops at the end of the content.
     */
    private void startScrollLoop() {
        couponScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateScrollTo(SizeUtil.dpToPx(12), 300, new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateScrollTo(0, 300, new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animateScrollTo(DeviceUtil.getWidth(), 600, new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        animateScrollTo(0, 600, null);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }, 1000);
    }

    /**
     * Animates scrollX from its current value to x over duration ms, calling scrollTo on every
     * frame. The listener may be null. Any exception is printed and swallowed.
     */
    private void animateScrollTo(int x, int duration, Animator.AnimatorListener listener) {
        try {
            ValueAnimator animator = ValueAnimator.ofInt(couponScroll.getScrollX(), x);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    couponScroll.scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter that leaves only onAnimationEnd for subclasses to supply, which is all the scroll
     * chain needs.
     */
    public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Whole days by integer division: 90,061 s gives 1.
     */
    private long toDays(long seconds) {
        return seconds / (24 * 60 * 60);
    }

    /**
     * Hours within the current day, zero-padded: 90,061 % 86,400 = 3,661, / 3,600 = 1, giving
     * "01".
     */
    private String formatHours(long seconds) {
        long hour = seconds % (24 * 60 * 60) / (60 * 60);
        if (hour < 10) {
            return "0" + hour;
        }
        return hour + "";
    }

    /**
     * Minutes within the hour: 90,061 % 3,600 = 61, / 60 = 1, giving "01".
     */
    private String formatMinutes(long seconds) {
        long minute = seconds % (60 * 60) / 60;
        if (minute < 10) {
            return "0" + minute;
        }
        return minute + "";
    }

    /**
     * Seconds within the minute: 90,061 % 60 = 1, giving "01".
     */
    private String formatSeconds(long seconds) {
        long second = seconds % 60;
        if (second < 10) {
            return "0" + second;
        }
        return second + "";
    }

    /**
     * Needs couponData and currentCoupon set, and couponTimeView when there are several coupons.
     * Negative remaining time shows as zero. Example: 3,600,000 ms is 3,600 s and 0 days, so the
     * text is 01:00:00; 90,061,000 ms is over a day and shows 1 day.
     */
    private void refreshCountDownText() {
        long remainSeconds = currentCoupon.getRemainingMillis() > 0 ? currentCoupon.getRemainingMillis() / 1000 : 0;
        long days = toDays(remainSeconds);
        String hourText = formatHours(remainSeconds);
        String minuteText = formatMinutes(remainSeconds);
        String secondText = formatSeconds(remainSeconds);
        if (couponData.getCoupons().size() > 1) {
            if (days > 0) {
                couponTimeView.setText("" + days + "天后到期");
            } else {
                couponTimeView.setText("" + hourText + ":" + minuteText + ":" + secondText);
            }
        } else {
            if (days > 0) {
                // Single coupon: the header switches between the day text and the hour, minute and
                // second boxes.
                noticeTimeView.setVisibility(GONE);
                noticeMoreText.setVisibility(VISIBLE);
                noticeMoreText.setText("" + days + "天后到期");
            } else {
                noticeTimeView.setVisibility(VISIBLE);
                noticeMoreText.setVisibility(GONE);
                hourView.setText(hourText);
                minuteView.setText(minuteText);
                secondView.setText(secondText);
            }
        }
    }

    /**
     * Draws the text first so it is correct before the first tick; an expired coupon shows zero
     * and starts no timer. Any existing timer is cancelled before it is replaced.
     */
    private void startCountDown() {
        refreshCountDownText();
        if (currentCoupon.getRemainingMillis() <= 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(currentCoupon.getRemainingMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Writing back lets a later restart, or the exposure event, see the live remaining
                // time.
                currentCoupon.setRemainingMillis(millisUntilFinished);
                refreshCountDownText();
            }

            @Override
            public void onFinish() {
                // Forces an exact zero and redraws before notifying the listener.
                currentCoupon.setRemainingMillis(0);
                refreshCountDownText();
                if (countDownListener != null) {
                    countDownListener.onCountDownFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * The listener hears onCountDownFinish only when the first coupon's timer runs out.
     */
    public void setNewbornCountDownTimerListener(CountDownFinishListener listener) {
        countDownListener = listener;
    }

    public boolean isNewUserClickedLogin() {
        return newUserClickedLogin;
    }

    public void setNewUserClickLogin(boolean clicked) {
        newUserClickedLogin = clicked;
    }

    /**
     * Returns 0 when no data, or an empty list, has been set.
     */
    public int getCouponCount() {
        if (couponData != null && !CollectionUtils.isEmpty(couponData.getCoupons())) {
            return couponData.getCoupons().size();
        }
        return 0;
    }

    /**
     * Input for setData; only a non-empty coupon list makes it render.
     */
    public static class NewbornZoneData {
        private String title;
        private String imageUrl;
        private String jumpUrl;
        private String hint;
        private String exposureParam;
        private List<CouponInfo> coupons;

        public List<CouponInfo> getCoupons() {
            return coupons;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getHint() {
            return hint;
        }

        public String getTitle() {
            return title;
        }

        public String getExposureParam() {
            return exposureParam;
        }

        public void setCoupons(List<CouponInfo> coupons) {
            this.coupons = coupons;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExposureParam(String exposureParam) {
            this.exposureParam = exposureParam;
        }
    }

    /**
     * One coupon; remainingMillis is also rewritten by the countdown while it is displayed.
     */
    public static class CouponInfo {
        private String amount;
        private String unit;
        private String tips;
        private String id;
        private long remainingMillis;
        private boolean used;

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public long getRemainingMillis() {
            return remainingMillis;
        }

        public String getTips() {
            return tips;
        }

        public String getUnit() {
            return unit;
        }

        public boolean isUsed() {
            return used;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRemainingMillis(long remainingMillis) {
            this.remainingMillis = remainingMillis;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }
    }

    /**
     * Callback for the first coupon's countdown reaching zero.
     */
    public interface CountDownFinishListener {
        void onCountDownFinish();
    }
}
