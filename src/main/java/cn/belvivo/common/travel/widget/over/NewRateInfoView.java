/*
 * Post-trip rating panel that switches between three mutually exclusive sections according to a
 * status code: expired, already rated, and rating in progress. bindRateState picks the section,
 * fills it, and applies skin drawables, colours and text found by name, falling back to local
 * resources when the skin gives nothing. Taps on the good, bad and detail areas are sent to one
 * optional RateClickListener. showRate is the same as bindRateState with no skin.
 */
package cn.belvivo.common.travel.widget.over;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.travelpanel.VipRateConfig;

/**
 * 新评论页样式
 */

public class NewRateInfoView extends FrameLayout  implements View.OnClickListener {

    private View rateContainer;
    private View cardRateContainer;
    private View ratedContainer;
    private View rateExpireContainer;
    private ImageView rateIconView;
    private TextView rateNameView;
    private TextView rateInfoView;
    private TextView rateTitleView;
    private TextView rateCouponView;
    private RelativeLayout goodRateContainer;
    private RelativeLayout badRateContainer;
    private RateClickListener rateClickListener;
    private ImageView goodIconView;
    private ImageView badIconView;
    private TextView subTitleView;
    /**
     * Radii come in x/y pairs, in the order top-left, top-right, bottom-right, bottom-left. So
     * both rating-name backgrounds get square left corners and 30dp round right corners.
     */
    private float[] cornerRadii = {0, 0, SizeUtil.dpToPx(30), SizeUtil.dpToPx(30), SizeUtil.dpToPx(30), SizeUtil.dpToPx(30), 0, 0};


