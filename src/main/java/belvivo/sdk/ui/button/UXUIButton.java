/*
 * Compound button that inflates a layout holding a UXUICustomButton and a PointsLoadingView. It
 * sets the button text from the uxui_button_text attribute and hides a container view. Sizing
 * helpers take dp values and write converted pixels into the children's layout params. setStyle
 * turns the JSON array in styleJson into pressed, normal and disabled ButtonStyle objects, matched
 * by the third dash-separated part of each key, and hands them to the inner button to rebuild its
 * background and text colours. setEnabled pushes the enabled flag down to leaf child views.
 */
package belvivo.sdk.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.ui.common.util.DensityUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class UXUIButton extends FrameLayout {

    private String text;
    private UXUICustomButton button;
    private PointsLoadingView loadingView;
    public String styleJson;
    public ButtonStyle pressStyle;
    public ButtonStyle normalStyle;
    public ButtonStyle disableStyle;

    public UXUIButton(Context context) {
        this(context, null);
    }

    public UXUIButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUIButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The typed array is recycled right after the read; text stays null if the attribute is
        // not set in XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UXUIButton);
        text = a.getString(R.styleable.UXUIButton_uxui_button_text);
        a.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.ux_ui_button_green_style_view, this, false);

        addView(view);
        button = view.findViewById(R.id.uxui_green_button);

        loadingView = view.findViewById(R.id.uxui_pl_loading);
        View shardView = view.findViewById(R.id.v_shard_container);

        // init
        button.setText(text);
        shardView.setVisibility(GONE);
    }

    public Button getButton() {
        return button;
    }

    public void setLoadingViewBottomMargin(int dp) {
        if (loadingView == null) return;
        FrameLayout.MarginLayoutParams layoutParams = (MarginLayoutParams) loadingView.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.bottomMargin = DensityUtils.dpToPx(dp);
        loadingView.setLayoutParams(layoutParams);
    }

    /***
     * 设置按钮的bottom的margin
     * 给data设置的单位为DP
     * 故最好将loadingView和button的margin data都设置dp防止单位差异
     * */
    public void setBottomMargin(int dp) {
        if (button == null) return;
        FrameLayout.MarginLayoutParams layoutParams = (MarginLayoutParams) button.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.bottomMargin = DensityUtils.dpToPx(dp);
        button.setLayoutParams(layoutParams);
    }

    /**
     * 设置按钮的高度
     *
     * @param dp
     */
    public void setButtonHeight(int dp) {
        if (button == null) return;
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.height = DensityUtils.dpToPx(dp);
        button.setLayoutParams(layoutParams);
    }

    /**
     * 检查子view的enable
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
    }

    /**
     * 递归设置所有子view是否可用
     */
    private void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0, count = group.getChildCount(); i < count; i++) {
            View view = group.getChildAt(i);
            // Nested groups are only recursed into, leaving their own enabled flag as it is; only
            // leaf views are changed.
            if (view instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) view, enabled);
            } else {
                view.setEnabled(enabled);
            }
        }
    }

    /***
     * 设置 style
     * */
    public void setStyle() {

        // styleJson must be assigned before calling; a null or empty string leaves the current
        // styles in place.
        if (TextUtils.isEmpty(styleJson)) return;

        List<ButtonStyle> styles = JSON.parseArray(styleJson, ButtonStyle.class);

        if (styles == null || styles.size() == 0) return;

        // A later entry for the same state replaces an earlier one, and fields with no matching
        // entry keep their value from any earlier call.
        for (ButtonStyle style : styles) {

            String k = extractState(style.getKey());

            if (TextUtils.isEmpty(k)) continue;

            // States other than press, normal and disable are ignored.
            switch (k) {
                case "press":
                    pressStyle = style;
                    break;
                case "normal":
                    normalStyle = style;
                    break;
                case "disable":
                    disableStyle = style;
                    break;
            }

        }

        // The inner button reads these three fields when setBgDrawable rebuilds the background, so
        // they must be set first.
        button.setmDisableButtonStyle(disableStyle);
        button.setmPressButtonStyle(pressStyle);
        button.setmNormalButtonStyle(normalStyle);
        button.setBgDrawable();

    }

    private String extractState(String key) {
        String k = null;
        try {
            // The state is the third segment: a key of btn-primary-press gives press. A null key
            // or one with fewer than three segments throws here and is caught, so null is returned
            // and setStyle skips that entry.
            k = key.split("-")[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return k;
    }

    /**
     * height is in dp; a null view, or one without layout params, is left unchanged.
     */
    public void setViewHeight(View v, int height) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = DensityUtils.dpToPx(height);
        v.setLayoutParams(layoutParams);
    }
}
