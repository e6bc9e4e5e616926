/*
 * Builds and maintains the map info window for an order, inflating one of three layouts by order
 * state: waiting with remaining time and distance, arrived with a running wait clock and wait-fee
 * tips, or driving with fare, time and distance. init must come first to supply the context, host
 * and config. updateOrderState then inflates and binds a layout through initView, and later calls
 * such as updateTimeAndMileage, updateWaitTime and update write into the views that layout bound.
 * A shared Handler drives a one-second wait timer and a back-and-forth scroll of long emotion
 * text, and destroy cancels both. Static texts and weather, set through loadWaitingTexts and
 * setWeather, are shared by every instance and decide whether rain or snow art and an automatic
 * emotion bubble appear.
 */
package belvivo.sdk.sctx.infowindow2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.driver.OrderInfo2;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.widget.NoTouchHorizontalScrollView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import java.io.File;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

public class CallCarInfoWindow implements InfoWindow {
    /**
     * Shared by all instances and filled by loadWaitingTexts; they stay null until then, and a
     * null or empty text suppresses the automatic bubble that would use it.
     */
    private static String arriveDestText;
    private static String waitingMinText;
    private static String waitingMidText;
    private static String waitingMaxText;

    /**
     * Static, so setWeather affects every window; updateWeatherViews shows rain for 1, snow for 2
     * and hides both for any other value.
     */
    private static int weatherType;
    private static String weatherText;

    protected View infoView;

    protected TextView timeText;
    protected TextView distanceText;
    protected View normalTimeView;
    protected View soonTimeView;

    protected TextView waitTimeText;
    protected TextView waitFreeText;

    protected TextView drivingFeeText;
    protected TextView drivingDescText;

    /**
     * Patterns for MessageFormat with a single argument, the minute count or formatted distance;
     * init resets them to string-resource defaults and the setDriving*Text methods replace them.
     */
    protected String drivingTimeFormat, drivingDistanceFormat;
    /**
     * Last remaining seconds and distance received in the driving state, kept so a later format
     * change can re-render without waiting for new data.
     */
    protected long drivingDuration;
    protected float drivingDistance;

    /**
     * Elapsed wait in seconds; updateWaitTime seeds it and each timer tick increments it.
     */
    protected long waitSeconds;
    private View emptyView;
    protected Context context;
    protected SctxHost windowRefresher;
    protected int orderState;
    protected OrderInfo2 feeInfo;
    private SctxConfig orderInfo;
    /**
     * Created on the constructing thread and bound to its Looper, so every posted task, animator
     * listener and timer tick here runs on that thread.
     */
    protected Handler handler = new Handler();
    /**
     * Stops the wait timer from reposting itself; init and updateOrderState clear it again.
     */
    protected boolean destroyed;

    private View snowView;
    private UXImageView rainView;
    private ViewGroup emotionContainer;
    private ViewGroup emotionBox;
    private UXImageView emotionHead;
    private boolean weatherAnimating;
    /**
     * The automatic weather bubble needs motionDisplay true, emotionEnabled false and emotionSet
     * false; emotionSet is only ever set to true, by showCustomEmotion, so a custom emotion blocks
     * automatic bubbles for the rest of this instance.
     */
    private boolean motionDisplay;
    private boolean emotionEnabled;
    private boolean emotionSet;
    private NoTouchHorizontalScrollView emotionScroll;
    private TextView emotionText;
    /**
     * Container height before it grows for a bubble; applyEmotion adds 32 dp to it and
     * setEmotionEnabled(false) restores it. Zero means not yet captured, and initView resets it
     * for each new layout.
     */
    private int emotionContainerHeight;
    private Integer textColor;
    private Integer drivingTextColor;
    /**
     * Built lazily on the first scroll and reused afterwards with new ranges.
     */
    private ValueAnimator textScrollAnimator, textScrollBackAnimator;

