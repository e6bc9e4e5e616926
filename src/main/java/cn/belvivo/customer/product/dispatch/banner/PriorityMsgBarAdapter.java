/*
 * Drives a ViewPager of message bars. setMsgBars turns each CommonMsgBar into a MsgBarItem, and
 * instantiateItem asks that item to inflate and style a view by level, VIP identity and bar type.
 * Each item runs its own title sequence, in which a ViewSwitcher steps through a title list every
 * 1500 ms, and its own countdown, whose ticks write leftTime back into the model and redraw the
 * subtitle. The adapter auto-scrolls every 8000 ms while there are two or more items, skips a turn
 * while the current item is animating, and lets items hold that scroll through
 * TitleAnimationListener. The host must call setMsgBars before the pager reads getCount, because
 * items starts out null.
 */
package cn.belvivo.customer.product.dispatch.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.widget.MarqueeTextView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.RadiusImageView;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.product.dispatch.timer.CountdownHelper;
import cn.belvivo.vip.R;

import belvivo.sdk.track.TrackUtil2;

import ui.text.style.gradient.helper.GradientTextHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriorityMsgBarAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Model list from the last setMsgBars call. items is rebuilt from it one item per bar in the
     * same order, so an index in either list is the same pager position.
     */
    private List<PriorityInfo.CommonMsgBar> msgBars;

    /**
     * Stays null until the first setMsgBars. getCount reads it directly, while getItemCount and
     * the loops below guard against null or empty.
     */
    private List<MsgBarItem> items;

    private Context context;

    private ViewPager viewPager;

    private PageSelectListener pageSelectListener;

    private MsgBarClickListener clickListener;

    /**
     * Passed unchanged to every item. Each item clamps its own copy to 1..5 when it creates its
     * view.
     */
    private int level;

    private String levelName;

    private String trackParam;

    /**
     * Set by a click on a PRIORITY_DISPATCH bar or by setPendingPower. It is cleared only when
     * createMsgBarItem hands it to a dispatch bar that uses power, so it survives rebuilds until
     * such a bar appears.
     */
    private boolean pendingPower;

    /**
     * Latched to true the first time hasActivePower finds an item in coupon state, and never reset
     * here. Items built afterwards receive it as couponShown, so their coupon branch in
     * shouldShowCoupon stays off unless the bar has no coupon equity.
     */
    private boolean hasPowerItem;

    public PriorityMsgBarAdapter(ViewPager viewPager, Context context, int level, String levelName, String trackParam) {
        this.viewPager = viewPager;
        this.context = context;
        this.level = level;
        this.levelName = levelName;
        this.trackParam = trackParam;
        // Registering here lets onPageSelected move the running marquee to the selected item and
        // forward the position to pageSelectListener.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Wraps the host's clickListener so that a click on a PRIORITY_DISPATCH bar marks pendingPower
     * before it is forwarded. The next setMsgBars call then flags the matching rebuilt bar to
     * start its title sequence.
     */
    private MsgBarItem createMsgBarItem(PriorityInfo.CommonMsgBar msgBar) {
        MsgBarItem item = new MsgBarItem(context, level, levelName, trackParam, msgBar, new MsgBarClickListener() {
            @Override
            public void onClick(PriorityInfo.CommonMsgBar msgBar) {
                if (PriorityInfo.CommonMsgBar.PRIORITY_DISPATCH.equals(msgBar.getMsgBarType())) {
                    pendingPower = true;
                }
                if (clickListener != null) {
                    clickListener.onClick(msgBar);
                }
            }
        });
        // Carries the latched hasPowerItem into each new item, so an item built after
        // hasActivePower returned true treats the coupon state as already shown.
        item.setCouponShown(hasPowerItem);
        // Only a PRIORITY_DISPATCH bar whose extend info has usePower 1 consumes the flag. The
        // first such bar in list order takes it, and later bars in the same build see false.
        if (pendingPower) {
            if (msgBar.getExtendInfo() != null && msgBar.getExtendInfo().getUsePower() == 1 && PriorityInfo.CommonMsgBar.PRIORITY_DISPATCH.equals(msgBar.getMsgBarType())) {
                item.setPendingStart(pendingPower);
                pendingPower = false;
            }

        }
        return item;

    }

    /**
     * Assigns a fresh list instead of clearing the old one, so the earlier MsgBarItem objects are
     * simply dropped; setMsgBars pauses their countdowns first. msgBars is iterated directly and
     * must not be null.
     */
    private List<MsgBarItem> buildItems() {
        items = new ArrayList<>();
        for (PriorityInfo.CommonMsgBar msgBar : msgBars) {
            MsgBarItem item = createMsgBarItem(msgBar);
            // Ties each item's title sequence to auto scroll. Starting a sequence cancels the
            // pending scroll, and finishing it schedules a new one 8000 ms later, so the page
            // stays put while titles switch.
            item.setCallback(new MsgBarItem.TitleAnimationListener() {
                @Override
                public void onStart() {
                    viewPager.removeCallbacks(autoScrollTask);
                }

                @Override
                public void onFinish() {
                    // Removing before posting leaves a single pending autoScrollTask even when
                    // this runs again before the last post has fired.
                    viewPager.removeCallbacks(autoScrollTask);
                    viewPager.postDelayed(autoScrollTask, 8000);
                }
            });
            items.add(item);

        }
        return items;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are the item views themselves, exactly as returned by instantiateItem.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The MsgBarItem stays in items. A later instantiateItem at this position inflates a new
        // view through createView.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Assumes setMsgBars has already run, since items is null before then.
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MsgBarItem item = items.get(position);
        // createView returns null when the bar has nothing to show at its displayIndex. The blank
        // View keeps the page slot, so pager positions still line up with items.
        View itemView = item.createView();
        if (itemView == null) {
            itemView = new View(container.getContext());
        }
        container.addView(itemView);
        // The view is attached at this point, so the marquee of the current slide can start.
        // restartMarquee does nothing when no switcher has been created.
        item.restartMarquee();
        return itemView;
    }


    /**
     * Runs on the pager's handler. It advances one page and wraps from the last page to position
     * 0, unless the current item is in its title sequence, and it reposts itself in either case.
     * Example: with 3 items at position 2, the next index is 3, which is not below getCount, so
     * the pager jumps to 0.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            try {
                int currentPagerItem = viewPager.getCurrentItem();
                MsgBarItem currentItem = items.get(currentPagerItem);
                if (!currentItem.isAnimating()) {
                    int nextPagerItemIndex = currentPagerItem + 1;
                    if (nextPagerItemIndex < getCount()) {
                        viewPager.setCurrentItem(nextPagerItemIndex);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
                // The self-repost keeps the cycle going. If anything above throws, the catch skips
                // this repost, and the cycle resumes only on the next post from setMsgBars or a
                // finished title sequence.
                viewPager.postDelayed(this, 8000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Asks items in order to enter coupon state through activatePower and stops at the first that
     * reports it shown, so the later items are not asked. The hasPowerItem latch then applies to
     * items built by later setMsgBars calls.
     */
    public boolean hasActivePower() {
        if (!CollectionUtils.isEmpty(items)) {
            for (MsgBarItem item : items) {
                if (item.activatePower()) {
                    hasPowerItem = true;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(position);
        }
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (position == i) {
                    items.get(position).restartMarquee();
                } else {
                    items.get(i).stopMarquee();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Stops auto scroll and the countdowns; resumeCountdown restarts the countdowns, and auto scroll
     * comes back only through setMsgBars or a finished title animation.
     */
    public void pause() {
        viewPager.removeCallbacks(autoScrollTask);
        if (!CollectionUtils.isEmpty(items)) {
            for (MsgBarItem item : items) {
                item.pauseCountdown();
            }
        }
    }

    /**
     * Null-safe count for callers outside the pager, unlike getCount.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Reads msgBars, not items, so this is true before any view exists; bars without extend info
     * are skipped.
     */
    public boolean hasPowerBar() {
        if (!CollectionUtils.isEmpty(msgBars)) {
            for (PriorityInfo.CommonMsgBar msgBar : msgBars) {
                if (msgBar.getExtendInfo() != null && msgBar.getExtendInfo().getUsePower() == 1 && PriorityInfo.CommonMsgBar.PRIORITY_DISPATCH.equals(msgBar.getMsgBarType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as pause, but it leaves auto scroll running.
     */
    public void pauseCountdown() {
        if (!CollectionUtils.isEmpty(items)) {
            for (MsgBarItem item : items) {
                item.pauseCountdown();
            }
        }
    }

    /**
     * Each item measures how long it was paused from the stamp taken by pauseCountdown, and takes
     * that time off leftTime before it redraws.
     */
    public void resumeCountdown() {
        if (!CollectionUtils.isEmpty(items)) {
            for (MsgBarItem item : items) {
                item.resumeCountdown();
            }
        }
    }

    /**
     * Pauses the old items' countdowns before they are replaced, so the old items stop writing
     * ticks into their models.
     */
    public void setMsgBars(List<PriorityInfo.CommonMsgBar> msgBars) {
        this.msgBars = msgBars;
        if (!CollectionUtils.isEmpty(items)) {
            for (MsgBarItem item : items) {
                item.stopCountdown();
            }
        }
        items = buildItems();
        // A single page has nothing to scroll to, so the timer starts only with two or more items.
        // Removing first keeps one pending task across repeated calls.
        if (items.size() > 1) {
            viewPager.removeCallbacks(autoScrollTask);
            viewPager.postDelayed(autoScrollTask, 8000);
        }
    }

    public void setPageSelectListener(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    public void setClickListener(MsgBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Lets the host mark that power was just used. The flag waits in this adapter until the next
     * build hands it to an eligible dispatch bar.
     */
    public void setPendingPower(boolean pendingPower) {
        this.pendingPower = pendingPower;
    }

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    public interface MsgBarClickListener {
        void onClick(PriorityInfo.CommonMsgBar msgBar);
    }

    /**
     * Row i styles level i + 1. Every lookup uses level - 1 after createView has clamped level to
     * 1..5, so each level table needs exactly five entries. Each row is the start and end color of
     * the left-to-right button gradient used when power is not in use.
     */
    private static final int[][] buttonGradients = {
            {0xFF248D1F, 0xFF248D1F},
            {0xFF8A5A3C, 0xFF8A5A3C},
            {0xFF8A5A3C, 0xFF8A5A3C},
            {0xFF014B32, 0xFF014B32},
            {0xFFFFE2CB, 0xFFFFD8A6}
    };

    /**
     * Start and end gradient colors behind the looping button animation while power is in use, one
     * row per level.
     */
    private static final int[][] loadingGradients = {
            {0xFF69A36F, 0xFF69A36F},
            {0xFFB49F8A, 0xFFB49F8A},
            {0xFFBDA28F, 0xFFBDA28F},
            {0xFF1B6547, 0xFF1B6547},
            {0xFFC0A886, 0xFFC0A886}
    };

    /**
     * Stroke colors for the in-use button, one per level. createView draws a stroke only when the
     * chosen value differs from its opaque white initial value.
     */
    private static final int[] strokeColors = {
            0x11000000,
            0x11000000,
            0x11000000,
            0x40094D36,
            0x4E7F531A
    };

    /**
     * Lottie asset names that play behind the button while power is in use, one per level.
     */
    private static final String[] powerAnimations = {
            "common_travel_use_power_anim_v1.json",
            "common_travel_use_power_anim_v2.json",
            "common_travel_use_power_anim_v3.json",
            "common_travel_use_power_anim_v4.json",
            "common_travel_use_power_anim_v5.json"
    };

    /**
     * Bar background drawables, one per level, used only for non-VIP items.
     */
    private static final int[] msgBarBackgrounds = {
            R.drawable.common_travel_msg_bar_bg_v1,
            R.drawable.common_travel_msg_bar_bg_v2,
            R.drawable.common_travel_msg_bar_bg_v3,
            R.drawable.common_travel_msg_bar_bg_v4,
            R.drawable.common_travel_msg_bar_bg_v5,
    };


    /**
     * Level logo shown in the non-VIP title row.
     */
    private static final int[] powerIcons = {//title icon
            R.drawable.common_travel_power_icon_lv1,
            R.drawable.common_travel_power_icon_lv2,
            R.drawable.common_travel_power_icon_lv3,
            R.drawable.common_travel_power_icon_lv4,
            R.drawable.common_travel_power_icon_lv5,
    };

    /**
     * Color of the level name text in the non-VIP title row.
     */
    private static final String[] levelTextColors = {
            "#FFFFFF",
            "#FFFFFF",
            "#000000",
            "#000000",
            "#000000",
    };

    /**
     * Button label color for non-VIP items, used in both the in-use and idle button states.
     */
    private static final String[] buttonTextColors = {
            "#FFFFFF",
            "#FFFFFF",
            "#FFFFFF",
            "#FFFFFF",
            "#28282D",
    };

    /**
     * Subtitle color per level for non-VIP items. VIP items use a fixed color in setTitleText
     * instead.
     */
    private static final String[] titleColors = {
            "#28282D",
            "#28282D",
            "#28282D",
            "#FFFFFF",
            "#FFEBC2",
    };

    /**
     * Holds one bar's model, its inflated view and its timers. The view is built lazily in
     * createView, and most methods return without effect while itemView or titleSwitcher is null.
     * The countdown changes displayIndex and leftTime in the model in place.
     */
    public static class MsgBarItem {
        private final PriorityInfo.CommonMsgBar msgBar;
        private final Context context;
        private final MsgBarClickListener clickListener;
        /**
         * Holds two slide children, so each showNext flips to the other one. Subtitle views are
         * looked up in the current child every time they are needed.
         */
        private ViewSwitcher titleSwitcher;

        /**
         * True from startTitleSwitch until the last title is reached. The adapter's auto scroll
         * skips its turn while this is true.
         */
        private boolean animating;
        /**
         * Index into the extend info's title list for the text shown on the current slide.
         */
        private int titleIndex;
        private boolean couponShown;
        private CountdownHelper countDown;
        /**
         * elapsedRealtime stamp taken by pauseCountdown and read by resumeCountdown to measure the
         * paused span.
         */
        private long startTime;

        private TitleAnimationListener callback;
        /**
         * Set before the view exists. createView starts the title sequence once the view is built
         * and then clears the flag, so it fires once.
         */
        private boolean pendingStart;
        private View itemView;
        private int level;
        private String levelName;
        /**
         * Decided once here from identityType 2. It selects the VIP branches and fixed colors in
         * place of the per-level tables.
         */
        private boolean isVip;


        public static interface TitleAnimationListener {
            void onStart();

            void onFinish();
        }

        /**
         * Each construction sends one exposure event for PRIORITY_DISPATCH, RELAY_REWARD and
         * UPGRADE_VIP_SERVICE bars, so every setMsgBars reports those bars again. Other bar types
         * send nothing here.
         */
        public MsgBarItem(Context context, int level, String levelName, String trackParam, PriorityInfo.CommonMsgBar msgBar, MsgBarClickListener listener) {
            this.context = context;
            this.level = level;
            this.levelName = levelName;
            this.msgBar = msgBar;
            this.clickListener = listener;

            // A null msgBar is tolerated here, and createView then returns null for it.
            this.isVip = msgBar != null && msgBar.getExtendInfo() != null && msgBar.getExtendInfo().getIdentityType() == 2;
            if (msgBar != null) {
                if (PriorityInfo.CommonMsgBar.PRIORITY_DISPATCH.equals(msgBar.getMsgBarType())) {
                    Map<String, String> clickMap = new HashMap<>();
                    clickMap.put("param1", String.valueOf(level));
                    clickMap.put("param2", trackParam);
                    TrackUtil2.trackEvent("F5581302", null, clickMap);
                } else if (PriorityInfo.CommonMsgBar.RELAY_REWARD.equals(msgBar.getMsgBarType())) {
                    Map<String, String> clickMap = new HashMap<>();
                    clickMap.put("param1", String.valueOf(level));
                    clickMap.put("param2", trackParam);
                    TrackUtil2.trackEvent("F5581310", null, clickMap);
                } else if (PriorityInfo.CommonMsgBar.UPGRADE_VIP_SERVICE.equals(msgBar.getMsgBarType())) {
                    Map<String, String> clickMap = new HashMap<>();
                    clickMap.put("param1", String.valueOf(level));
                    clickMap.put("param2", trackParam);
                    TrackUtil2.trackEvent("F5692035", null, clickMap);
                }
            }

        }

        /**
         * Redraws the subtitle of the current slide from the content at displayIndex. With
         * finished false and leftTime above zero it restarts the countdown; with true it only
         * re-renders, which is how ticks and ended timers call back in without restarting. While
         * the title sequence runs, only the row visibility is set here and the text is left to
         * advanceTitle.
         */
        private void updateSubTitle(boolean finished) {
            PriorityInfo.MsgExtInfo extInfo = msgBar.getExtendInfo();
            List<PriorityInfo.MsgBarContent> contentList = msgBar.getMsgBarContentList();
            // Returns early once the index has run past the content list or the extend info is
            // missing.
            if (extInfo == null || contentList == null || extInfo.getDisplayIndex() >= contentList.size())
                return;
            // Before createView has built the view this is a no-op, so a tick or activatePower
            // arriving earlier changes nothing on screen.
            if (itemView == null || titleSwitcher == null || titleSwitcher.getCurrentView() == null)
                return;
            PriorityInfo.MsgBarContent content = contentList.get(extInfo.getDisplayIndex());
            View subTitleContainer = itemView.findViewById(R.id.ll_sub_title_container);
            LottieAnimationView animationView = titleSwitcher.getCurrentView().findViewById(R.id.lav_dispatch_loading);
            ImageView ivComplete = titleSwitcher.getCurrentView().findViewById(R.id.iv_dispatch_complete);
            TextView tvSubTitle = titleSwitcher.getCurrentView().findViewById(R.id.tv_sub_title);
            if (!TextUtils.isEmpty(content.getSubTitle())) {
                subTitleContainer.setVisibility(View.VISIBLE);
                // Keys are placeholders in the subtitle template. A missing or unparsable map
                // yields null, and then no highlight rules are built.
                Map<String, ReminderTextStyle> textStyleMap = parseStyleMap(content.getSubReminderContentMap());
                if (content.getExtendInfo() != null && content.getExtendInfo().getLeftTime() > 0) {
                    long timer = content.getExtendInfo().getLeftTime();
                    if (!finished) {
                        if (countDown == null) {
                            countDown = new CountdownHelper();
                        }
                        // The tick callback calls back in with finished true, so this start runs
                        // only on view creation, on resume, or on a switch to the next content.
                        countDown.start(timer, countDownListener);
                    }
                    // Fills the couponHasTime placeholder with the remaining time. When getHours
                    // returns "00" the text is minutes:seconds only; otherwise it is
                    // hours:minutes:seconds.
                    if (textStyleMap != null && textStyleMap.containsKey("#{couponHasTime}")) {
                        String timerStr = TextUtils.equals("00", countDown.getHours(timer)) ? countDown.getMinutes(timer) + ":" + countDown.getSeconds(timer) : countDown.getHours(timer) + ":" + countDown.getMinutes(timer) + ":" + countDown.getSeconds(timer);
                        ReminderTextStyle textStyle = textStyleMap.get("#{couponHasTime}");
                        textStyle.setText(timerStr);
                        textStyleMap.put("#{couponHasTime}", textStyle);
                    }
                }
                // During the title sequence, advanceTitle owns the loading animation, the complete
                // icon and the subtitle text.
                if (!animating) {
                    animationView.setVisibility(View.GONE);
                    // In coupon state the subtitle shows the last entry of the title list next to
                    // the complete icon. With no titles, the whole subtitle row is hidden.
                    if (shouldShowCoupon(extInfo)) {
                        List<String> titles = extInfo.getTitleList();
                        if (!CollectionUtils.isEmpty(titles)) {
                            ivComplete.setVisibility(View.VISIBLE);
                            setTitleText(tvSubTitle, titles.get(titles.size() - 1), true);
                        } else {
                            subTitleContainer.setVisibility(View.GONE);
                        }

                    } else {
                        CharSequence title = buildSpannable(content.getSubTitle(), textStyleMap);
                        // hasComplete 1 shows the complete icon and indents the text to make room
                        // for it.
                        if (content.getExtendInfo() != null && content.getExtendInfo().getHasComplete() == 1) {
                            ivComplete.setVisibility(View.VISIBLE);
                            setTitleText(tvSubTitle, title, true);
                        } else {
                            ivComplete.setVisibility(View.GONE);
                            setTitleText(tvSubTitle, title, false);
                        }

                    }

                }
            } else {
                subTitleContainer.setVisibility(View.GONE);
            }
        }

        /**
         * With preround true, the whole text carries a LeadingMarginSpan that indents the first
         * line by 4 dp. updateSubTitle passes true alongside the complete icon, and advanceTitle
         * passes true for every title.
         */
        private void setTitleText(TextView textView, CharSequence text, boolean preround) {
            if (!preround) {
                textView.setText(text);
            } else {
                SpannableString spannableString = new SpannableString(text);
                int len = TextUtils.isEmpty(text) ? 0 : text.length();
                spannableString.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dpToPx(4.0F), 0), 0, len, 0);
                textView.setText(spannableString);
            }
            if (isVip) {
                textView.setTextColor(Color.parseColor("#28282D"));
            } else {
                // Relies on createView having clamped level to 1..5. For example, level 1 reads
                // titleColors[0].
                textView.setTextColor(Color.parseColor(titleColors[level - 1]));
            }
        }

        /**
         * Each tick writes the remaining seconds back into the displayed content, so a rebuilt
         * view or resumeCountdown starts from the current value. Example: with two contents at
         * displayIndex 0, a finished tick moves to index 1 and starts its timer through
         * updateSubTitle(false). At index 1 a finished tick only re-renders, because 2 is not
         * below the size.
         */
        private CountdownHelper.CountdownCallback countDownListener = new CountdownHelper.CountdownCallback() {
            @Override
            public void onTick(long seconds, boolean finished) {
                PriorityInfo.MsgExtInfo extInfo = msgBar.getExtendInfo();
                List<PriorityInfo.MsgBarContent> contentList = msgBar.getMsgBarContentList();
                if (extInfo == null || contentList == null || extInfo.getDisplayIndex() >= contentList.size())
                    return;
                PriorityInfo.MsgBarContent content = contentList.get(extInfo.getDisplayIndex());
                content.getExtendInfo().setLeftTime(seconds);
                if (finished && extInfo.getDisplayIndex() + 1 < contentList.size()) {
                    //一个权益结束展示下一个
                    extInfo.setDisplayIndex(extInfo.getDisplayIndex() + 1);
                    updateSubTitle(false);
                } else {
                    updateSubTitle(true);
                }

            }
        };

        /**
         * Parses with fastjson into a placeholder-to-style map. It returns null for empty input or
         * when parsing throws, and callers treat null as no styles.
         */
        private Map<String, ReminderTextStyle> parseStyleMap(String contentStr) {
            if (TextUtils.isEmpty(contentStr))
                return null;
            Map<String, ReminderTextStyle> contentStyles = null;

            try {
                contentStyles = JSON.parseObject(contentStr, new TypeReference<Map<String, ReminderTextStyle>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return contentStyles;
        }

        /**
         * Flattens the style map into one ContentStyle per placeholder, copying its color and
         * replacement text. A null map gives an empty list rather than null.
         */
        private ReminderContent buildReminderContent(String templateText, Map<String, ReminderTextStyle> contentStyles) {
            ReminderContent reminderContent = new ReminderContent();
            reminderContent.setTemplateText(templateText);
            List<ReminderContent.ContentStyle> contentstyles = new ArrayList<>();
            if (contentStyles != null) {
                for (Map.Entry<String, ReminderTextStyle> entry : contentStyles.entrySet()) {
                    ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                    contentStyle.setSymbol(entry.getKey());
                    contentStyle.setColor(entry.getValue().getColor());
                    contentStyle.setValue(entry.getValue().getText());
                    contentstyles.add(contentStyle);

                }
            }
            reminderContent.setContentStyles(contentstyles);
            return reminderContent;
        }

        /**
         * Turns a template with placeholders into styled text. Each style becomes a highlight rule
         * with its color, the bold asset font and size 16, and SpanTextUtil replaces the
         * placeholders. Returns null for an empty template.
         */
        private CharSequence buildSpannable(String text, Map<String, ReminderTextStyle> styleMap) {
            ReminderContent reminderContent = buildReminderContent(text, styleMap);
            CharSequence title = null;
            // Loaded from assets on every call and shared by all rules of this text.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/D-DIN-Bold.ttf");
            if (!TextUtils.isEmpty(reminderContent.getTemplateText())) {
                List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
                if (reminderContent.getContentStyles() != null) {
                    for (ReminderContent.ContentStyle cs : reminderContent.getContentStyles()) {
                        int color = Color.parseColor("#FF28282D"); // 兜底颜色
                        try {
                            if (!TextUtils.isEmpty(cs.getColor())) {
                                // A color string that fails to parse leaves the default set just
                                // above in place.
                                color = Color.parseColor(cs.getColor());
                            }
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                        SpanTextUtil.HighlightRule rule = new SpanTextUtil.HighlightRule(
                                cs.getSymbol(),  // 占位符（如 #{percent}）
                                cs.getValue(),   // 替换值（如 10%）
                                color            // 样式颜色
                        );
                        rule.setTypeface(typeface);
                        rule.setSize(16);
                        rules.add(rule);
                    }
                }
                // 应用富文本替换（传模板+规则）
                title = SpanTextUtil.applyStyledSpansWithOffset(
                        reminderContent.getTemplateText(),
                        rules
                );
            }
            return title;
        }


        /**
         * Inflates a new view on every call and replaces itemView and titleSwitcher, so later
         * subtitle updates and title switches act on the newest view. Styling takes one of two
         * branches, VIP or level. The button then follows usePower: while in use it shows a
         * looping animation and takes no clicks; otherwise it shows a static gradient and forwards
         * clicks.
         */
        public View createView() {
            if (msgBar == null)
                return null;
            PriorityInfo.MsgExtInfo extInfo = msgBar.getExtendInfo();
            List<PriorityInfo.MsgBarContent> contentList = msgBar.getMsgBarContentList();
            // Returns null when there is nothing to show at displayIndex; instantiateItem then
            // adds an empty view in its place.
            if (extInfo == null || contentList == null || extInfo.getDisplayIndex() >= contentList.size())
                return null;
            itemView = LayoutInflater.from(context).inflate(R.layout.customer_dispatch_priority_super_lv_item, null);
            titleSwitcher = itemView.findViewById(R.id.vs_super_title_container);
            // The factory supplies the switcher's slide views. Each slide carries its own
            // subtitle, loading animation and complete icon.
            titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    return LayoutInflater.from(context).inflate(R.layout.customer_dispatch_priority_super_lv_slide, null);
                }
            });
            PriorityInfo.MsgBarContent content = contentList.get(extInfo.getDisplayIndex());
            FrameLayout container = itemView.findViewById(R.id.acc_container);
            LottieAnimationView ivAccBg = itemView.findViewById(R.id.lav_acc_bg);
            View vAccBg = itemView.findViewById(R.id.v_acc_bg);
            TextView tvAccConfirm = itemView.findViewById(R.id.tv_acc_confirm);
            // A mileage level name on the bar overrides the name passed in, for this view only.
            String levelName = this.levelName;
            if (!TextUtils.isEmpty(extInfo.getMileageLevelName())) {
                levelName = extInfo.getMileageLevelName();
            }
            // clamp before the subtitle is styled, it indexes the color tables by level
            level = level > 5 || level < 1 ? 1 : level;
            // With finished false, this also starts the countdown when the displayed content has
            // time left.
            updateSubTitle(false);
            ImageView ivVipIcon = itemView.findViewById(R.id.iv_vip_icon);
            LinearLayout svipTitle = itemView.findViewById(R.id.ll_svip_title_container);
            FrameLayout levelVipTitle = itemView.findViewById(R.id.fl_level_vip_container);
            RadiusImageView ivMsgBarBg = itemView.findViewById(R.id.iv_bar_bg);
            TextView tvCount = itemView.findViewById(R.id.tv_count);

            // The VIP branch uses a fixed set of drawables and colors and picks the icon by bar
            // type: relay reward, either upgrade type, or otherwise the default icon.
            if (isVip) {
                ivVipIcon.setVisibility(View.VISIBLE);

                svipTitle.setVisibility(View.VISIBLE);
                levelVipTitle.setVisibility(View.GONE);
                ImageView ivVipLevel = itemView.findViewById(R.id.iv_vip_lv);
                TextView tvVipName = itemView.findViewById(R.id.tv_vip_title);
                TextView tvMsgBarTitle = itemView.findViewById(R.id.tv_title);
                tvMsgBarTitle.setText(buildSpannable(content.getMainTitle(), parseStyleMap(content.getMainReminderContentMap())));
                if (PriorityInfo.CommonMsgBar.RELAY_REWARD.equals(msgBar.getMsgBarType())) {
                    ivVipIcon.setImageResource(R.drawable.common_travel_icon_vip_lv_reward);
                } else if (PriorityInfo.CommonMsgBar.UPGRADE_SERVICE.equals(msgBar.getMsgBarType()) || PriorityInfo.CommonMsgBar.UPGRADE_VIP_SERVICE.equals(msgBar.getMsgBarType())) {
                    ivVipIcon.setImageResource(R.drawable.common_travel_icon_vip_lv_up);
                } else {
                    ivVipIcon.setImageResource(R.drawable.common_travel_icon_vip_lv_priority);
                }

                ivVipLevel.setImageResource(R.drawable.common_travel_user_vip_bar_new_vip);
                tvVipName.setText(levelName);
                GradientTextHelper.setGradientColor("#FF503311", "#FF2E210B", tvVipName);

                ivMsgBarBg.setImageResource(R.drawable.customer_bg_gradient_dispatch_super_msg);
                container.setBackgroundResource(R.drawable.customer_bg_shape_super_acc_btn);
                tvCount.setTextColor(Color.parseColor("#000000"));
                tvCount.setBackgroundResource(R.drawable.customer_dispatch_msg_four_black_shape);
            } else {
                ivVipIcon.setVisibility(View.GONE);

                svipTitle.setVisibility(View.GONE);
                levelVipTitle.setVisibility(View.VISIBLE);
                ImageView ivLevelLogo = itemView.findViewById(R.id.iv_level_vip_icon);
                ivLevelLogo.setImageResource(powerIcons[level - 1]);
                TextView tvLevelVipName = itemView.findViewById(R.id.tv_level_vip_name);
                tvLevelVipName.setTextColor(Color.parseColor(levelTextColors[level - 1]));
                tvLevelVipName.setText(buildSpannable(content.getMainTitle(), parseStyleMap(content.getMainReminderContentMap())));

                ivMsgBarBg.setImageResource(msgBarBackgrounds[level - 1]);
                container.setBackground(null);
                // Levels 4 and 5 get the white count text and shape; levels 1 to 3 get the black
                // ones.
                if (level > 3) {
                    tvCount.setTextColor(Color.parseColor("#ffffff"));
                    tvCount.setBackgroundResource(R.drawable.customer_dispatch_msg_four_white_shape);
                } else {
                    tvCount.setTextColor(Color.parseColor("#000000"));
                    tvCount.setBackgroundResource(R.drawable.customer_dispatch_msg_four_black_shape);
                }
            }

            // The remaining-count badge shows only for PRIORITY_FIRST_DISPATCH bars with times
            // left. For example, 3 available times puts 3 between the fixed prefix and suffix.
            if (PriorityInfo.CommonMsgBar.PRIORITY_FIRST_DISPATCH.equals(msgBar.getMsgBarType()) && msgBar.getExtendInfo().getAvailableTimes() > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("余" + msgBar.getExtendInfo().getAvailableTimes() + "次");
            } else {
                tvCount.setVisibility(View.GONE);
            }

            // Exposure event for first-dispatch bars, with param1 "2" when power is in use and "1"
            // otherwise. It is sent each time the view is created.
            if (PriorityInfo.CommonMsgBar.PRIORITY_FIRST_DISPATCH.equals(msgBar.getMsgBarType())) {
                HashMap<String, String> expoMap = new HashMap<>();
                expoMap.put("param1", msgBar.getExtendInfo().getUsePower() == 1 ? "2" : "1");
                TrackUtil2.trackEvent("F1007916", null, expoMap);
            }


            int[] gradientColors;
            String animAsset;
            // A stroke is drawn only when strokeColor no longer equals this initial value, and
            // only the non-VIP in-use path changes it.
            int strokeColor = 0xFFFFFFFF;
            if (msgBar.getExtendInfo().getUsePower() == 1) {
                if (isVip) {
                    gradientColors = new int[]{0xFF583517, 0xFF40240F};
                    animAsset = "common_travel_loading_super_acc_btn_new_vip.json";
                    tvAccConfirm.setTextColor(0xFFFFFFFF);
                } else {
                    gradientColors = loadingGradients[level - 1];
                    animAsset = powerAnimations[level - 1];
                    tvAccConfirm.setTextColor(Color.parseColor(buttonTextColors[level - 1]));
                    strokeColor = strokeColors[level - 1];
                }

                // While power is in use, the animation loops over the gradient background, and the
                // label is chosen by bar type.
                ivAccBg.setAnimation(animAsset);

                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
                int radius = DensityUtil.dpToPx(14.0F);
                // Eight values, an x and a y radius for each of the four corners, all 14 dp.
                drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                if (strokeColor != 0xFFFFFFFF)
                    drawable.setStroke(DensityUtil.dpToPx(1.0F), strokeColor);
                vAccBg.setBackground(drawable);
                ivAccBg.loop(true);
                ivAccBg.playAnimation();
                if (PriorityInfo.CommonMsgBar.RELAY_REWARD.equals(msgBar.getMsgBarType())) {
                    tvAccConfirm.setText("保障中");
                } else if (PriorityInfo.CommonMsgBar.UPGRADE_SERVICE.equals(msgBar.getMsgBarType())) {
                    tvAccConfirm.setText("搜寻中");
                } else if (PriorityInfo.CommonMsgBar.UPGRADE_VIP_SERVICE.equals(msgBar.getMsgBarType()) || PriorityInfo.CommonMsgBar.PRIORITY_FIRST_DISPATCH.equals(msgBar.getMsgBarType())) {
                    tvAccConfirm.setText("呼叫中");
                } else {
                    tvAccConfirm.setText("加速中");
                }
                // Clears the click listener, so the button does nothing while power is in use.
                tvAccConfirm.setOnClickListener(null);
            } else {
                if (isVip) {
                    gradientColors = new int[]{0xFF583517, 0xFF40240F};
                    tvAccConfirm.setText("立即加速");
                    tvAccConfirm.setTextColor(0xFFFFFFFF);
                } else {
                    gradientColors = buttonGradients[level - 1];
                    tvAccConfirm.setText("使用");
                    tvAccConfirm.setTextColor(Color.parseColor(buttonTextColors[level - 1]));
                }
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);

                int radius = DensityUtil.dpToPx(14.0F);
                drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

                vAccBg.setBackground(drawable);
                // The idle button forwards to the adapter's wrapper listener, which marks
                // pendingPower for dispatch bars before it calls the host.
                tvAccConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(msgBar);
                        }
                    }
                });
            }

            // Runs after the view is fully styled, because startTitleSwitch needs itemView and the
            // switcher.
            if (pendingStart) {
                startTitleSwitch();
                pendingStart = false;
            }
            return itemView;

        }


        /**
         * Only PRIORITY_DISPATCH bars with usePower 1 qualify. A bar without coupon equity
         * (hasCouponEquity 0) always shows the coupon state; one with equity shows it only when
         * couponHas is 0 and it has not been shown yet. Example: with usePower 1, hasCouponEquity
         * 1, couponHas 0 and couponShown false, this returns true, and after activatePower sets
         * couponShown it returns false.
         */
        private boolean shouldShowCoupon(PriorityInfo.MsgExtInfo extInfo) {
            if (extInfo == null) {
                return false;
            }
            List<PriorityInfo.MsgBarContent> contentList = msgBar.getMsgBarContentList();
            if (contentList == null || extInfo.getDisplayIndex() >= contentList.size()) {
                return false;
            }
            boolean isDispatch = PriorityInfo.CommonMsgBar.PRIORITY_DISPATCH.equals(msgBar.getMsgBarType());
            if (isDispatch) {
                if (extInfo.getUsePower() == 1) {
                    if (extInfo.getHasCouponEquity() == 0) {
                        return true;
                    }
                    return extInfo.getCouponHas() == 0 && !couponShown;
                }
                return false;
            }
            return false;
        }

        /**
         * Shows titles[titleIndex] on the current slide. Odd indices pair the text with the
         * complete icon and even ones with a looping loading animation. The last index ends the
         * sequence: animating is cleared, the normal subtitle is redrawn, the marquee restarts and
         * onFinish fires. Example with 4 titles: 0 and 2 show loading, 1 shows complete, and 3
         * finishes.
         */
        private void advanceTitle() {
            LottieAnimationView animationView = titleSwitcher.getCurrentView().findViewById(R.id.lav_dispatch_loading);
            ImageView ivComplete = titleSwitcher.getCurrentView().findViewById(R.id.iv_dispatch_complete);
            TextView tvSubTitle = titleSwitcher.getCurrentView().findViewById(R.id.tv_sub_title);
            List<String> titles = msgBar.getExtendInfo().getTitleList();
            if (!CollectionUtils.isEmpty(titles) && titles.size() > titleIndex) {
                setTitleText(tvSubTitle, titles.get(titleIndex), true);
                if (titleIndex == titles.size() - 1) {
                    animating = false;
                    updateSubTitle(false);
                    restartMarquee();
                    if (callback != null) {
                        callback.onFinish();
                    }
                } else {
                    if (titleIndex % 2 != 0) {
                        ivComplete.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.GONE);
                    } else {
                        ivComplete.setVisibility(View.GONE);
                        animationView.setVisibility(View.VISIBLE);
                        animationView.setAnimation("customer_loading_page_normal.json");
                        animationView.loop(true);
                        animationView.playAnimation();
                    }
                }


            }

        }

        /**
         * Acts only when the subtitle view is a MarqueeTextView, and does nothing before
         * createView has run.
         */
        public void restartMarquee() {
            if (titleSwitcher != null) {
                TextView tvTitle = titleSwitcher.getCurrentView().findViewById(R.id.tv_sub_title);
                if (tvTitle instanceof MarqueeTextView) {
                    ((MarqueeTextView) tvTitle).startMarquee();
                }
            }
        }

        /**
         * Each run flips the switcher, advances titleIndex and renders that title, then reposts
         * itself after 1500 ms while the index is below the last one. Example with 3 titles:
         * startTitleSwitch shows title 0, the first run shows 1 and reposts, and the second run
         * shows 2, the last, and stops.
         */
        private final Runnable titleTask = new Runnable() {
            @Override
            public void run() {
                titleSwitcher.showNext();
                titleIndex++;
                advanceTitle();
                List<String> titles = msgBar.getExtendInfo().getTitleList();
                if (!CollectionUtils.isEmpty(titles) && titleIndex < titles.size() - 1) {
                    itemView.postDelayed(titleTask, 1500);
                } else {
                    if (animating && callback != null) {
                        callback.onFinish();
                    }
                    animating = false;
                }
            }
        };

        public boolean isAnimating() {
            return animating;
        }

        /**
         * Returns without effect before createView; pendingStart defers the start until the view
         * exists. The first title shows at once and the rest follow through titleTask, while
         * onStart lets the adapter cancel auto scroll first.
         */
        public void startTitleSwitch() {
            if (itemView == null) {
                return;
            }
            animating = true;
            titleIndex = 0;
            if (callback != null) {
                callback.onStart();
            }
            advanceTitle();
            itemView.postDelayed(titleTask, 1500);


        }

        /**
         * Switches to the coupon state when shouldShowCoupon allows it, then redraws. It returns
         * couponShown, which is also true when the flag was set earlier, for example through
         * setCouponShown from the adapter.
         */
        public boolean activatePower() {
            if (shouldShowCoupon(msgBar.getExtendInfo())) {
                couponShown = true;//优惠券状态展示了
                updateSubTitle(false);
            }
            return couponShown;
        }

        /**
         * Records the pause time even when no countdown exists yet.
         */
        public void pauseCountdown() {
            if (countDown != null) {
                countDown.pause();
            }
            startTime = SystemClock.elapsedRealtime();
        }

        public void resumeCountdown() {
            if (countDown != null) {
                // Counts whole seconds only, so a 2.9 s pause counts as 2 s.
                long elapsed = (SystemClock.elapsedRealtime() - startTime) / 1000;
                PriorityInfo.MsgExtInfo extInfo = msgBar.getExtendInfo();
                List<PriorityInfo.MsgBarContent> contentList = msgBar.getMsgBarContentList();
                if (extInfo == null || contentList == null || extInfo.getDisplayIndex() >= contentList.size())
                    return;
                PriorityInfo.MsgBarContent content = contentList.get(extInfo.getDisplayIndex());
                // Takes the time spent paused off leftTime, e.g. 300 s left and 20 s paused leaves
                // 280 s; it can go below zero, and updateSubTitle with false restarts the
                // countdown only while time is left.
                long leftTime = content.getExtendInfo().getLeftTime() - elapsed;
                content.getExtendInfo().setLeftTime(leftTime);
                updateSubTitle(false);
            }
        }


        /**
         * Uses pause on the helper and leaves leftTime at the value of the last tick.
         */
        public void stopCountdown() {
            if (countDown != null) {
                countDown.pause();
            }
        }

        /**
         * Mirror of restartMarquee. It acts only on a MarqueeTextView subtitle and does nothing
         * before createView.
         */
        public void stopMarquee() {
            if (titleSwitcher != null) {
                TextView tvTitle = titleSwitcher.getCurrentView().findViewById(R.id.tv_sub_title);
                if (tvTitle instanceof MarqueeTextView) {
                    ((MarqueeTextView) tvTitle).stopMarquee();
                }
            }
        }

        public void setCallback(TitleAnimationListener callback) {
            this.callback = callback;
        }

        public void setPendingStart(boolean pendingStart) {
            this.pendingStart = pendingStart;
        }

        /**
         * Set by the adapter from its hasPowerItem latch when the item is built.
         */
        public void setCouponShown(boolean couponShown) {
            this.couponShown = couponShown;
        }
    }
}
