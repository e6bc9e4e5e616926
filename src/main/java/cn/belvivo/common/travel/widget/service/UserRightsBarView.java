/*
 * Shows an order's rights banner as either a plain rights card or, when the scene type is 5, a
 * mileage-level card styled from five per-level tables. It then fills a subtitle template with
 * highlighted remaining-time and reward text. setData is the entry point: it cancels any running
 * timer, shows one container and rebinds the title fields to it, styles the card, then may start a
 * CountDownTimer that rewrites the subtitle every second or only when it expires. The timer is
 * cancelled on each new setData call and when the view leaves the window.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.utils.DensityUtil;

import com.airbnb.lottie.LottieAnimationView;

import cn.belvivo.common.trip.convert.TextColorUtil;

import java.util.HashMap;
import java.util.Map;

public class UserRightsBarView extends FrameLayout {
    private ImageView bgImage;
    private UXImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private View superVipContainer;
    private View superLevelContainer;


    private View lvAccBgView;
    private LottieAnimationView lvAccAnimView;
    private TextView lvAccConfirmView;
    private ImageView vipIconView;
    private ImageView vipLevelView;
    private TextView vipTitleView;

    /**
     * Set only by setData while a positive ttl is counting down; the tick and finish callbacks
     * write into subTitleView, so the timer must be cancelled before the view is reused or
     * detached.
     */
    private CountDownTimer countDownTimer;
    private boolean isSuperScene;


    /**
     * Holds five entries indexed by levelNum - 1 after setData clamps the level to 1..5; every
     * per-level table below must keep the same length and level order.
     */
    private static final int[] vipBarIconRes = new int[]{
            R.drawable.common_travel_user_vip_bar_v1,
            R.drawable.common_travel_user_vip_bar_v2,
            R.drawable.common_travel_user_vip_bar_v3,
            R.drawable.common_travel_user_vip_bar_v4,
            R.drawable.common_travel_user_vip_bar_v5
    };

    private static final int[] levelBgRes = new int[]{
            R.drawable.common_travel_bg_gradient_user_vip_bar_v1,
            R.drawable.common_travel_bg_gradient_user_vip_bar_v2,
            R.drawable.common_travel_bg_gradient_user_vip_bar_v3,
            R.drawable.common_travel_bg_gradient_user_vip_bar_v4,
            R.drawable.common_travel_bg_gradient_user_vip_bar_v5
    };

    /**
     * Each pair is the start and end colour of the gradient drawn on the level name text, parsed
     * by TextColorUtil.
     */
    private static final String[][] levelColorHexes = new String[][]{
            new String[]{"#FF42A7BA", "#FF031112"},
            new String[]{"#FFD38E45", "#FF40240F"},
            new String[]{"#FFD48A69", "#FF40190F"},
            new String[]{"#FF6685D0", "#FF0F1B40"},
            new String[]{"#FF515184", "#FF0F0F21"}
    };


    private static final int[] levelBadgeRes = new int[]{
            R.drawable.common_travel_icon_vip_lv_jiejia_v1,
            R.drawable.common_travel_icon_vip_lv_jiejia_v2,
            R.drawable.common_travel_icon_vip_lv_jiejia_v3,
            R.drawable.common_travel_icon_vip_lv_jiejia_v4,
            R.drawable.common_travel_icon_vip_lv_jiejia_v5
    };


    /**
     * Holds signed ARGB ints for the left-to-right gradient behind the level confirm button; the
     * fourth level uses three colour stops and the others use two.
     */
    private static final int[][] levelGradientColors = new int[][]{
            new int[]{-8859678, -13061436},
            new int[]{-1919880, -3898568},
            new int[]{-1924744, -3907784},
            new int[]{-8871454, -10383901, -13082684},
            new int[]{-6640926, -9274441},
    };


    /**
     * Holds asset names handed to LottieAnimationView.setAnimation, again one per level.
     */
    private static final String[] lottieAnimationFiles = new String[]{
            "common_travel_loading_super_acc_btn_v1.json",
            "common_travel_loading_super_acc_btn_v2.json",
            "common_travel_loading_super_acc_btn_v3.json",
            "common_travel_loading_super_acc_btn_v4.json",
            "common_travel_loading_super_acc_btn_v5.json"
    };


    public UserRightsBarView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }

    public UserRightsBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public UserRightsBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // findViewById can reach them in bindViews.
        LayoutInflater.from(context).inflate(R.layout.common_travel_view_user_rights_bar, this, true);
        bindViews();
    }

    /**
     * vipIconView, vipLevelView and vipTitleView are not bound here; they stay null until setData
     * runs for a super scene.
     */
    private void bindViews() {
        superVipContainer = findViewById(R.id.fl_super_vip_container);
        superLevelContainer = findViewById(R.id.fl_super_level_container);
        bgImage = findViewById(R.id.iv_ur_bg);
        iconView = findViewById(R.id.iv_ur_icon);
        titleView = findViewById(R.id.tv_ur_title);
        subTitleView = findViewById(R.id.tv_ur_sub_title);
        lvAccBgView = findViewById(R.id.v_lv_acc_bg);
        lvAccAnimView = findViewById(R.id.lav_lv_acc_bg);
        lvAccConfirmView = findViewById(R.id.tv_lv_acc_confirm);
    }

    /**
     * A null rightsInfo hides the whole bar. orderInfo must be non-null in the super scene and
     * whenever the card is shown, because its order number, type and status are read for tracking.
     */
    public void setData(UserRightsInfo rightsInfo, BaseOrderInfo orderInfo) {
        if (rightsInfo == null) {
            setVisibility(View.GONE);
            return;

        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isSuperScene = rightsInfo.getSceneType() == 5;
        boolean show = false;

        if (isSuperScene) {
            superVipContainer.setVisibility(View.GONE);
            superLevelContainer.setVisibility(View.VISIBLE);
            // In the super scene, the title and subtitle fields are rebound to the level
            // container's views. This must happen before the countdown text and title are set
            // below, so they land in the visible container. Other scenes rebind them to the vip
            // container's views.
            titleView = findViewById(R.id.tv_lv_title);
            subTitleView = findViewById(R.id.tv_lv_sub_title);
            vipIconView = findViewById(R.id.iv_vip_icon);
            vipLevelView = findViewById(R.id.iv_vip_lv);
            vipTitleView = findViewById(R.id.tv_vip_title);


            String levelName = "";
            int levelNum = 0;
            if (rightsInfo.getOtherInfo() != null) {
                levelNum = rightsInfo.getOtherInfo().getMileageLevelSortNum();
                levelName = rightsInfo.getOtherInfo().getMileageLevelName();

            }


            // Any level outside 1..5 falls back to 1, so for example 0 or 7 both style the card as
            // level 1 and the array index stays within 0..4.
            levelNum = levelNum > 5 || levelNum < 1 ? 1 : levelNum;


            superLevelContainer.setBackgroundResource(levelBgRes[levelNum - 1]);

            int[] levelColors = levelGradientColors[levelNum - 1];

            String animationName = lottieAnimationFiles[levelNum - 1];


            lvAccConfirmView.setTextColor(Color.WHITE);
            lvAccAnimView.setAnimation(animationName);

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    levelColors);

            int cornerRadius = DensityUtil.dp2px(14);
            // GradientDrawable takes eight radii, an x and y value for each of the four corners,
            // so all corners get the same 14dp rounding.
            gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});


            lvAccBgView.setBackground(gradientDrawable);

            // The chosen level animation loops for as long as the card is shown.
            lvAccAnimView.loop(true);
            lvAccAnimView.playAnimation();

            // 设置等级小图标
            vipIconView.setImageResource(levelBadgeRes[levelNum - 1]);


            // 设置等级标题图
            vipLevelView.setImageResource(vipBarIconRes[levelNum - 1]);


            // 设置等级名称
            vipTitleView.setText(levelName);


            TextColorUtil.setGradientTextFromHex(levelColorHexes[levelNum - 1][0], levelColorHexes[levelNum - 1][1], vipTitleView);


            // The level-card event fires even when the time show type later hides the bar.
            Map<String, String> traceParam = new HashMap<>();

            traceParam.put("param1", String.valueOf(levelNum));
            traceParam.put("param2", orderInfo.getOrderNo());


            TrackUtil2.track("F5581313", null, traceParam);

        } else {
            superVipContainer.setVisibility(View.VISIBLE);
            superLevelContainer.setVisibility(View.GONE);
            // Points the title fields back at the plain container, undoing any rebinding from an
            // earlier super-scene call.
            titleView = findViewById(R.id.tv_ur_title);
            subTitleView = findViewById(R.id.tv_ur_sub_title);
        }


        // Type 1 shows a live mm:ss countdown in the subtitle. Type 2 shows a fixed
        // booking-deadline string instead. Any other type leaves show false, and the bar is
        // hidden.
        if (rightsInfo.getTimeShowType() == 1) {
            show = true;
            if (rightsInfo.getTtl() > 0) {
                String timeStr = formatTime(rightsInfo.getTtl());
                setHighlightText(rightsInfo.getWaitDes(),
                        timeStr,
                        rightsInfo.getRewardDes());

                // Any earlier timer was cancelled above, so each call with a positive ttl starts a
                // fresh timer whose callbacks read the rightsInfo captured here.
                if (countDownTimer == null) {
                    // ttl is in seconds and is converted to milliseconds for the timer, ticking
                    // once per second.
                    countDownTimer = new CountDownTimer(rightsInfo.getTtl() * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds are truncated, so 59999 ms left gives 59 s and
                            // "00:59".
                            String timeStr = formatTime(millisUntilFinished / 1000);
                            setHighlightText(rightsInfo.getWaitDes(),
                                    timeStr,
                                    rightsInfo.getRewardDes());
                        }

                        @Override
                        public void onFinish() {
                            // At expiry the template switches to the overtime text with a zeroed
                            // "00:00" time.
                            String timeStr = formatTime(0);
                            setHighlightText(rightsInfo.getOverTimeDes(),
                                    timeStr,
                                    rightsInfo.getRewardDes());
                        }
                    };
                    countDownTimer.start();
                }

            } else {
                // A ttl of zero or less starts no timer and shows the overtime template straight
                // away.
                String timeStr = formatTime(rightsInfo.getTtl());
                setHighlightText(rightsInfo.getOverTimeDes(),
                        timeStr,
                        rightsInfo.getRewardDes());

            }
        } else if (rightsInfo.getTimeShowType() == 2) {
            show = true;
            if (rightsInfo.getTtl() > 0) {
                setHighlightText(rightsInfo.getWaitDes(),
                        rightsInfo.getBookOrderOverTime(),
                        rightsInfo.getRewardDes());

                if (countDownTimer == null) {
                    // onTick is empty because the shown deadline string does not change; only the
                    // switch to the overtime text at expiry matters.
                    countDownTimer = new CountDownTimer(rightsInfo.getTtl() * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {

                            setHighlightText(rightsInfo.getOverTimeDes(),
                                    rightsInfo.getBookOrderOverTime(),
                                    rightsInfo.getRewardDes());

                        }
                    };
                    countDownTimer.start();
                }

            } else {
                setHighlightText(rightsInfo.getOverTimeDes(),
                        rightsInfo.getBookOrderOverTime(),
                        rightsInfo.getRewardDes());
            }
        }
        if (show) {

            // Scene 1 gets the sale-card background and every other scene, including 5, gets the
            // vip-card background.
            if (rightsInfo.getSceneType() == 1) {
                bgImage.setImageResource(R.drawable.common_travel_bg_sale_card_msg);
            } else {
                bgImage.setImageResource(R.drawable.common_travel_bg_vip_card_msg);
            }
            // With an empty icon URL the icon view keeps whatever it showed before.
            if (!TextUtils.isEmpty(rightsInfo.getIcon())) {
                ImageLoader.from(iconView)
                        .setPlaceholderResId(R.drawable.common_travel_icon_mali_def)
                        .setPlaceholderScaleIndex(R.drawable.common_travel_icon_mali_def)
                        .setUriString(rightsInfo.getIcon()).show();
            }

            // titleView is whichever title view the scene branch rebound, so the title lands in
            // the visible container.
            titleView.setText(rightsInfo.getTitle());
            setVisibility(View.VISIBLE);


            // param1 is "00" for scene 1 and "01" for scene 4, and is left out for other scenes.
            HashMap<String, String> map = new HashMap<>();
            if (rightsInfo.getSceneType() == 1) {
                map.put("param1", "00");
            } else if (rightsInfo.getSceneType() == 4) {
                map.put("param1", "01");
            }
            map.put("param2", String.valueOf(orderInfo.getOrderType()));
            map.put("param3", String.valueOf(orderInfo.getRealOrderStatus()));
            TrackUtil2.track("F053104", null, map);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Takes seconds and returns minutes and seconds. Minutes are not wrapped at an hour: 125 gives
     * "02:05" and 3725 gives "62:05".
     */
    private String formatTime(long chaTime) {
        long mm = chaTime * 1000;
        return formatMinutes(mm) + ":" + formatSeconds(mm);
    }

    private void setHighlightText(String wordTemplate, String timeStr, String rewardDesc) {
        // Both placeholders are replaced everywhere in the template before the highlighted ranges
        // are searched for.
        String str = wordTemplate.replace("{ttl}", timeStr)
                .replace("{rewardDes}", rewardDesc);


        // indexOf finds the first match, so if the template's own text contains the time or reward
        // string earlier, that earlier text is highlighted instead. A string not found (-1) is
        // simply not styled.
        int start = str.indexOf(timeStr);
        int end = str.indexOf(rewardDesc);

        int color = Color.parseColor("#FB7826");

        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if (start != -1) {
            // Both the time and the reward ranges get the same orange colour and bold style.
            style.setSpan(new ForegroundColorSpan(color), start, start + timeStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), start, start + timeStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (end != -1) {
            style.setSpan(new ForegroundColorSpan(color), end, end + rewardDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), end, end + rewardDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        subTitleView.setText(style);

    }


    /**
     * Takes milliseconds and zero-pads to at least two digits, so 125000 gives "02".
     */
    public String formatMinutes(long isTime) {
        long m = isTime / 1000 / 60;
        String strM = m + "";
        if (m < 10) {
            strM = "0" + strM;
        }
        return strM;
    }

    public String formatSeconds(long isTime) {
        // Takes milliseconds and keeps only the seconds within the minute, so 125000 gives "05".
        long s = isTime / 1000 % 60;
        String strS = s + "";
        if (s < 10) {
            strS = "0" + strS;
        }
        return strS;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops tick and finish callbacks from updating a view that is no longer
        // shown. Clearing the field lets the next setData start a new timer.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
