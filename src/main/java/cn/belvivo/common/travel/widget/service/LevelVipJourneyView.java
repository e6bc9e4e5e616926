/*
 * Shows a single promotional bar for a member level taken from a notice object, and hides itself
 * when that object is null. The constructors inflate one layout and cache its child views. setData
 * then clamps the level to 1–5 and uses level minus one as the shared index into five parallel
 * tables: backgrounds, icons, badge images, title text colors and button gradient colors. It also
 * starts the subtitle marquee, which onDetachedFromWindow stops, and sends one tracking event per
 * call.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ServiceCommonNoticeInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.widget.MarqueeTextView;
import cn.belvivo.common.utils.DensityUtil;

import cn.belvivo.common.trip.convert.TextColorUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户 星级&里程提示条
 */

public class LevelVipJourneyView extends FrameLayout {

    /**
     * Gradient stops for the confirm button background, one row per level. Row four has three
     * stops and the others have two; GradientDrawable spreads them from left to right.
     */
    private final static int[][] gradientColors = {{0xff78cfe2, 0xff38b2c4}, {0xffe2b478, 0xffc48338},
            {0xffe2a178, 0xffc45f38}, {0xff78a1e2, 0xff618de3, 0xff385fc4}, {0xff9aaae2, 0xff727bb7}};
    /**
     * Bar backgrounds by level. Like every table here it has five entries, so index level minus
     * one is valid only after setData clamps the level.
     */
    private final static int[] gradientBgResIds = {
            R.drawable.common_travel_bg_gradient_user_vip_bar_v1, R.drawable.common_travel_bg_gradient_user_vip_bar_v2,
            R.drawable.common_travel_bg_gradient_user_vip_bar_v3, R.drawable.common_travel_bg_gradient_user_vip_bar_v4,
            R.drawable.common_travel_bg_gradient_user_vip_bar_v5
    };
    //  里程等级图标
    private final static int[] vipBarResIds = {
            R.drawable.common_travel_user_vip_bar_v1, R.drawable.common_travel_user_vip_bar_v2, R.drawable.common_travel_user_vip_bar_v3,
            R.drawable.common_travel_user_vip_bar_v4, R.drawable.common_travel_user_vip_bar_v5
    };
    //  渐变文字等级颜色
    private final static String[][] colorHexPairs = {
            {"#FF42A7BA", "#FF031112"}, {"#FFD38E45", "#FF40240F"}, {"#FFD48A69", "#FF40190F"},
            {"#FF6685D0", "#FF0F1B40"}, {"#FF515184", "#FF0F0F21"}
    };

    /**
     * UP
     */
    private View superContainerUp;
    private ImageView iconUp;
    private ImageView vipUp;
    private TextView vipTitleUp;
    private TextView titleUp;
    private MarqueeTextView subTitleUp;
    private View accConfirmUp;
    //  升级icon
    private final static int[] lvUpIconResIds = {
            R.drawable.common_travel_icon_vip_lv_up_v1, R.drawable.common_travel_icon_vip_lv_up_v2, R.drawable.common_travel_icon_vip_lv_up_v3,
            R.drawable.common_travel_icon_vip_lv_up_v4, R.drawable.common_travel_icon_vip_lv_up_v5
    };

    public LevelVipJourneyView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }

    public LevelVipJourneyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public LevelVipJourneyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Attaches the inflated layout to this view so that bindViews can find the child views right
     * away. Every constructor calls this, so the cached fields are set before setData runs.
     */
    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_travel_view_level_journey_bar, this, true);
        bindViews();
    }

    private void bindViews() {
        superContainerUp = findViewById(R.id.fl_super_container_up);
        iconUp = findViewById(R.id.iv_icon_up);
        vipUp = findViewById(R.id.iv_vip_up);
        vipTitleUp = findViewById(R.id.tv_vip_title_up);
        titleUp = findViewById(R.id.tv_title_up);
        subTitleUp = findViewById(R.id.tv_sub_title_up);
        accConfirmUp = findViewById(R.id.ll_acc_confirm_up);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the marquee started in setData so it does not keep running once the view leaves
        // the window.
        super.onDetachedFromWindow();
        //  停止滚动
        subTitleUp.stopMarquee();
    }

    public void setData(ServiceCommonNoticeInfo info, BaseOrderInfo orderInfo) {
        if (null == info) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int squareLv = info.getLevel();
        // Any level outside 1–5 falls back to 1; for example, 0 or 7 gives index 0, which keeps
        // every table lookup in bounds.
        if (squareLv > 5 || squareLv < 1) {
            squareLv = 1;
        }
        superContainerUp.setBackgroundResource(gradientBgResIds[squareLv - 1]);
        iconUp.setImageResource(lvUpIconResIds[squareLv - 1]);
        vipUp.setImageResource(vipBarResIds[squareLv - 1]);
        vipTitleUp.setText(info.getMileageLevelName());
        String[] hexRes = colorHexPairs[squareLv - 1];
        // Applies the level's start and end hex colors as a gradient on the level title text.
        TextColorUtil.setGradientTextFromHex(hexRes[0], hexRes[1], vipTitleUp);
        titleUp.setText(info.getMainTitle());
        subTitleUp.setText(info.getSubTitle());
        subTitleUp.startMarquee();
        int[] colors = gradientColors[squareLv - 1];
        // The button background is built in code. All four corners get a 14dp radius, since the
        // array holds an x and a y radius for each corner, and it gets a 0.5dp border of
        // half-transparent white.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        int radius = DensityUtil.dp2px(14);
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bg.setStroke(DensityUtil.dp2px(0.5f), 0x80ffffff);
        accConfirmUp.setBackground(bg);
        // Each call sends one custom tracking event with the clamped level and the order's demand
        // and order numbers.
        Map<String, String> extras = new HashMap<>();
        extras.put("param1", String.valueOf(squareLv));
        extras.put("param2", orderInfo.getDemandNo());
        extras.put("param3", orderInfo.getOrderNo());
        TrackUtil2.onCustomEvent("F5692037", null, extras);
    }
}
