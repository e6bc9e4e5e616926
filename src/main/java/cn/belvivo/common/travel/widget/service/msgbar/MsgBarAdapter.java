/*
 * Feeds a ViewPager with one page per message-bar content, rotates through the pages on a timer,
 * and drives each page's scrolling subtitle and countdown. setContents wraps every content in a
 * MsgBarItem, and the pager inflates each item in instantiateItem. The adapter then posts a
 * self-repeating 8-second task that moves to the next page and wraps back to the first.
 * onPageSelected starts the marquee on the shown page and stops it on the others, while
 * stopScrolling cancels the task and releases every item. Each MsgBarItem picks colours and
 * drawables by the clamped level and by VIP identity, and shows either an animated rights layout
 * with timed text or a plain title and subtitle.
 */
package cn.belvivo.common.travel.widget.service.msgbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.dynamic.highlight.BaselineShiftSpan;
import belvivo.sdk.dynamic.highlight.TypefaceSpan2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ConfirmMessageInfo;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.widget.MarqueeTextView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.RadiusImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.belvivo.common.trip.convert.TextColorUtil;

public class MsgBarAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Each of these five-entry style tables is read with level - 1, so index 0 belongs to level 1.
     * The constructor clamps level to 1..5, which keeps every lookup in range.
     */
    private static final int[] vipHookIcons = {R.drawable.common_travel_level_vip_hook, R.drawable.common_travel_level_vip_hook, R.drawable.common_travel_level_vip_hook, R.drawable.common_travel_level_vip_hook, R.drawable.common_travel_power_used_icon_black};
    private static final int[] barBackgrounds = {R.drawable.common_travel_msg_bar_bg_v1, R.drawable.common_travel_msg_bar_bg_v2, R.drawable.common_travel_msg_bar_bg_v3, R.drawable.common_travel_msg_bar_bg_v4, R.drawable.common_travel_msg_bar_bg_v5};
    private static final int[] levelIcons = {R.drawable.common_travel_power_icon_lv1, R.drawable.common_travel_power_icon_lv2, R.drawable.common_travel_power_icon_lv3, R.drawable.common_travel_power_icon_lv4, R.drawable.common_travel_power_icon_lv5};
    /**
     * Each pair is passed as the start and end colours of a left-to-right GradientDrawable.
     * levelGradients backs the plain layout and levelGradientsAlt backs the animated rights
     * layout.
     */
    private static final int[][] levelGradients = {{-14381793, -14381793}, {-7710148, -7710148}, {-7710148, -7710148}, {-16692430, -16692430}, {-7477, -10074}};
    private static final int[][] levelGradientsAlt = {{-9854097, -9854097}, {-4939894, -4939894}, {-4349297, -4349297}, {-14981817, -14981817}, {-4151162, -4151162}};
    private static final String[] levelNameColors = {"#FFFFFF", "#FFFFFF", "#000000", "#000000", "#000000"};
    private static final String[] levelSubColors = {"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#28282D"};
    private static final String[] subTitleColors = {"#28282D", "#28282D", "#28282D", "#FFFFFF", "#FFEBC2"};
    /**
     * Lottie asset names that the non-VIP animated layout loads through setAnimation.
     */
    private static final String[] animFiles = {"common_travel_use_power_anim_v1.json", "common_travel_use_power_anim_v2.json", "common_travel_use_power_anim_v3.json", "common_travel_use_power_anim_v4.json", "common_travel_use_power_anim_v5.json"};
    /**
     * Colour of the substituted time and reward values in non-VIP rendered text.
     */
    private static final String[] timeTextColors = {"#FF5119", "#FF5119", "#FF5119", "#FFC983", "#FF5119"};
    /**
     * Border colours for the non-VIP animated pill. The drawing code treats Color.WHITE as "no
     * border", and none of these entries takes that value.
     */
    private static final int[] strokeColors = {285212672, 285212672, 285212672, 1074351414, 1316967194};
    private ViewPager viewPager;
    private Context context;
    private int level;
    private String defaultTitle;
    /**
     * Null until the first setContents, and rebuilt from messageContents on every later call.
     */
    private List<MsgBarItem> items;
    private List<ConfirmMessageInfo.MsgBarContent> messageContents;
    private BaseOrderInfo orderInfo;
    /**
     * Optional; when it is null, page selection only switches the marquees.
     */
    private PageSelectedListener pageSelectedListener;

    public MsgBarAdapter(ViewPager viewPager, Context context, int level, String defaultTitle, BaseOrderInfo orderInfo) {
        this.viewPager = viewPager;
        this.context = context;
        // Any out-of-range level falls back to 1, so both 0 and 7 become 1 and level - 1 always
        // indexes the five-entry tables.
        this.level = (level > 5 || level < 1) ? 1 : level;
        this.defaultTitle = defaultTitle;
        this.orderInfo = orderInfo;
        // Registers this adapter so it receives the pager's selection callbacks.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Every item shares the adapter's level, default title and order info; only the content
     * differs.
     */
    private MsgBarItem createItem(ConfirmMessageInfo.MsgBarContent content) {
        return new MsgBarItem(context, level, defaultTitle, content, orderInfo);
    }

    /**
     * Precondition: messageContents must be non-null, since the loop iterates it directly. The
     * method also assigns the field, so callers get the same list that getCount reads.
     */
    private List<MsgBarItem> buildItems() {
        items = new ArrayList<>();
        for (ConfirmMessageInfo.MsgBarContent content : messageContents) {
            MsgBarItem item = createItem(content);
            items.add(item);
        }
        return items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the inflated view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A plain identity check is enough because instantiateItem uses the view itself as the
        // key.
        return view == o;
    }

    @Override
    public int getCount() {
        // Reads items directly, so the pager should not query it before setContents has run.
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every call inflates a new view, and the item repoints its marqueeText and itemView at
        // it. A running countdown therefore writes into the newest view.
        MsgBarItem item = items.get(position);
        View view = item.inflateView();
        container.addView(view);
        // The marquee starts as soon as the page is added. onPageSelected later pauses any page
        // that is not the current one.
        item.resumeMarquee();
        return view;
    }

    public void stopScrolling() {
        // The task only reposts itself from inside run, so removing the pending copy ends the
        // rotation loop.
        viewPager.removeCallbacks(autoScrollTask);
        if (!CollectionUtils.isEmpty(items)) {
            for (MsgBarItem item : items) {
                item.release();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener hears about the change before the marquees are switched.
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
        if (!CollectionUtils.isEmpty(items)) {
            // With three items and position 1, item 1 resumes while items 0 and 2 pause, so only
            // the visible page scrolls.
            for (int i = 0; i < items.size(); i++) {
                if (position == i) {
                    items.get(position).resumeMarquee();
                } else {
                    items.get(i).pauseMarquee();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getItemCount() {
        // Null-safe count that returns 0 before setContents, unlike getCount.
        return items == null ? 0 : items.size();
    }

    public void setContents(List<ConfirmMessageInfo.MsgBarContent> contents) {
        // Old items are released first, so their timers are cancelled and marquees stopped before
        // the list is replaced.
        if (!CollectionUtils.isEmpty(items)) {
            for (MsgBarItem item : items) {
                item.release();
            }
        }
        messageContents = contents;
        items = buildItems();

        // Rotation only starts with two or more pages. Removing first leaves a single pending task
        // when setContents is called again, and the first advance comes 8 seconds later.
        if (getCount() > 1) {
            viewPager.removeCallbacks(autoScrollTask);
            viewPager.postDelayed(autoScrollTask, 8000);
        }
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // With 3 pages and the current page at 2, nextItem is 3, which is not below
            // getCount(), so the pager wraps to page 0.
            int nextItem = viewPager.getCurrentItem() + 1;
            if (nextItem < getCount()) {
                viewPager.setCurrentItem(nextItem);
            } else {
                viewPager.setCurrentItem(0);
            }
            // Reposting keeps the 8-second cycle going until stopScrolling or setContents removes
            // it.
            viewPager.postDelayed(autoScrollTask, 8000);
        }
    };

    public void setPageSelectedListener(PageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    /**
     * Holds one message content plus countdown state that outlives any single inflated view, so a
     * page destroyed and re-inflated by the pager keeps its deadline.
     */
    public static class MsgBarItem {
        private final Context context;
        private final ConfirmMessageInfo.MsgBarContent content;
        private boolean vipIdentity;
        private MarqueeTextView marqueeText;
        private View itemView;
        private CountDownTimer countDownTimer;
        /**
         * Deadline in SystemClock.elapsedRealtime milliseconds. A value of 0 means no deadline has
         * been fixed yet.
         */
        private long countDownEndTime;
        /**
         * Set while a type-1 countdown timer is live, and used to avoid starting a second one on
         * re-inflation.
         */
        private boolean countDownRunning;
        private int level;
        private String defaultTitle;
        private BaseOrderInfo orderInfo;

        public MsgBarItem(Context context, int level, String defaultTitle, ConfirmMessageInfo.MsgBarContent content, BaseOrderInfo orderInfo) {
            this.context = context;
            this.level = level;
            this.defaultTitle = defaultTitle;
            this.content = content;
            this.orderInfo = orderInfo;
            // VIP styling applies only when the extend info reports identity type 2. Null content
            // or null extend info leave it false.
            if (content != null && content.getExtendInfo() != null) {
                vipIdentity = content.getExtendInfo().getIdentityType() == 2;
            }
        }

        /**
         * Takes seconds and hands milliseconds to the helpers. For example, 125 becomes 125000 ms,
         * which gives "02" and "05", so the result is "02:05".
         */
        private String formatDuration(long durationInSeconds) {
            return formatMinutes(durationInSeconds * 1000) + ":" + formatSeconds(durationInSeconds * 1000);
        }

        /**
         * Builds the marquee text from a template and styles the two inserted values. If any of
         * the three strings is null, it returns and leaves the current text as it is.
         */
        private void renderText(String formattedText, String replacedText, String replaceText) {
            if (formattedText == null || replacedText == null || replaceText == null) {
                return;
            }
            // "{ttl}" receives the time text and "{rewardDes}" the reward text. A template without
            // a placeholder simply keeps its own wording.
            String newText = formattedText.replace("{ttl}", replacedText)
                    .replace("{rewardDes}", replaceText);
            // 找到文字在字符串中的位置
            int TTLStartIndex = newText.indexOf(replacedText);
            // Spans cover the first occurrence of each value in the final string, and an index of
            // -1 skips that value's styling.
            int replaceTTEndIndex = newText.indexOf(replaceText);
            // VIP text marks both values with one fixed colour and bold.
            if (vipIdentity) {
                int vipTimeColor = Color.parseColor("#FB7826");
                SpannableStringBuilder builder = new SpannableStringBuilder(newText);
                if (TTLStartIndex != -1) {
                    // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow if text is later inserted at its
                    // end.
                    builder.setSpan
                            (new ForegroundColorSpan
                                            (vipTimeColor),
                                    TTLStartIndex,
                                    TTLStartIndex + replacedText.length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), TTLStartIndex, TTLStartIndex + replacedText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (replaceTTEndIndex != -1) {
                    builder.setSpan
                            (new ForegroundColorSpan
                                            (vipTimeColor),
                                    replaceTTEndIndex,
                                    replaceTTEndIndex + replaceText.length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), replaceTTEndIndex, replaceTTEndIndex + replaceText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                marqueeText.setText(builder);
            } else {
                // Non-VIP text colours both values by level and gives them their own font, size
                // and baseline.
                int timeTextColorValue = Color.parseColor(timeTextColors[level - 1]);
                // The font is loaded from assets on every call, and a running type-1 countdown
                // calls this once per second.
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/D-DIN-Bold.ttf");
                SpannableStringBuilder builder = new SpannableStringBuilder(newText);
                if (TTLStartIndex != -1) {
                    builder.setSpan
                            (new ForegroundColorSpan
                                            (timeTextColorValue),
                                    TTLStartIndex,
                                    TTLStartIndex + replacedText.length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new TypefaceSpan2(tf), TTLStartIndex, TTLStartIndex + replacedText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Values are drawn at an absolute 16dp, and the -1dp BaselineShiftSpan below
                    // shifts them against the surrounding text.
                    builder.setSpan(new AbsoluteSizeSpan(
                            DensityUtil.dp(16.0F)), TTLStartIndex,
                            TTLStartIndex + replacedText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new
                                    BaselineShiftSpan(
                                    DensityUtil.dp(-1.0F)),
                            TTLStartIndex,
                            TTLStartIndex + replacedText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (replaceTTEndIndex != -1) {

                    builder.setSpan
                            (new ForegroundColorSpan
                                            (timeTextColorValue),
                                    replaceTTEndIndex,
                                    replaceTTEndIndex + replaceText.length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new TypefaceSpan2(tf), replaceTTEndIndex, replaceTTEndIndex + replaceText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(
                            DensityUtil.dp(16.0F)), replaceTTEndIndex,
                            replaceTTEndIndex + replaceText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new
                                    BaselineShiftSpan(
                                    DensityUtil.dp(-1.0F)),
                            replaceTTEndIndex,
                            replaceTTEndIndex + replaceText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                marqueeText.setText(builder);
            }
            // Sets the base colour for the text that no span covers.
            if (vipIdentity) {
                marqueeText.setTextColor(Color.parseColor("#28282D"));
            } else {
                marqueeText.setTextColor(Color.parseColor(subTitleColors[level - 1]));
            }
        }

        /**
         * Safe to call more than once. It pauses the marquee, cancels the timer and marks it
         * stopped, and it leaves the countDownTimer reference in place.
         */
        public void release() {
            pauseMarquee();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownRunning = false;
            }
        }

        /**
         * The argument is in milliseconds. Minutes are not wrapped at 60, so 3725000 gives 62, and
         * values below 10 get a leading zero.
         */
        public String formatMinutes(long second) {
            long mins = second / 1000 / 60;
            String minutesString;
            if (mins < 10) {
                minutesString = "0" + mins;
            } else {
                minutesString = String.valueOf(mins);
            }
            return minutesString;
        }

        /**
         * Returns the seconds within the current minute. For example, 3725000 ms is 3725 s, 3725 %
         * 60 is 5, and the result is "05".
         */
        public String formatSeconds(long milliseconds) {
            long seconds = (milliseconds / 1000) % 60;
            String secondsString;
            if (seconds < 10) {
                secondsString = "0" + seconds;
            } else {
                secondsString = String.valueOf(seconds);
            }
            return secondsString;
        }

        /**
         * Safe to call before the first inflation because marqueeText starts out null.
         */
        public void pauseMarquee() {
            if (marqueeText != null) {
                marqueeText.stopMarquee();
            }
        }

        /**
         * Inflates a fresh page view and fills it for either the animated rights layout or the
         * plain layout, then fires a tracking event. The method is called from instantiateItem, so
         * each pager instantiation tracks again.
         */
        public View inflateView() {
            if (content == null) {
                // With null content nothing is inflated and no event is tracked.
                return null;
            }

            // The view is inflated without a parent; instantiateItem adds it to the pager
            // container afterwards.
            View view = LayoutInflater.from(context).inflate(R.layout.common_travel_super_lv_item, null);
            itemView = view;

            // The field is overwritten on each inflation, and renderText, pauseMarquee and
            // resumeMarquee all act on this latest view.
            marqueeText = view.findViewById(R.id.tv_sub_title);
            ImageView ivVipIcon = view.findViewById(R.id.iv_vip_icon);
            RadiusImageView ivBarBg = view.findViewById(R.id.iv_bar_bg);
            LinearLayout llSvipTitleContainer = view.findViewById(R.id.ll_svip_title_container);
            FrameLayout flLevelVipContainer = view.findViewById(R.id.fl_level_vip_container);
            View flAccAnim = view.findViewById(R.id.fl_acc_anim);
            View llAccDef = view.findViewById(R.id.ll_acc_def);
            // The default title is used unless the extend info carries a non-empty mileage level
            // name.
            String updateTitle = defaultTitle;
            if (content.getExtendInfo() != null && !TextUtils.isEmpty(content.getExtendInfo().getMileageLevelName())) {
                updateTitle = content.getExtendInfo().getMileageLevelName();
            }
            // This subtype selects the animated rights layout, and every other subtype, including
            // null, gets the plain layout.
            boolean isAcc = "equityDisplay4ZhunShiBao".equals(content.getSubType());
            if (isAcc) {
                flAccAnim.setVisibility(View.VISIBLE);
                llAccDef.setVisibility(View.GONE);

                View vLvAccBg = view.findViewById(R.id.v_lv_acc_bg);
                LottieAnimationView lavLvAccBg = view.findViewById(R.id.lav_lv_acc_bg);
                TextView tvLvAccConfirm = view.findViewById(R.id.tv_lv_acc_confirm);

                // Without extend info or rights data, the animated views stay visible but
                // unfilled, and the tracking event below still fires.
                if (content.getExtendInfo() != null && content.getExtendInfo().getEquityDisplay4ZhunShiBao() != null) {

                    UserRightsInfo useRightsInfo = content.getExtendInfo().getEquityDisplay4ZhunShiBao();

                    String animationName;
                    int[] gradients;
                    int strokeColor;

                    // The VIP variant uses fixed drawables, a fixed animation and a gradient
                    // title, and ignores the level tables.
                    if (vipIdentity) {
                        ImageView ivVipLv = view.findViewById(R.id.iv_vip_lv);
                        TextView tvVipTitle = view.findViewById(R.id.tv_vip_title);
                        TextView tvTitle = view.findViewById(R.id.tv_title);

                        ivVipIcon.setVisibility(View.VISIBLE);
                        llSvipTitleContainer.setVisibility(View.VISIBLE);
                        flLevelVipContainer.setVisibility(View.GONE);

                        ivBarBg.setImageResource(R.drawable.common_travel_bg_gradient_user_vip_bar_new_vip);
                        ivVipIcon.setImageResource(R.drawable.common_travel_icon_vip_lv_jiejia);
                        ivVipLv.setImageResource(R.drawable.common_travel_user_vip_bar_new_vip);

                        TextColorUtil.setGradientTextFromHex("#FF503311",
                                "#FF2E210B",
                                tvVipTitle);

                        animationName = "common_travel_loading_super_acc_btn_new_vip.json";
                        gradients = new int[]{-10996457, -12573681};
                        // Color.WHITE here serves as the marker that skips the border below.
                        strokeColor = Color.WHITE;

                        tvVipTitle.setText(updateTitle);
                        tvTitle.setText(useRightsInfo.getTitle());

                        tvLvAccConfirm.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // The non-VIP variant takes its icon, colours, animation, background,
                        // gradient and border from the level tables.
                        ivVipIcon.setVisibility(View.GONE);
                        llSvipTitleContainer.setVisibility(View.GONE);
                        flLevelVipContainer.setVisibility(View.VISIBLE);

                        ImageView ivLevelVipIcon = view.findViewById(R.id.iv_level_vip_icon);
                        ivLevelVipIcon.setImageResource(levelIcons[level - 1]);

                        TextView tvVipName = view.findViewById(R.id.tv_level_vip_name);
                        tvVipName.setTextColor(Color.parseColor(levelNameColors[level - 1]));
                        tvVipName.setText(useRightsInfo.getTitle());

                        animationName = animFiles[level - 1];
                        ivBarBg.setImageResource(barBackgrounds[level - 1]);
                        gradients = levelGradientsAlt[level - 1];
                        tvLvAccConfirm.setTextColor(Color.parseColor(levelSubColors[level - 1]));
                        strokeColor = strokeColors[level - 1];
                    }

                    lavLvAccBg.setAnimation(animationName);

                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradients);
                    // The eight values are the x and y radius for each of the four corners, all
                    // 14dp.
                    gradientDrawable.setCornerRadii(new float[]{
                            DensityUtil.dp(14.0F), DensityUtil.dp(14.0F),
                            DensityUtil.dp(14.0F), DensityUtil.dp(14.0F),
                            DensityUtil.dp(14.0F), DensityUtil.dp(14.0F),
                            DensityUtil.dp(14.0F), DensityUtil.dp(14.0F)
                    });
                    // A stroke colour equal to Color.WHITE means no border; any other value draws
                    // a 1dp border.
                    if (strokeColor != Color.WHITE) {
                        gradientDrawable.setStroke(DensityUtil.dp(1.0F), strokeColor);
                    }
                    vLvAccBg.setBackground(gradientDrawable);
                    // The background animation loops until the view is discarded.
                    lavLvAccBg.loop(true);
                    lavLvAccBg.playAnimation();

                    // Type 1 shows a live mm:ss countdown taken from ttl in seconds.
                    if (useRightsInfo.getTimeShowType() == 1) {
                        if (useRightsInfo.getTtl() > 0) {
                            // The deadline is fixed only once per item. With a ttl of 90, the end
                            // is now + 90000 ms, and a re-inflation 30 s later shows "01:00".
                            if (countDownEndTime == 0) {
                                countDownEndTime = SystemClock.elapsedRealtime() + 1000L * useRightsInfo.getTtl();
                            }
                            // Clamped so that a passed deadline reads as 0 and not as a negative
                            // time.
                            long leftMillis = Math.max(0, countDownEndTime - SystemClock.elapsedRealtime());
                            String TTLText = formatDuration(leftMillis / 1000);
                            // Time left selects the wait wording; a finished deadline selects the
                            // over-time wording with "00:00".
                            renderText(leftMillis > 0 ? useRightsInfo.getWaitDes() : useRightsInfo.getOverTimeDes(), TTLText,
                                    useRightsInfo.getRewardDes());
                            // The deadline is fixed once per item. Re-inflating the page keeps a
                            // running countdown, and restarts a cancelled one from the time left.
                            if (leftMillis > 0 && !countDownRunning) {
                                countDownRunning = true;
                                countDownTimer = new CountDownTimer(
                                        leftMillis,
                                        1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Each tick redraws the wait wording with the seconds
                                        // left, rounded down by the integer division.
                                        String formattedText = formatDuration(millisUntilFinished / 1000);
                                        renderText(useRightsInfo.getWaitDes(), formattedText, useRightsInfo.getRewardDes());
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Clearing the flag lets a later inflation see that no
                                        // timer is live; with no time left, it then only renders
                                        // the over-time text.
                                        countDownRunning = false;
                                        String formattedText = formatDuration(0);
                                        renderText(useRightsInfo.getOverTimeDes(), formattedText, useRightsInfo.getRewardDes());
                                    }
                                };
                                countDownTimer.start();
                            }
                        } else {
                            // For a ttl of 0 this renders "00:00" in the over-time wording.
                            String TTLText = formatDuration(useRightsInfo.getTtl());
                            renderText(useRightsInfo.getOverTimeDes(), TTLText,
                                    useRightsInfo.getRewardDes());
                        }
                    } else if (useRightsInfo.getTimeShowType() == 2) {
                        // Type 2 shows the fixed book-order time string in place of a countdown
                        // and only swaps the wording once ttl runs out.
                        if (useRightsInfo.getTtl() > 0) {
                            renderText(useRightsInfo.getWaitDes(),
                                    useRightsInfo.getBookOrderOverTime(),
                                    useRightsInfo.getRewardDes());
                            // Created at most once per item. Because release keeps the reference,
                            // a cancelled type-2 timer is not created again on re-inflation.
                            if (countDownTimer == null) {
                                countDownTimer = new CountDownTimer(
                                        1000 * useRightsInfo.getTtl(),
                                        1000) {
                                    // No per-second update is needed because the displayed time
                                    // string does not change.
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        renderText(useRightsInfo.getOverTimeDes(),
                                                useRightsInfo.getBookOrderOverTime(),
                                                useRightsInfo.getRewardDes());
                                    }
                                };
                                countDownTimer.start();
                            }
                        } else {
                            // An expired or zero ttl shows the over-time wording right away.
                            renderText(useRightsInfo.getOverTimeDes(),
                                    useRightsInfo.getBookOrderOverTime(),
                                    useRightsInfo.getRewardDes());
                        }
                    } else {
                        // Any other show type renders the over-time wording with ttl formatted as
                        // mm:ss, without a timer.
                        String TTLText = formatDuration(useRightsInfo.getTtl());
                        renderText(useRightsInfo.getOverTimeDes(), TTLText,
                                useRightsInfo.getRewardDes());
                    }
                }

                // Reports the clamped level and the order number with this event.
                Map<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(level));
                params.put("param2", orderInfo.getOrderNo());
                TrackUtil2.trackEvent("F5581313", null, params);
            } else {
                // The plain layout shows the main title and subtitle without timed text.
                flAccAnim.setVisibility(View.GONE);
                llAccDef.setVisibility(View.VISIBLE);

                TextView tvAccConfirm = view.findViewById(R.id.tv_acc_confirm);
                ImageView ivAccConfirm = view.findViewById(R.id.iv_acc_confirm);
                int[] gradients;
                int strokeColor;
                if (vipIdentity) {
                    ImageView ivVipLv = view.findViewById(R.id.iv_vip_lv);
                    TextView tvVipTitle = view.findViewById(R.id.tv_vip_title);
                    TextView tvTitle = view.findViewById(R.id.tv_title);

                    ivBarBg.setImageResource(R.drawable.common_travel_bg_gradient_user_vip_bar_new_vip);
                    ivVipIcon.setImageResource(R.drawable.common_travel_bg_gradient_user_vip_bar_new_vip);
                    ivVipIcon.setVisibility(View.VISIBLE);
                    llSvipTitleContainer.setVisibility(View.VISIBLE);
                    flLevelVipContainer.setVisibility(View.GONE);

                    ivVipIcon.setImageResource(R.drawable.common_travel_icon_vip_lv_up);
                    ivVipLv.setImageResource(R.drawable.common_travel_user_vip_bar_new_vip);

                    TextColorUtil.setGradientTextFromHex("#FF503311",
                            "#FF2E210B",
                            tvVipTitle);

                    gradients = new int[]{-10996457, -12573681};
                    // This is not Color.WHITE, so the VIP plain pill gets a 1dp border.
                    strokeColor = -2130706433;

                    tvVipTitle.setText(updateTitle);
                    tvVipTitle.setText(updateTitle);
                    tvTitle.setText(content.getMainTitle());
                    marqueeText.setTextColor(Color.parseColor("#28282D"));
                    tvAccConfirm.setTextColor(Color.parseColor("#ffffff"));
                    ivAccConfirm.setImageResource(R.drawable.common_travel_level_vip_hook);
                } else {
                    ivBarBg.setImageResource(barBackgrounds[level - 1]);
                    ivVipIcon.setVisibility(View.GONE);
                    llSvipTitleContainer.setVisibility(View.GONE);
                    flLevelVipContainer.setVisibility(View.VISIBLE);

                    ImageView ivLevelVipIcon = view.findViewById(R.id.iv_level_vip_icon);
                    ivLevelVipIcon.setImageResource(levelIcons[level - 1]);

                    TextView tvVipName = view.findViewById(R.id.tv_level_vip_name);
                    tvVipName.setTextColor(Color.parseColor(levelNameColors[level - 1]));
                    tvVipName.setText(content.getMainTitle());

                    gradients = levelGradients[level - 1];
                    // Color.WHITE as the stroke skips the border for the non-VIP plain pill.
                    strokeColor = Color.WHITE;

                    marqueeText.setTextColor(Color.parseColor(subTitleColors[level - 1]));
                    tvAccConfirm.setTextColor(Color.parseColor(levelSubColors[level - 1]));
                    ivAccConfirm.setImageResource(vipHookIcons[level - 1]);
                }
                // The subtitle is set as plain text, with no placeholder substitution or spans.
                marqueeText.setText(content.getSubTitle());

                // Same 14dp-corner left-to-right pill as the animated layout, applied to the plain
                // container.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradients);
                gradientDrawable.setCornerRadii(new float[]{
                        DensityUtil.dp(14.0F), DensityUtil.dp(14.0F),
                        DensityUtil.dp(14.0F), DensityUtil.dp(14.0F),
                        DensityUtil.dp(14.0F), DensityUtil.dp(14.0F),
                        DensityUtil.dp(14.0F), DensityUtil.dp(14.0F)
                });
                if (strokeColor != Color.WHITE) {
                    gradientDrawable.setStroke(DensityUtil.dp(1.0F), strokeColor);
                }
                llAccDef.setBackground(gradientDrawable);


                // This event carries the level, the demand number and the order number.
                Map<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(level));
                params.put("param2", orderInfo.getDemandNo());
                params.put("param3", orderInfo.getOrderNo());
                TrackUtil2.trackEvent("F5692037", null, params);
            }

            return view;
        }

        /**
         * Does nothing until inflateView has set marqueeText.
         */
        public void resumeMarquee() {
            if (marqueeText != null) {
                marqueeText.startMarquee();
            }
        }
    }

    /**
     * Receives the new page index from onPageSelected before the marquees are switched.
     */
    public interface PageSelectedListener {
        void onPageSelected(int position);
    }
}