    /**
     * Each tick increments waitSeconds, shows it as mm:ss and reposts itself one second later
     * unless destroyed. It then re-checks the weather art and may show the arrive-destination
     * bubble.
     */
    protected Runnable waitTimerTask = new Runnable() {
        @Override
        public void run() {
            long time = ++waitSeconds;
            // The cap 5999 s gives 5999 / 60 = 99 and 5999 % 60 = 59, so "99:59", the largest
            // value with two minute digits; this branch does not repost, so the clock freezes
            // there.
            if (time >= 5999) {
                waitTimeText.setText(formatTime(5999));
                windowRefresher.refreshView();
            } else {
                waitTimeText.setText(formatTime(time));
                windowRefresher.refreshView();
                if (!destroyed) {
                    handler.postDelayed(this, 1000);
                }
            }

            // Re-evaluated every tick so a setWeather change shows up without inflating a new
            // layout.
            weatherAnimating = updateWeatherViews(snowView, rainView);
            if (weatherAnimating && motionDisplay && !emotionEnabled && !emotionSet && !TextUtils.isEmpty(arriveDestText) && null != emotionContainer && null != emotionBox && null != emotionHead) {
                InfoWindowAnimationHelper.showEmotionInfo(handler, emotionContainer, emotionBox, emotionHead, arriveDestText, orderState, weatherType, weatherText, false, null);
            }
        }
    };

    public UXImageView getEmotionHead() {
        return emotionHead;
    }

    /**
     * Value holder handed to showEmotion: a drawable resource id for the head image and the bubble
     * text.
     */
    public static class EmotionInfo {
        private int imageRes;
        private String text;

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Together with scrollBackTask this forms a loop: the end of a forward scroll posts the back
     * scroll after 1 s, and the end of a back scroll posts the forward one, until applyEmotion or
     * destroy removes them.
     */
    private Runnable scrollForwardTask = new Runnable() {
        @Override
        public void run() {
            startScrollForward();
        }
    };

    private Runnable scrollBackTask = new Runnable() {
        @Override
        public void run() {
            startScrollBack();
        }
    };

