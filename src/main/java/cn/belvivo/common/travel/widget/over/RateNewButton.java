/*
 * Draws a satisfied or unsatisfied rating button whose pill-shaped label background and icon can
 * be overridden by a skin. setStatus stores the value; setButtonStatus then rebuilds the label
 * background and selects the root view so the selected state reaches the children. It chooses
 * among skin drawables, local static icons and an ImageLoader animation, based on selection, skin
 * presence and needAnim. Status 1 means satisfied and any other value unsatisfied; the attribute
 * constructor reads it from the rate_button styleable before inflation.
 */
package cn.belvivo.common.travel.widget.over;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.skin.core.config.SkinType;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

import java.io.File;

public class RateNewButton extends FrameLayout {

    private UXImageView iconView;
    private TextView nameView;
    private int status;
    private View rootView;
    /**
     * The eight values are the x and y radii for the top-left, top-right, bottom-right and
     * bottom-left corners in that order, so only the right side is rounded, with 30dp.
     */
    private float[] cornerRadii = new float[]{0, 0, SizeUtil.dpToPx(30.0F), SizeUtil.dpToPx(30.0F),
            SizeUtil.dpToPx(30.0F), SizeUtil.dpToPx(30.0F), 0, 0};

    public RateNewButton(@NonNull Context context) {
        super(context);

        initView(context);
    }

    private int getIconId() {
        return status == 1 ? R.drawable.common_travel_new_pingjia_manyi : R.drawable.common_travel_new_pingjia_bumanyi;
    }

    void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_new_rate_button, this, true);
        iconView = rootView.findViewById(R.id.iv_icon);
        nameView = rootView.findViewById(R.id.tv_name);

        // The initial render goes through the two-argument overload, which passes a null skin key.
        setButtonStatus(false, false);
    }

    public void setButtonStatus(boolean isSelected, boolean needAnim) {
        setButtonStatus(isSelected, needAnim, null);
    }

    /**
     * A new StateListDrawable is built on every call, so the skin key given here decides the
     * selected colour until the next call; a missing skin colour falls back to a fixed one.
     */
    public void setButtonStatus(boolean isSelected, boolean needAnim, String skinKey) {
        //设置满意选中时的背景颜色
        Integer selectColor = UXSkin.getColor(skinKey, "over_rate_select_bg");
        //设置文字背景
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(selectColor != null ? selectColor : Color.parseColor("#FFEDD3"));
        selectedDrawable.setCornerRadii(cornerRadii);

        GradientDrawable noSelectedDrawable = new GradientDrawable();
        noSelectedDrawable.setColor(Color.parseColor("#F7F7FA"));
        noSelectedDrawable.setCornerRadii(cornerRadii);

        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, noSelectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);

        nameView.setBackground(stateListDrawable);

        // setSelected on this ViewGroup also marks its children, so nameView switches its
        // background to the selected drawable.
        rootView.setSelected(isSelected);
        String name = status == 1 ? "满意" : "不满意";
        nameView.setText(name);

        // When present, this skin static icon is shown both unselected and selected; only its
        // absence sends the code to the local resources.
        Drawable drawableUnselectIcon = UXSkin.getDrawable(skinKey, status == 1
                ? "over_good_staticicon" : "over_bad_staticicon");
        if(!isSelected){//未选中
            if(drawableUnselectIcon != null){
                iconView.setImageDrawable(drawableUnselectIcon);
            }else {
                iconView.setImageResource(status == 1 ? R.drawable.common_travel_good_icon_unselected
                        : R.drawable.common_travel_bad_icon_unselected);
            }
        }else {//选中
            int resId;
            if (status == 1) {
                resId = R.drawable.common_travel_no_anim_good;//满意
            } else {
                resId = R.drawable.common_travel_no_anim_bad;//不满意

            }
            //显示选中图标
            if(drawableUnselectIcon != null){//有主题皮肤
                iconView.setImageDrawable(drawableUnselectIcon);
                //播放皮肤动画
                if(needAnim){
                    File skinFile = UXSkin.getPath(SkinType.DRAWABLE, skinKey, status == 1
                            ? "over_good_icon" : "over_bad_icon");
                    ImageLoader.from(iconView)
                            .setEnabledFlag(true)
                            .setPlaceholderDrawable(drawableUnselectIcon)
                            .setFadeDuration(1)
                            .setFile(skinFile)
                            .show();
                }
            }else {//无皮肤时使用本地图标
                iconView.setImageResource(resId);
                // Without a skin, the animated path loads the same no_anim resource it just set,
                // using that resource as its placeholder too.
                if(needAnim){
                    ImageLoader.from(iconView).setPlaceholderResId(resId)
                            .setEnabledFlag(true)
                            .setFadeDuration(1)
                            .setResourceId(resId)
                            .show();
                }
            }
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public RateNewButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rate_button);
        status = typedArray.getInt(R.styleable.rate_button_status, 0);
        typedArray.recycle();
        initView(context);
    }
}
