/*
 * Renders the confirm-page message bar from a ConfirmMessageInfo. setData takes the first
 * MsgBarContent entry and, by msgBarType, shows at most one of five children: the ad bar, the
 * new-user bar, the sale-coupon bar, the balance bar or the custom notice. It hides the rest. The
 * custom-notice path updates background, icon, title text and countdown in that order, because the
 * background step stores the text colour that title highlights fall back to. Titles come from a
 * template plus a JSON map of symbol-to-style entries, turned into coloured spans. The countdown
 * here counts seconds and is cancelled when the view stops being visible; exposure and click
 * events go to TrackUtil2.
 */
package cn.belvivo.customer.product.confirm.view.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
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
import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.notice.parts.ConfirmAdTopView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认页消息条，按消息类型展示不同样式
 */
public class ConfirmNoticeView extends FrameLayout implements View.OnClickListener {

    /**
     * Container of the default styled notice; it and adTopView are the only children given the
     * onClick listener.
     */
    private View customNoticeView;
    private ConfirmAdTopView adTopView;
    private NewUserView newUserView;
    private ImageView bgImage, iconImage;
    private TextView contentText, dayText, hourText, minuteText, secondText, moreText;

    private View arrowView;
    private View timeContainer;
    /**
     * Holds the day and hour/minute/second fields; moreText takes its place for the ended state
     * and for durations of three days or more.
     */
    private View timeConfirmLayout;

    /** 余额红包 **/
    private View balanceContainer;
    private TextView balanceInfoText;

    /**
     * The one running countdown; each restart cancels the previous timer first, so two timers
     * never write the same fields.
     */
    private CountDownTimer countDownTimer;
    private ConfirmMessageInfo messageInfo;
    /**
     * First entry of messageInfo's content list; setData only assigns it when that list is
     * non-empty.
     */
    private ConfirmMessageInfo.MsgBarContent msgBarContent;
    /**
     * Seconds left on the custom notice's countdown. It is taken from the extend info, then
     * overwritten by each timer tick.
     */
    private long remainingTime;
    /**
     * Set by updateBackground for the chosen style and read by updateContent as the fallback
     * highlight colour.
     */
    private int textColor; // 文本颜色

    private SaleCouponNotice saleCouponView;

