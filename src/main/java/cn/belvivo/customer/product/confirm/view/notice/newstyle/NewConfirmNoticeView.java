/*
 * Renders one message bar on the order-confirm screen from a ConfirmMessageInfo. setData stores
 * the message, takes the first bar content, then picks one path in priority order: a dynamic
 * protocol panel, an ad banner, a new-user panel, a user-power panel, or a custom strip. For the
 * custom strip, the background, icon, rich text and countdown are set from msgBarType and subType.
 * Each show path first calls hideAllViews and then reveals one panel. The custom strip's countdown
 * keeps expireLeftTime in seconds and is cancelled when the view stops being visible; clicks on
 * the banner or strip open a jump URL or an account page.
 */
package cn.belvivo.customer.product.confirm.view.notice.newstyle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.view.notice.SaleCouponNotice;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts every message-bar panel inflated from one layout and is the single click listener for the
 * ad banner and the custom strip.
 */
public class NewConfirmNoticeView extends FrameLayout implements View.OnClickListener {
    //广告view
    private NewConfirmAdTopView adTopView;
    //点火车
    private View customView;
    //点火车背景
    private ImageView bgImageView;
    //点火车icon
    private ImageView iconImageView;
    //点火车文字内容
    private TextView contentTextView;
    //点火车——跳转的箭头
    private View arrowView;
    //点火车——倒计时
    private View timeContainer;
    //点火车——倒计时-数字部分
    private View timeConfirmView;
    /**
     * Digit row used when fewer than three whole days remain; the day label inside it is hidden
     * once the whole-day count reaches zero.
     */
    private TextView dayTextView;
    private TextView hourTextView;
    private TextView minuteTextView;
    private TextView secondTextView;
    /**
     * Replaces the digit row with either the ended text or the days-left text.
     */
    private TextView moreTextView;
    /**
     * Only one timer is held: it is cancelled before a new one starts and when the view stops
     * being visible.
     */
    private CountDownTimer countDownTimer;
    //点火车——计时时间
    private long expireLeftTime;
    //点火车——颜色
    private int textColor;
    //优惠券优惠
    private SaleCouponNotice saleCouponNotice;
    //用户权益
    private NewUserPowerView userPowerView;
    //新人立减
    private NewNewUserView newUserView;
    //动态协议
    private DynamicView dynamicView;
    /**
     * Message from the last setData call; the show paths read its msgBarType without null checks,
     * which holds because setData returns early on null.
     */
    private ConfirmMessageInfo confirmMessageInfo;
    /**
     * Handed whole to the user-power panel; only the first entry's estimateId goes into the
     * dynamic panel's extra data.
     */
    private List<EstimatePriceInfo> estimatePriceInfoList;
    /**
     * First entry of the message's bar content list; when a later message has an empty list, the
     * value from the previous setData call is kept.
     */
    private ConfirmMessageInfo.MsgBarContent msgBarContent;

