/*
 * Shows a bottom sheet that asks the user whether to cancel or keep waiting, themed either for the
 * super-VIP identity or for one of five levels. The constructor fixes the level and identity.
 * onCreate then finds the views, binds title and subtitle, and shows at most one equity block
 * chosen by the equity scene. Next it sets button text and colours and wraps the level background
 * around the whole container. Per-level resources live in five-entry arrays indexed by level minus
 * one. Every button tap reports a tracking event and then dismisses the dialog, after notifying
 * whichever listener was set.
 */
package cn.belvivo.customer.product.dispatch.cancel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SuperVipCancelDialog extends UXTempBottomDialog implements View.OnClickListener {
    private String[] colorHexes = new String[]{"#FF2E7386", "#FF754A22", "#FF662D21", "#FF4F6AAA", "#FF57579F"};
    private static final int[] levelIcons = new int[]{R.drawable.common_travel_level_one, R.drawable.common_travel_level_two, R.drawable.common_travel_level_three, R.drawable.common_travel_level_four, R.drawable.common_travel_level_five};
    private static final int[][] gradientColors = new int[][]{{-722953, -5252888}, {-199697, -1978708}, {-526860, -2311522}, {-526860, -5782547}, {-3219717, -1, -1975553}};
    /**
     * Next-step button backgrounds, one per level, read as buttonBackgrounds[level - 1] in the
     * non-VIP branch of onCreate.
     */
    private final int[] buttonBackgrounds;
    /**
     * Full-dialog backgrounds, one per level, drawn through the stretching drawable at the end of
     * onCreate for both VIP and non-VIP users.
     */
    private final int[] dialogBackgrounds;
    private DemandCancelInfo demandInfo;
    /**
     * Always 1 to 5 after construction, so every level - 1 lookup into the five-entry arrays stays
     * in range.
     */
    private int level;
    private EquityListener equityListener;
    private DialogUtil.ClickListener clickListener;
    /**
     * True when the cancel info's identity type is 2. In that case fixed super-VIP styling
     * replaces the per-level styling in onCreate and fillPowerList.
     */
    private boolean superVip;
    private TextView subTitleView;
    /**
     * Coupon heading views, whose text colour follows the level in the coupon scene.
     */
    private TextView couponTitleView, couponSubTitleView;
    /**
     * Source tag passed in by the caller and sent as a parameter with every tracking event this
     * dialog fires.
     */
    private String trackSource;

    {
        buttonBackgrounds = new int[]{cn.belvivo.R.drawable.common_travel_user_power_button_bg_one, cn.belvivo.R.drawable.common_travel_user_power_button_bg_two, cn.belvivo.R.drawable.common_travel_user_power_button_bg_three, cn.belvivo.R.drawable.common_travel_user_power_button_bg_four, cn.belvivo.R.drawable.common_travel_user_power_button_bg_five};
        dialogBackgrounds = new int[]{R.drawable.common_travel_user_power_dialog_bg_one, R.drawable.common_travel_user_power_dialog_bg_two, R.drawable.common_travel_user_power_dialog_bg_three, R.drawable.common_travel_user_power_dialog_bg_four, R.drawable.common_travel_user_power_dialog_bg_five};
    }

    /**
     * info must not be null, because its identity type is read here. Any level outside 1 to 5 is
     * forced to 1, so level 0 or 7 becomes 1, and level 3 stays 3 and selects index 2.
     */
    public SuperVipCancelDialog(@NonNull Context context, DemandCancelInfo info, int level,String from) {
        super(context);
        this.demandInfo = info;
        if (level < 1 || level > 5) {
            level = 1;
        }
        this.level = level;
        this.trackSource = from;
        superVip = info.getIdentityType() == 2;
    }


    //权益弹窗
    private int[] scheduleShapes = new int[]{R.drawable.customer_schedule_one_shape, R.drawable.customer_schedule_two_shape, R.drawable.customer_schedule_three_shape, R.drawable.customer_schedule_four_shape, R.drawable.customer_schedule_five_shape};
    private int[] cancelScheduleShapes = new int[]{R.drawable.customer_cancel_dialog_schedule_one_shape, R.drawable.customer_cancel_dialog_schedule_two_shape, R.drawable.customer_cancel_dialog_schedule_three_shape, R.drawable.customer_cancel_dialog_schedule_four_shape, R.drawable.customer_cancel_dialog_schedule_five_shape};

    /**
     * Returns null for empty input or when fastjson fails to parse it; the exception is only
     * printed. Keys are placeholder symbols and values carry their text and colour.
     */
    private Map<String, ReminderTextStyle> parseStyles(String styles) {
        if (TextUtils.isEmpty(styles)) {
            return null;
        }
        Map<String, ReminderTextStyle> reminderTextStyleMap = null;
        try {
            reminderTextStyleMap = JSON.parseObject(styles, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reminderTextStyleMap;
    }

    /**
     * Pairs the template text with one ContentStyle per parsed placeholder. When the styles are
     * missing or unparsable, the list is empty rather than null, so the template is shown without
     * highlights.
     */
    private ReminderContent buildReminderContent(String templateText, String styles) {
        Map<String, ReminderTextStyle> reminderTextStyleMap = parseStyles(styles);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(templateText);
        List<ReminderContent.ContentStyle> ccList = new ArrayList<>();
        if (reminderTextStyleMap != null) {
            Set<Map.Entry<String, ReminderTextStyle>> entries = reminderTextStyleMap.entrySet();
            for (Map.Entry<String, ReminderTextStyle> item : entries) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(item.getKey());
                contentStyle.setColor(item.getValue().getColor());
                contentStyle.setValue(item.getValue().getText());
                ccList.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(ccList);
        return reminderContent;
    }

    /**
     * Colour for each placeholder: start from defaultColor, and replace it with the style's own
     * colour when that parses. The equityName placeholder always uses its fixed colour. For
     * example, a style colour of "#1A2B3C" wins, while an unparsable one throws inside parseColor,
     * is caught, and leaves the default. Returns null when the template text is empty.
     */
    private SpannableStringBuilder buildTitleSpannable(String titleTxt, String titleStyle, int defaultColor,int level) {
        ReminderContent reminder = buildReminderContent(titleTxt, titleStyle);
        if (!TextUtils.isEmpty(reminder.getTemplateText())) {
            List<SpanTextUtil.HighlightRule> ss = new ArrayList<>();
            if (reminder.getContentStyles() != null) {
                for (ReminderContent.ContentStyle style : reminder.getContentStyles()) {
                    int color = defaultColor;
                    try {
                        if (!TextUtils.isEmpty(style.getColor())) {
                            color = Color.parseColor(style.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("#{equityName}".equals(style.getSymbol())) {
                        try {
                            color = Color.parseColor("#FF5119");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ss.add(new SpanTextUtil.HighlightRule(style.getSymbol(), style.getValue(), color));
                    } else {
                        ss.add(new SpanTextUtil.HighlightRule(style.getSymbol(), style.getValue(), color));
                    }
                }
            }
            // SpanTextUtil receives every rule and colours each symbol's replacement value within
            // the template; the result is cast to SpannableStringBuilder.
            return (SpannableStringBuilder) SpanTextUtil.applyColorSpans(reminder.getTemplateText(), ss);
        }
        return null;
    }


    /**
     * Title text comes from the cancel info's title template and placeholder JSON, with the
     * default highlight colour taken from resources.
     */
    private void bindTitle(TextView textView) {
        if (demandInfo == null || textView == null) {
            return;
        }
        SpannableStringBuilder s = buildTitleSpannable(demandInfo.getTitle(), demandInfo.getTitlePlaceHolder(), ContextCompat.getColor(getContext(), R.color.customer_black_three),level);
        textView.setText(s);
    }

    /**
     * Must run after onCreate has looked up subTitleView. The subtitle is hidden when the content
     * is empty, so no blank line is left, and any exception is only printed.
     */
    private void bindContent() {
        try {
            subTitleView.setText(demandInfo.getContent());
            subTitleView.setVisibility(TextUtils.isEmpty(demandInfo.getContent()) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the downloaded image to the screen width minus 56dp while keeping its aspect ratio.
     * For example, a 1080px screen at a density where 56dp is 168px gives a width of 912. A
     * 600x300 bitmap has a ratio of 0.5, so its height becomes 456. A failed or empty load changes
     * nothing.
     */
    private void loadTopImage(String url, final ImageView imageView) {
        ImageLoader.loadBitmap(CommonUtil.getContext(), url, new ImageLoader.LoadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Bitmap resource) {
                if (resource != null) {

                    // Height over width, computed in float; with integer division, any image wider
                    // than tall would give 0.
                    float ratio = (float) resource.getHeight() / resource.getWidth();
                    int displayWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(56);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = (int) (displayWidth * ratio);
                    params.width = displayWidth;
                    imageView.setLayoutParams(params);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccessWithEmptyBitmap() {

            }
        });
    }

    /**
     * Rebuilds the list from scratch so a second call cannot duplicate rows. It inflates one row
     * per equity and shows the container only when at least one equity exists.
     */
    private void fillPowerList(LinearLayout powerList) {
        powerList.removeAllViews();
        List<DemandCancelInfo.EquityInfo> equityInfos = demandInfo.getEquityInfoList();
        if (cn.belvivo.common.utils.CollectionUtils.isEmpty(equityInfos)) {
            return;
        }
        for (final DemandCancelInfo.EquityInfo equity : equityInfos) {
            View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_dialog_super_vip_cancel_item_power, null);
            TextView powerName = itemView.findViewById(R.id.tv_power_name);
            TextView powerDesc = itemView.findViewById(R.id.tv_desc_info);
            TextView tvUse = itemView.findViewById(R.id.tv_use);
            View rlItemBg = itemView.findViewById(R.id.rl_item_bg);
            // Super-VIP rows use one fixed style. Other rows pick a level-indexed shape, and only
            // level 4 switches the use button to dark text.
            if (superVip) {
                rlItemBg.setBackgroundResource(R.drawable.customer_schedule_new_super_vip_shape);
                tvUse.setBackgroundResource(R.drawable.customer_user_power_new_super_vip_selected);
                tvUse.setTextColor(0xFF28282D);
            } else {
                rlItemBg.setBackgroundResource(scheduleShapes[level - 1]);
                tvUse.setBackgroundResource(cancelScheduleShapes[level - 1]);
                tvUse.setTextColor(level == 4 ? 0xFF28282D : Color.WHITE);
            }
            powerName.setText(equity.getEquityName());
            powerDesc.setText(equity.getEquityDesc());
            tvUse.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing unless an EquityListener was set. Otherwise it passes
                    // the equity type on, dismisses the dialog, and tracks the click with the
                    // source and equity type.
                    if (equityListener != null) {
                        equityListener.onEquitySelected(equity.getEquityType());
                        SuperVipCancelDialog.this.dismiss();
                        Map<String, String> m = new HashMap<>();
                        m.put("param1", trackSource);
                        m.put("param2", equity.getEquityType() + "");
                        Tracker.trackClick("F5722374", null, m);
                    }
                }
            }));
            powerList.addView(itemView);
        }
        powerList.setVisibility(View.VISIBLE);
    }

    /**
     * Linear search that returns the first equity whose style matches, or null for an empty list
     * or no match. Style 2 is looked up for the coupon scene and style 1 for the single-equity
     * scene.
     */
    private DemandCancelInfo.EquityInfo findEquityByStyle(List<DemandCancelInfo.EquityInfo> equityInfos, int equityStyle) {
        if (cn.belvivo.common.utils.CollectionUtils.isEmpty(equityInfos)) {
            return null;
        }
        for (DemandCancelInfo.EquityInfo item : equityInfos) {
            if (item.getEquityStyle() == equityStyle) {
                return item;
            }
        }
        return null;
    }

    public void setEquityListener(EquityListener equityListener) {
        this.equityListener = equityListener;
    }

    /**
     * The layout inflated here is what the findViewById calls in onCreate look up.
     */
    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.customer_dialog_super_vip_cancel, null);
    }

    /**
     * The close icon only dismisses. The confirm and continue buttons call the left and right
     * callbacks respectively, when a listener is set. Each then tracks the choice with level and
     * source, using param3 "0" for confirm and "1" for continue, records a second click event, and
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_dispatching_cancel_confirm) {
            if (clickListener != null) {
                clickListener.onLeftClicked();
            }
            Map<String, String> m = new HashMap<>();
            m.put("param1", String.valueOf(level));
            m.put("param2", trackSource);
            m.put("param3", "0");
            Tracker.trackEvent("F5581312", null, m);

            Map<String, String> m1 = new HashMap<>();
            //统计sa
            m1.put("param1", trackSource);
            Tracker.trackClick("F5722377", null, m1);
            dismiss();
        } else if (v.getId() == R.id.tv_continue_dispatching) {
            if (clickListener != null) {
                clickListener.onRightClicked();
            }
            Map<String, String> m = new HashMap<>();
            m.put("param1", String.valueOf(level));
            m.put("param2", trackSource);
            m.put("param3", "1");
            Tracker.trackEvent("F5581312", null, m);

            Map<String, String> m1 = new HashMap<>();
            //统计sa
            m1.put("param1", trackSource);
            Tracker.trackClick("F5722376", null, m1);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every lookup assumes the inflated layout contains these ids. A missing one would make a
        // later call fail with a null reference.
        TextView titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        View llContainerBg = findViewById(R.id.ll_container_bg);
        ImageView ivTopImg = findViewById(R.id.iv_top_img);
        View flEquityContainer = findViewById(R.id.fl_equity_container);
        TextView tvEquityTitle = findViewById(R.id.tv_equity_title);
        TextView tvEquitySubTitle = findViewById(R.id.tv_equity_sub_title);
        View flCouponContainer = findViewById(R.id.fl_coupon_container);
        TextView couponAmountView = findViewById(R.id.tv_coupon_amount);
        TextView couponUnitView = findViewById(R.id.tv_coupon_unit);
        TextView tvDispatchingCancel = findViewById(R.id.tv_continue_dispatching);
        TextView tvCancelConfirm = findViewById(R.id.tv_dispatching_cancel_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);
        View flScheduleContainer = findViewById(R.id.fl_schedule_container);
        ImageView ivPower = findViewById(R.id.iv_power);
        LinearLayout llPowerContainer = findViewById(R.id.ll_power_container);
        LinearLayout allBackLl = findViewById(R.id.ll_all_bg);
        LinearLayout bottomContainerLl = findViewById(R.id.ll_bottom_container);
        couponTitleView = findViewById(R.id.tv_coupon_title);
        couponSubTitleView = findViewById(R.id.tv_coupon_sub_title);
        ImageView couponBgView = findViewById(R.id.iv_coupon_bg);
        View flSuperCouponContainer = findViewById(R.id.fl_super_coupon_container);
        TextView tvSuperCouponAmount = findViewById(R.id.tv_super_coupon_amount);
        TextView tvSuperCouponUnit = findViewById(R.id.tv_super_coupon_unit);
        // Wrapping this dialog in ClickProxy routes all three buttons through the single onClick
        // below.
        ivClose.setOnClickListener(new ClickProxy(this));
        tvCancelConfirm.setOnClickListener(new ClickProxy(this));
        tvDispatchingCancel.setOnClickListener(new ClickProxy(this));
        //标题和副标题
        bindTitle(titleView);
        bindContent();

        // All equity blocks start hidden. The switch then reveals at most one, and a scene value
        // other than 1 to 4, or a scene whose data is missing, leaves them all hidden.
        flEquityContainer.setVisibility(View.GONE);
        flCouponContainer.setVisibility(View.GONE);
        flScheduleContainer.setVisibility(View.GONE);
        llPowerContainer.setVisibility(View.GONE);
        flSuperCouponContainer.setVisibility(View.GONE);
        int equityScene = demandInfo.getEquityScene();
        switch (equityScene) {
            case 1:
                //权益列表
                fillPowerList(llPowerContainer);
                break;
            case 2:
                //优惠卷
                DemandCancelInfo.EquityInfo couponInfo = findEquityByStyle(demandInfo.getEquityInfoList(), 2);
                if (couponInfo != null) {
                    // Super-VIP users get a separate coupon block. Other users get a coupon
                    // background chosen by level: levels 2 and 3 share one image, and levels 1, 4
                    // and 5 share another. Both coupon blocks render the amount with the bundled
                    // D-DIN Bold font.
                    if (superVip) {
                        flSuperCouponContainer.setVisibility(View.VISIBLE);
                        tvSuperCouponAmount.setText(couponInfo.getCouponAmount());
                        tvSuperCouponUnit.setText(couponInfo.getUnitType());
                        tvSuperCouponAmount.setTypeface(Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf"));
                    } else {
                        flCouponContainer.setVisibility(View.VISIBLE);
                        couponAmountView.setText(couponInfo.getCouponAmount());
                        couponUnitView.setText(couponInfo.getUnitType());
                        couponAmountView.setTypeface(Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf"));
                        if (level == 2 || level == 3) {
                            couponBgView.setImageResource(R.drawable.customer_dispatch_coupon_icon_23);
                        } else {
                            couponBgView.setImageResource(R.drawable.customer_dispatch_coupon_icon_145);
                        }
                    }
                    // Levels 4 and 5 use white coupon headings and levels 1 to 3 use dark ones,
                    // whichever coupon block is showing.
                    couponTitleView.setTextColor((level > 3) ? Color.WHITE : 0xFF28282D);
                    couponSubTitleView.setTextColor((level > 3) ? Color.WHITE : 0xFF28282D);
                }
                break;
            case 3:
                DemandCancelInfo.EquityInfo equityInfo = findEquityByStyle(demandInfo.getEquityInfoList(), 1);
                if (equityInfo != null) {
                    flEquityContainer.setVisibility(View.VISIBLE);
                    tvEquityTitle.setText(equityInfo.getEquityName());
                    tvEquitySubTitle.setText(equityInfo.getEquitySubhead());
                }
                break;
            case 4:
                // The image block is shown, and its exposure tracked, only when an image URL is
                // present. The image itself appears later, once loadTopImage's callback resizes
                // the view.
                if (!TextUtils.isEmpty(demandInfo.getEquityImg())) {
                    loadTopImage(demandInfo.getEquityImg(), ivPower);
                    flScheduleContainer.setVisibility(View.VISIBLE);
                    Map<String, String> m = new HashMap<>();
                    m.put("param1", trackSource);
                    Tracker.trackEvent("F5722375", null, m);
                }
                break;
        }
        // Without button info the buttons keep the text from the layout.
        if (demandInfo.getButtonInfo() != null) {
            tvCancelConfirm.setText(demandInfo.getButtonInfo().getCancelButton());
            tvDispatchingCancel.setText(demandInfo.getButtonInfo().getWaitButton());
        }
        // Super-VIP styling ignores the level for icons, text and buttons. The level still chooses
        // the full background applied at the end of this method.
        if (superVip) {
            ivTopImg.setImageResource(R.drawable.customer_icon_dispatch_super_msg);
            llContainerBg.setBackgroundResource(R.drawable.customer_bg_gradient_dispatch_dialog2);
            ivClose.setColorFilter(Color.parseColor("#28282D"));
            titleView.setTextColor(0xFF333333);
            subTitleView.setTextColor(0xFF28282D);
            tvCancelConfirm.setBackgroundResource(R.drawable.customer_bg_super_vip_cancel_left_button_new);
            tvCancelConfirm.setTextColor(0xFF28282D);
            tvDispatchingCancel.setBackgroundResource(R.drawable.customer_bg_super_vip_cancel_right_button_new);
            tvDispatchingCancel.setTextColor(Color.WHITE);
            allBackLl.setBackgroundResource(0);
            bottomContainerLl.setBackgroundColor(Color.WHITE);
            bottomContainerLl.setPadding(SizeUtil.dpToPx(30), SizeUtil.dpToPx(20), SizeUtil.dpToPx(30), 0);
        } else {
            // Non-VIP styling: levels 4 and 5 get white title, subtitle and close icon, while
            // levels 1 to 3 get dark ones.
            ivTopImg.setImageResource(levelIcons[level - 1]);
            llContainerBg.setBackgroundResource(0);
            ivClose.setColorFilter(Color.parseColor((level > 3) ? "#FFFFFF" : "#28282D"));
            titleView.setTextColor((level > 3) ? Color.WHITE : 0xFF28282D);
            subTitleView.setTextColor((level > 3) ? Color.WHITE : 0xFF28282D);
            bottomContainerLl.setBackgroundColor(Color.TRANSPARENT);
            bottomContainerLl.setPadding(SizeUtil.dpToPx(30), 0, SizeUtil.dpToPx(30), 0);
           int strokeColor, textColor;
            // Outline and text colour of the confirm button: level 1 has its own colour, levels 2
            // and 3 share one, and levels 4 and 5 use white.
            switch (level) {
                case 1:
                    strokeColor = 0xFF1A4C26;
                    textColor = 0xFF1A4C26;
                    break;
                case 2:
                case 3:
                    strokeColor = 0xFF66422C;
                    textColor = 0xFF66422C;
                    break;
                default:
                    strokeColor = 0xFFFFFFFF;
                    textColor = 0xFFFFFFFF;
                    break;
            }

            // The confirm button gets an outlined background built in code: a 1dp stroke in the
            // level colour and 8dp corners, with no fill colour set.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(DensityUtil.dpToPx(1f), strokeColor);
            gradientDrawable.setCornerRadius(DensityUtil.dpToPx(8f));
            tvCancelConfirm.setBackground(gradientDrawable);
            tvCancelConfirm.setTextColor(textColor);

            tvDispatchingCancel.setBackgroundResource(buttonBackgrounds[level - 1]);
            // The continue button's text is black on levels 4 and 5 and white on levels 1 to 3, to
            // suit the level background behind it.
            int btnTxtColor = level > 3 ? Color.BLACK : Color.WHITE;
            tvDispatchingCancel.setTextColor(btnTxtColor);
        }
        // Exposure event for the dialog, with level and source, sent once per onCreate.
        Map<String, String> m = new HashMap<>();
        m.put("param1", String.valueOf(level));
        m.put("param2", trackSource);
        Tracker.trackEvent("F5581311", null, m);
        // The drawable is loaded once here and captured by the wrapper below, which redraws it on
        // every draw pass.
        Drawable dialogBackground = ContextCompat.getDrawable(CommonUtil.getContext(), dialogBackgrounds[level - 1]);
        // Stretches the level background over the whole container
        allBackLl.setBackground(new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                // Bounds are reset to the container's current size on each draw, so the background
                // still fills the container after layout changes its width or height.
                dialogBackground.setBounds(0, 0, allBackLl.getWidth(), allBackLl.getHeight());
                dialogBackground.draw(canvas);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }

            @Override
            public int getIntrinsicWidth() {
                return -1;
            }

            @Override
            public int getIntrinsicHeight() {
                return -1;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Receives the left and right callbacks from the confirm and continue buttons. It may stay
     * unset, in which case those buttons only track and dismiss.
     */
    public void setClickListener(DialogUtil.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the equity type of the row whose use button was tapped; the dialog dismisses itself
     * right after the call.
     */
    public interface EquityListener {
        void onEquitySelected(int equityType);
    }
}