    public ConfirmNoticeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ConfirmNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConfirmNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Parses the JSON map of placeholder symbol to text style. It returns null both for an empty
     * string and for JSON that fails to parse, so callers treat either case as having no styles.
     */
    private Map<String, ReminderTextStyle> parseReminderStyles(String mainReminderContentMap) {
        if (TextUtils.isEmpty(mainReminderContentMap)) {
            return null;
        }
        try {
            // The anonymous TypeReference keeps the generic type, so fastjson builds
            // ReminderTextStyle values rather than plain JSON objects.
            return JSON.parseObject(
                    mainReminderContentMap,
                    new TypeReference<Map<String, ReminderTextStyle>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the template into a ReminderContent, plus one ContentStyle per map entry: the key
     * becomes the symbol, the style's text the value and its colour the colour. With no map the
     * style list is empty, not null.
     */
    private ReminderContent buildReminderContent(String mainTitle,
                                                 String mainReminderContentMap) {
        String templateText = mainTitle;
        Map<String, ReminderTextStyle> styleMap = parseReminderStyles(mainReminderContentMap);

        // 构建ReminderContent对象
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(templateText);

        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if (styleMap != null) {
            for (Map.Entry<String, ReminderTextStyle> entry : styleMap.entrySet()) {
                ReminderContent.ContentStyle style = new ReminderContent.ContentStyle();
                style.setSymbol(entry.getKey());

                ReminderTextStyle styleValue = entry.getValue();
                style.setColor(styleValue.getColor());
                style.setValue(styleValue.getText());
                contentStyles.add(style);
            }
        }
        reminderContent.setContentStyles(contentStyles);

        return reminderContent;
    }

    /**
     * Returns null when the template is empty. Otherwise it returns the result of
     * SpanTextUtil.applyColorSpans with one rule per style. A style with no colour, or one
     * Color.parseColor rejects, gets defaultColor: "#FF0000" parses to red, while an unknown name
     * throws, is logged and falls back.
     */
    private CharSequence buildTitleText(String mainTitle,
            String mainReminderContentMap, int defaultColor) {

        CharSequence titleText = null;
        ReminderContent reminderContent = buildReminderContent(mainTitle, mainReminderContentMap);
        if (!TextUtils.isEmpty(reminderContent.getTemplateText())) {

            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            if (reminderContent.getContentStyles() != null) {
                for (ReminderContent.ContentStyle style : reminderContent.getContentStyles()) {
                    int color = defaultColor;
                    try {
                        if (!TextUtils.isEmpty(style.getColor())) {
                            color = Color.parseColor(style.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rules.add(new SpanTextUtil.HighlightRule(style.getSymbol(), style.getValue(), color));
                }
            }
            titleText = SpanTextUtil.applyColorSpans(reminderContent.getTemplateText(), rules);
        }

        return titleText;
    }

    /**
     * Every constructor calls this, so the child references exist before setData runs.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
    }

    /**
     * Returns the extend info's subType, or an empty string when there is no extend info;
     * msgBarContent itself must already be set.
     */
    private String getSubType() {
        if (msgBarContent.getExtendInfo() != null) {
            return msgBarContent.getExtendInfo().getSubType();
        }
        return "";
    }

    /**
     * Builds ad tracking parameters from the extend info. With no content or no extend info, it
     * returns the base parameters from TrackUtil2 without ad fields.
     */
    private HashMap<String, String> getTrackAdMap() {
        HashMap<String, String> map = TrackUtil2.newParams();
        try {
            if (msgBarContent == null || msgBarContent.getExtendInfo() == null) {
                return map;
            }
            ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
            map.put("advertisement", extendInfo.getPositionId() + "");
            map.put("BizId", "1");
            map.put("city", extendInfo.getCityCode());
            map.put("positionCode", extendInfo.getPosition());
            map.put("campaignsId", extendInfo.getCampaignsId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Builds coupon tracking parameters. param1 is the getMsgType code; param2 and param3 are
     * added only when extend info exists.
     */
    private HashMap<String, String> getTrackCouponMap() {
        HashMap<String, String> map = TrackUtil2.newParams();
        try {
            if (msgBarContent == null) {
                return map;
            }

            map.put("param1", getMsgType() + "");
            ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
            if (extendInfo != null) {
                map.put("param2", extendInfo.getMaxDiscountAmount() + "");
                map.put("param3", extendInfo.getServiceType() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    private void bindViews() {
        adTopView = findViewById(R.id.notice_ad_top_view);
        newUserView = findViewById(R.id.newUserView);
        saleCouponView = findViewById(R.id.sale_coupon_view);
        customNoticeView = findViewById(R.id.fl_notice_custom_view);
        bgImage = findViewById(R.id.iv_notice_bg);
        iconImage = findViewById(R.id.iv_notice_icon_view);
        contentText = findViewById(R.id.tv_notice_content);
        arrowView = findViewById(R.id.iv_notice_arrow);
        timeContainer = findViewById(R.id.fl_notice_time_container);
        timeConfirmLayout = findViewById(R.id.ll_notice_time_confirm);
        dayText = findViewById(R.id.tv_notice_day);
        hourText = findViewById(R.id.tv_notice_hour_confirm);
        minuteText = findViewById(R.id.tv_notice_minute_confirm);
        secondText = findViewById(R.id.tv_notice_second_confirm);
        moreText = findViewById(R.id.tv_notice_more_text_confirm);

        balanceContainer = findViewById(R.id.fl_balance_container);
        balanceInfoText = findViewById(R.id.tv_balance_info);

        // Only these two children forward clicks to onClick; the new-user, coupon and balance
        // views get no listener here.
        adTopView.setOnClickListener(this);
        customNoticeView.setOnClickListener(this);
    }

    /**
     * remainingTime is in seconds here; 86400 is the number of seconds in a day.
     */
    private long getDays(long remainingTime) {
        return remainingTime / 86400;
    }

    /**
     * Each formatter pads to two digits. For example, 90061 s gives 1 day, hours (90061 % 86400) /
     * 3600 = 01, minutes (90061 % 3600) / 60 = 01 and seconds 01.
     */
    private String formatHours(long remainingTime) {
        long hours = (remainingTime % 86400) / 3600;
        return hours < 10 ? "0" + hours : hours + "";
    }

    private String formatMinutes(long remainingTime) {
        long minutes = (remainingTime % 3600) / 60;
        return minutes < 10 ? "0" + minutes : minutes + "";
    }

    private String formatSeconds(long remainingTime) {
        long seconds = remainingTime % 60;
        return seconds < 10 ? "0" + seconds : seconds + "";
    }

    /**
     * Subclasses can override this to supply another layout; bindViews expects the same view ids
     * in it.
     */
    protected int getLayoutId() {
        return R.layout.customer_confirm_view_notice;
    }

    /**
     * updateBackground must run before updateContent, because it sets textColor, the fallback
     * colour for title highlights.
     */
    private void showDefaultNotice() {
        adTopView.setVisibility(GONE);
        saleCouponView.setVisibility(GONE);
        customNoticeView.setVisibility(VISIBLE);
        newUserView.setVisibility(GONE);

        updateBackground();
        updateIcon();
        updateContent();
        updateCountdownVisibility();
    }

    private void showNewUserNotice() {
        adTopView.setVisibility(GONE);
        customNoticeView.setVisibility(GONE);
        saleCouponView.setVisibility(GONE);
        newUserView.setVisibility(VISIBLE);

        // Highlights fall back to white here, not to textColor, because the new-user path never
        // calls updateBackground.
        CharSequence titleContent = buildTitleText(msgBarContent.getMainTitle(),
                msgBarContent.getMainReminderContentMap(), ContextCompat.getColor(getContext(), R.color.customer_white)
        );
        long expireLeftTime = 0;
        if (msgBarContent.getExtendInfo() != null) {
            expireLeftTime = msgBarContent.getExtendInfo().getExpireLeftTime();
        }
        // expireLeftTime is in seconds while NewUserView counts milliseconds, hence the factor
        // 1000. Without extend info, 0 is passed and the bar shows its ended text.
        newUserView.setData(titleContent, expireLeftTime * 1000);
    }

    /**
     * 更新图标：亲密付、优惠包、超级会员高度为30dp，其余为44dp
     */
    private void updateIcon() {
        // The icon is 44dp high by default and 30dp for the listed types; the width follows the
        // image's aspect ratio.
        int maxLength = SizeUtil.dpToPx(44f);
        if ("intimatePay".equals(messageInfo.getMsgBarType())
                || "couponPackage".equals(getSubType())
                || "superVipQuery".equals(messageInfo.getMsgBarType())) {
            maxLength = SizeUtil.dpToPx(30f);
        }
        try {
            if (!TextUtils.isEmpty(msgBarContent.getIconUrl())) {
                // 网络图片
                int finalMaxLength = maxLength;
                // Loads with the context from CommonUtil; the callbacks resize iconImage only once
                // the bitmap arrives.
                ImageLoader.loadUrl(CommonUtil.getContext(), msgBarContent.getIconUrl(),
                        new ImageLoader.LoadCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                if (bitmap != null) {
                                    // 图片加载成功，动态设置 ImageView 尺寸
                                    int height = bitmap.getHeight();
                                    // Width scales with the bitmap's aspect ratio at the fixed
                                    // height. For example, a 120x60 bitmap has ratio 2, so a 30dp
                                    // height gives a 60dp-wide icon.
                                    float ratio = (float) bitmap.getWidth() / height;
                                    int width = (int) (finalMaxLength * ratio);
                                    ViewGroup.LayoutParams lp = iconImage.getLayoutParams();
                                    lp.width = width;
                                    lp.height = finalMaxLength;
                                    iconImage.setLayoutParams(lp);
                                    iconImage.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // 图片加载失败，显示默认图片
                                ViewGroup.LayoutParams lp = iconImage.getLayoutParams();
                                // On failure the built-in icon is sized as a square of the same
                                // height.
                                lp.height = lp.width = finalMaxLength;
                                iconImage.setImageResource(R.drawable.customer_notic_icon_yingxiao);

                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onSuccessWithEmptyBitmap() {
                                // 图片加载成功但图片为空
                            }
                        });
            } else {
                // 本地图片
                ViewGroup.LayoutParams lp = iconImage.getLayoutParams();
                // With no icon URL, the built-in icon is used as a square of maxLength.
                lp.height = lp.width = maxLength;
                iconImage.setImageResource(R.drawable.customer_notic_icon_yingxiao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses background image, text size and text colour from msgBarType and subType. Branches
     * are tested in order, so superVipQuery matches first and any unmatched combination gets the
     * plain card style.
     */
    private void updateBackground() {
        String subType = getSubType();
        if (msgBarContent.getExtendInfo() != null) {
            subType = msgBarContent.getExtendInfo().getSubType();
        }

        if ("superVipQuery".equals(messageInfo.getMsgBarType())) {
            bgImage.setImageResource(R.drawable.customer_msg_bg_chaojihuiyuan);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Every branch stores textColor alongside setTextColor so updateContent can reuse it
            // for highlights.
            textColor = Color.BLACK;
            contentText.setTextColor(Color.BLACK);
        } else if ("newUserMarket".equals(messageInfo.getMsgBarType()) ||
                ("specialMarket".equals(messageInfo.getMsgBarType()) && "silentCallback".equals(subType))) {
            if ("newUserMarket".equals(messageInfo.getMsgBarType())) {
                bgImage.setImageResource(R.drawable.customer_msg_bg_xinrenfuli);
            } else {
                bgImage.setImageResource(R.drawable.customer_msg_bg_chenmozhaohui);
            }
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textColor = ContextCompat.getColor(getContext(), R.color.customer_white);
            contentText.setTextColor(textColor);
        } else if ("specialMarket".equals(messageInfo.getMsgBarType()) && "limitedDiscount".equals(subType)) {
            bgImage.setImageResource(R.drawable.customer_msg_bg_xianshi);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textColor = ContextCompat.getColor(getContext(), R.color.customer_white);
            contentText.setTextColor(textColor);
        } else if ("specialMarket".equals(messageInfo.getMsgBarType()) && "couponPackage".equals(subType)) {
            bgImage.setImageResource(R.drawable.customer_msg_bg_youhui);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textColor = ContextCompat.getColor(getContext(), R.color.customer_yellow_twelve);
            contentText.setTextColor(textColor);
        } else if ("intimatePay".equals(messageInfo.getMsgBarType())) {
            bgImage.setImageResource(R.drawable.customer_msg_bg_qinmizhifu);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textColor = ContextCompat.getColor(getContext(), R.color.vip_black_two);
            contentText.setTextColor(textColor);
        } else {
            bgImage.setImageResource(R.drawable.common_travel_shadow_card_up_qiang);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textColor = ContextCompat.getColor(getContext(), R.color.vip_black_two);
            contentText.setTextColor(textColor);
        }

        // 亲密支付 显示箭头
        if ("intimatePay".equals(messageInfo.getMsgBarType())) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * If the template is empty, buildTitleText returns null and the previous title is cleared.
     */
    private void updateContent() {
        CharSequence titleContent = buildTitleText(msgBarContent.getMainTitle(),
                msgBarContent.getMainReminderContentMap(), textColor
        );
        contentText.setText(titleContent);
    }

    /**
     * Shows the ad bar used for pullAdvert. An exposure event is tracked on every call.
     */
    private void showAdTop() {
        adTopView.setVisibility(VISIBLE);
        customNoticeView.setVisibility(GONE);
        newUserView.setVisibility(GONE);
        saleCouponView.setVisibility(GONE);

        // 显示广告样式，适用于 pullAdvert
        adTopView.setHtmlContent(msgBarContent.getMainTitle());
        // The built-in icon is the fallback whether or not a URL is given.
        int defaultResId = R.drawable.customer_notic_icon_yingxiao;
        if (!TextUtils.isEmpty(msgBarContent.getIconUrl())) {
            adTopView.setIcon(msgBarContent.getIconUrl(), defaultResId);
        } else {
            adTopView.setIcon(defaultResId);
        }
        adTopView.setBg(R.drawable.common_travel_bg_top_round_gray_corner);

        if (msgBarContent.getExtendInfo() != null
                && "1".equals(msgBarContent.getExtendInfo().getAdFlag())) {
            adTopView.showAdFlag();
        } else {
            adTopView.hideAdFlag();
        }
        adTopView.showAdArrow();
        adTopView.setSmallIconVisible(false);
        adTopView.setIconVisible(true);

        TrackUtil2.trackRealTimeAction("F048104", getTrackAdMap());
    }

    /**
     * Hands the whole messageInfo to the sale-coupon view, which does its own rendering.
     */
    private void showCouponNotice() {
        adTopView.setVisibility(GONE);
        customNoticeView.setVisibility(GONE);
        newUserView.setVisibility(GONE);
        saleCouponView.setVisibility(VISIBLE);

        saleCouponView.setData(messageInfo);
    }

    /**
     * The countdown shows only for newUserMarket and for specialMarket with silentCallback. Any
     * running timer is cancelled first. Without extend info, remainingTime keeps its previous
     * value.
     */
    private void updateCountdownVisibility() {
        if ("newUserMarket".equals(messageInfo.getMsgBarType()) ||
                ("specialMarket".equals(messageInfo.getMsgBarType()) && "silentCallback".equals(getSubType()))) {
            timeContainer.setVisibility(VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (msgBarContent.getExtendInfo() != null) {
                remainingTime = msgBarContent.getExtendInfo().getExpireLeftTime();
            }
            // The text is drawn once right away and the timer starts only for a positive value, so
            // 0 shows the ended text without ticking.
            refreshCountdownText();
            if (remainingTime > 0) {
                startCountdown();
            }
        } else {
            timeContainer.setVisibility(GONE);
        }
    }

    /**
     * There are three states. With no time left it shows the ended text. Under 3 days it shows a
     * clock with an optional day count: 90061 s shows 1天 01:01:01, and 3599 s hides the day and
     * shows 00:59:59. From 3 days on it shows only the day count: 259200 s shows 3天后到期.
     */
    private void refreshCountdownText() {
        if (remainingTime <= 0) {
            timeConfirmLayout.setVisibility(GONE);
            moreText.setVisibility(VISIBLE);
            moreText.setText("已结束");
        } else {
            long day = getDays(remainingTime);
            String hours = formatHours(remainingTime);
            String minutes = formatMinutes(remainingTime);
            String seconds = formatSeconds(remainingTime);
            if (day < 3) {
                timeConfirmLayout.setVisibility(VISIBLE);
                moreText.setVisibility(GONE);
                if (day <= 0) {
                    dayText.setVisibility(GONE);
                } else {
                    dayText.setVisibility(VISIBLE);
                    dayText.setText(day + "天");
                }
                hourText.setText(hours);
                minuteText.setText(minutes);
                secondText.setText(seconds);
            } else {
                timeConfirmLayout.setVisibility(GONE);
                moreText.setVisibility(VISIBLE);
                moreText.setText(day + "天后到期");
            }
        }
    }

    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // CountDownTimer works in milliseconds, so the seconds are multiplied by 1000; ticks
        // arrive once per second.
        countDownTimer = new CountDownTimer(remainingTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second (4999 ms becomes 4 s), keeping
                // remainingTime in seconds.
                remainingTime = millisUntilFinished / 1000;
                refreshCountdownText();
            }

            @Override
            public void onFinish() {
                // Forcing 0 makes the final refresh show the ended text, whatever the last tick
                // left.
                remainingTime = 0;
                refreshCountdownText();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible && null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * Maps type and subType to a tracking code: 1 superVipQuery, 2 newUserMarket, 3–5
     * specialMarket with limitedDiscount, silentCallback or couponPackage, 6 intimatePay, 7
     * pullAdvert. It returns 0 for any other type, an unknown subType, or when messageInfo or
     * msgBarContent is null.
     */
    public int getMsgType() {
        if (messageInfo != null && msgBarContent != null) {
            if ("superVipQuery".equals(messageInfo.getMsgBarType())) {
                return 1;
            } else if ("newUserMarket".equals(messageInfo.getMsgBarType())) {
                return 2;
            } else if ("specialMarket".equals(messageInfo.getMsgBarType())) {
                String subType = getSubType();
                if ("limitedDiscount".equals(subType)) {
                    return 3;
                } else if ("silentCallback".equals(subType)) {
                    return 4;
                } else if ("couponPackage".equals(subType)) {
                    return 5;
                }
            } else if ("intimatePay".equals(messageInfo.getMsgBarType())) {
                return 6;
            } else if ("pullAdvert".equals(messageInfo.getMsgBarType())) {
                return 7;
            }
        }

        return 0;
    }

    /**
     * Whether a notice is on screen: content has been set and this view and its parents are
     * visible.
     */
    public boolean isNoticeShown() {
        return msgBarContent != null && isShown();
    }

    /**
     * True only when the extend info's dispatchPriority is exactly 1.
     */
    public boolean isPriorityDispatch() {
        return msgBarContent != null && msgBarContent.getExtendInfo() != null &&
                msgBarContent.getExtendInfo().getDispatchPriority() == 1;
    }

    /**
     * 限时优惠红包
     */
    public boolean isLimitedDiscount() {
        return messageInfo != null && msgBarContent != null &&
                "specialMarket".equals(messageInfo.getMsgBarType()) &&
                "limitedDiscount".equals(getSubType());
    }

    @Override
    public void onClick(View v) {
        // A click on the ad bar dispatches its jump URL through Router and tracks a click event
        // with the same parameters as the exposure.
        if (v.getId() == R.id.notice_ad_top_view) {
            Router.dispatch(msgBarContent.getJumpUrl());
            TrackUtil2.trackLabeledEvent("F048105", null, getTrackAdMap());
        } else if (v.getId() == R.id.fl_notice_custom_view) {
            // 只有亲密付有跳转
            if (messageInfo != null && "intimatePay".equals(messageInfo.getMsgBarType())) {
                H5UrlBuilder.openWebView("passenger-main/account/accountIndex", true);
            }
        }
    }

    /**
     * 销券的activity、城市及刷新回调
     */
    public void setActivityAndCity(Activity activity, String cityCode, SaleCouponPayDialog.RefreshListener l) {
        // Does nothing if the coupon view was not found in the layout.
        if (saleCouponView != null) {
            saleCouponView.setActivityAndCity(activity, cityCode);
            saleCouponView.setRefreshMessageBar(l);
        }
    }

    /**
     * Stores the data, picks the first content entry and chooses a style by msgBarType. A null
     * argument returns before any view is touched. Exceptions from any branch are caught and
     * logged here.
     */
    public void setData(ConfirmMessageInfo noticeData) {
        try {
            messageInfo = noticeData;
            if (messageInfo == null) {
                return;
            }
            // Hidden up front because only the balance branch shows the balance bar; the other
            // branches never touch it.
            balanceContainer.setVisibility(GONE);

            // An empty or missing list leaves msgBarContent as an earlier call set it.
            if (!CollectionUtils.isEmpty(messageInfo.getMsgBarContentList())) {
                msgBarContent = messageInfo.getMsgBarContentList().get(0);
            }

            if ("pullAdvert".equals(messageInfo.getMsgBarType())) {
                showAdTop();
            } else if ("newUserMarket".equals(messageInfo.getMsgBarType())) {
                showNewUserNotice();
                TrackUtil2.trackActionWithParams("F054601", getTrackCouponMap());
            } else if ("couponRecommendConfirmCar".equals(messageInfo.getMsgBarType())) {
                showCouponNotice();
                TrackUtil2.trackActionWithParams("F054601", getTrackCouponMap());
            } else if ("confirmCarBalanceMsgBar".equals(messageInfo.getMsgBarType())) {
                try {
                    adTopView.setVisibility(GONE);
                    customNoticeView.setVisibility(GONE);
                    newUserView.setVisibility(GONE);
                    saleCouponView.setVisibility(GONE);
                    balanceContainer.setVisibility(VISIBLE);

                    // 数据解析
                    JSONObject data = JSON.parseObject(messageInfo.getCommonDocDTO());
                    if (data != null) {
                        JSONObject docContentDTO = JSON.parseObject(data.getString("docContentDTO"));
                        if (docContentDTO != null) {
                            JSONObject extendInfo = JSON.parseObject(docContentDTO.getString("extendInfo"));
                            if (extendInfo != null) {
                                // The coupon value and unit are wrapped in a font colour tag, and
                                // Html.fromHtml turns it into a coloured span between prefix and
                                // suffix.
                                String info = extendInfo.getString("prefix") + "<font color='#FA6400'>" + extendInfo.getString("couponValue") + extendInfo.getString("unit")+ "</font>"
                                        + extendInfo.getString("suffix");
                                balanceInfoText.setText(Html.fromHtml(info));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any parse failure the whole balance bar is hidden rather than left
                    // half-filled.
                    balanceContainer.setVisibility(GONE);
                }

            } else if (msgBarContent == null) {
                adTopView.setVisibility(GONE);
                customNoticeView.setVisibility(GONE);
                newUserView.setVisibility(GONE);
                saleCouponView.setVisibility(GONE);
            } else {
                // Every remaining type goes to the custom notice and tracks the same exposure
                // event as the new-user and coupon branches.
                showDefaultNotice();
                TrackUtil2.trackActionWithParams("F054601", getTrackCouponMap());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
