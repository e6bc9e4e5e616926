/*
 * MemberView is a LinearLayout that inflates a membership card and fills it from a UserVipInfo and
 * a LevelVipDetail passed to bindData. bindData stores both objects in fields, switches the bottom
 * bar between its new and old layouts, and shows either a mileage line or a live countdown. It
 * then shows either an HTML copywriting marquee or a horizontal equity list sized to the available
 * width, and toggles an attached banner. Last, it tints everything for the member level and sends
 * an exposure event. The stored fields are read later by onClick, the equity click listener and
 * the tracking helpers, so clicks on the level card assume bindData has already set levelDetail.
 */
package cn.belvivo.menu.module.member;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.bean.user.UserVipInfo;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.html.UXHtml;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.trip.convert.TextColorUtil;
import cn.belvivo.common.travel.model.LevelEquity;
import cn.belvivo.common.travel.model.LevelVipDetail;
import cn.belvivo.common.travel.model.StrategyInfo;
import cn.belvivo.common.travel.widget.MarqueeTextView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.menu.Dto.AttachedInfo;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.member.vipequity.VipEquityAdapter;
import cn.belvivo.menu.util.JumpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户会员模块
 */

public class MemberView extends LinearLayout implements View.OnClickListener {

    /**
     * Made visible only by applyLevelStyle's fallback path, which loads the level background into
     * it when setting resources on the card throws.
     */
    private UXImageView levelBgImage;

    private ImageView levelIcon;
    /**
     * Shows "current/total" mileage for regular levels; bindData hides it in experience mode and
     * shows limitedTimeText in its place.
     */
    private TextView mileText;

    /**
     * Text is rewritten once per second by countdownRunnable while an experience level is bound.
     */
    private TextView limitedTimeText;

    /**
     * Empty when there are more than two equities; otherwise it holds the watch string.
     * applyLevelStyle sets its colour.
     */
    private TextView moreText;
    private View rightsView;

    private RecyclerView equityRecyclerView;

    /**
     * A new adapter is created on every bindData that takes the equity path.
     */
    private VipEquityAdapter equityAdapter;

    /**
     * A copy of the level's equity list that getVisibleEquities reads. It is cleared and refilled
     * only on the equity path, so in copywriting mode it keeps whatever the previous bind left.
     */
    private ArrayList<LevelEquity> equities = new ArrayList<>();

    /**
     * A click opens userVipInfo's target URL; it is shown only for identity types 2, 3 and 10.
     */
    private TextView vipMainText;

    /**
     * A click opens userVipInfo's index URL.
     */
    private TextView vipMaliText;

    private View levelLayout;

    /**
     * Set by bindData and read later by onClick when entries are tapped.
     */
    private UserVipInfo userVipInfo;

    /**
     * The marquee strip shown instead of the equity list when the first strategy entry has
     * copywriting; applyLevelStyle sets its text colour and icons.
     */
    private View trumpetLayout;
    private MarqueeTextView trumpetText;
    private ImageView trumpetIcon;
    private ImageView trumpetRightIcon;
    private ImageView userArrowIcon;

    /**
     * Shown only when the AttachedInfo enable flag equals "1".
     */
    private View attachedContainer;

    /**
     * Its bottom margin is 11dp while the attached banner is shown and 0 otherwise.
     */
    private View topContainer;
    private View attachedContainerContent;
    private UXImageView attachedIcon;
    private TextView attachedText;

    /**
     * Set by bindData and read by onClick, the equity click listener, applyLevelStyle and both
     * tracking methods.
     */
    private LevelVipDetail levelDetail;

    /**
     * Milliseconds left on an experience level. It is seeded from getExperienceExpireMills and
     * reduced by 1000 on each countdown tick.
     */
    private long remainingMillis;

    /**
     * Every constructor calls initView, so the child views exist whichever way the view is built.
     */
    public MemberView(Context context) {
        super(context);
        initView();
    }

    public MemberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Renders the remaining time into limitedTimeText and posts itself again one second later for
     * as long as time remains.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Integer division drops any partial second. For example, 90061500 ms becomes 90061 s,
            // which is 1 full day and gives "限时体验 剩余1天". 3725000 ms becomes 3725 s, less than a
            // day, and gives "限时体验 剩余01:02:05".
            final long total = remainingMillis / 1000;
            long day = toDays(total);
            String hour = toHours(total);
            String min = toMinutes(total);
            String sec = toSeconds(total);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("限时体验");
            stringBuilder.append(" ");
            stringBuilder.append("剩余");

