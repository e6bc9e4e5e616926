/*
 * Builds a membership-level ad card from an ad's extension JSON. The full constructor stores the
 * ad context and inflates a layout, then parses a nested level-detail JSON string. Only when that
 * parse yields a detail does it bind child views, log an exposure event and fill the card: either
 * a mileage bar or a per-second trial countdown, then a banner line and a horizontal list of
 * equities. Taps on the card or on any equity log a click event and route to a jump URL with a
 * sourceCode parameter derived from sourceType.
 */
package cn.belvivo.common.travel.component.adview.view;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.html.UXHtml;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.vip.equity.LevelEquityAdapter;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.util.AdViewUtil;
import cn.belvivo.common.util.AdVipStyle;
import cn.belvivo.common.util.UrlQueryUtil;
import cn.belvivo.common.travel.model.LevelEquity;
import cn.belvivo.common.travel.model.LevelVipDetail;
import cn.belvivo.common.travel.widget.AdMarqueeTextView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import belvivo.sdk.ui.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdSystemUserView extends LinearLayout implements View.OnClickListener, AdHost {
    /**
     * Key in the ext JSON whose value is itself a JSON string, which is parsed a second time into
     * LevelVipDetail.
     */
    public static String LEVEL_VIP_DETAIL_KEY = "levelVipDetail";
    private RecyclerView recyclerView;
    private AdMarqueeTextView trumpetText;
    private TextView mileText;
    private TextView moreText;
    private View trumpetLayout;
    private View progressView;
    private View progressLayout;
    private View rootLayout;
    private LevelEquityAdapter equityAdapter;
    private ImageView levelIcon;
    private ImageView trumpetIcon;
    private ImageView bannerArrow;
    private String city;
    /**
     * Stays null unless inflateView parses a detail; fillData and hasCopyWriting assume it is
     * non-null because they are reached only after that parse.
     */
    private LevelVipDetail vipDetail;

    private AdInfo adInfo;
    private int position;
    private String trackTag;
    private int sourceType;

    /**
     * Remaining trial time in milliseconds, read and decremented by countdownRunnable on each
     * tick.
     */
    private long countdownMillis;
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example tick: 90061000 ms gives sec 90061, which is 1 day with 3661 s left, so the
            // text reads "限时体验 剩余1天01:01:01"; the day part is omitted when it is zero.
            long sec = countdownMillis / 1000;

            long days = countDays(sec);
            String hours = formatHours(sec);
            String minutes = formatMinutes(sec);
            String seconds = formatSeconds(sec);

            StringBuilder message = new StringBuilder("限时体验 剩余");
            if (days > 0) {
                message.append(days)
                        .append("天");
            }
            message.append(hours)
                    .append(":")
                    .append(minutes)
                    .append(":")
                    .append(seconds);

            // The colour is set on every tick; the first tick runs after fillData returns, so it
            // overrides whatever colour the style step gave mileText.
            mileText.setTextColor(Color.parseColor("#ffffe6c3"));
            mileText.setText(message.toString());

            // After the tick that shows the remaining time, the value drops by 1000 and the
            // runnable reposts itself. Once it is no longer positive the last text stays and the
            // loop stops; 1500 ms shows 00:00:01, then 00:00:00 twice, then stops at -500.
            if (countdownMillis > 0) {
                countdownMillis -= 1000;
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * The three framework constructors leave adInfo null and never inflate, so a view built this
     * way has no content.
     */
    public AdSystemUserView(@NonNull Context context) {
        super(context);
    }

    public AdSystemUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSystemUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor builds content; the fields must be set before inflateView, because the
     * exposure tracking and source mapping read city and sourceType.
     */
    public AdSystemUserView(@NonNull Context context, AdInfo adInfo, int position, String trackTag, int sourceType, String city) {
        super(context);

        this.adInfo = adInfo;
        this.position = position;
        this.trackTag = trackTag;
        this.sourceType = sourceType;
        this.city = city;
        inflateView();
    }

    /**
     * Joins equity ids with commas, so ids 3, 7 and 9 give "3,7,9". It returns "" when there is no
     * detail or no equity.
     */
    private String getBenefits() {
        if (vipDetail == null) {
            return "";
        }
        ArrayList<LevelEquity> equities = vipDetail.getLevelEquityList();
        if (equities == null || equities.size() == 0) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < equities.size(); i++) {
            if (i != equities.size() - 1) {
                str.append(equities.get(i).getEquityId());
                str.append(",");
            } else {
                str.append(equities.get(i).getEquityId());
            }
        }
        return str.toString();
    }

    /**
     * Maps sourceType to the sourceCode query value: 2 gives "3", 3 gives "4", 4 or 5 gives "5",
     * and anything else (including 1) gives "2".
     */
    private String getSourceCode() {
        String sourceCode;
        switch (sourceType) {
            case 2:
                sourceCode = "3";
                break;
            case 3:
                sourceCode = "4";
                break;
            case 4:
            case 5:
                sourceCode = "5";
                break;
            default:
                sourceCode = "2";
        }
        return sourceCode;
    }

    /**
     * Returns the first strategy's id, or "" when the detail, the list or its first entry is
     * missing; callers add the tracking field only when it is non-empty.
     */
    private String getStrategyId() {
        if (vipDetail == null) {
            return "";
        }
        if (CollectionUtils.isEmpty(vipDetail.getStrategyInfo())) {
            return "";
        }
        if (vipDetail.getStrategyInfo().get(0) == null) {
            return "";
        }
        return vipDetail.getStrategyInfo().get(0).getStrategyId();
    }

    /**
     * The click is tracked before the link is checked, so an empty link still logs a click but
     * navigates nowhere.
     */
    private void jumpTo(String link) {
        trackClickEvent();
        if (vipDetail == null || TextUtils.isEmpty(link)){
            return;
        }
        openUrlWithSource(link, getSourceCode());
    }

    /**
     * Requires initViews to have run and vipDetail to be non-null; inflateView calls it only in
     * that order.
     */
    private void fillData() {


        String currentMile = vipDetail.getCurrentMileage();
        String maxMile = vipDetail.getLevelMaxMileage();
        // A trial level hides the progress bar by giving both bar views zero width and shows the
        // countdown in place of mileage.
        if (vipDetail.isLevelExperienceFlag()) {
            ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
            layoutParams.width = 0;
            progressView.setLayoutParams(layoutParams);
            layoutParams = progressLayout.getLayoutParams();
            layoutParams.width = 0;
            progressLayout.setLayoutParams(layoutParams);

            countdownMillis = vipDetail.getExperienceExpireMills();
            // Posting rather than calling run directly makes the first tick, which shows the full
            // remaining time, happen on the view's message queue after setup.
            post(countdownRunnable);
        } else {

            // A regular level shows current and maximum mileage and sizes the bar inside a fixed
            // 40dp track.
            mileText.setText(String.format(getResources().getString(R.string.sdk_ad_vip_miles), currentMile, maxMile));

            ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
            layoutParams.width = calcProgressWidth(currentMile, maxMile);
            progressView.setLayoutParams(layoutParams);
            layoutParams = progressLayout.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(40);
            progressLayout.setLayoutParams(layoutParams);
        }

        ArrayList<LevelEquity> levelEquityList = vipDetail.getLevelEquityList();
        if (null == levelEquityList) {
            levelEquityList = new ArrayList<>();
        }
        int levelEquitySize = levelEquityList.size();
        // The "watch" hint shows only with two or fewer equities; with more it is blanked.
        moreText.setText(levelEquitySize > 2 ? "" : getResources().getString(R.string.sdk_ad_vip_watch));

        // Strategy copywriting, rendered as HTML, takes priority over the trumpet message. The
        // banner is hidden when neither has content.
        if (!CollectionUtils.isEmpty(vipDetail.getStrategyInfo()) && vipDetail.getStrategyInfo().get(0) != null && !TextUtils.isEmpty(vipDetail.getStrategyInfo().get(0).getCopyWriting())) {
            trumpetLayout.setVisibility(View.VISIBLE);
            trumpetText.setText(UXHtml.fromHtml(vipDetail.getStrategyInfo().get(0).getCopyWriting()));
            trumpetText.requestFocus();
        } else if (vipDetail.getTrumpetMsg() == null) {
            trumpetLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(vipDetail.getTrumpetMsg().getContent())) {
                trumpetLayout.setVisibility(View.GONE);
            } else {
                trumpetText.setClickable(false);
                trumpetLayout.setVisibility(View.VISIBLE);
                trumpetText.setText(AdViewUtil.buildTrumpetText(vipDetail.getTrumpetMsg()));
            }
        }
        // The adapter receives only the equities that fit the screen width, as trimmed by
        // limitEquities.
        equityAdapter = new LevelEquityAdapter(getContext(), vipDetail.getLevelSort()
                , limitEquities(levelEquityList));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(equityAdapter);
        // Every equity item, whatever its position, opens the detail's general jump URL.
        equityAdapter.setOnLevelClickListener(new LevelEquityAdapter.OnLevelClickListener() {
            @Override
            public void onLevelClick(int position, LevelEquity equity) {
                jumpTo(vipDetail.getJumpUrl());
            }
        });

        // The style step runs last, after all text and widths are set. The process views fetched
        // here by id are the same views already held as progressLayout and progressView.
        int level = vipDetail.getLevelSort();
        View processLayout = rootLayout.findViewById(R.id.ad_vip_level_process_layout);
        View process = rootLayout.findViewById(R.id.ad_vip_level_process);
        UXImageView bg = rootLayout.findViewById(R.id.ad_vip_root);
        AdVipStyle.applyVipStyle(level, levelIcon, mileText, processLayout, process, bg, moreText, trumpetText, trumpetIcon, bannerArrow);
    }

    /**
     * Adds the inflated tree as this view's child and logs exposure right away, so exposure is
     * recorded once per construction rather than when the card becomes visible.
     */
    private void initViews(ViewGroup viewGroup) {
        recyclerView = viewGroup.findViewById(R.id.ad_vip_level_recyclerview);
        moreText = viewGroup.findViewById(R.id.ad_vip_level_more);
        trumpetText = viewGroup.findViewById(R.id.ad_vip_level_trumpet_text);
        mileText = viewGroup.findViewById(R.id.ad_vip_level_mile);
        trumpetLayout = viewGroup.findViewById(R.id.ad_vip_level_trumpet_layout);
        progressView = viewGroup.findViewById(R.id.ad_vip_level_process);
        progressLayout = viewGroup.findViewById(R.id.ad_vip_level_process_layout);
        rootLayout = viewGroup.findViewById(R.id.ad_vip_root_layout);
        levelIcon = viewGroup.findViewById(R.id.ad_vip_level_icon);
        trumpetIcon = viewGroup.findViewById(R.id.ad_vip_level_trumpet_icon);
        bannerArrow = viewGroup.findViewById(R.id.iv_banner_arrow);

        // onClick acts only when the view carrying this listener has the id ad_vip_root_layout.
        viewGroup.setOnClickListener(this);

        addView(viewGroup);
        trackExposureEvent();
    }

    /**
     * Scales the 40dp bar by current/max mileage, so 300 of 1200 gives 10dp. Non-numeric input or
     * a zero max falls back to the full 40dp width. The zero max is checked explicitly because the
     * float division would give Infinity. Values above
     * max are not clamped.
     */
    private int calcProgressWidth(String currentMile, String maxMile) {
        try {
            int max = Integer.parseInt(maxMile);
            if (max == 0) {
                return SizeUtil.dpToPx(40);
            }
            // The integer product is turned into a float before dividing, so 300 of 1200 gives
            // 0.25 rather than 0.
            float percent = Integer.parseInt(currentMile) * 1.0f / max;
            return (int) (percent * SizeUtil.dpToPx(40));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return SizeUtil.dpToPx(40);
    }

    /**
     * The layout is inflated without attaching it and is added only in initViews. With no adInfo
     * or no parsed detail the view stays empty.
     */
    private void inflateView() {
        if (adInfo == null) {
            return;
        }
        String ext = adInfo.getExtInfo();

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_new_vip_view, this, false);

        if (!TextUtils.isEmpty(ext)) {
            // Malformed ext JSON throws here, outside the try below, so the exception reaches the
            // constructor's caller.
            JSONObject json = JSON.parseObject(ext);
            String levelVipStr = json.getString(LEVEL_VIP_DETAIL_KEY);
            if (!TextUtils.isEmpty(levelVipStr)) {
                vipDetail = JSON.parseObject(levelVipStr, LevelVipDetail.class);
            }
        }

        if (vipDetail != null) {
            // Errors in binding or filling are printed and swallowed, which can leave a partly
            // filled card already added.
            try {
                initViews(viewGroup);
                fillData();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Style one (sourceType 1) selects the first pair of tracking event ids; every other source
     * uses the second pair.
     */
    private boolean isStyleOne() {
        return sourceType == 1;
    }

    /**
     * Applies the same checks as the banner branch in fillData, so a tap follows the strategy link
     * exactly when the strategy copy is shown.
     */
    private boolean hasCopyWriting() {
        if (CollectionUtils.isEmpty(vipDetail.getStrategyInfo())) {
            return false;
        }
        if (vipDetail.getStrategyInfo().get(0) == null) {
            return false;
        }
        return !TextUtils.isEmpty(vipDetail.getStrategyInfo().get(0).getCopyWriting());
    }

    private long countDays(long seconds) {
        return seconds / (60 * 60 * 24);
    }

    /**
     * Hours are taken from the remainder within a day, so they stay 0 to 23 while days are shown
     * separately; each part is zero-padded to two digits, e.g. 3661 s gives "01".
     */
    private String formatHours(long seconds) {
        long rest = seconds % (60 * 60 * 24);
        long hours = rest / (60 * 60);
        if (hours < 10) {
            return "0" + hours;
        }
        return hours + "";
    }

    private String formatMinutes(long seconds) {
        long rest = seconds % (60 * 60);
        long minutes = rest / 60;
        if (minutes < 10) {
            return "0" + minutes;
        }
        return minutes + "";
    }

    private String formatSeconds(long seconds) {
        long second = seconds % 60;
        if (second < 10) {
            return "0" + second;
        }
        return second + "";
    }

    /**
     * Builds the same parameters as exposure tracking; only the event id and the tracking call
     * differ. The strategy id is added only when present.
     */
    private void trackClickEvent() {
        if (vipDetail == null) {
            return;
        }
        HashMap<String, String> mapStr = new HashMap<>();
        String eventId = isStyleOne() ? "F5581292" : "F5581296";
        mapStr.put("city", city);
        mapStr.put("vip_level", vipDetail.getLevelSort() + "");
        mapStr.put("vip_mileage", vipDetail.getCurrentMileage());
        mapStr.put("vip_benefits", getBenefits());
        String strategyId = getStrategyId();
        if (!TextUtils.isEmpty(strategyId)) {
            mapStr.put("vip_celueid", strategyId);
        }
        TrackUtil2.trackClick(eventId, "", mapStr);
    }

    private void trackExposureEvent() {
        if (vipDetail == null) {
            return;
        }
        HashMap<String, String> mapStr = new HashMap<>();
        String eventId = isStyleOne() ? "F5581291" : "F5581295";
        mapStr.put("city", city);
        mapStr.put("vip_level", vipDetail.getLevelSort() + "");
        mapStr.put("vip_mileage", vipDetail.getCurrentMileage());
        mapStr.put("vip_benefits", getBenefits());
        String strategyId = getStrategyId();
        if (!TextUtils.isEmpty(strategyId)) {
            mapStr.put("vip_celueid", strategyId);
        }
        TrackUtil2.trackExposure(eventId, "", mapStr);
    }

    /**
     * 用source跳转
     *
     * @param url  原始url
     * @param from 来源
     */
    private void openUrlWithSource(String url, String from) {
        if (UrlQueryUtil.hasQueryParam(url)) {
            Router.dispatch(url + "&sourceCode=" + from);
        } else {
            if (url.endsWith("?")) {
                Router.dispatch(url + "sourceCode=" + from);
            } else {
                Router.dispatch(url + "?sourceCode=" + from);
            }
        }
    }

    /**
     * When strategy copy exists, the card opens the strategy's own URL instead of the detail's
     * URL.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_vip_root_layout) {
            if (hasCopyWriting()) {
                jumpTo(vipDetail.getStrategyInfo().get(0).getJumpUrl());
            } else {
                jumpTo(vipDetail.getJumpUrl());
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * Lists of up to two equities are kept whole. Longer lists are cut to the number of 78dp items
     * that fit in the screen width minus 84dp. At 1080px width and a density of 3 that is 828 /
     * 234, so 3 items. A zero container width returns an empty list.
     */
    public ArrayList<LevelEquity> limitEquities(ArrayList<LevelEquity> equities) {
        int containerWidth = ScreenUtils.getWidth() - SizeUtil.dpToPx(84);
        if (containerWidth == 0) {
            return new ArrayList<>();
        }
        int levelEquitySize = equities.size();
        if (equities.size() > 2) {
            int itemWidth = SizeUtil.dpToPx(78);
            Logger3.i("adUser", " >2 item宽度：" + itemWidth);
            levelEquitySize = Math.min(containerWidth / itemWidth, levelEquitySize);
            Logger3.i("adUser", " >2 item 最多可展示item：" + levelEquitySize);
        }
        ArrayList<LevelEquity> limitList = new ArrayList<>();
        for (int i = 0; i < levelEquitySize; i++) {
            limitList.add(equities.get(i));
        }
        return limitList;
    }
}
