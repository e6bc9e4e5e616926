/*
 * Shows a bottom dialog that offers a dispatched driver for an order, themes it by the rider's
 * membership, and reports the rider's accept or decline to a listener. The constructor stores the
 * order id, driver data and listener, and fixes whether the identity theme applies. onCreate looks
 * up the views and then calls initData. initData themes the views, fills titles from JSON
 * templates, fills car and driver details, starts the leave countdown and attaches click handlers.
 * The countdown timer is shared by startCountDown, which replaces it, and onDetachedFromWindow,
 * which cancels it. When the timer finishes, the dialog dismisses itself.
 */
package cn.belvivo.customer.product.dispatch.cancel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.customer.model.DispatchDriverInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指派司机dialog
 */
public class DispatchDriverDialog extends UXTempBottomDialog implements View.OnClickListener {

    /**
     * Per-level drawables are indexed by membership level minus one, so level 1 reads index 0 and
     * level 5 reads index 4. The level arrays below share this indexing and are only read when the
     * identity theme is off.
     */
    private final int[] dialogBackgrounds = {R.drawable.common_travel_user_power_dialog_bg_one
            , R.drawable.common_travel_user_power_dialog_bg_two
            , R.drawable.common_travel_user_power_dialog_bg_three
            , R.drawable.common_travel_user_power_dialog_bg_four
            , R.drawable.common_travel_user_power_dialog_bg_five};
    private int[] buttonBackgrounds = {R.drawable.common_travel_user_power_button_bg_one
            , R.drawable.common_travel_user_power_button_bg_two
            , R.drawable.common_travel_user_power_button_bg_three
            , cn.belvivo.R.drawable.common_travel_user_power_button_bg_four
            , R.drawable.common_travel_user_power_button_bg_five};
    private int[] levelIcons = {R.drawable.common_travel_level_one, R.drawable.common_travel_level_two
            , R.drawable.common_travel_level_three, R.drawable.common_travel_level_four, R.drawable.common_travel_level_five};
    private String[] levelColors = {"#FF2E7386", "#FF754A22", "#FF662D21", "#FF4F6AAA", "#FF57579F"};
    private DispatchDriverInfo driverInfo;
    private DriverChoiceListener listener;
    private String orderId;
    private ImageView levelIcon;
    private TextView titleView;
    private TextView subTitleView;
    private TextView selfTitleView;
    private UXImageView carIcon;
    private TextView carName;
    private TextView driverName;
    private TextView carNumber;
    private TextView distanceInfo;
    private TextView timeInfo;
    private View callContainer;
    private TextView buttonFirstPart;
    private View centerContainer;
    private TextView countInfo;
    private TextView notUseView;
    private View bgContainer;
    private ImageView closeIcon;
    private View clickView;
    private View bottomView;
    private boolean identityVip;


    public DispatchDriverDialog(@NonNull Context context, String orderId, DispatchDriverInfo driverInfo, DriverChoiceListener listener) {
        super(context);
        this.driverInfo = driverInfo;
        this.listener = listener;
        this.orderId = orderId;
        // Fixed at construction: true only when driver data exists and its identity type is 2.
        // When true, it overrides every level-based color and drawable choice in applyLevelTheme
        // and refreshCountdown.
        identityVip = driverInfo != null && driverInfo.getIdentityType() == 2;
    }