            // Whole days are shown once at least one full day remains; below that the text
            // switches to HH:MM:SS.
            if (day > 0) {
                stringBuilder.append(day);
                stringBuilder.append("天");
            } else {
                stringBuilder.append(hour);
                stringBuilder.append(":");
                stringBuilder.append(min);
                stringBuilder.append(":");
                stringBuilder.append(sec);
            }
            limitedTimeText.setTextColor(0xffffe6c3);
            limitedTimeText.setText(stringBuilder.toString());

            // Rescheduling stops once remainingMillis is no longer positive. Starting from 1000,
            // the tick shows 00:00:01, then one last tick shows 00:00:00 and no further post is
            // made.
            if (remainingMillis > 0) {
                remainingMillis = remainingMillis - 1000;
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * 获取会员权益列表,用逗号分隔
     *
     * @return 会员权益列表
     */
    private String getBenefits() {
        // Returns an empty string when there is no detail or no equities. The list is read
        // straight from levelDetail, not from the equities field.
        if (levelDetail == null) {
            return "";
        }
        ArrayList<LevelEquity> equities = levelDetail.getLevelEquityList();
        if (equities == null || equities.size() == 0) {
            return "";
        }
        StringBuilder equityBuilder = new StringBuilder();
        for (int i = 0; i < equities.size(); i++) {
            // A comma goes after every ID except the last, so IDs a, b and c join to "a,b,c" with
            // no trailing comma.
            if (i != equities.size() - 1) {
                equityBuilder.append(equities.get(i)
                        .getEquityId());
                equityBuilder.append(",");
            } else {
                equityBuilder.append(equities.get(i)
                        .getEquityId());
            }
        }
        return equityBuilder.toString();
    }

    /**
     * Records the click event before navigating. Any Throwable from openUrl is caught and printed,
     * so a bad URL does not crash the equity tap.
     */
    private void openJumpUrl(String url) {
        trackVipClick();
        try {
            JumpUtils.openUrl(url);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    private void initView() {
        // Inflated with attachToRoot false and then attached with addView at the end, so the root
        // in the layout file becomes a single child of this LinearLayout.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.menu_menber_view, this, false);
        levelIcon = view.findViewById(R.id.menu_vip_level_icon);
        mileText = view.findViewById(R.id.menu_vip_level_mile);

        limitedTimeText = view.findViewById(R.id.menu_vip_limited_time);

        moreText = view.findViewById(R.id.menu_vip_level_more);
        equityRecyclerView = view.findViewById(R.id.menu_vip_level_recyclerview);
        vipMainText = view.findViewById(R.id.menu_vip_level_vip_main);

        vipMaliText = view.findViewById(R.id.menu_vip_level_vip_mali);

        levelLayout = view.findViewById(R.id.menu_vip_level_layout);

        levelBgImage = view.findViewById(R.id.menu_vip_level_bg);
        rightsView = view.findViewById(R.id.menu_vip_level_rights);
        trumpetLayout = view.findViewById(R.id.menu_vip_level_trumpet_layout);
        trumpetText = view.findViewById(R.id.menu_vip_level_trumpet_text);
        trumpetIcon = view.findViewById(R.id.menu_vip_level_trumpet_icon);
        trumpetRightIcon = view.findViewById(R.id.menu_vip_level_trumpet_right);
        userArrowIcon = view.findViewById(R.id.iv_user_arrow);
        attachedContainer = view.findViewById(R.id.fl_attached_container);
        topContainer = view.findViewById(R.id.fl_top_container);
        attachedContainerContent = view.findViewById(R.id.fl_attached_container_content);
        attachedIcon = view.findViewById(R.id.iv_attached_icon);
        attachedText = view.findViewById(R.id.tv_attached_text);
        // These three clicks go to this view's onClick, which branches on the view ID.
        levelLayout.setOnClickListener(this);
        vipMainText.setOnClickListener(this);
        vipMaliText.setOnClickListener(this);
        addView(view);
    }

    /**
     * True only when the first strategy entry exists and has non-empty copywriting. levelDetail is
     * dereferenced here without a check, so callers must have a non-null detail.
     */
    private boolean hasCopyWriting() {
        if (CollectionUtils.isEmpty(levelDetail.getStrategyInfo())) {
            return false;
        }
        if (levelDetail.getStrategyInfo().get(0) == null) {
            return false;
        }
        return !TextUtils.isEmpty(levelDetail.getStrategyInfo()
                .get(0)
                .getCopyWriting());
    }

    /**
     * Picks the background, level icon, mileage colours and trumpet colours from levelSort. Any
     * value outside 1 to 4, such as 0 or 7, falls through to the level 5 styling.
     */
    private void applyLevelStyle() {
        if (levelDetail == null) {
            return;
        }
        int resId;
        int levelResId;
        int levelSort = levelDetail.getLevelSort();
        String levelTextColor = "#FFFFFF";
        switch (levelSort) {
            case 1:
                // V1
                resId = R.drawable.menu_vip_bg_l1;
                levelResId = R.drawable.menu_vip_icon_1;
                // Two colours are passed for the mileage text; the second is the first colour with
                // a 0x99 alpha prefix.
                TextColorUtil.setTwoColorText(mileText, "#1A4C26", "#991A4C26");
                levelTextColor = "#1A4C26";
                trumpetText.setTextColor(Color.parseColor("#1A4C26"));
                trumpetIcon.setImageResource(R.drawable.menu_vip_notice_green_dark);
                trumpetRightIcon.setImageResource(R.drawable.menu_vip_user_dark);
                userArrowIcon.setImageResource(R.drawable.menu_vip_user_dark);
                break;
            case 2:
                // V2
                resId = R.drawable.menu_vip_bg_l2;
                levelResId = R.drawable.menu_vip_icon_2;
                TextColorUtil.setTwoColorText(mileText, "#3E1E0C", "#993E1E0C");
                trumpetText.setTextColor(Color.parseColor("#5C3D32"));
                levelTextColor = "#3E1E0C";
                trumpetIcon.setImageResource(R.drawable.menu_vip_notice_dark);
                trumpetRightIcon.setImageResource(R.drawable.menu_vip_user_dark);
                userArrowIcon.setImageResource(R.drawable.menu_vip_user_dark);
                break;
            case 3:
                // V3
                resId = R.drawable.menu_vip_bg_l3;
                levelResId = R.drawable.menu_vip_icon_3;
                TextColorUtil.setTwoColorText(mileText, "#3E1E0C", "#993E1E0C");
                levelTextColor = "#3E1E0C";
                trumpetText.setTextColor(Color.parseColor("#5C3D32"));
                trumpetIcon.setImageResource(R.drawable.menu_vip_notice_dark);
                trumpetRightIcon.setImageResource(R.drawable.menu_vip_user_dark);
                userArrowIcon.setImageResource(R.drawable.menu_vip_user_dark);
                break;
            case 4:
                // V4
                resId = R.drawable.menu_vip_bg_l4;
                levelResId = R.drawable.menu_vip_icon_4;
                TextColorUtil.setTwoColorText(mileText, "#8ADF99", "#B3FFFFFF");
                levelTextColor = "#FFFFFF";
                trumpetIcon.setImageResource(R.drawable.menu_vip_notice_light);
                trumpetText.setTextColor(Color.parseColor("#DCF7E5"));
                trumpetRightIcon.setImageResource(R.drawable.menu_vip_user_light);
                userArrowIcon.setImageResource(R.drawable.menu_vip_user_light);
                break;
            case 5:
            default:
                // V5
                resId = R.drawable.menu_vip_bg_l5;
                levelResId = R.drawable.menu_vip_icon_5;
                TextColorUtil.setTwoColorText(mileText, "#FFEBC2", "#B3FFFFFF");
                levelTextColor = "#FFFFFF";
                trumpetIcon.setImageResource(R.drawable.menu_vip_notice_light);
                trumpetText.setTextColor(Color.parseColor("#DCF7E5"));
                trumpetRightIcon.setImageResource(R.drawable.menu_vip_user_light);
                userArrowIcon.setImageResource(R.drawable.menu_vip_user_light);
                break;
        }

        // The card resources are applied inside a try. If any of them throws, the same background
        // drawable is loaded into levelBgImage through ImageLoader instead.
        try {
            moreText.setTextColor(Color.parseColor(levelTextColor));
            levelIcon.setImageResource(levelResId);
            levelLayout.setBackgroundResource(resId);
        } catch (Throwable e) {
            e.printStackTrace();
            //设置色值失败，则走背景图片
            levelBgImage.setVisibility(View.VISIBLE);
            ImageLoader.from(levelBgImage).resId(resId).show();
        }

    }

    /**
     * Whole days in a seconds count, for example 90061 gives 1.
     */
    private long toDays(long seconds) {
        return (seconds / (60 * 60 * 24));
    }

    private String toHours(long seconds) {
        // Hours left over within the current day, padded to two digits only when below 10. For
        // example, 3725 gives "01" and 82800 gives "23".
        long hours = (seconds % (60 * 60 * 24) / (60 * 60));
        return hours < 10 ? "0" + hours : hours + "";
    }

    private String toMinutes(long seconds) {
        // Minutes left over within the current hour; 3725 gives 125 seconds, which is 2 minutes,
        // shown as "02".
        long minutes = (seconds % (60 * 60) / (60));
        return minutes < 10 ? "0" + minutes : minutes + "";
    }

    private String toSeconds(long seconds) {
        // Seconds left over within the current minute; 3725 gives "05".
        long sec = seconds % (60);
        return sec < 10 ? "0" + sec : sec + "";
    }


    /**
     * getDisplayMari2() equal to 1 selects the new bar layout; any other value selects the old
     * one. With a null info neither layout is touched, but the identity block below still runs and
     * hides vipMainText.
     */
    private void updateVipBar(UserVipInfo userVipInfo) {
        if (userVipInfo != null) {
            boolean isNew = userVipInfo.getDisplayMari2() == 1;
            if (isNew) {//新版
                TrackUtil2.show("F2409255740", "");
                Logger3.i("MemberView", "会员底部条，新样式");
                findViewById(R.id.menu_vip_level_vip_layout_new).setVisibility(View.VISIBLE);
                findViewById(R.id.menu_vip_level_vip_layout).setVisibility(View.GONE);

                TextView mailText = findViewById(R.id.menu_vip_level_vip_mali_unread);
                mailText.setText(userVipInfo.getMariBubbleText());

                View mailNewView = findViewById(R.id.menu_vip_mail_new);

                // Clicks pass through ClickProxy wrapped around this view's listener; onClick
                // handles them in its menu_vip_mail_new branch.
                mailNewView.setOnClickListener(new ClickProxy(this));

                // 有未读消息收件箱加红点
                mailText.setVisibility(TextUtils.isEmpty(userVipInfo.getMariBubbleText()) ? GONE : VISIBLE);

                // 设置底部条标题
                TextView tvSvipSubTitle = findViewById(R.id.menu_vip_level_vip_main_subtitle);
                tvSvipSubTitle.setText(userVipInfo.getSvipSubTitle());

                TextView tvMariSubTitle = findViewById(R.id.menu_vip_level_vip_mali_subtitle);
                tvMariSubTitle.setText(userVipInfo.getMariSubTitle());

            } else {// 旧版
                Logger3.i("MemberView", "会员底部条，老样式");
                findViewById(R.id.menu_vip_level_vip_mali_unread).setVisibility(View.GONE);
                findViewById(R.id.menu_vip_level_vip_layout_new).setVisibility(View.GONE);
                findViewById(R.id.menu_vip_level_vip_layout).setVisibility(View.VISIBLE);
            }
        }
        // The vip_new entry is made visible in both branches. Only identity types 2, 3 and 10 get
        // a click listener on it and see vipMainText.
        if (isVipIdentity(userVipInfo)) {
            vipMainText.setVisibility(View.VISIBLE);
            findViewById(R.id.menu_vip_level_vip_new).setVisibility(VISIBLE);
            findViewById(R.id.menu_vip_level_vip_new).setOnClickListener(new ClickProxy(this));

        } else {
            vipMainText.setVisibility(View.GONE);
            findViewById(R.id.menu_vip_level_vip_new).setVisibility(VISIBLE);
        }
    }

    /**
     * Sends the same parameters as trackVipExpose but as a click event. vip_celueid is added only
     * when the first strategy entry has copywriting and a non-empty strategy ID.
     */
    private void trackVipClick() {
        if (levelDetail == null) {
            return;
        }
        HashMap map = new HashMap();
        map.put("city", LocationHelper.getCityCode());
        map.put("vip_level", levelDetail.getLevelSort() + "");
        map.put("vip_mileage", levelDetail.getCurrentMileage());
        map.put("vip_benefits", getBenefits());
        if (hasCopyWriting()) {
            String strategyId = levelDetail.getStrategyInfo()
                    .get(0)
                    .getStrategyId();
            if (!TextUtils.isEmpty(strategyId)) {
                map.put("vip_celueid", strategyId);
            }
        }
        TrackUtil2.clickWithParams("F5581294", "", map);
    }

    /**
     * Called at the end of bindData, so the exposure event reflects the detail that was just
     * bound.
     */
    private void trackVipExpose() {
        if (levelDetail == null) {
            return;
        }
        HashMap map = new HashMap();
        map.put("city", LocationHelper.getCityCode());
        map.put("vip_level", levelDetail.getLevelSort() + "");
        map.put("vip_mileage", levelDetail.getCurrentMileage());
        map.put("vip_benefits", getBenefits());
        if (hasCopyWriting()) {
            String strategyId = levelDetail.getStrategyInfo()
                    .get(0)
                    .getStrategyId();
            if (!TextUtils.isEmpty(strategyId)) {
                map.put("vip_celueid", strategyId);
            }
        }
        TrackUtil2.showWithParams("F5581293", "", map);
    }

    /**
     * Returns how many equities fit in the given pixel width. A width of 0 yields an empty list.
     * With fewer than two equities the count is 1, so an empty list stays empty. Exactly two allow
     * width/86dp items, and more allow width/60dp items. For example, at a density where
     * dpToPx(60) is 120, a 400px width allows 3. The loop never takes more items than exist.
     * equities must be filled before this is called, which bindData does.
     */
    public ArrayList<LevelEquity> getVisibleEquities(int leftParentViewWidth) {
        if (leftParentViewWidth == 0) {
            return new ArrayList<>();
        }
        int size = equities.size();
        int allCount;

        if (equities.size() < 2) {
            allCount = 1;
        } else if (equities.size() == 2) {
            allCount = leftParentViewWidth / SizeUtil.dpToPx(86);
        } else {
            allCount = leftParentViewWidth / SizeUtil.dpToPx(60);
        }

        ArrayList<LevelEquity> tmpEquities = new ArrayList<>();
        for (int i = 0; i < allCount && i < equities.size(); i++) {
            tmpEquities.add(equities.get(i));
        }
        return tmpEquities;
    }

    /**
     * Logs the identity type and returns true only for types 2, 3 and 10; a null info returns
     * false.
     */
    public boolean isVipIdentity(UserVipInfo userVipInfo) {
        if (userVipInfo == null) {
            return false;
        }
        int type = userVipInfo.getUserIdentityType();
        Logger3.i("MemberView", "userIdentityType:" + type);
        return type == 2 || type == 3 || type == 10;
    }

    @Override
    public void onClick(View v) {
        // On the level card, the first strategy's jump URL takes priority when it has copywriting;
        // otherwise the level's own jump URL opens.
        if (v.getId() == R.id.menu_vip_level_layout) {
            //点击文案
            if (hasCopyWriting()) {
                JumpUtils.openUrl(levelDetail.getStrategyInfo()
                        .get(0)
                        .getJumpUrl());
            } else {
                JumpUtils.openUrl(levelDetail.getJumpUrl());
            }
        } else if (v.getId() == R.id.menu_vip_level_vip_main) {
            //svip
            JumpUtils.openUrl(userVipInfo.getTargetUrl());
        } else if (v.getId() == R.id.menu_vip_level_vip_new) {
            //svip
            JumpUtils.openUrl(userVipInfo.getTargetUrl());
        } else if (v.getId() == R.id.menu_vip_level_vip_mali) {
            //mail
            if (userVipInfo != null) {
                JumpUtils.openUrl(userVipInfo.getIndexUrl());
            }
        } else if (v.getId() == R.id.menu_vip_mail_new) {
            // Only the new-style mail entry sends a click event before navigating.
            TrackUtil2.click("F2409255741");
            if (userVipInfo != null) {
                JumpUtils.openUrl(userVipInfo.getIndexUrl());
            }
        }
    }


    /**
     * 填充数据
     *
     * @param userVipInfo   会员底部条信息（收件箱按钮、权益入口按钮）
     * @param levelDetail 会员模块信息
     */
    public void bindData(UserVipInfo userVipInfo, LevelVipDetail levelDetail, int leftParentViewWidth, AttachedInfo attachedInfo) {
        // Both fields are stored before anything else so that later clicks and tracking read this
        // bind's data. levelDetail is dereferenced a few lines below, so it must not be null.
        this.userVipInfo = userVipInfo;
        this.levelDetail = levelDetail;
        updateVipBar(userVipInfo);

        //会员信息绑定，包括文案信息
        String mile = levelDetail.getCurrentMileage();
        String totalMile = levelDetail.getLevelMaxMileage();
        if (levelDetail.isLevelExperienceFlag()) {
            mileText.setVisibility(View.GONE);
            limitedTimeText.setVisibility(View.VISIBLE);
            //限时样式
            remainingMillis = levelDetail.getExperienceExpireMills();
            // Any pending countdown is removed before posting a new one. Without this, rebinding
            // would start a second chain, and remainingMillis would drop by two seconds each
            // second.
            removeCallbacks(countdownRunnable);
            post(countdownRunnable);
        } else {
            limitedTimeText.setVisibility(View.GONE);
            mileText.setVisibility(View.VISIBLE);
            String formart = getResources()
                    .getString(belvivo.sdk.ad.R.string.sdk_ad_vip_miles);
            // The resource format string receives current and maximum mileage, in that order.
            mileText.setText(String.format(formart, mile, totalMile));
        }

        // Copywriting mode shows the trumpet marquee and hides the equity row; equity mode does
        // the reverse.
        if (hasCopyWriting()) {
            //文案样式
            rightsView.setVisibility(GONE);
            trumpetLayout.setVisibility(VISIBLE);
            try {
                String copyWriting = levelDetail.getStrategyInfo()
                        .get(0)
                        .getCopyWriting();
                Logger3.i("MemberView", "copyWriting:" + copyWriting);
                trumpetText.setText(UXHtml.fromHtml(copyWriting));

                // The focus request is posted, so it runs after the current binding pass instead
                // of in the middle of it.
                trumpetText.post(new Runnable() {
                    @Override
                    public void run() {
                        trumpetText.requestFocus();
                    }
                });

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            rightsView.setVisibility(VISIBLE);
            trumpetLayout.setVisibility(GONE);
            //权益样式
            equities.clear();
            if (levelDetail.getLevelEquityList() != null) {
                equities.addAll(levelDetail.getLevelEquityList());
            }
            int equitiesSize = equities.size();

            // For example, two equities show the watch string, while three leave the text empty.
            moreText.setText(equitiesSize > 2 ? "" : getResources().getString(belvivo.sdk.ad.R.string.sdk_ad_vip_watch));

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            equityRecyclerView.setLayoutManager(layoutManager);

            // The adapter gets only the subset that fits the width, plus a flag for whether there
            // are more than two equities in total.
            equityAdapter = new VipEquityAdapter(getContext(), levelDetail.getLevelSort(), getVisibleEquities(leftParentViewWidth), equities.size() > 2);
            equityAdapter.setOnEquityClickListener(new VipEquityAdapter.OnEquityClickListener() {
                @Override
                public void onEquityClick(int position, LevelEquity equity) {
                    // Tapping an equity uses the same URL priority as the level card, but goes
                    // through openJumpUrl, which also records the click event.
                    try {
                        if (hasCopyWriting()) {
                            openJumpUrl(levelDetail.getStrategyInfo()
                                    .get(0)
                                    .getJumpUrl());
                        } else {
                            openJumpUrl(levelDetail.getJumpUrl());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });

            equityRecyclerView.setAdapter(equityAdapter);
            equityAdapter.notifyDataSetChanged();
        }


        // The cast assumes the parent of topContainer supplies MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topContainer.getLayoutParams();
        // The constant is on the left, so a null enable flag simply counts as disabled.
        if (attachedInfo != null && "1".equals(attachedInfo.getEnableFlag())) {
            attachedContainer.setVisibility(View.VISIBLE);
            ImageLoader.from(attachedIcon)
                    .autoPlay(true)
                    .url(attachedInfo.getTitlePictureUrl())
                    .show();
            attachedText.setText(attachedInfo.getShortDesc());
            attachedContainerContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner navigates through Router.dispatch with the app jump URL, not
                    // through JumpUtils.
                    Router.dispatch(attachedInfo.getAppJumpUrl());
                }
            });
            marginLayoutParams.bottomMargin = SizeUtil.dpToPx(11);
        } else {
            attachedContainer.setVisibility(View.GONE);
            marginLayoutParams.bottomMargin = 0;
        }
        // The params are set back on the view so the changed bottom margin reaches layout.
        topContainer.setLayoutParams(marginLayoutParams);
        // Runs after the mileage and trumpet text are filled, so the level colours are applied to
        // the content already bound.
        applyLevelStyle();
        trackVipExpose();
    }
}
