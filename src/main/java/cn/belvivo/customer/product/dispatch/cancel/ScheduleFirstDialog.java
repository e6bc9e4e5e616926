/*
 * A bottom dialog that styles itself by the schedule's member level, or by a special identity
 * type, and fills its title, subtitle and image from JSON held in the schedule's extInfo.
 * createContentView inflates the layout, and onCreate looks up the views and calls initData.
 * initData applies the level styling, binds the texts, sets the text colours, starts a 15-second
 * countdown, loads the image, wires three dismissing click targets and sends a tracking event.
 * When the countdown ends the dialog dismisses itself. onDetachedFromWindow cancels the timer, so
 * it cannot tick or dismiss after the window is gone.
 */
package cn.belvivo.customer.product.dispatch.cancel;

import android.content.Context;
import android.graphics.Bitmap;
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
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.EventTracker;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.customer.model.ScheduleModel;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调度中弹窗
 */
public class ScheduleFirstDialog extends UXTempBottomDialog  implements View.OnClickListener {

    /**
     * Third dismissing target: onClick matches it by the v_click_view id, together with the close
     * icon and the call container.
     */
    private View clickView;
    /**
     * Sent under the key "param1" with the exposure event at the end of initData.
     */
    private String trackParam;
    private ImageView closeIcon;
    private TextView title;
    private TextView subTitle;
    private View callContainer;
    private TextView countInfo;
    private ImageView powerImage;
    /**
     * May be null. The constructor accepts a null schedule, and initData then returns before
     * touching any view.
     */
    private ScheduleModel schedule;
    private View bgContainer;
    /**
     * 客群标识为2时使用特殊样式
     */
    private boolean isSpecialIdentity;
    /**
     * At most one live timer. startCountdown replaces it, and onDetachedFromWindow cancels and
     * clears it.
     */
    private CountDownTimer countDownTimer;
    private TextView buttonFirstPart;

    /**
     * Indexed by level - 1, so level 1 uses index 0 and level 5 uses index 4. buttonBgRes and
     * levelIconRes follow the same indexing, and any level outside 1 to 5 throws inside
     * updateLevelStyle.
     */
    private final int[] dialogBgRes = new int[]{
            R.drawable.common_travel_user_power_dialog_bg_one,
            R.drawable.common_travel_user_power_dialog_bg_two,
            R.drawable.common_travel_user_power_dialog_bg_three,
            R.drawable.common_travel_user_power_dialog_bg_four,
            R.drawable.common_travel_user_power_dialog_bg_five};
    private int[] buttonBgRes = {
            R.drawable.common_travel_user_power_button_bg_one,
            R.drawable.common_travel_user_power_button_bg_two,
            R.drawable.common_travel_user_power_button_bg_three,
            cn.belvivo.R.drawable.common_travel_user_power_button_bg_four,
            R.drawable.common_travel_user_power_button_bg_five
    };
    private int[] levelIconRes = {
            R.drawable.common_travel_level_one,
            R.drawable.common_travel_level_two,
            R.drawable.common_travel_level_three,
            R.drawable.common_travel_level_four,
            R.drawable.common_travel_level_five
    };
    private String[] levelColors = {"#FF2E7386", "#FF754A22", "#FF662D21", "#FF4F6AAA", "#FF57579F"};
    private ImageView levelIcon;

    public ScheduleFirstDialog(@NonNull Context context, ScheduleModel schedule, String trackParam) {
        super(context);
        this.schedule = schedule;
        this.trackParam = trackParam;
        // Identity type 2 selects the special style. A null schedule yields false rather than
        // throwing.
        isSpecialIdentity = schedule != null && schedule.getIdentityType() == 2;
    }