    /*
     根据文本和替换占位符，拼出需要展示的文案
     */
    private ReminderContent buildReminderContent(String remindContent, String placeholderMap) {
        // This is null when the map string is empty or fails to parse. In that case the content
        // gets an empty style list rather than null.
        Map<String, ReminderTextStyle> placeholderMapData = parseReminderStyles(placeholderMap);
        ReminderContent uxContentModel = new ReminderContent();
        uxContentModel.setTemplateText(remindContent);
        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if (placeholderMapData != null) {
            // Each map key is the placeholder symbol as it appears in the template text, and its
            // style supplies the replacement text and an optional color.
            for (Map.Entry<String, ReminderTextStyle> entry : placeholderMapData.entrySet()) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                contentStyles.add(contentStyle);
            }
        }
        uxContentModel.setContentStyles(contentStyles);
        return uxContentModel;
    }

    private SpannableStringBuilder buildTitleSpannable(String content, String contentMap, int color, int vipLevel) {
        ReminderContent reminderContent = buildReminderContent(content, contentMap);
        SpannableStringBuilder spannable = null;
        // 文本替换处理
        if (!TextUtils.isEmpty(reminderContent.getTemplateText())) {
            List<SpanTextUtil.HighlightRule> list = new ArrayList<>();
            if (reminderContent.getContentStyles() != null) {
                for (ReminderContent.ContentStyle contentStyle : reminderContent.getContentStyles()) {
                    // 颜色处理
                    int ccolor = getContext().getResources().getColor(color);
                    try {
                        if (!TextUtils.isEmpty(contentStyle.getColor())) {
                            ccolor = Color.parseColor(contentStyle.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The schedule-text placeholder always gets "#FA6400", ignoring both the
                    // fallback and the style's own color.
                    if ("#{scheduleText}".equals(contentStyle.getSymbol())) {
                        try {
                            ccolor = Color.parseColor("#FA6400");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), ccolor));
                        continue;
                    }
                    list.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), ccolor));

                }
            }

            // The cast requires applyColorSpans to return a SpannableStringBuilder. Any other type
            // throws ClassCastException, which the catch around bindTitles absorbs. With an empty
            // template the method returns null instead.
            spannable = (SpannableStringBuilder) SpanTextUtil.applyColorSpans(reminderContent.getTemplateText(), list);
        }

        return spannable;
    }

    /**
     * 底部文案
     */
    private void refreshCountdown() {
        // A positive countdown shows the remaining seconds and starts a timer in milliseconds,
        // e.g. 15 seconds gives a 15000 ms timer. Zero or negative clears the text and dismisses
        // at once, and since this runs from onCreate, the dialog closes right after it is created.
        if (driverInfo.getCountDownSecs() > 0) {
            countInfo.setText("(" + driverInfo.getCountDownSecs() + "秒后司机离开)");
            startCountDown(driverInfo.getCountDownSecs() * 1000);
        } else {
            countInfo.setText("");
            dismiss();
        }
        // Besides the countdown, this method colors the count text, the button's first text part
        // and the decline link. The identity theme uses "#FFFFFF" for all three. Otherwise, levels
        // above 3 switch the count and button text to dark values. The decline link has one color
        // for level 1, one for levels above 3, and one for any other level.
        int vipLevel = driverInfo.getMileVipLevel();
        if (identityVip) {
            countInfo.setTextColor(Color.parseColor("#FFFFFF"));
            buttonFirstPart.setTextColor(Color.parseColor("#FFFFFF"));
            notUseView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            countInfo.setTextColor(Color.parseColor(vipLevel > 3 ? "#28282D" : "#FFFFFF"));
            buttonFirstPart.setTextColor(Color.parseColor(vipLevel > 3 ? "#000000" : "#FFFFFF"));
            if (vipLevel == 1) {
                notUseView.setTextColor(Color.parseColor("#0E6638"));
            } else {
                notUseView.setTextColor(Color.parseColor(vipLevel > 3 ? "#FFFFFF" : "#66422C"));
            }
        }

    }

    /**
     * 绑定司机
     */
    private void bindDriverInfo() {
        // This local shadows the field: it is the nested driver record, while distance and minutes
        // come from the outer object via this.driverInfo. A null nested record skips every view
        // here, including distance and time.
        DispatchDriverInfo.DriverInfo driverInfo = this.driverInfo.getDriverInfo();
        if (driverInfo != null) {
            carName.setText(driverInfo.getCarCategoryName());
            driverName.setText(driverInfo.getDriverName());
            carNumber.setText(driverInfo.getCarNo());
            distanceInfo.setText(this.driverInfo.getDistanceKm() + "公里");
            timeInfo.setText(this.driverInfo.getMinute() + "分钟");
            ImageLoader.from(carIcon)
                    .load(driverInfo.getVehicleIcon())
                    .fade(true)
                    .cache(true)
                    .show();
        }
    }

    private void applyLevelTheme() {
        try {
            // Sizes are written into the existing layout params and only take effect through
            // setLayoutParams at the end of the try.
            ViewGroup.LayoutParams layoutParams = levelIcon.getLayoutParams();
            /*
               会员 icon 根据等级尺寸变化
             */
            int vipLevel = driverInfo.getMileVipLevel();
            // The identity theme uses fixed drawables and "#28282D" text whatever the level, with
            // a 106×22 dp icon instead of the 118×24 dp level icon.
            if (identityVip) {
                layoutParams.width = SizeUtil.dpToPx(106);
                layoutParams.height = SizeUtil.dpToPx(22);
                bgContainer.setBackgroundResource(R.drawable.customer_bg_gradient_dispatch_dialog2);
                callContainer.setBackgroundResource(R.drawable.common_travel_user_power_button_bg_new_vip);
                levelIcon.setImageResource(R.drawable.customer_icon_dispatch_super_msg);
                closeIcon.setColorFilter(Color.parseColor("#28282D"));
                titleView.setTextColor(Color.parseColor("#28282D"));
                selfTitleView.setTextColor(Color.parseColor("#28282D"));
                subTitleView.setTextColor(Color.parseColor("#28282D"));
                centerContainer.setBackgroundResource(R.drawable.customer_dispatch_14_shape);


            } else {
                layoutParams.width = SizeUtil.dpToPx(118);
                layoutParams.height = SizeUtil.dpToPx(24);

                // ll_bg_container
                bgContainer.setBackgroundResource(dialogBackgrounds[vipLevel - 1]);
                //ll_call_container
                callContainer.setBackgroundResource(buttonBackgrounds[vipLevel - 1]);
                //iv_level_icon
                levelIcon.setImageResource(levelIcons[vipLevel - 1]);
                //iv_close #FFFFFF  #28282D
                closeIcon.setColorFilter(Color.parseColor(vipLevel > 3 ? "#FFFFFF" : "#28282D"));
                // tv_title
                titleView.setTextColor(Color.parseColor(vipLevel > 3 ? "#FFFFFF" : "#28282D"));
                //tv_self_title
                selfTitleView.setTextColor(Color.parseColor(vipLevel > 3 ? "#FFFFFF" : "#28282D"));
                //tv_sub_title
                subTitleView.setTextColor(Color.parseColor(vipLevel > 3 ? "#FFFFFF" : "#28282D"));
                // 中间文案背景色
                if (vipLevel == 1) {
                    // Level 1 has its own center shape, levels 2 and 3 share one, and any other
                    // value gets the v4/v5 shape.
                    centerContainer.setBackgroundResource(R.drawable.customer_dispatch_schedule_v1_14_shape);
                } else if (vipLevel == 2 || vipLevel == 3) {
                    centerContainer.setBackgroundResource(R.drawable.customer_dispatch_schedule_v2_v3_14_shape);
                } else {
                    centerContainer.setBackgroundResource(R.drawable.customer_dispatch_schedule_v4_v5_14_shape);
                }
            }
            levelIcon.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTitles() {
        // Fake bold is set on both titles before branching, because either one may end up visible.
        titleView.getPaint().setFakeBoldText(true);
        selfTitleView.getPaint().setFakeBoldText(true);
        // Auto schedule shows the title, subtitle and decline link, and hides the self title and
        // bottom view; the other branch inverts all five.
        if (driverInfo.isAutoSchedule()) {
            titleView.setVisibility(View.VISIBLE);
            subTitleView.setVisibility(View.VISIBLE);
            selfTitleView.setVisibility(View.GONE);
            notUseView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
            String titleJsonStr = driverInfo.getTitle();
            String subTileJsonStr = driverInfo.getSubTitle();
            if (!TextUtils.isEmpty(titleJsonStr)) {
                // Title and subtitle strings are JSON objects with "content" as the template and
                // "placeHolderMap" as a JSON map of styles. Text that is not a JSON object throws
                // here, and initData catches it so the later binding steps still run.
                JSONObject object = JSON.parseObject(titleJsonStr);
                if (object != null) {
                    SpannableStringBuilder contentStr = buildTitleSpannable(object.getString("content"), object.getString("placeHolderMap"), R.color.customer_black_three, driverInfo.getMileVipLevel());
                    titleView.setText(contentStr);
                }
            }
            if (!TextUtils.isEmpty(subTileJsonStr)) {
                JSONObject object = JSON.parseObject(subTileJsonStr);
                if (object != null) {
                    SpannableStringBuilder contentStr = buildTitleSpannable(object.getString("content"), object.getString("placeHolderMap"), R.color.customer_black_three, driverInfo.getMileVipLevel());
                    subTitleView.setText(contentStr);
                }
            }
        } else {
            titleView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
            selfTitleView.setVisibility(View.VISIBLE);
            notUseView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            // Only the title string feeds this branch; the subtitle string is not read.
            String titleJsonStr = driverInfo.getTitle();
            if (!TextUtils.isEmpty(titleJsonStr)) {
                JSONObject object = JSON.parseObject(titleJsonStr);
                if (object != null) {
                    SpannableStringBuilder contentStr = buildTitleSpannable(object.getString("content"), object.getString("placeHolderMap"), R.color.customer_black_three, driverInfo.getMileVipLevel());
                    selfTitleView.setText(contentStr);
                }
            }
        }
    }

    /**
     * Steps run in order inside one catch. A failure in titles is caught on its own; a failure in
     * binding skips the click listeners and the exposure tracking that follow.
     */
    private void initData() {
        try {
            // With no driver data this method attaches no click handlers and sends no exposure
            // event.
            if (driverInfo == null) {
                return;
            }
            applyLevelTheme();
            try {
                bindTitles();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindDriverInfo();
            refreshCountdown();
            // Each view gets its own ClickProxy wrapping this dialog, and onClick tells the views
            // apart by id.
            callContainer.setOnClickListener(new ClickProxy(this));
            closeIcon.setOnClickListener(new ClickProxy(this));
            notUseView.setOnClickListener(new ClickProxy(this));
            clickView.setOnClickListener(new ClickProxy(this));
            //曝光埋点
            HashMap<String, String> stringStringHashMap = buildTrackParams();
            // The exposure event id depends on the auto-schedule flag, matching the split used for
            // click events in onClick.
            if (driverInfo.isAutoSchedule()) {
                TrackUtil2.trackShow("F5722366", null, stringStringHashMap);
            } else {
                TrackUtil2.trackShow("F5722370", null, stringStringHashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * param1 is always the order id, which may be null. param2 to param4 are distance, minutes and
     * schedule fee, turned into strings by concatenation, and are left out when driver data is
     * null.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("param1", orderId);
        if (driverInfo != null) {
            maps.put("param2", driverInfo.getDistanceKm() + "");
            maps.put("param3", driverInfo.getMinute() + "");
            maps.put("param4", driverInfo.getScheduleFee() + "");
        }
        return maps;
    }

    /**
     * Returns null for empty input or on a parse failure; a failure is printed, not thrown.
     */
    private Map<String, ReminderTextStyle> parseReminderStyles(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, ReminderTextStyle> result = null;

        try {
            result = JSON.parseObject(json, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Holds at most one timer at a time. startCountDown cancels the old one before replacing it,
     * and onDetachedFromWindow cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * 启动倒计时
     */
    public void startCountDown(long millis) {
        // Negative input returns early and leaves any current timer running. Zero passes through,
        // so the timer finishes at once and dismisses the dialog.
        if (millis < 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer ticks every second. Integer division truncates, so 14,600 ms left displays 14.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countInfo.setText("(" + ((millisUntilFinished / 1000)) + "秒后司机离开)");
            }

            @Override
            public void onFinish() {
                // A timeout dismisses without calling the listener, so no choice is reported when
                // the countdown runs out.
                dismiss();
            }
        };

        countDownTimer.start();
    }

    @Override
    protected View createContentView() {
        // The layout is inflated with no parent, and every id looked up in onCreate must exist in
        // it.
        LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
        return inflater.inflate(R.layout.customer_dialog_dispatch_driver, null);
    }

    @Override
    public void onClick(View v) {
        // The close icon, click view and decline link all report a decline (false); the call
        // container reports acceptance (true).
        if (v.getId() == R.id.iv_close || v.getId() == R.id.v_click_view || v.getId() == R.id.tv_not_use) {
            if (listener != null && driverInfo != null && driverInfo.getDriverInfo() != null) {
                // The listener is called only when the nested driver record exists, because its
                // driver number is passed on. Dismissal and tracking happen either way.
                listener.onDriverChoice(orderId, false, driverInfo.getDriverInfo().getDriverNo());
            }
            dismiss();
            HashMap<String, String> hashMap = buildTrackParams();
            // driverInfo is dereferenced without a check here; click handlers are attached only
            // after initData's null check.
            if (driverInfo.isAutoSchedule()) {
                TrackUtil2.trackClick("F5722368", null, hashMap);
            } else {
                TrackUtil2.trackClick("F5722372", null, hashMap);
            }
        } else if (v.getId() == R.id.ll_call_container) {
            if (listener != null && driverInfo != null && driverInfo.getDriverInfo() != null) {
                listener.onDriverChoice(orderId, true, driverInfo.getDriverInfo().getDriverNo());
            }
            dismiss();
            HashMap<String, String> hashMap = buildTrackParams();
            if (driverInfo.isAutoSchedule()) {
                TrackUtil2.trackClick("F5722367", null, hashMap);
            } else {
                TrackUtil2.trackClick("F5722371", null, hashMap);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelIcon = (ImageView) findViewById(R.id.iv_level_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        selfTitleView = (TextView) findViewById(R.id.tv_self_title);
        carIcon = (UXImageView) findViewById(R.id.ux_car_icon);
        carName = (TextView) findViewById(R.id.tv_car_name);
        driverName = (TextView) findViewById(R.id.tv_driver_name);
        carNumber = (TextView) findViewById(R.id.tv_car_number);
        distanceInfo = (TextView) findViewById(R.id.tv_distance_info);
        timeInfo = (TextView) findViewById(R.id.tv_time_info);
        callContainer = findViewById(R.id.ll_call_container);
        buttonFirstPart = (TextView) findViewById(R.id.tv_button_first_part);
        centerContainer = findViewById(R.id.ll_center_container);
        countInfo = (TextView) findViewById(R.id.tv_count_info);
        notUseView = (TextView) findViewById(R.id.tv_not_use);
        bgContainer = findViewById(R.id.ll_bg_container);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        clickView = findViewById(R.id.v_click_view);
        bottomView = findViewById(R.id.v_bottom);

        // initData runs last because every one of its steps writes to the views found above.
        initData();
    }

    /**
     * isChoice is true from the call container and false from close, click view or decline.
     * driverNo comes from the nested driver record.
     */
    public interface DriverChoiceListener {
        void onDriverChoice(String orderNo, boolean isChoice, long driverNo);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the timer from updating the count text or dismissing after the
        // dialog has left the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
