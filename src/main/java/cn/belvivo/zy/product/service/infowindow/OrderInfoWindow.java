/*
 * Renders the map info-window bubble for a ride order, with a different layout and behaviour for
 * order states 1, 2 and 3. The host calls init first, then updateOrderState, which inflates the
 * matching layout and binds every view field. After that, updateOrderInfo, updateBanner,
 * updateTimeAndMileage, updateWaitTime and update fill those views with styled text spans. A
 * Handler runs two self-reposting one-second tickers: one counts the elapsed wait in waitSeconds
 * and one counts down countdownSeconds. Both stop reposting once stopped is set, and destroy also
 * cancels the banner reveal tasks posted on contentContainer.
 */
package cn.belvivo.zy.product.service.infowindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.bean.SctxOrder;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.widget.NoTouchHorizontalScrollView;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.zy.R;
import cn.belvivo.zy.utils.TextSpan;
import cn.belvivo.zy.utils.TextSpanBuilder;
import cn.belvivo.zy.utils.TextStyleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoWindow implements InfoWindow {

    /**
     * Set only by init; every layout inflation uses it, so init must run before updateOrderState
     * or getInfoWindowView.
     */
    private Context context;
    /**
     * Config passed to init; getInfoWindowView reads its isShowTripTrail flag to choose between
     * the real bubble and an empty one.
     */
    private SctxConfig windowHost;

    /**
     * Values 1, 2 and 3 select the layout in bindViews and the branch taken in each update method.
     * destroy resets it to 0, so the next updateOrderState with any of those values inflates
     * again.
     */
    protected int orderState;
    /**
     * Host whose refreshView is called after views are rebound, after the driving fee is redrawn,
     * and on every update outside state 3.
     */
    protected SctxHost mapHelper;

    private TextView titleView;

    private TextView subTitleView;
    private TextView extTitleView;
    private TextView extSubTitleView;
    private View extContainer;
    private View etaContainer;
    private TextView themeTextView;
    private UXImageView themeIconView;
    private TextView delayWaitUseView;
    private UXImageView weatherIconView;
    private UXImageView delayWaitIconView;
    private TextView delayWaitTitleView;
    private View delayWaitContainer;
    /**
     * Subtitle last received in state 1; setEtaAndMileage draws nothing in that state while it is
     * empty.
     */
    private String pickupDistance;
    /**
     * Subtitle last received in state 3; gates drawing in setEtaAndMileage the same way as the
     * pickup distance.
     */
    private String drivingDistance;
    /**
     * Subtitle last received in state 2; setWaitedText writes nothing while it is empty.
     */
    private String waitDistance;
    /**
     * Checked by both tickers before they repost. init and updateOrderState clear it and destroy
     * sets it, so a tick that is already queued runs once more and then stops the chain.
     */
    protected boolean stopped;

    protected TimeMileageListener timeMileageListener;
    protected SctxOrder order;
    /**
     * Created with the looper of the thread that constructs this object; every timer runnable is
     * queued here.
     */
    protected Handler handler = new Handler();
    /**
     * At most one scroller is kept; themeRevealTask stops the previous one before it replaces it
     * or falls back to a fixed width.
     */
    private InfoWindowScroller marquee;
    /**
     * Seconds left on the countdown, decremented once per tick; it ends at -1, and a tick that
     * sees a negative value does nothing and does not repost.
     */
    protected long countdownSeconds;
    protected CountdownListener countdownListener;
    /**
     * Elapsed wait in whole seconds, capped at 5999 so formatClock never exceeds "99:59" (5999 /
     * 60 = 99 minutes, 5999 % 60 = 59 seconds).
     */
    protected long waitSeconds;
    private View contentContainer;
    private NoTouchHorizontalScrollView themeScrollView;
    private String skinCode;
    protected EquityClickListener equityClickListener;


    private View emptyView;
    private View infoView;
    /**
     * Used for the numeric spans; it stays the system default until init loads the bold font
     * asset.
     */
    private Typeface typeface = Typeface.DEFAULT;

    /**
     * The skin code is the key for every UXSkin.getColor lookup that overrides the default span
     * colours.
     */
    public OrderInfoWindow(String s) {
        this.skinCode = s;
    }


    /**
     * Sizes the theme banner. It measures the text with a Paint at the text view's size and adds
     * the scroll view's horizontal padding. If that total exceeds the content width minus 16dp,
     * the scroll view is capped and a marquee starts. Example: text 180px + padding 10px + 10px =
     * 200px, content 220px, 16dp at density 2 = 32px, so the cap is 188px; 200 > 188, so the width
     * becomes 188 and the text scrolls.
     */
    private Runnable themeRevealTask = new Runnable() {
        @Override
        public void run() {
            // Checked before the views are made visible below, so the 500 ms alpha fade from 0 to
            // 1 runs only when the icon first appears.
            if (themeIconView.getVisibility() != View.VISIBLE) {
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(themeIconView, "alpha", 0.0f, 1.0f);
                fadeIn.setDuration(500);
                fadeIn.start();
            }

            Paint paint = new Paint();
            paint.setTextSize(themeTextView.getTextSize());
            String text = themeTextView.getText().toString();
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int textWidth = bounds.width();
            int scrollMinWidth = textWidth + themeScrollView.getPaddingLeft() + themeScrollView.getPaddingRight();
            // Reads the laid-out width of the content container, which is why this task is always
            // posted rather than run inline.
            int maxWidth = contentContainer.getWidth() - DensityUtil.dip2px(16.0F);

            themeTextView.setVisibility(View.VISIBLE);
            themeIconView.setVisibility(View.VISIBLE);
            if (scrollMinWidth > maxWidth) {
                themeScrollView.getLayoutParams().width = maxWidth;
                themeScrollView.requestLayout();

                // The old scroller is stopped before a new one is built on the same views, so two
                // scrollers never drive the text at once.
                if (marquee != null) {
                    marquee.stopScrolling();
                }
                marquee = new InfoWindowScroller(themeScrollView, themeTextView);
                marquee.startScrolling();
            } else {
                // The text now fits, so any running marquee is stopped and the scroll view shrinks
                // to exactly the measured width.
                if (marquee != null) {
                    marquee.stopScrolling();
                }
                themeScrollView.getLayoutParams().width = scrollMinWidth;
                themeScrollView.requestLayout();
            }
        }
    };

    /**
     * Adds 0.5 but returns a float, so the result is not truncated. Example: 11dp at density 3
     * gives 33.5.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }


    /**
     * Shows the equity container, then posts a second runnable so the container's measured width
     * comes from the next layout pass. If that width exceeds the content width minus 16dp, the
     * content container is widened to the container width plus 16dp.
     */
    private Runnable delayWaitRevealTask = new Runnable() {
        @Override
        public void run() {
            delayWaitContainer.setVisibility(View.VISIBLE);
            delayWaitContainer.post(new Runnable() {
                @Override
                public void run() {
                    int maxWidth = contentContainer.getWidth() - DensityUtil.dip2px(16.0F);
                    int textWidth = delayWaitContainer.getMeasuredWidth();
                    if (textWidth > maxWidth) {
                        contentContainer.getLayoutParams().width = textWidth + DensityUtil.dip2px(16.0F);
                        contentContainer.requestLayout();
                    }
                }
            });
        }
    };


    /**
     * Every call inflates a fresh layout with no parent and replaces every view field. Any other
     * orderState leaves infoView as it was, and the findViewById calls then read the previous tree
     * or fail on null.
     */
    private void bindViews() {
        if (orderState == 1) {
            infoView = LayoutInflater.from(context).inflate(R.layout.zy_view_infowindow_pickup, null);
        } else if (orderState == 2) {
            infoView = LayoutInflater.from(context).inflate(R.layout.zy_view_infowindow_wait, null);
        } else if (orderState == 3) {
            infoView = LayoutInflater.from(context).inflate(R.layout.zy_view_infowindow_driving, null);
        }

        contentContainer = infoView.findViewById(R.id.fl_content_container);
        themeScrollView = infoView.findViewById(R.id.sv_theme_scroll_view);
        titleView = infoView.findViewById(R.id.tv_title);
        subTitleView = infoView.findViewById(R.id.tv_sub_title);
        extTitleView = infoView.findViewById(R.id.tv_ext_title);
        extSubTitleView = infoView.findViewById(R.id.tv_ext_sub_title);
        themeTextView = infoView.findViewById(R.id.tv_theme_text);
        themeIconView = infoView.findViewById(R.id.iv_theme_icon);
        weatherIconView = infoView.findViewById(R.id.iv_weather_icon);
        delayWaitUseView = infoView.findViewById(R.id.tv_delay_wait_use);
        etaContainer = infoView.findViewById(R.id.fl_eta_container);
        extContainer = infoView.findViewById(R.id.fl_ext_container);
        delayWaitContainer = infoView.findViewById(R.id.fl_delay_wait_container);
        delayWaitIconView = infoView.findViewById(R.id.iv_delay_wait_icon);
        delayWaitTitleView = infoView.findViewById(R.id.tv_delay_wait_title);

        // Asks the host to refresh once the new views exist.
        mapHelper.refreshView();
    }

    /**
     * Builds the subtitle from five spans: a prefix label, the distance in the skin colour and
     * numeric font, a kilometre label, the minutes, and a minute label. The prefix and the stored
     * distance come from orderState: state 1 uses pickupDistance and state 3 uses drivingDistance.
     * In any other state the distance stays null and nothing is drawn. The stored distance only
     * decides whether to draw; the distanceStr argument is what gets shown.
     */
    private void setEtaAndMileage(String minuteStr, String distanceStr) {
        String etaUnit = "";
        String distance = null;
        if (orderState == 1) {
            etaUnit = "距您";
            distance = pickupDistance;
        } else if (orderState == 3) {
            etaUnit = "剩余";
            distance = drivingDistance;
        }

        // subTitleView is null until the first bind. An empty stored distance leaves whatever text
        // the subtitle already has.
        if (subTitleView != null && !TextUtils.isEmpty(distance)) {
            int textColor = Color.parseColor("#ff22C655");
            // The skin colour wins when the skin defines the key; otherwise the green default
            // above stays.
            Integer textColor2 = UXSkin.getColor(skinCode, "vip_eta_text_color");
            if (textColor2 != null) {
                textColor = textColor2;
            }

            List<TextSpan> textSpanList = new ArrayList<>();
            textSpanList.add(new TextSpanBuilder()
                    .setText(etaUnit)
                    .setTextSize(dpToPx(11))
                    .setTextColor(Color.parseColor("#ff696970"))
                    .setTypeface(Typeface.DEFAULT)
                    .build());

            textSpanList.add(new TextSpanBuilder()
                    .setText(distanceStr)
                    .setTextSize(dpToPx(15))
                    .setTextColor(textColor)
                    .setTypeface(typeface)
                    .setMarginStart(dpToPx(4))
                    .setMarginEnd(dpToPx(2))
                    .setBaselineShift(dpToPx(1))
                    .build());

            textSpanList.add(new TextSpanBuilder()
                    .setText("公里")
                    .setTextSize(dpToPx(11))
                    .setTextColor(Color.parseColor("#FF43434A"))
                    .setTypeface(Typeface.DEFAULT)
                    .build());

            textSpanList.add(new TextSpanBuilder()
                    .setText(minuteStr)
                    .setTextSize(dpToPx(15))
                    .setTextColor(textColor)
                    .setTypeface(typeface)
                    .setMarginStart(dpToPx(4))
                    .setMarginEnd(dpToPx(2))
                    .setBaselineShift(dpToPx(1))
                    .build());

            textSpanList.add(new TextSpanBuilder()
                    .setText("分钟")
                    .setTextSize(dpToPx(11))
                    .setTextColor(Color.parseColor("#FF43434A"))
                    .setTypeface(Typeface.DEFAULT)
                    .build());


            subTitleView.setText(TextStyleUtils.buildSpannable(textSpanList));
        }
    }

    /**
     * Writes the fee and a currency unit into the extra title. The number uses the skin colour or
     * the green default. extTitleView must already be bound.
     */
    private void setDrivingFeeText(String fee) {
        int textColor = Color.parseColor("#ff22C655");
        Integer textColor2 = UXSkin.getColor(skinCode, "vip_eta_text_color");
        if (textColor2 != null) {
            textColor = textColor2;
        }

        List<TextSpan> textSpanList = new ArrayList<>();
        textSpanList.add(new TextSpanBuilder()
                .setText(fee)
                .setTextSize(dpToPx(15))
                .setTextColor(textColor)
                .setTypeface(typeface)
                .setMarginEnd(dpToPx(2))
                .setBaselineShift(dpToPx(1))
                .build());

        textSpanList.add(new TextSpanBuilder()
                .setText("元")
                .setTextSize(dpToPx(11))
                .setTextColor(Color.parseColor("#43434A"))
                .setTypeface(Typeface.DEFAULT)
                .build());

        extTitleView.setText(TextStyleUtils.buildSpannable(textSpanList));
    }

    /**
     * Same span pattern as the driving fee but in fixed amber, with larger 18dp and 12dp sizes;
     * updateOrderInfo uses it for the wait fee.
     */
    private void setPriceText(String fee) {
        List<TextSpan> textSpanList = new ArrayList<>();
        textSpanList.add(new TextSpanBuilder()
                .setText(fee)
                .setTextSize(dpToPx(18))
                .setTextColor(Color.parseColor("#FDAB01"))
                .setTypeface(typeface)
                .setMarginEnd(dpToPx(2))
                .setBaselineShift(dpToPx(1))
                .build());

        textSpanList.add(new TextSpanBuilder()
                .setText("元")
                .setTextSize(dpToPx(12))
                .setTextColor(Color.parseColor("#FDAB01"))
                .setTypeface(Typeface.DEFAULT)
                .build());

        extTitleView.setText(TextStyleUtils.buildSpannable(textSpanList));
    }

    /**
     * Shows the elapsed-wait clock. The colour comes from styleTextColor, which updateOrderInfo
     * sets from the bubble style; 0 means no style was received and falls back to green. The text
     * is written only after a state-2 updateOrderInfo has stored a non-empty waitDistance.
     */
    private void setWaitedText(String waitedTime) {
        if (subTitleView != null) {
            int textColor = styleTextColor;

            if (textColor == 0) {
                textColor = 0xff1cad49;
            }

            if (!TextUtils.isEmpty(waitDistance)) {
                List<TextSpan> textSpanList = new ArrayList<>();
                textSpanList.add(new TextSpanBuilder()
                        .setText("已等待")
                        .setTextSize(dpToPx(11))
                        .setTextColor(Color.parseColor("#696970"))
                        .build());

                textSpanList.add(new TextSpanBuilder()
                        .setText(waitedTime)
                        .setTextSize(dpToPx(15))
                        .setTextColor(textColor)
                        .setTypeface(typeface)
                        .setMarginStart(dpToPx(2))
                        .setMarginEnd(dpToPx(2))
                        .setBaselineShift(dpToPx(1))
                        .build());
                subTitleView.setText(TextStyleUtils.buildSpannable(textSpanList));
            }
        }
    }


    /**
     * Stores the host objects and resets stopped. The order read from the config is what
     * refreshDrivingFee later queries for the fee. Loading the font here means every later span
     * uses it.
     */
    @Override
    public void init(Context context, SctxHost sctxOrderDetailMapHelper, SctxConfig config) {
        this.context = context;
        this.windowHost = config;
        this.mapHelper = sctxOrderDetailMapHelper;
        this.order = config.getEventListener();
        this.stopped = false;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/D-DIN-Bold.ttf");
    }

    /**
     * When the config hides the trip trail, an empty layout is inflated once, cached and returned.
     * Otherwise this returns infoView, which is null until the first updateOrderState.
     */
    @Override
    public View getInfoWindowView() {
        if (windowHost != null && !windowHost.isShowTripTrail()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_empty_info_window, null);
            }
            return emptyView;
        }
        return infoView;
    }

    /**
     * stopped is cleared on every call so the tickers can run again after destroy. Views are
     * rebuilt only when the state really changes, so repeated calls with the same state keep the
     * running timers and the bound text.
     */
    @Override
    public void updateOrderState(int state) {
        this.stopped = false;
        if (this.orderState != state) {
            this.orderState = state;
            // Timers are stopped outside the arrived state so a pending wait or countdown tick
            // cannot write into the views being replaced.
            if (this.orderState != 2) {
                // 使用期间 不需要更新
                stopTimers();
            }
            // Runs after orderState is assigned because bindViews reads it to choose the layout.
            bindViews();
        }
    }

    /**
     * The listener gets the raw values before any formatting. Minutes are floored, and anything
     * under 60 s shows "1" instead of "0": 45 s gives "1", 150 s gives "2". The distance text
     * comes from DisplayUtils.formatDistance.
     */
    @Override
    public void updateTimeAndMileage(long timeSecond, float mileageMeter) {
        if (timeMileageListener != null) {
            timeMileageListener.updateTimeAndMileage(timeSecond, mileageMeter);
        }
        long minutes = timeSecond / 60;
        setEtaAndMileage(minutes == 0 ? "1" : String.valueOf(minutes), DisplayUtils.formatDistance(mileageMeter));
    }

    @Override
    public void update() {
        // Only state 3 redraws the driving fee, which itself refreshes the host; other states just
        // refresh.
        if (orderState == 3) {
            refreshDrivingFee();
        } else {
            this.mapHelper.refreshView();
        }
    }

    /**
     * Whole minutes, zero-padded below 10 and not capped: 125 s gives "02", 6000 s gives "100".
     * Callers clamp to 5999 first.
     */
    protected String formatMinutes(long seconds) {
        long minutes = seconds / 60;
        String text = minutes + "";
        if (minutes < 10) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * Seconds within the minute, zero-padded: 125 s gives "05".
     */
    protected String formatSeconds(long seconds) {
        long remainder = seconds % 60;
        String text = remainder + "";
        if (remainder < 10) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * Joins the two parts as mm:ss: 125 s gives "02:05" and 5999 s gives "99:59".
     */
    protected String formatClock(long seconds) {
        String minuteStr = formatMinutes(seconds);
        String secondStr = formatSeconds(seconds);
        return minuteStr + ":" + secondStr;
    }

    /**
     * Ignored outside state 2. Milliseconds are truncated to seconds and clamped, so 61500 ms
     * becomes 61 s, shown as "01:01". It overwrites waitSeconds, so a running elapsed ticker
     * continues from this value.
     */
    @Override
    public void updateWaitTime(long waitMillis) {
        if (orderState == 2) {
            waitSeconds = waitMillis / 1000;
            if (waitSeconds > 5999) {
                waitSeconds = 5999;
            }
            setWaitedText(formatClock(waitSeconds));
        }
    }

    /**
     * Applies a server payload to the views of the current state and starts the timer that state
     * needs. The views must already be bound by updateOrderState. When the payload has no style,
     * the previous text colour is kept.
     */
    public void updateOrderInfo(OrderInfo2 orderInfo2) {
        styleTextColor = orderInfo2.getStyle() != null ? orderInfo2.getStyle().getTextColor() : this.styleTextColor;
        if (orderState == 1) {
            pickupDistance = orderInfo2.getSubTitle();
            extContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderInfo2.getTitle())) {
                titleView.setText(orderInfo2.getTitle());
            }
            // Dashes are drawn only while the subtitle is still empty, so a later payload does not
            // erase a real ETA already shown.
            if (TextUtils.isEmpty(subTitleView.getText())) {
                setEtaAndMileage("-", "-");
            }
        } else if (orderState == 2) {
            waitDistance = orderInfo2.getSubTitle();
            extContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderInfo2.getTitle())) {
                titleView.setText(orderInfo2.getTitle());
            }

            // Active waiting with a positive price shows the wait fee. A zero or negative price
            // shows a countdown instead. startCountdown and startElapsedTimer each stop both
            // tickers first, so only one runs.
            if (orderInfo2.isActive()) {

                extContainer.setVisibility((View.VISIBLE));
                if (orderInfo2.getPrice() > 0) {
                    extTitleView.setTextColor(0xfffdab01);
                    setPriceText(MoneyFormatUtils.formatYuan(orderInfo2.getPrice()));

                    extSubTitleView.setText("等待费");

                    String message = orderInfo2.getMessage();
                    if (TextUtils.isEmpty(message)) {

                        long waitSecond = orderInfo2.getWaitMillis() / 1000;
                        // The server value can only move the clock forward: a smaller waitMillis
                        // than the local count is ignored, so the display never jumps back.
                        if (waitSeconds < waitSecond) {
                            waitSeconds = waitSecond;
                            if (waitSeconds > 5999) {
                                waitSeconds = 5999;
                            }

                            setWaitedText(formatClock(waitSeconds));
                        }
                        // Posts the ticker at once, and that first tick adds one second. Example:
                        // waitSeconds 120 draws "02:00" above, then the tick draws "02:01".
                        startElapsedTimer();
                    } else {
                        // A server message replaces the clock, and the timers are stopped so a
                        // later tick cannot overwrite it.
                        subTitleView.setText(message);
                        subTitleView.setTextColor(0xfffdab01);
                        stopTimers();
                    }
                } else {

                    subTitleView.setText(orderInfo2.getSubTitle());
                    subTitleView.setTextColor(0xff696970);

                    Integer textColor2 = UXSkin.getColor(skinCode,"wait_bubble_min_text_color");
                    if (textColor2 != null) {
                        extTitleView.setTextColor(textColor2);
                    } else {
                        extTitleView.setTextColor(0xff22c655);
                    }

                    extSubTitleView.setText("倒计时");
                    // Truncated to whole seconds; the first tick, one second later, shows this
                    // value.
                    countdownSeconds = orderInfo2.getCountdownMillis() / 1000;
                    startCountdown();
                }

            } else {
                // Inactive waiting hides the fee area but keeps the elapsed clock running.
                extContainer.setVisibility((View.GONE));
                subTitleView.setTextColor(0xff696970);
                startElapsedTimer();
            }

        } else if (orderState == 3) {
            // In state 3 the extra area stays visible, labelled with extText. The fee amount
            // itself is drawn by refreshDrivingFee through update.
            drivingDistance = orderInfo2.getSubTitle();
            extContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderInfo2.getTitle())) {
                titleView.setText(orderInfo2.getTitle());
            }

            extSubTitleView.setText(orderInfo2.getExtText());
            if (TextUtils.isEmpty(subTitleView.getText())) {
                setEtaAndMileage("-", "-");
            }

        }
    }

    /**
     * Shows one banner at a time in the bubble. Outside state 3, equity info takes priority over
     * the theme text; with neither, everything is hidden. Nothing happens before the first bind.
     */
    public void updateBanner(BannerInfo bannerInfo) {

        if (infoView == null) {
            return;
        }

        if (bannerInfo == null) {
            themeTextView.setVisibility(View.GONE);
            themeIconView.setVisibility(View.GONE);
            delayWaitContainer.setVisibility(View.GONE);
        } else {
            if (bannerInfo.getWeatherIconResId() > 0) {

                // The image is loaded only when the icon goes from hidden to visible, so repeated
                // banners do not reload it.
                if (weatherIconView.getVisibility() != View.VISIBLE) {

                    weatherIconView.setVisibility(View.VISIBLE);
                    ImageLoader.from(weatherIconView)
                            .setFadeEnabled(true)
                            .setScaleType(ImageView.ScaleType.FIT_XY)
                            .setResourceId(bannerInfo.getWeatherIconResId())
                            .show();
                }
            } else {
                weatherIconView.setVisibility(View.GONE);
            }
            if (orderState != 3 && bannerInfo.getEquityInfo() != null) {
                UserEquityDisplayInfo equityInfo = bannerInfo.getEquityInfo();
                themeTextView.setVisibility(View.GONE);
                themeIconView.setVisibility(View.GONE);


                // Sets the hourglass first; the status branches below may then replace it or hide
                // the icon.
                ImageLoader.from(delayWaitIconView).setResourceId(R.drawable.common_travel_icon_hourglass).show();
                if (equityInfo.getExtendMaps() != null) {
                    delayWaitTitleView.setText(equityInfo.getExtendMaps().getDisplayTitleV2());
                }
                // Status 1 shows a loading image, 2 a gold check, and 3 no icon. Any other status
                // shows the hourglass and the use button.
                if (equityInfo.getEquityStatus() == 1) {
                    delayWaitIconView.setVisibility(View.VISIBLE);
                    ImageLoader.from(delayWaitIconView).setFadeEnabled(true).setEnabledFlag(true).setResourceId(R.drawable.common_travel_user_equity_display_loading).show();
                    delayWaitUseView.setVisibility(View.GONE);
                } else if (equityInfo.getEquityStatus() == 2) {
                    delayWaitIconView.setVisibility(View.VISIBLE);
                    delayWaitUseView.setVisibility(View.GONE);
                    ImageLoader.from(delayWaitIconView).setResourceId(R.drawable.common_travel_icon_check_gold).show();
                } else if (equityInfo.getEquityStatus() == 3) {
                    delayWaitIconView.setVisibility(View.GONE);
                    delayWaitUseView.setVisibility(View.GONE);
                } else {
                    delayWaitIconView.setVisibility(View.VISIBLE);
                    delayWaitUseView.setVisibility(View.VISIBLE);
                    ImageLoader.from(delayWaitIconView).setResourceId(R.drawable.common_travel_icon_hourglass).show();
                    // The listener is replaced on every banner and forwards the equity type
                    // captured from this banner.
                    delayWaitUseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (equityClickListener != null) {
                                equityClickListener.onEquityClick(equityInfo.getEquityType());
                            }
                        }
                    });
                }
                // Both reveal tasks are cancelled first so only the latest banner kind is
                // revealed. A hidden container waits one second; a visible one is re-measured on
                // the next frame.
                contentContainer.removeCallbacks(themeRevealTask);
                contentContainer.removeCallbacks(delayWaitRevealTask);
                if (delayWaitContainer.getVisibility() == View.GONE) {
                    contentContainer.postDelayed(delayWaitRevealTask, 1000);
                } else {
                    contentContainer.post(delayWaitRevealTask);
                }
            } else if (!TextUtils.isEmpty(bannerInfo.getText())) {
                delayWaitContainer.setVisibility(View.GONE);
                themeTextView.setText(bannerInfo.getText());
                if (themeIconView.getVisibility() != View.VISIBLE) {

                    // A downloaded icon file takes priority over the resource id, and it is loaded
                    // only when the icon is not yet visible.
                    if (bannerInfo.getIconFile() != null) {
                        ImageLoader.from(themeIconView)
                                .setFile(bannerInfo.getIconFile())
                                .setFadeEnabled(true)
                                .setEnabledFlag(true)
                                .show();
                    } else {
                        ImageLoader.from(themeIconView)
                                .setResourceId(bannerInfo.getIconResId())
                                .setFadeEnabled(true)
                                .setEnabledFlag(true)
                                .show();
                    }
                }

                if (bannerInfo.getStyle() != null) {
                    Drawable background = themeScrollView.getBackground();
                    // The background colour is applied only when the scroll view's background is a
                    // GradientDrawable; any other background keeps its look.
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(bannerInfo.getStyle().getBackgroundColor());
                    }
                    themeTextView.setTextColor(bannerInfo.getStyle().getTextColor());
                }

                contentContainer.removeCallbacks(themeRevealTask);
                contentContainer.removeCallbacks(delayWaitRevealTask);

                // Same scheduling as the equity banner, keyed on whether the theme text is already
                // showing.
                if (themeTextView.getVisibility() == View.GONE) {
                    contentContainer.postDelayed(themeRevealTask, 1000);
                } else {

                    contentContainer.post(themeRevealTask);
                }

            } else {
                delayWaitContainer.setVisibility(View.GONE);
                themeTextView.setVisibility(View.GONE);
                themeIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The three listeners are optional; each use checks for null first.
     */
    public void setTimeMileageListener(TimeMileageListener listener) {
        this.timeMileageListener = listener;
    }

    public void setEquityClickListener(EquityClickListener listener) {
        this.equityClickListener = listener;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    /**
     * Driving time and distance reach the view through updateTimeAndMileage; this callback does
     * nothing here.
     */
    @Override
    public void setDrivingTimeText(String timeString) {
    }

    @Override
    public void setDrivingDistanceText(String distanceString) {
    }

    @Override
    public void setMotionDisplay(boolean b) {
    }

    /**
     * Stops the marquee and both tickers, and sets stopped so a ticker that is already queued will
     * not repost. State 0 forces a rebind on the next updateOrderState, and the reveal tasks are
     * removed from the content container. The view fields are left in place.
     */
    @Override
    public void destroy() {

        if (marquee != null) {
            marquee.stopScrolling();
        }
        stopTimers();

        stopped = true;
        orderState = 0;
        if (contentContainer != null) {

            if (delayWaitRevealTask != null) {
                contentContainer.removeCallbacks(delayWaitRevealTask);
            }
            if (themeRevealTask != null) {
                contentContainer.removeCallbacks(themeRevealTask);
            }
        }
    }

    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    /**
     * A missing order counts as a fee of 0. MoneyFormatUtils formats the amount, and extTitleView
     * must be bound.
     */
    protected void refreshDrivingFee() {
        long drivingFee = order != null ? order.getDrivingFee() : 0;
        setDrivingFeeText(MoneyFormatUtils.formatYuan(drivingFee));
        this.mapHelper.refreshView();
    }

    /**
     * The first countdown tick comes one second later, so the extra title keeps its previous text
     * until then.
     */
    protected void startCountdown() {
        stopTimers();
        handler.postDelayed(countdownTicker, 1000);
    }

    /**
     * Unlike the countdown, the first tick is posted immediately.
     */
    protected void startElapsedTimer() {
        stopTimers();
        handler.post(elapsedTicker);
    }

    /**
     * Removes only queued posts of the two tickers; the banner reveal tasks are on the content
     * container and are untouched.
     */
    protected void stopTimers() {
        if (handler != null) {
            if (elapsedTicker != null) {
                handler.removeCallbacks(elapsedTicker);
            }
            if (countdownTicker != null) {
                handler.removeCallbacks(countdownTicker);
            }
        }
    }

    // 已等待
    protected Runnable elapsedTicker = new Runnable() {
        @Override
        public void run() {
            waitSeconds = waitSeconds + 1;
            if (waitSeconds >= 5999) {
                setWaitedText(formatClock(5999));
            } else {
                setWaitedText(formatClock(waitSeconds));
                if (!stopped) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    // 倒计时
    protected Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds >= 0) {
                if (countdownSeconds >= 5999) {
                    extTitleView.setText(formatClock(5999));
                } else {

                    extTitleView.setText(formatClock(countdownSeconds));
                    if (!stopped) {
                        handler.postDelayed(this, 1000);
                    }
                }
                if (countdownSeconds == 0) {
                    if (countdownListener != null) {
                        countdownListener.onCountdownFinished();
                    }
                }
                countdownSeconds = countdownSeconds - 1;
                if (countdownListener != null) {
                    countdownListener.onCountdownTick(countdownSeconds * 1000);
                }
            }
        }
    };


    /**
     * The colour from the last bubble style; 0 means unset, and setWaitedText then uses its green
     * default.
     */
    private int styleTextColor;

    /**
     * Banner payload for updateBanner. Non-null equity info wins outside state 3, then non-empty
     * text. A weatherIconResId above 0 shows the weather icon.
     */
    public static class BannerInfo {
        private String text;
        private BubbleStyle style;
        private int iconResId;
        private File iconFile;
        private int weatherIconResId;

        private UserEquityDisplayInfo equityInfo;

        public File getIconFile() {
            return iconFile;
        }

        public int getIconResId() {
            return iconResId;
        }

        public BubbleStyle getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }

        public UserEquityDisplayInfo getEquityInfo() {
            return equityInfo;
        }

        public int getWeatherIconResId() {
            return weatherIconResId;
        }

        public void setIconFile(File iconFile) {
            this.iconFile = iconFile;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setStyle(BubbleStyle style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setEquityInfo(UserEquityDisplayInfo equityInfo) {
            this.equityInfo = equityInfo;
        }

        public void setWeatherIconResId(int weatherIconResId) {
            this.weatherIconResId = weatherIconResId;
        }
    }

    /**
     * Colours for a bubble: updateOrderInfo reads the text colour, and updateBanner reads the text
     * and background colours.
     */
    public static class BubbleStyle {
        private int textColor;
        private int backgroundColor;
        private File backgroundImage;
        private String label2;

        public int getTextColor() {
            return textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public File getBackgroundImage() {
            return backgroundImage;
        }

        public String getLabel() {
            return label2;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBackgroundImage(File backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setLabel(String label2) {
            this.label2 = label2;
        }
    }

    /**
     * Payload for updateOrderInfo, read according to orderState. The subtitle also becomes the
     * stored distance that gates span drawing. A price above 0 selects the wait-fee path.
     * waitMillis and countdownMillis are truncated to whole seconds.
     */
    public static class OrderInfo2 {
        private String subTitle;

        private String title;
        private int price;
        private String extText;
        private BubbleStyle style;

        private long waitMillis;
        private long countdownMillis;
        private boolean active;
        private String message;

        public long getWaitMillis() {
            return waitMillis;
        }

        public BubbleStyle getStyle() {
            return style;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getExtText() {
            return extText;
        }

        public int getPrice() {
            return price;
        }

        public String getMessage() {
            return message;
        }

        public long getCountdownMillis() {
            return countdownMillis;
        }

        public boolean isActive() {
            return active;
        }

        public void setWaitMillis(long waitMillis) {
            this.waitMillis = waitMillis;
        }

        public void setStyle(BubbleStyle style) {
            this.style = style;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExtText(String extText) {
            this.extText = extText;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCountdownMillis(long countdownMillis) {
            this.countdownMillis = countdownMillis;
        }
    }

    /**
     * Finished fires once, when the count reaches zero. Tick fires every second with the
     * milliseconds left after the decrement, ending at -1000.
     */
    public interface CountdownListener {
        public void onCountdownFinished();

        public void onCountdownTick(long remainingMillis);
    }

    /**
     * Receives the equity type of the banner whose use button was tapped.
     */
    public interface EquityClickListener {
        void onEquityClick(String equityType);
    }

    /**
     * Gets the raw seconds and metres before updateTimeAndMileage formats them.
     */
    public interface TimeMileageListener {
        void updateTimeAndMileage(long timeSecond, float mileageMeter);
    }

}