    public NewRateInfoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public NewRateInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with the context from CommonUtil.getContext(), not the context
        // passed to the constructor.
        Context context = CommonUtil.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.common_travel_new_rate_info, this, true);
        rateContainer = view.findViewById(R.id.rl_rate_container);
        cardRateContainer = view.findViewById(R.id.card_rate_container);
        ratedContainer = view.findViewById(R.id.ll_rated_container);
        rateExpireContainer = view.findViewById(R.id.ll_rate_expire);
        rateIconView = view.findViewById(R.id.iv_rate_icon);
        rateNameView = view.findViewById(R.id.tv_rate_name);
        rateInfoView = view.findViewById(R.id.tv_rate_info);
        rateTitleView = view.findViewById(R.id.tv_rate_title);
        rateCouponView = view.findViewById(R.id.tv_rate_coupon);
        View container = view.findViewById(R.id.ll_rate_info_container);
        goodRateContainer = view.findViewById(R.id.rl_rate_good);
        badRateContainer = view.findViewById(R.id.rl_rate_bad);
        goodIconView = view.findViewById(R.id.iv_good_icon);
        badIconView = view.findViewById(R.id.iv_bad_icon);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        goodRateContainer.setOnClickListener(this);
        badRateContainer.setOnClickListener(this);
        container.setOnClickListener(this);

    }


    /**
     * 展示评价
     * @param showStatus 1-过期 2-已评价 3-评价中
     * @param rate 1-满意 0-不满意
     * @param rateContent 评价内容
     */
    public void showRate(int showStatus, int rate, String rateContent) {
        bindRateState(showStatus, rate, rateContent,null);
    }

    /**
     * A showStatus other than 1, 2 or 3 leaves every section's visibility and content as it was.
     */
    public void bindRateState(int showStatus, int rate, String rateContent, String skin) {

        if (showStatus == 1) {
            rateExpireContainer.setVisibility(VISIBLE);
            ratedContainer.setVisibility(GONE);
            cardRateContainer.setVisibility(GONE);
        } else if (showStatus == 2) {
            ratedContainer.setVisibility(VISIBLE);
            rateExpireContainer.setVisibility(GONE);
            cardRateContainer.setVisibility(GONE);
            String title;
            String iconName = "over_bad_staticicon";
            // Only rate == 1 counts as satisfied. Any other value, such as 0 or 2, shows the "不满意"
            // title, the bad info text and the bad icon.
            if(rate == 1){
                title = "满意";
                iconName = "over_good_staticicon";
            }else {
                title = "不满意";
            }

            VipRateConfig vipRateConfig = VipRateConfig.getInstance();

            String info = rate==1? vipRateConfig.getOverGoodInfo():vipRateConfig.getOverBadInfo();
            int defaultIcon=rate==1?R.drawable.common_travel_no_anim_good:R.drawable.common_travel_no_anim_bad;
            rateNameView.setText(title);
            rateInfoView.setText(info);

            // The icon is looked up in the skin by name first. When the lookup gives null, the
            // built-in good or bad drawable is used.
            Drawable drawable = UXSkin.getDrawable(skin, iconName);
            if(drawable != null){
                rateIconView.setImageDrawable(drawable);
            }else{
                rateIconView.setImageResource(defaultIcon);
            }

            // The skin colour for the selected background overrides the default "#FFEDD3" only
            // when the lookup returns a value.
            Integer selectedColor = UXSkin.getColor(skin, "over_rate_select_bg");
            int selectColor;
            if(selectedColor != null){
                selectColor = selectedColor;
            }else{
                selectColor = Color.parseColor("#FFEDD3");
            }

            // A new two-state background is built on every call. The selected state uses the skin
            // or default colour, and the unselected state uses "#F7F7FA". Both use the same corner
            // radii.
            StateListDrawable drawable1 = new StateListDrawable();
            GradientDrawable selectdrawable = new GradientDrawable();
            selectdrawable.setColor(selectColor);
            selectdrawable.setCornerRadii(cornerRadii);

            GradientDrawable unselectdrawable = new GradientDrawable();
            unselectdrawable.setColor(Color.parseColor("#F7F7FA"));
            unselectdrawable.setCornerRadii(cornerRadii);

            drawable1.addState(new int[]{-android.R.attr.state_selected},unselectdrawable);
            drawable1.addState(new int[]{android.R.attr.state_selected},selectdrawable);
            rateNameView.setBackground(drawable1);
            // Selecting the container passes the selected state down to its children, which makes
            // rateNameView draw the selected background.
            ratedContainer.setSelected(true);

        } else if (showStatus == 3) {
            cardRateContainer.setVisibility(VISIBLE);
            rateExpireContainer.setVisibility(GONE);
            ratedContainer.setVisibility(GONE);

            // Non-empty rate content is shown as the coupon line and hides the subtitle. When the
            // content is empty, the subtitle is shown only if the skin has warning text, with its
            // colour applied only if the skin has one. When the warning text is empty too,
            // subTitleView keeps its earlier visibility.
            if(!TextUtils.isEmpty(rateContent)) {
                rateCouponView.setText(rateContent);
                rateCouponView.setVisibility(VISIBLE);
                subTitleView.setVisibility(GONE);
            }else{
                rateCouponView.setVisibility(GONE);
                String  rateTip = UXSkin.getText(skin, "over_rate_warn");
                Integer rateTipColor = UXSkin.getColor(skin, "over_rate_warn_color");
               if(!TextUtils.isEmpty(rateTip)){
                   subTitleView.setText(rateTip);
                   if(rateTipColor != null){
                       subTitleView.setTextColor(rateTipColor);
                   }
                   subTitleView.setVisibility(VISIBLE);
               }
            }


            // The card is 134dp tall by default and 156dp when the subtitle or coupon line is
            // visible. The check runs after the branch above, so it reads the visibility that
            // branch just set.
            ViewGroup.LayoutParams layoutParams = cardRateContainer.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(134);
            if(subTitleView.getVisibility() == VISIBLE || rateCouponView.getVisibility() == VISIBLE ){
                layoutParams.height = SizeUtil.dpToPx(156);
            }
            cardRateContainer.setLayoutParams(layoutParams);

            // Both thumb icons are skinned by the same names that the rated section uses for its
            // result icon.
            UXSkin.setSkin(goodIconView, skin, "over_good_staticicon");
            UXSkin.setSkin(badIconView, skin, "over_bad_staticicon");

            // The skin background replaces the white rounded default only when the skin provides
            // one.
            Drawable drawable = UXSkin.getDrawable(skin, "over_rate_bg");
            if(drawable != null){
                rateContainer.setBackground(drawable);
            }else{
                rateContainer.setBackgroundResource(R.drawable.common_travel_bg_round_corner8_white);
            }

        }
    }

    /**
     * Each of the three wired areas calls the matching listener method, and only when a listener
     * has been set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_rate_bad) {
            if (rateClickListener != null) {
                rateClickListener.badClick();
            }
        } else if (v.getId() == R.id.rl_rate_good) {
            if (rateClickListener != null) {
                rateClickListener.goodClick();
            }
        } else if(v.getId() == R.id.ll_rate_info_container){
            if(rateClickListener != null){
                rateClickListener.detailClick();
            }
        }
    }

    public void setClickListener(RateClickListener rateClickListener) {
        this.rateClickListener = rateClickListener;
    }

    public interface RateClickListener {
        /**
         * 好评
         */
        void goodClick();

        /**
         * 差评
         */
        void badClick();


        /**
         * 详情
         */
        void detailClick();
    }

    /**
     * 赋值标题
     */
    public void setRateTitle(String rateTitle){
        // The null check covers the case where the inflated layout has no title view.
        if(rateTitleView != null) {
            rateTitleView.setText(rateTitle);
        }
    }

}