    /**
     * The visible width is the scroll view width minus 32 dp, and the overflow is the scroll
     * distance. Taking 32 dp as 64 px, text 500 px wide in a 400 px scroll view gives a viewport
     * of 336 and a space of 164, so the view scrolls from 0 to 164 over 4.5 s. If the text fits,
     * nothing starts and no back scroll is scheduled, which ends the loop.
     */
    private void startScrollForward() {
        if (emotionScroll != null && null != emotionText) {
            int textViewWidth = emotionText.getMeasuredWidth();
            int scrollViewWidth = emotionScroll.getMeasuredWidth() - SizeUtil.dpToPx(32.0F);
            int space = textViewWidth - scrollViewWidth;

            Logger2.info("CallCarInfoWindow", "invokeTextTranslateL2R textViewWidth = " + textViewWidth + ", scrollViewWidth = " + scrollViewWidth);
            if (textViewWidth > scrollViewWidth) { // 需要滚动
                // The animator and its listeners are attached once; later runs cancel it and reset
                // the range, because the text or view width may have changed since.
                if (null == textScrollAnimator) {
                    textScrollAnimator = ValueAnimator.ofInt(0, space);
                    textScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (null != emotionScroll) {
                                int value = (int) animation.getAnimatedValue();
                                emotionScroll.scrollTo(value, 0);
                            }
                        }
                    });
                    textScrollAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (null != handler) {
                                handler.removeCallbacks(scrollBackTask);
                                handler.postDelayed(scrollBackTask, 1000);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    textScrollAnimator.setDuration(4500);
                } else {
                    textScrollAnimator.cancel();
                    textScrollAnimator.setIntValues(0, space);
                }

                textScrollAnimator.start();
            }
        }
    }

    /**
     * Mirror of startScrollForward: scrolls from the current overflow back to 0 over 4.5 s, then
     * schedules the forward scroll. It stops the loop when the text no longer overflows.
     */
    private void startScrollBack() {
        if (emotionScroll != null && null != emotionText) {
            int textViewWidth = emotionText.getMeasuredWidth();
            int scrollViewWidth = emotionScroll.getMeasuredWidth() - SizeUtil.dpToPx(32.0F);
            int space = textViewWidth - scrollViewWidth;

            if (textViewWidth > scrollViewWidth) { // 需要滚动
                if (null == textScrollBackAnimator) {
                    textScrollBackAnimator = ValueAnimator.ofInt(space, 0);
                    textScrollBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (null != emotionScroll) {
                                int value = (int) animation.getAnimatedValue();
                                emotionScroll.scrollTo(value, 0);
                            }
                        }
                    });
                    textScrollBackAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (null != handler) {
                                handler.removeCallbacks(scrollForwardTask);
                                handler.postDelayed(scrollForwardTask, 1000);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    textScrollBackAnimator.setDuration(4500);
                } else {
                    textScrollBackAnimator.cancel();
                    textScrollBackAnimator.setIntValues(space, 0);
                }
                textScrollBackAnimator.start();

            }
        }
    }

    /**
     * Grows the container to make room for the bubble, fills the bubble with the given text in
     * fixed text and background colors, restarts the scroll loop from the start and shows the head
     * image animated. The container must use RelativeLayout.LayoutParams, since it is cast to
     * them.
     */
    private void applyEmotion(EmotionInfo emotionInfo) {
        if (null != emotionContainer) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emotionContainer.getLayoutParams();
            // Always based on the captured height, not the current one, so repeated calls do not
            // add 32 dp each time.
            layoutParams.height = emotionContainerHeight + SizeUtil.dpToPx(32.0F);
            emotionContainer.setLayoutParams(layoutParams);
        }
        if (null != emotionBox) {
            emotionBox.setVisibility(View.VISIBLE);
            TextView info = (TextView) emotionBox.findViewById(R.id.sdk_sctx_arrived_info_emotion_text);
            info.setText(emotionInfo.getText());
            info.setTextColor(Color.parseColor("#30B763"));
            View view = emotionBox.findViewById(R.id.sdk_sctx_arrived_info_emotion_text_scrollview);
            Drawable back = view.getBackground();
            if (back instanceof GradientDrawable) {
                ((GradientDrawable) back).setColor(Color.parseColor("#E4F7ED"));
            }
            // The cancels come first because cancelling a running ValueAnimator also fires
            // onAnimationEnd, which posts the opposite scroll task; the removals that follow clear
            // those posts, so exactly one new loop starts from the post of scrollForwardTask.
            if (null != handler) {
                if (null != textScrollAnimator) {
                    textScrollAnimator.cancel();
                }

                if (null != textScrollBackAnimator) {
                    textScrollBackAnimator.cancel();
                }

                handler.removeCallbacks(scrollBackTask);
                handler.removeCallbacks(scrollForwardTask);
                handler.post(scrollForwardTask);
            }
        }
        if (null != emotionHead) {
            emotionHead.setVisibility(View.VISIBLE);
            ImageLoader.from(emotionHead).autoPlay(true).load(emotionInfo.getImageRes()).show();
        }
    }

    /**
     * A null map leaves the previous texts in place; a missing key becomes null, which later
     * suppresses the bubble for that case.
     */
    public static void loadWaitingTexts(Map<String, String> textMap) {
        if (null == textMap) {
            return;
        }

        waitingMinText = textMap.get("waiting_for_pickup_min");
        waitingMidText = textMap.get("waiting_for_pickup_mid");
        waitingMaxText = textMap.get("waiting_for_pickup_max");
        arriveDestText = textMap.get("arrive_dest");
    }

    public static void setWeather(int type, String text) {
        weatherType = type;
        weatherText = text;
    }

    /**
     * Returns true while rain or snow is shown. Rain starts loading only when its view is not
     * already visible, so repeated calls from the timer or from time updates do not restart the
     * animation; snow only switches visibility.
     */
    private boolean updateWeatherViews(View snowView, UXImageView rainView) {
        if (weatherType == 1) {
            if (rainView.getVisibility() != View.VISIBLE) {
                rainView.setVisibility(View.VISIBLE);
                ImageLoader.from(rainView).autoPlay(true).load(R.drawable.sdk_sctx_map_rain_pop_trip_small).show();
                snowView.setVisibility(View.INVISIBLE);
            }
            return true;
        } else if (weatherType == 2) {
            rainView.setVisibility(View.INVISIBLE);
            snowView.setVisibility(View.VISIBLE);
            return true;
        }
        rainView.setVisibility(View.INVISIBLE);
        snowView.setVisibility(View.INVISIBLE);
        return false;
    }

    /**
     * Chooses the text by remaining minutes: 1 or less gives the min text, 5 or more the max text,
     * and 2 to 4 the mid text, so 3 minutes picks the mid text. updateTimeAndMileage never passes
     * less than 1.
     */
    private String pickWaitText(long minutes) {
        if (minutes <= 1) {
            return waitingMinText;
        } else if (minutes >= 5) {
            return waitingMaxText;
        } else {
            return waitingMidText;
        }
    }

    /**
     * Example: 125 s gives "02" and "05", so "02:05"; past 5999 s the minutes would need three
     * digits, which is why callers clamp there.
     */
    protected String formatTime(long seconds) {
        return formatMinutes(seconds) + ":" + formatSeconds(seconds);
    }

    /**
     * Clears the emotion references and base height, then inflates and binds the layout for the
     * current orderState. A state other than 1, 2 or 3 inflates nothing and leaves the previous
     * infoView and views in place. Text colors are applied only here, so setTextColor and
     * setDrivingTextColor must come before the state change to affect the new layout.
     */
    protected void initView() {
        Logger2.info("CallCarInfoWindow", "infoWindow 重新 initView");
        emotionContainer = null;
        emotionContainerHeight = 0;
        emotionBox = null;
        emotionHead = null;
        if (orderState == 1) {
            //等待模式
            infoView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_callcar_wait_info_window, null);
            timeText = (TextView) infoView.findViewById(R.id.tv_arrive_time);
            TextView timeUnit = (TextView) infoView.findViewById(R.id.tv_arriver_time_unit);
            if (null != textColor) {
                timeText.setTextColor(textColor);
                timeUnit.setTextColor(textColor);
            }
            distanceText = (TextView) infoView.findViewById(R.id.tv_kilometer);
            normalTimeView = infoView.findViewById(R.id.sdk_sctx_waiting_time_info_normal);
            soonTimeView = infoView.findViewById(R.id.sdk_sctx_waiting_time_info_soon);
            snowView = infoView.findViewById(R.id.sdk_sctx_waiting_info_snow_img);
            rainView = (UXImageView) infoView.findViewById(R.id.sdk_sctx_waiting_info_rain_img);
            emotionContainer = (ViewGroup) infoView.findViewById(R.id.sdk_sctx_waiting_info_content_and_emotion_container);
            emotionBox = (ViewGroup) infoView.findViewById(R.id.sdk_sctx_waiting_info_emotion_container);
            emotionHead = (UXImageView) infoView.findViewById(R.id.sdk_sctx_waiting_info_emotion_head_img);
            weatherAnimating = updateWeatherViews(snowView, rainView);
        } else if (orderState == 2) {
            //到达模式
            infoView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_callcar_arrived_info_window, null);
            waitTimeText = (TextView) infoView.findViewById(R.id.tv_wait_time);
            waitFreeText = (TextView) infoView.findViewById(R.id.tv_wait_free);
            if (null != textColor) {
                waitTimeText.setTextColor(textColor);
            }
            snowView = infoView.findViewById(R.id.sdk_sctx_arrived_info_snow_img);
            rainView = (UXImageView) infoView.findViewById(R.id.sdk_sctx_arrived_info_rain_img);
            emotionContainer = (ViewGroup) infoView.findViewById(R.id.sdk_sctx_arrived_info_content_and_emotion_container);
            emotionBox = (ViewGroup) infoView.findViewById(R.id.sdk_sctx_arrived_info_emotion_container);
            emotionHead = (UXImageView) infoView.findViewById(R.id.sdk_sctx_arrived_info_emotion_head_img);
            emotionScroll = (NoTouchHorizontalScrollView) infoView.findViewById(R.id.sdk_sctx_arrived_info_emotion_text_scrollview);
            emotionText = (TextView) infoView.findViewById(R.id.sdk_sctx_arrived_info_emotion_text);
            weatherAnimating = updateWeatherViews(snowView, rainView);
            // The timer resumes from the current waitSeconds, which this does not reset, so the
            // count continues from the last updateWaitTime or earlier ticks.
            startWaitTimer();
        } else if (orderState == 3) {
            //行程模式
            infoView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_callcar_driving_info_window, null);
            drivingFeeText = (TextView) infoView.findViewById(R.id.tv_driving_free);
            TextView feeUnit = (TextView) infoView.findViewById(R.id.tv_driving_free_unit);
            drivingDescText = (TextView) infoView.findViewById(R.id.tv_driving_desc_price);
            timeText = (TextView) infoView.findViewById(R.id.tv_time);
            distanceText = (TextView) infoView.findViewById(R.id.tv_distance);
            // Placeholder values until the first updateTimeAndMileage supplies real time and
            // distance.
            timeText.setText(MessageFormat.format(drivingTimeFormat, "-.-"));
            distanceText.setText(MessageFormat.format(drivingDistanceFormat, "-.-"));
            snowView = infoView.findViewById(R.id.sdk_sctx_driving_info_snow_img);
            rainView = (UXImageView) infoView.findViewById(R.id.sdk_sctx_driving_info_rain_img);
            if (null != drivingTextColor) {
                drivingFeeText.setTextColor(drivingTextColor);
                feeUnit.setTextColor(drivingTextColor);
            }
        }
    }

    /**
     * Only the driving layout binds drivingDescText; null or empty text hides it with GONE so it
     * takes no space.
     */
    public void setDrivingDesc(String description) {
        if (drivingDescText != null) {
            if (!TextUtils.isEmpty(description)) {
                drivingDescText.setText(description);
                drivingDescText.setVisibility(View.VISIBLE);
            } else {
                drivingDescText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignored unless emotions are enabled. The container's base height must be known before it
     * grows, so when the view has not been laid out yet and reports 0, the work is posted to the
     * container's queue to run after layout.
     */
    public void showEmotion(EmotionInfo emotionInfo) {

        if (!emotionEnabled) {
            return;
        }

        if (null != emotionContainer) {
            // Captured only once per layout, so the grown height left by applyEmotion is never
            // taken as the new base.
            if (emotionContainerHeight == 0) {
                emotionContainerHeight = emotionContainer.getHeight();
            }
            if (emotionContainerHeight == 0) {
                // height not measured yet, wait for layout
                emotionContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != emotionContainer) {
                            emotionContainerHeight = emotionContainer.getHeight();
                            applyEmotion(emotionInfo);
                        }
                    }
                });
            } else {
                applyEmotion(emotionInfo);
            }
        }
    }

    /**
     * Only the arrived layout binds emotionText; in other states this does nothing unless an
     * earlier arrived layout left it bound.
     */
    public void setEmotionText(CharSequence text) {
        if (null != emotionText) {
            emotionText.setText(text);
        }
    }

    public void setDrivingTextColor(Integer drivingTextColor) {
        this.drivingTextColor = drivingTextColor;
    }

    /**
     * Disabling hides the bubble and head and shrinks the container back to its base height.
     * Enabling alone shows nothing until showEmotion, but it does stop the automatic weather
     * bubbles.
     */
    public void setEmotionEnabled(boolean emotionEnabled) {
        this.emotionEnabled = emotionEnabled;
        if (!emotionEnabled) {
            if (null != emotionBox) {
                emotionBox.setVisibility(View.INVISIBLE);
            }
            if (null != emotionHead) {
                emotionHead.setVisibility(View.INVISIBLE);
            }
            if (null != emotionContainer) {
                // Skipped while the base height is 0, since setting 0 would collapse the
                // container.
                if (emotionContainerHeight > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emotionContainer.getLayoutParams();
                    layoutParams.height = emotionContainerHeight;
                    emotionContainer.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Null keeps the layout's own colors; the value takes effect at the next initView.
     */
    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    /**
     * Marks emotionSet before checking its arguments, so even a call with empty text or a null
     * file blocks later automatic bubbles. With all views and inputs present it applies the
     * optional colors and hands display to the helper with the custom flag and image file.
     */
    public void showCustomEmotion(String emotionText, File imageFile, Integer emotionTextColor, Integer emotionBackColor) {
        emotionSet = true;

        if (null != emotionContainer && null != emotionBox && null != emotionHead && !TextUtils.isEmpty(emotionText) && null != imageFile) {
            TextView textInfo = (TextView) emotionBox.findViewById(R.id.sdk_sctx_arrived_info_emotion_text);
            View view = emotionBox.findViewById(R.id.sdk_sctx_arrived_info_emotion_text_scrollview);
            if (null != emotionTextColor) {
                textInfo.setTextColor(emotionTextColor);
            }
            textInfo.setText(emotionText);
            Drawable back = view.getBackground();
            if (back instanceof GradientDrawable && null != emotionBackColor) {
                ((GradientDrawable) back).setColor(emotionBackColor);
            }

            InfoWindowAnimationHelper.showEmotionInfo(handler, emotionContainer, emotionBox, emotionHead, emotionText, orderState, weatherType, weatherText, true, imageFile);
        }
    }

    /**
     * Removing any pending tick first keeps a single timer running even when this is called
     * repeatedly; the first tick comes one second later.
     */
    protected void startWaitTimer() {
        stopWaitTimer();
        handler.postDelayed(waitTimerTask, 1000);
    }

    protected void stopWaitTimer() {
        handler.removeCallbacks(waitTimerTask);
    }

    /**
     * Only meaningful in the driving layout, where drivingFeeText is bound; update calls it only
     * in state 3. A missing fee source shows "0.00".
     */
    protected void refreshDrivingFee() {
        long drivingFee = feeInfo != null ? feeInfo.getDrivingFee() : 0;
        drivingFeeText.setText(formatFee(drivingFee));
        windowRefresher.refreshView();
    }

    /**
     * The tips view is shown only for non-empty tips and removed from layout with GONE otherwise;
     * the host is refreshed in both cases so the size change is redrawn.
     */
    protected void refreshWaitFree() {
        String waitFreeTips = feeInfo != null ? feeInfo.getWaitFreeTips() : "";
        if (!TextUtils.isEmpty(waitFreeTips)) {
            waitFreeText.setVisibility(View.VISIBLE);
            waitFreeText.setText(waitFreeTips);
            windowRefresher.refreshView();
        } else {
            waitFreeText.setVisibility(View.GONE);
            windowRefresher.refreshView();
        }
    }

    /**
     * Setting destroyed keeps an in-flight tick from reposting, and resetting orderState to 0
     * makes any later updateOrderState with a nonzero state inflate a fresh layout. The views
     * themselves are kept.
     */
    @Override
    public void destroy() {
        destroyed = true;
        orderState = 0;
        stopWaitTimer();
        if (null != textScrollAnimator) {
            textScrollAnimator.cancel();
        }
        if (null != textScrollBackAnimator) {
            textScrollBackAnimator.cancel();
        }
        handler.removeCallbacks(scrollForwardTask);
        handler.removeCallbacks(scrollBackTask);
    }

    /**
     * When the config turns the trip trail off, a single lazily inflated empty view is returned
     * instead. Otherwise it returns the current layout, which is null until initView has inflated
     * one.
     */
    @Override
    public View getInfoWindowView() {
        if (orderInfo != null && !orderInfo.isShowTripTrail()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_empty_info_window, null);
            }
            return emptyView;
        }
        return infoView;
    }

    /**
     * The config must be non-null, since its fee source is read here. The format patterns go back
     * to their resource defaults and destroyed is cleared.
     */
    @Override
    public void init(Context context, SctxHost windowRefresher, SctxConfig orderInfo) {
        this.context = context;
        this.windowRefresher = windowRefresher;
        this.orderInfo = orderInfo;
        this.feeInfo = orderInfo.getEventListener();
        drivingTimeFormat = context.getString(R.string.sdk_sctx_def_time_text);
        drivingDistanceFormat = context.getString(R.string.sdk_sctx_def_distance_text);
        destroyed = false;
    }

    /**
     * In the driving state the stored distance is re-rendered immediately with the new pattern.
     */
    @Override
    public void setDrivingDistanceText(String format) {
        drivingDistanceFormat = format;
        if (orderState == 3 && distanceText != null) {
            String distanceStr = DisplayUtils.formatDistance(drivingDistance);
            distanceText.setText(MessageFormat.format(drivingDistanceFormat, distanceStr));
        }
    }

    @Override
    public void setDrivingTimeText(String format) {
        drivingTimeFormat = format;
        if (orderState == 3 && timeText != null) {
            // Whole minutes, with anything under a minute shown as 1: 45 s gives "1" and 150 s
            // gives "2".
            String timeStr = drivingDuration / 60 == 0 ? "1" : String.valueOf((drivingDuration / 60));
            timeText.setText(MessageFormat.format(drivingTimeFormat, timeStr));
        }
    }

    @Override
    public void setMotionDisplay(boolean motionDisplay) {
        this.motionDisplay = motionDisplay;
    }

    /**
     * Intentionally empty; visibility is left to the host.
     */
    @Override
    public void setVisible(boolean visible) {

    }

    /**
     * Returns 0 and keeps no update timestamp.
     */
    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    /**
     * Refreshes the fee area of the current layout: wait tips when arrived, fare when driving, and
     * otherwise only asks the host to redraw.
     */
    @Override
    public void update() {
        if (orderState == 2) {
            refreshWaitFree();
        } else if (orderState == 3) {
            refreshDrivingFee();
        } else {
            windowRefresher.refreshView();
        }
    }

    /**
     * destroyed is cleared before the early return, so a call after destroy lets the wait timer
     * reschedule again. Repeating the current state is ignored and keeps the bound views.
     */
    @Override
    public void updateOrderState(int state) {
        destroyed = false;
        if (orderState == state) {
            return;
        }
        this.orderState = state;
        // Leaving the arrived state for any other state stops the wait timer before the new
        // layout replaces it.
        if (orderState != 2) {
            stopWaitTimer();
        }
        initView();
    }

    @Override
    public void updateTimeAndMileage(long remainSecond, float remainDistance) {

        // Floors to whole minutes with a minimum of 1: 89 s gives 1 and 300 s gives 5, which
        // pickWaitText maps to the max text.
        long minutes = remainSecond / 60;
        if (minutes == 0) {
            minutes = 1;
        }
        String timeStr = String.valueOf(minutes);
        String distanceStr = DisplayUtils.formatDistance(remainDistance);
        if (orderState == 3) {
            // Kept so setDrivingTimeText and setDrivingDistanceText can re-render with a new
            // pattern.
            this.drivingDuration = remainSecond;
            this.drivingDistance = remainDistance;

            timeText.setText(MessageFormat.format(drivingTimeFormat, timeStr));
            distanceText.setText(MessageFormat.format(drivingDistanceFormat, distanceStr));
        } else {
            timeText.setText(timeStr);
            distanceText.setText(distanceStr);
            // At 30 s or less the soon view replaces the normal time view; the null checks cover
            // layouts without these views.
            if (remainSecond <= 30) {
                if (normalTimeView != null) {
                    normalTimeView.setVisibility(View.GONE);
                }
                if (soonTimeView != null) {
                    soonTimeView.setVisibility(View.VISIBLE);
                }
            } else {
                if (normalTimeView != null) {
                    normalTimeView.setVisibility(View.VISIBLE);
                }
                if (soonTimeView != null) {
                    soonTimeView.setVisibility(View.GONE);
                }
            }

            // The automatic bubble text depends on the remaining minutes and appears only while
            // rain or snow is shown and no emotion is enabled or custom emotion set.
            weatherAnimating = updateWeatherViews(snowView, rainView);
            if (weatherAnimating && motionDisplay && !emotionEnabled && !emotionSet && null != emotionContainer && null != emotionBox && null != emotionHead) {
                String waitText = pickWaitText(minutes);
                if (!TextUtils.isEmpty(waitText)) {
                    InfoWindowAnimationHelper.showEmotionInfo(handler, emotionContainer, emotionBox, emotionHead, waitText, orderState, weatherType, weatherText, false, null);
                }
            }

        }
        windowRefresher.refreshView();
    }

    /**
     * Only acts in the arrived state. Milliseconds are truncated to seconds and capped at 5999;
     * for example 125400 ms gives 125 s and "02:05". Storing the value in waitSeconds lets the
     * next timer tick continue from it.
     */
    @Override
    public void updateWaitTime(long millis) {
        if (this.orderState == 2) {
            long seconds = millis / 1000;
            if (seconds > 5999) {
                seconds = 5999;
            }
            waitSeconds = seconds;
            waitTimeText.setText(formatTime(seconds));
            windowRefresher.refreshView();
        }
    }

    /**
     * Dividing by 100 always terminates, so BigDecimal gives an exact value, and Locale.CHINA
     * fixes "." as the decimal separator; 1234 gives "12.34". Any exception falls back to "0.00".
     */
    protected String formatFee(long fee) {
        try {
            return String.format(Locale.CHINA, "%.2f", BigDecimal.valueOf(fee).divide(new BigDecimal(100)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * Whole minutes zero-padded to at least two digits: 300 s gives "05", while 6000 s would give
     * "100".
     */
    protected String formatMinutes(long seconds) {
        long minutes = seconds / 60;
        String str = "" + minutes;
        if (minutes < 10) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * Seconds within the minute, 0 to 59, zero-padded to two digits: 125 s gives "05".
     */
    protected String formatSeconds(long seconds) {
        long second = seconds % 60;
        String str = "" + second;
        if (second < 10) {
            str = "0" + str;
        }
        return str;
    }
}