    /**
     * Turns a template string and a JSON style map into a spannable, where each style pairs a
     * placeholder symbol with a replacement text and a colour. Returns null when the template is
     * empty. For example, a style keyed "#{equityName}" with colour "#000000" and text "Gold"
     * still renders "Gold" in #FF5119, because that symbol overrides any colour it carries.
     */
    private SpannableStringBuilder buildStyledText(@Nullable String content, @Nullable String contentStyles, int defaultTextColor, int level) {
        SpannableStringBuilder ss = null;
        ReminderContent reminderContent = buildReminderContent(content, contentStyles);
        if (!TextUtils.isEmpty(reminderContent.getTemplateText())) {
            List<SpanTextUtil.SpanItem> list = new ArrayList<>();
            if (reminderContent.getContentStyles() != null) {
                for (ReminderContent.ContentStyle contentStyle : reminderContent.getContentStyles()) {
                    int color = defaultTextColor;
                    try {
                        if (!TextUtils.isEmpty(contentStyle.getColor())) {
                            // Color.parseColor throws IllegalArgumentException for an unknown
                            // colour string. The catch keeps defaultTextColor, so one bad style
                            // cannot drop the whole text.
                            color = Color.parseColor(contentStyle.getColor());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 权益名称固定使用橙色
                    if ("#{equityName}".equals(contentStyle.getSymbol())) {
                        try {
                            color = Color.parseColor("#FF5119");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(new SpanTextUtil.SpanItem(contentStyle.getSymbol(), contentStyle.getValue(), color));
                        continue;
                    }
                    list.add(new SpanTextUtil.SpanItem(contentStyle.getSymbol(), contentStyle.getValue(), color));
                }
            }
            ss = (SpannableStringBuilder) SpanTextUtil.buildSpannable(reminderContent.getTemplateText(), list);
        }
        return ss;
    }

    /**
     * The "(15s)" label is set right away so the count shows before the timer's first tick.
     * Colours then depend on the level: a special identity and levels 1 to 3 get white countdown
     * and button text, while levels 4 and 5 get #28282D and black.
     */
    private void updateTextColors() {
        String timeCount = "(15s)";
        countInfo.setText(timeCount);
        startCountdown(15 * 1000);
        if (isSpecialIdentity) {
            countInfo.setTextColor(Color.parseColor("#FFFFFF"));
            buttonFirstPart.setTextColor(Color.parseColor("#FFFFFF"));
            return;
        }
        // schedule is non-null here, because initData returns early on null before calling this.
        int level = schedule.getMileVipLevel();
        countInfo.setTextColor(Color.parseColor(level > 3 ? "#28282D" : "#FFFFFF"));
        buttonFirstPart.setTextColor(Color.parseColor(level > 3 ? "#000000" : "#FFFFFF"));
    }
    private void loadEquityImage() {
        // Stays empty unless extInfo, its "mileVipPopup" string and that object's "equityImg" all
        // exist. In that case no load is started and powerImage keeps its layout defaults.
        String equityImg = "";
        String extInfo = schedule.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject json = JSON.parseObject(extInfo);
            if (null != json) {
                String mileVipPopup = json.getString("mileVipPopup");
                if (!TextUtils.isEmpty(mileVipPopup)) {
                    JSONObject json2 = JSON.parseObject(mileVipPopup);
                    if (null != json2) {
                        equityImg = json2.getString("equityImg");
                    }
                }
            }

        }
        if (!TextUtils.isEmpty(equityImg)) {
            // The load is asynchronous and uses the application context, so onSuccess may run
            // later than initData. Empty-bitmap and failure results leave the view untouched.
            ImageLoader.loadBitmap(CommonUtil.getContext(), equityImg, new ImageLoader.BitmapCallback() {
                @Override
                public void onProgress(int percentage) {

                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (null != bitmap) {
                        // The image is sized to the screen width minus 56dp, with the height
                        // keeping the bitmap's aspect ratio. For example, a 600x300 bitmap gives a
                        // ratio of 0.5. On a 1080 px wide screen where 56dp is 168 px, the width
                        // is 912 and the height is 456.
                        float whRatio = bitmap.getHeight() / (float) bitmap.getWidth();
                        int paddingDistance = DeviceUtil.getWidth() - SizeUtil.dpToPx(56);

                        ViewGroup.LayoutParams layoutParams = powerImage.getLayoutParams();
                        layoutParams.height = (int) (paddingDistance * whRatio);
                        layoutParams.width = paddingDistance;
                        powerImage.setLayoutParams(layoutParams);

                        powerImage.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onSuccessWithEmptyBitmap() {

                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        }
    }
    /**
     * Special identity: a fixed gradient, a fixed button background, and the super icon at
     * 106x22dp with dark close, title and subtitle. Otherwise, level 4 maps to index 3 and gets
     * white close, title and subtitle, while levels 1 to 3 get #28282D. A level of 0 or above 5
     * throws at the first array access, so no background is set. The local catch lets initData
     * carry on.
     */
    private void updateLevelStyle() {
        try {
            ViewGroup.LayoutParams layoutParams = levelIcon.getLayoutParams();
            if (isSpecialIdentity) {
                bgContainer.setBackgroundResource(R.drawable.customer_bg_gradient_dispatch_dialog2);
                callContainer.setBackgroundResource(R.drawable.common_travel_user_power_button_bg_new_vip);
                levelIcon.setImageResource(R.drawable.customer_icon_dispatch_super_msg);
                layoutParams.height = SizeUtil.dpToPx(22);
                layoutParams.width = SizeUtil.dpToPx(106);
                closeIcon.setColorFilter(Color.parseColor("#28282D"));
                title.setTextColor(Color.parseColor("#28282D"));
                subTitle.setTextColor(Color.parseColor("#28282D"));
                // Writing to the LayoutParams fields alone does not resize the view. Passing them
                // back through setLayoutParams applies the new size.
                levelIcon.setLayoutParams(layoutParams);
                return;
            }
            int level = schedule.getMileVipLevel();
            bgContainer.setBackgroundResource(dialogBgRes[level - 1]);
            callContainer.setBackgroundResource(buttonBgRes[level - 1]);
            levelIcon.setImageResource(levelIconRes[level - 1]);
            layoutParams.height = SizeUtil.dpToPx(24);
            layoutParams.width = SizeUtil.dpToPx(118);
            closeIcon.setColorFilter(Color.parseColor(level > 3 ? "#FFFFFF" : "#28282D"));
            title.setTextColor(Color.parseColor(level > 3 ? "#FFFFFF" : "#28282D"));
            subTitle.setTextColor(Color.parseColor(level > 3 ? "#FFFFFF" : "#28282D"));
            levelIcon.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Both text views start hidden, and each one becomes visible only when its JSON step yields an
     * object. extInfo holds a "mileVipPopup" JSON string, whose "title" and "subTitle" are
     * themselves JSON strings. Each of those carries a "content" template and a "placeHolderMap"
     * style map, and every layer is read as a string and parsed again.
     */
    private void bindTexts() {
        title.getPaint().setFakeBoldText(true);
        subTitle.getPaint().setFakeBoldText(true);
        subTitle.setVisibility(View.GONE);
        title.setVisibility(View.GONE);

        String extInfo = schedule.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject json = JSON.parseObject(extInfo);
            if (null != json) {
                String mileVipPopup = json.getString("mileVipPopup");
                String titleMile = "";
                String description = "";
                if (!TextUtils.isEmpty(mileVipPopup)) {
                    JSONObject mileVipPopupJsonObject = JSON.parseObject(mileVipPopup);
                    if (null != mileVipPopupJsonObject) {
                        titleMile = mileVipPopupJsonObject.getString("title");
                        description = mileVipPopupJsonObject.getString("subTitle");
                    }
                }
                //大标题
                if (!TextUtils.isEmpty(titleMile)) {
                    JSONObject json2 = JSON.parseObject(titleMile);
                    if (null != json2) {
                        String content = json2.getString("content");
                        String titleIdg = json2.getString("placeHolderMap");
                        // R.color.customer_black_three is resolved to an ARGB value here. Styles
                        // with no colour, or with an unparsable one, are painted in that colour.
                        // The level argument is not read by buildStyledText.
                        SpannableStringBuilder ss = buildStyledText(content, titleIdg, getContext().getResources().getColor(R.color.customer_black_three),schedule.getMileVipLevel());
                        // When content is empty, buildStyledText returns null, and the title is
                        // still made visible but shows no text.
                        title.setText(ss);
                        title.setVisibility(View.VISIBLE);
                    }
                }
                //描述
                if (!TextUtils.isEmpty(description)) {
                    JSONObject json2 = JSON.parseObject(description);
                    if (null != json2) {
                        String content = json2.getString("content");
                        String descOpf = json2.getString("placeHolderMap");
                        SpannableStringBuilder ss = buildStyledText(content, descOpf, getContext().getResources().getColor(R.color.customer_black_three),schedule.getMileVipLevel());
                        // Same handling as the title, with the same default colour and the same
                        // null result for empty content.
                        subTitle.setText(ss);
                        subTitle.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }



    private void initData() {
        try {
            if (schedule == null) {
                return;
            }
            // Order matters. Backgrounds and icons are set first, then the texts, then the text
            // colours, and only then does the countdown start. An exception in bindTexts is caught
            // on its own; an exception at any other step is caught, which leaves the rest
            // unapplied, including the click listeners.
            updateLevelStyle();

            try {
                bindTexts();
            } catch (Exception e) {
                e.printStackTrace();
            }


            updateTextColors();
            loadEquityImage();

            // Each ClickProxy forwards to this dialog's onClick, which dismisses for all three of
            // these views.
            callContainer.setOnClickListener(new ClickProxy(this));
            closeIcon.setOnClickListener(new ClickProxy(this));
            clickView.setOnClickListener(new ClickProxy(this));
            HashMap<String,String> p = new HashMap<>();
            p.put("param1",trackParam);
            // Reached only when every earlier step in this try completed, so an exception before
            // it skips both the listeners and the event.
            EventTracker.trackEvent("F5722369",null,p);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Returns null for empty input or unparsable JSON. Otherwise it maps placeholder symbols to
     * their colour and text.
     */
    private Map<String, ReminderTextStyle> parseTextStyles(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<String, ReminderTextStyle> map = null;
        try {
            map = JSON.parseObject(content, new TypeReference<Map<String, ReminderTextStyle>>() {
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Always returns a non-null ReminderContent with a non-null style list, empty when the style
     * map is null. The style order follows the parsed map's iteration order.
     */
    private ReminderContent buildReminderContent(String content, String contentStyles) {
        Map<String, ReminderTextStyle> styleMap = parseTextStyles(contentStyles);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(content);

        List<ReminderContent.ContentStyle> styles = new ArrayList<>();
        if (null != styleMap) {
            for (Map.Entry<String, ReminderTextStyle> entry : styleMap.entrySet()) {
                ReminderContent.ContentStyle style = new ReminderContent.ContentStyle();
                style.setSymbol(entry.getKey());
                // A null value in the style map would throw here. The exception is caught around
                // bindTexts in initData, so the countdown and the click listeners are still set.
                style.setColor(entry.getValue().getColor());
                style.setValue(entry.getValue().getText());
                styles.add(style);
            }
        }
        reminderContent.setContentStyles(styles);
        return reminderContent;
    }

    /**
     * A negative duration returns without touching any running timer, while zero is accepted.
     * Cancelling the previous timer first keeps two timers from writing countInfo and each calling
     * dismiss.
     */
    public void startCountdown(long timeCount) {
        if (timeCount < 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(timeCount, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 14,999 ms shows as "(14s)".
                String timeCount = "(" + (millisUntilFinished) / 1000 + "s)";
                countInfo.setText(timeCount);
            }

            @Override
            public void onFinish() {
                // Fires once after the full duration, which closes the dialog unless
                // onDetachedFromWindow has already cancelled the timer.
                dismiss();
            }
        };
        countDownTimer.start();
    }
    @Override
    protected View createContentView() {
        // Inflates with the application context from CommonUtil and no parent view.
        return LayoutInflater.from(CommonUtil.getContext()).inflate(cn.belvivo.vip.R.layout.customer_dialog_schedule_first, null);

    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired in initData dismiss the dialog. A click on any other view is
        // ignored.
        if (v.getId() == cn.belvivo.vip.R.id.iv_close || v.getId() == cn.belvivo.vip.R.id.ll_call_container || v.getId() == cn.belvivo.vip.R.id.v_click_view) {
            dismiss();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelIcon = findViewById(cn.belvivo.vip.R.id.iv_level_icon);
        title = findViewById(cn.belvivo.vip.R.id.tv_title);
        subTitle = findViewById(cn.belvivo.vip.R.id.tv_sub_title);
        callContainer = findViewById(cn.belvivo.vip.R.id.ll_call_container);
        countInfo = findViewById(cn.belvivo.vip.R.id.tv_count_info);
        bgContainer = findViewById(cn.belvivo.vip.R.id.ll_bg_container);
        closeIcon = findViewById(cn.belvivo.vip.R.id.iv_close);
        clickView = findViewById(cn.belvivo.vip.R.id.v_click_view);
        powerImage = findViewById(cn.belvivo.vip.R.id.iv_power);
        buttonFirstPart = findViewById(cn.belvivo.vip.R.id.tv_button_first_part);
        initData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops onTick from writing to countInfo and onFinish from calling dismiss after the
        // dialog has left the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