    /**
     * Each constructor inflates the layout and binds the child fields, so they are set before
     * setData or any listener setter is called.
     */
    public NewConfirmNoticeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewConfirmNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewConfirmNoticeView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 解析富文本样式
     */
    private Map<String, ReminderTextStyle> parseStyleMap(String styleJson) {
        // Empty input returns null, and malformed JSON is logged and also returns null, so callers
        // treat both as having no styles.
        if (TextUtils.isEmpty(styleJson)) {
            return null;
        }
        Map<String, ReminderTextStyle> map = null;
        try {
            // Keys become placeholder symbols and each value is read as a ReminderTextStyle
            // carrying a text and a color.
            map =
                    JSON.parseObject(styleJson, new TypeReference<Map<String, ReminderTextStyle>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds one ContentStyle per style-map entry: key as symbol, style text as value, style color
     * as color. A null map gives an empty list, never a null one.
     */
    private ReminderContent buildReminderContent(String mainTitle, String mainReminderContentMap) {
        Map<String, ReminderTextStyle> styleMap = parseStyleMap(mainReminderContentMap);

        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(mainTitle);
        List<ReminderContent.ContentStyle> list = new ArrayList<>();
        if (styleMap != null) {
            for (Map.Entry<String, ReminderTextStyle> style : styleMap.entrySet()) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(style.getKey());
                contentStyle.setColor(style.getValue().getColor());
                contentStyle.setValue(style.getValue().getText());
                list.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(list);
        return reminderContent;
    }

    /**
     * Returns null when the title template is empty. Otherwise each style becomes a highlight rule
     * whose color is parsed from its string, so an empty or unparsable color keeps defTextColor.
     */
    private CharSequence buildReminderText(String mainTitle, String mainReminderContentMap,
                                           int defTextColor) {
        CharSequence reminderText = null;
        ReminderContent reminderContent = buildReminderContent(mainTitle, mainReminderContentMap);
        if (!TextUtils.isEmpty(reminderContent.getTemplateText())) {
            List<SpanTextUtil.HighlightRule> richRules = new ArrayList<>();
            if (reminderContent.getContentStyles() != null) {
                for (ReminderContent.ContentStyle rule : reminderContent.getContentStyles()) {
                    int colorInt = defTextColor;
                    try {
                        // 检查颜色字符串是否有效
                        if (!TextUtils.isEmpty(rule.getColor())) {
                            // Color.parseColor throws on a bad string; the catch below logs it and
                            // leaves colorInt at the default.
                            colorInt = Color.parseColor(rule.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    richRules.add(new SpanTextUtil.HighlightRule(rule.getSymbol(), rule.getValue(),
                            colorInt));
                }
            }
            // All rules are applied to the template in one call, with an empty rule list when no
            // styles were given.
            reminderText = SpanTextUtil.applyColorSpans(reminderContent.getTemplateText(), richRules);
        }
        return reminderText;
    }

    /**
     * Gives an empty string when extendInfo is missing; msgBarContent must already be set or this
     * throws.
     */
    private String getSubType() {
        return msgBarContent.getExtendInfo() != null ? msgBarContent.getExtendInfo().getSubType() : "";
    }

    /**
     * 隐藏所有view
     */
    private void hideAllViews() {
        // Hides all six panels; each show path calls this first and then makes only its own panel
        // visible.
        adTopView.setVisibility(GONE);
        customView.setVisibility(GONE);
        saleCouponNotice.setVisibility(GONE);
        newUserView.setVisibility(GONE);
        userPowerView.setVisibility(GONE);
        dynamicView.setVisibility(GONE);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        // Attaches directly to this FrameLayout, so findViewById in bindViews finds the inflated
        // children.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
    }

    private void bindViews() {
        adTopView = findViewById(R.id.notice_ad_top_view);
        newUserView = findViewById(R.id.newUserView);
        saleCouponNotice = findViewById(R.id.sale_coupon_view);
        userPowerView = findViewById(R.id.user_power_view);
        dynamicView = findViewById(R.id.dynamic_view);
        customView = findViewById(R.id.fl_notice_custom_view);
        bgImageView = findViewById(R.id.iv_notice_bg);
        iconImageView = findViewById(R.id.iv_notice_icon_view);
        contentTextView = findViewById(R.id.tv_notice_content);
        arrowView = findViewById(R.id.iv_notice_arrow);
        timeContainer = findViewById(R.id.fl_notice_time_container);
        timeConfirmView = findViewById(R.id.ll_notice_time_confirm);
        dayTextView = findViewById(R.id.tv_notice_day);
        hourTextView = findViewById(R.id.tv_notice_hour_confirm);
        minuteTextView = findViewById(R.id.tv_notice_minute_confirm);
        secondTextView = findViewById(R.id.tv_notice_second_confirm);
        moreTextView = findViewById(R.id.tv_notice_more_text_confirm);
        // Only these two children get this view as click listener; onClick tells them apart by id.
        adTopView.setOnClickListener(this);
        customView.setOnClickListener(this);
    }

    /**
     * Protected so a subclass can supply another layout. That layout must still contain every id
     * bound in bindViews, because two of them get a click listener right away.
     */
    protected int getLayoutId() {
        return R.layout.customer_confirm_view_notice_new;
    }

    /**
     * Whole days in a count of seconds, e.g. 200000 s / 86400 = 2.
     */
    private long toDays(long seconds) {
        return seconds / (60 * 60 * 24);
    }

    /**
     * Hour within the current day, zero-padded to two digits, e.g. 200000 % 86400 = 27200, / 3600
     * = 7, shown as 07.
     */
    private String formatHours(long seconds) {
        long hour = seconds % (60 * 60 * 24) / (60 * 60);
        if (hour < 10) {
            return "0" + hour;
        }
        return hour + "";
    }

    /**
     * Minute within the current hour, e.g. 200000 % 3600 = 2000, / 60 = 33.
     */
    private String formatMinutes(long seconds) {
        long minute = (seconds % (60 * 60)) / 60;
        if (minute < 10) {
            return "0" + minute;
        }
        return minute + "";
    }

    /**
     * Second within the current minute, e.g. 200000 % 60 = 20.
     */
    private String formatSeconds(long seconds) {
        long second = seconds % 60;
        if (second < 10) {
            return "0" + second;
        }
        return second + "";
    }

    /**
     * Order matters: updateBackground sets textColor, which updateContent then uses as the default
     * span color. The countdown is refreshed last.
     */
    private void showCustomView() {
        hideAllViews();
        customView.setVisibility(View.VISIBLE);
        updateBackground();
        updateIcon();
        updateContent();
        updateTimeContainer();
    }

    /**
     * The user-power panel renders the estimates and bar content itself.
     */
    private void showUserPowerView() {
        hideAllViews();
        userPowerView.setVisibility(View.VISIBLE);
        userPowerView.setData(estimatePriceInfoList, msgBarContent);
    }

    private void showNewUserView() {
        hideAllViews();
        newUserView.setVisibility(View.VISIBLE);
        // White is the fallback color for styles whose color is empty or unparsable.
        CharSequence reminderText = buildReminderText(msgBarContent.getMainTitle(),
                msgBarContent.getMainReminderContentMap(), ContextCompat.getColor(getContext(), R.color.customer_white));
        // The extendInfo value is in seconds, as updateTimeContainer uses it. A missing extendInfo
        // gives 0, which the new-user panel shows as ended.
        long expireLeftTime =
                msgBarContent.getExtendInfo() != null ?
                        msgBarContent.getExtendInfo().getExpireLeftTime() : 0;
        // Multiplied by 1000 because NewNewUserView counts in milliseconds, e.g. 90 s becomes
        // 90000 ms.
        newUserView.setData(reminderText, expireLeftTime * 1000);
    }

    private void updateIcon() {
        // Icon height is 44 dp, reduced to 30 dp for intimatePay, superVipQuery or the
        // couponPackage subtype.
        int iconSize = SizeUtil.dpToPx(44.0F);
        if ("intimatePay".equals(confirmMessageInfo.getMsgBarType()) || "couponPackage".equals(getSubType()) || "superVipQuery".equals(confirmMessageInfo.getMsgBarType())) {
            iconSize = SizeUtil.dpToPx(30.0F);
        }
        try {
            if (!TextUtils.isEmpty(msgBarContent.getIconUrl())) {
                // Copied to an effectively final local so the anonymous callback can read it.
                int finalIconSize = iconSize;
                ImageLoader.loadUrl(CommonUtil.getContext(), msgBarContent.getIconUrl(),
                        new ImageLoader.LoadCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                if (bitmap != null) {
                                    int bitHeight = bitmap.getHeight();
                                    int bitWidth = bitmap.getWidth();
                                    // Keeps the bitmap's aspect ratio at the fixed height, e.g. a
                                    // 200x100 bitmap at a 90 px height gets width 2.0 * 90 = 180
                                    // px.
                                    float widthToHeight = (float) bitWidth / (float) bitHeight;
                                    int widthFinish = (int) (widthToHeight * finalIconSize);

                                    ViewGroup.LayoutParams layoutParams =
                                            iconImageView.getLayoutParams();
                                    layoutParams.width = widthFinish;
                                    layoutParams.height = finalIconSize;
                                    iconImageView.setLayoutParams(layoutParams);
                                    iconImageView.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onSuccessWithEmptyBitmap() {

                            }

                            @Override
                            public void onFailure(String s) {
                                // A failed load falls back to the bundled icon at a square size.
                                ViewGroup.LayoutParams layoutParams =
                                        iconImageView.getLayoutParams();
                                layoutParams.width = finalIconSize;
                                layoutParams.height = finalIconSize;
                                iconImageView.setImageResource(
                                        R.drawable.customer_notic_icon_yingxiao);
                            }

                            @Override
                            public void onProgress(int i) {
                            }
                        });
            } else {
                // With no icon URL, the bundled icon is used at a square iconSize.
                ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
                iconImageView.setImageResource(R.drawable.customer_notic_icon_yingxiao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks background, text size and textColor from msgBarType and subType. textColor is kept in
     * a field because updateContent reads it next. Any type not listed hides all panels, including
     * the custom strip.
     */
    private void updateBackground() {
        String subType = getSubType();
        if (msgBarContent.getExtendInfo() != null) {
            subType = msgBarContent.getExtendInfo().getSubType();
        }
        if ("superVipQuery".equals(confirmMessageInfo.getMsgBarType())) {
            //超级会员
            bgImageView.setImageResource(R.drawable.customer_msg_bg_chaojihuiyuan);
            // Super-member style: black 12 dp text.
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textColor = Color.BLACK;
            contentTextView.setTextColor(Color.BLACK);
        } else if ("newUserMarket".equals(confirmMessageInfo.getMsgBarType()) || ("specialMarket"
                .equals(confirmMessageInfo.getMsgBarType()) && "silentCallback".equals(subType))) {
            //新人营销 或 静默召回
            if ("newUserMarket".equals(confirmMessageInfo.getMsgBarType())) {
                //新人营销
                bgImageView.setImageResource(R.drawable.customer_msg_bg_xinrenfuli);
            } else {
                //静默召回
                bgImageView.setImageResource(R.drawable.customer_msg_bg_chongfeng);
            }
            // New-user marketing and silent recall share 13 dp white text and differ only in
            // background.
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textColor = ContextCompat.getColor(getContext(), R.color.customer_white);
            contentTextView.setTextColor(textColor);
        } else if ("specialMarket".equals(confirmMessageInfo.getMsgBarType()) && "couponPackage".equals(subType)) {
            //优惠券发放
            bgImageView.setImageResource(R.drawable.customer_msg_bg_youhui);
            // Coupon-package style: 12 dp text in the yellow color.
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textColor = ContextCompat.getColor(getContext(), R.color.customer_yellow_twelve);
            contentTextView.setTextColor(textColor);
        } else if ("intimatePay".equals(confirmMessageInfo.getMsgBarType())) {
            //亲密支付
            bgImageView.setImageResource(R.drawable.customer_msg_bg_qinmizhifu);
            // Intimate-pay style: 12 dp dark text.
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textColor = ContextCompat.getColor(getContext(), R.color.vip_black_two);
            contentTextView.setTextColor(textColor);
        } else {
            hideAllViews();
        }
        //跳转箭头
        if ("intimatePay".equals(confirmMessageInfo.getMsgBarType())) {
            // Only intimatePay shows the arrow, matching the only custom-strip click that onClick
            // handles.
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }

    private void updateContent() {
        // textColor from updateBackground is the fallback for styles without a valid color.
        CharSequence reminderText = buildReminderText(msgBarContent.getMainTitle(),
                msgBarContent.getMainReminderContentMap(),
                textColor);
        contentTextView.setText(reminderText);
    }

    private void showAdTopView() {
        hideAllViews();
        adTopView.setVisibility(View.VISIBLE);
        // The main title is passed as HTML content to the banner, not run through the rich-text
        // styling.
        adTopView.setHtmlContent(msgBarContent.getMainTitle());
        int defaultIconResId = R.drawable.customer_notic_icon_yingxiao;
        if (!TextUtils.isEmpty(msgBarContent.getIconUrl())) {
            // With a URL, the default resource is still passed so the banner has an icon to fall
            // back on.
            adTopView.setIcon(msgBarContent.getIconUrl(), defaultIconResId);
        } else {
            adTopView.setIcon(defaultIconResId);
        }
        adTopView.setBg(R.drawable.common_travel_bg_top_round_gray_corner);
        // The ad flag appears only when extendInfo exists and adFlag is exactly the string "1".
        if (msgBarContent.getExtendInfo() != null && "1".equals(msgBarContent.getExtendInfo().getAdFlag())) {
            adTopView.showAdFlag();
        } else {
            adTopView.hideAdFlag();
        }
        // 无论上面的判断结果如何，最终都会展示
        adTopView.showAdArrow();
        adTopView.setSmallIconVisible(false);
        adTopView.setIconVisible(true);
        // Logs an exposure event each time the banner is shown, using the same parameters as its
        // click event in onClick.
        TrackUtil2.trackRealTimeAction("F048104", getTrackAdMap());
    }

    /**
     * Starts from TrackUtil2's base params and adds ad fields only when extendInfo exists. If
     * reading a field throws, the map keeps whatever was added before the failure.
     */
    private HashMap<String, String> getTrackAdMap() {
        HashMap<String, String> paramsMap1 = TrackUtil2.newParams();
        try {
            if (msgBarContent != null && msgBarContent.getExtendInfo() != null) {
                ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
                paramsMap1.put("advertisement", extendInfo.getPositionId() + "");
                paramsMap1.put("BizId", "1");
                paramsMap1.put("city", extendInfo.getCityCode());
                paramsMap1.put("positionCode", extendInfo.getPosition());
                paramsMap1.put("campaignsId", extendInfo.getCampaignsId() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap1;
    }

    /**
     * The countdown shows only for newUserMarket, or specialMarket with silentCallback, the same
     * types that get a timed background. Any running timer is cancelled first. Without extendInfo,
     * expireLeftTime keeps its previous value.
     */
    private void updateTimeContainer() {
        if ("newUserMarket".equals(confirmMessageInfo.getMsgBarType()) || ("specialMarket".equals(confirmMessageInfo.getMsgBarType()) && "silentCallback".equals(getSubType()))) {
            timeContainer.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (msgBarContent.getExtendInfo() != null) {
                expireLeftTime = msgBarContent.getExtendInfo().getExpireLeftTime();
            }
            // Draws the text once right away, so the ended state shows even when no timer starts.
            updateCountdownText();
            if (expireLeftTime > 0) {
                startCountDown();
            }
        } else {
            timeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * expireLeftTime is in seconds. Zero or less shows the ended text. Three or more whole days
     * shows only the day count. Below that the digit row shows, e.g. 200000 s is 2 days with 07,
     * 33 and 20, while 300000 s is 3 days and shows 3天后到期.
     */
    private void updateCountdownText() {
        if (expireLeftTime <= 0) {
            timeConfirmView.setVisibility(GONE);
            moreTextView.setVisibility(VISIBLE);
            moreTextView.setText("已结束");
        } else {
            long day = toDays(expireLeftTime);
            String hour = formatHours(expireLeftTime);
            String min = formatMinutes(expireLeftTime);
            String sec = formatSeconds(expireLeftTime);
            if (day < 3) {
                timeConfirmView.setVisibility(VISIBLE);
                moreTextView.setVisibility(GONE);
                if (day <= 0) {
                    dayTextView.setVisibility(GONE);
                } else {
                    dayTextView.setVisibility(VISIBLE);
                    dayTextView.setText(day + "天");
                }
                hourTextView.setText(hour);
                minuteTextView.setText(min);
                secondTextView.setText(sec);
            } else {
                timeConfirmView.setVisibility(GONE);
                moreTextView.setVisibility(VISIBLE);
                moreTextView.setText(day + "天后到期");
            }
        }
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // CountDownTimer takes milliseconds, so seconds are multiplied by 1000 and a tick fires
        // every second.
        countDownTimer = new CountDownTimer(expireLeftTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Floors the remaining milliseconds back to whole seconds, e.g. 4999 ms becomes 4.
                expireLeftTime = millisUntilFinished / 1000;
                updateCountdownText();
            }

            @Override
            public void onFinish() {
                // Forces zero so the final draw shows the ended text.
                expireLeftTime = 0;
                updateCountdownText();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // A banner click dispatches the bar's jump URL and logs the click with the same ad params
        // as the exposure.
        if (v.getId() == R.id.notice_ad_top_view) {
            Router.dispatch(msgBarContent.getJumpUrl());
            TrackUtil2.trackLabeledEvent("F048105", null, getTrackAdMap());
        } else if (v.getId() == R.id.fl_notice_custom_view) {
            //自定义view的点击响应 -》跳转注意！！！【目前只有亲密付实现了点击跳转】
            if (confirmMessageInfo != null && "intimatePay".equals(confirmMessageInfo.getMsgBarType())) {
                //跳转账户页
                H5UrlBuilder.openWebView("passenger-main/account/accountIndex", true);
            }
        }
    }

    /**
     * param1 is the code from getMsgType. param2 and param3 are added only when extendInfo exists.
     * Any exception while reading keeps the params added so far.
     */
    private HashMap<String, String> getTrackCouponMap() {
        HashMap<String, String> paramsMap = TrackUtil2.newParams();
        try {
            if (msgBarContent != null) {
                paramsMap.put("param1", String.valueOf(getMsgType()));
                ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
                if (extendInfo != null) {
                    paramsMap.put("param2", String.valueOf(extendInfo.getMaxDiscountAmount()));
                    paramsMap.put("param3", String.valueOf(extendInfo.getServiceType()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    /**
     * @return 1-超级会员；
     * 2-新人营销；
     * 3-限时折扣；
     * 4-静默召回；
     * 5-优惠券发放；
     * 6-亲密支付；
     * 7-拉新广告；
     * 其他为0
     */
    public int getMsgType() {
        // Returns 0 when the message or bar content is missing, for types not listed, and for
        // specialMarket with an unknown subType, since that branch falls through to the final
        // return.
        if (confirmMessageInfo != null && msgBarContent != null) {
            if ("superVipQuery".equals(confirmMessageInfo.getMsgBarType())) {
                return 1;
            } else if ("newUserMarket".equals(confirmMessageInfo.getMsgBarType())) {
                return 2;
            } else if ("specialMarket".equals(confirmMessageInfo.getMsgBarType())) {
                String subType = getSubType();
                if ("limitedDiscount".equals(subType)) {
                    return 3;
                } else if ("silentCallback".equals(subType)) {
                    return 4;
                } else if ("couponPackage".equals(subType)) {
                    return 5;
                }
            } else if ("intimatePay".equals(confirmMessageInfo.getMsgBarType())) {
                return 6;
            } else if ("pullAdvert".equals(confirmMessageInfo.getMsgBarType())) {
                return 7;
            }
        }
        return 0;
    }

    /**
     * Only the coupon panel receives the activity, city and refresh listener; the other panels are
     * untouched.
     */
    public void setActivityAndCity(Activity activity, String cityCode,
                                   SaleCouponPayDialog.RefreshListener listener) {
        if (saleCouponNotice != null) {
            saleCouponNotice.setActivityAndCity(activity, cityCode);
            saleCouponNotice.setRefreshMessageBar(listener);
        }
    }

    /**
     * 是否为等级会员用户权益且已选中
     */
    public boolean isLevelVipUserPowerShowing(){
        // True only for levelVipConfirmCar while the user-power panel exists and reports its power
        // as selected.
        return confirmMessageInfo != null && TextUtils.equals(confirmMessageInfo.getMsgBarType(), "levelVipConfirmCar") &&
                !(userPowerView == null || !userPowerView.isPowerSelected());
    }
    //刷新用户权益view
    public void refreshUserPowerView() {
      // Resets the selection only when one is active.
      if (userPowerView != null && userPowerView.isPowerSelected()){
          userPowerView.resetToUnselected();
      }
    }
    //关闭用户权益view的弹窗
    public void clearUserPowerView() {
        // Dismissing is left to the user-power panel itself.
        if (userPowerView != null){
            userPowerView.dismissDialog();
        }
    }

    //是否为推荐券包消息
    public boolean isRecommendCouponPackage() {
      // Only compares msgBarType; false when no message has been set.
      return confirmMessageInfo!=null&&TextUtils.equals(confirmMessageInfo.getMsgBarType(),"recommendCouponPackagesV2");
    }


    /**
     * A null message is stored and then returns, leaving the current panels as they are. A dynamic
     * protocol key wins over every msgBarType, then pullAdvert, newUserMarket and
     * levelVipConfirmCar are checked. Other types need bar content, otherwise everything is
     * hidden. Any exception is logged and the view keeps whatever state it had reached.
     */
    public void setData(ConfirmMessageInfo confirmMessageInfo,
                        List<EstimatePriceInfo> estimatePriceInfoList, String cityCode, boolean didiProduct) {
        try {
            this.confirmMessageInfo = confirmMessageInfo;
            this.estimatePriceInfoList = estimatePriceInfoList;
            if (this.confirmMessageInfo == null) {
                return;
            }
            //取第一个view的数据
            if (!CollectionUtils.isEmpty(confirmMessageInfo.getMsgBarContentList())) {
                msgBarContent = confirmMessageInfo.getMsgBarContentList().get(0);
            }
            // Looks up the protocol key that applies to this panel's container id; a non-empty key
            // selects the dynamic panel.
            String protocol = DynamicConditionUtils.findOpenConditionKey(confirmMessageInfo.getDynamicProtocolDTO(), dynamicView.getContainerId());
            if (!TextUtils.isEmpty(protocol)) {
                //动态协议
                hideAllViews();
                try {
                    // The dynamic panel receives the raw message JSON plus extra data: cityCode,
                    // the user id when a user is stored, status 1 or 0 from the boolean flag, and
                    // the first estimate's id.
                    JSONObject obj = JSON.parseObject(this.confirmMessageInfo.getOriginJson());
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("cityCode", cityCode);
                    if (UserPrefs.getUser() != null) {
                        dataObj.put("userNo", UserPrefs.getUser().getId());
                    }
                    dataObj.put("status", didiProduct ? 1 : 0);
                    if (!CollectionUtils.isEmpty(this.estimatePriceInfoList)){
                        dataObj.put("estimateId", this.estimatePriceInfoList.get(0).getEstimateId());
                    }
                    dynamicView.setExtendData(dataObj);
                    dynamicView.load(getContext(), protocol, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("pullAdvert".equals(confirmMessageInfo.getMsgBarType())) {
                //拉新广告
                showAdTopView();
            } else if ("newUserMarket".equals(confirmMessageInfo.getMsgBarType())) {
                //新人立减
                showNewUserView();
                // newUserMarket and the custom strip log the same exposure event with the coupon
                // params. The dynamic, user-power and empty branches log nothing here, and
                // showAdTopView logs its own event.
                TrackUtil2.trackActionWithParams("F054601", getTrackCouponMap());
            } else if ("levelVipConfirmCar".equals(confirmMessageInfo.getMsgBarType())) {
                //用户权益
                showUserPowerView();
            } else if (msgBarContent == null) {
                hideAllViews();
            } else {
                //自定义view：点火车
                showCustomView();
                TrackUtil2.trackActionWithParams("F054601", getTrackCouponMap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Cancels the countdown when the view stops being visible. Nothing here restarts it on
        // becoming visible again; only a later setData that reaches updateTimeContainer does.
        if (!isVisible) {
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
        }
    }

    public void setUserPowerViewListener(NewUserPowerView.UserPowerListener commonUserPowerViewListener) {
       // userPowerView is bound by every constructor, so this can be called before setData.
       userPowerView.setUserPowerViewListener(commonUserPowerViewListener);
    }
}
