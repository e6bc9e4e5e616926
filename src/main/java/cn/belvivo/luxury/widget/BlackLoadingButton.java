/*
 * Black button built from an inflated layout that holds a text label, a points-loading animation
 * and a bottom spacer view. showLoading hides the label, starts the animation and makes the button
 * unclickable, and hideLoading reverses each of those steps. setEnabled passes the enabled state
 * to the inflated root and to every leaf view below the button, and hides the bottom spacer when
 * disabled. The label starts with a string resource read through the app-wide context from
 * CommonUtil, not the constructor's context.
 */
package cn.belvivo.luxury.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.luxury.core.Ids;
import app.luxury.core.Layouts;
import app.luxury.core.Strings;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.views.PointsLoadingChildView;

/**
 * <p>
 * Description  通用黑色带loading的按钮  loading时不可点击
 * </p>
 */
public class BlackLoadingButton extends FrameLayout {

    private View rootView;
    private TextView btnTextView;
    private PointsLoadingChildView loadingView;
    private View bottomHeightView;
    private String btnText;

    public BlackLoadingButton(Context context) {
        this(context, null);
    }

    public BlackLoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching it, so the root gets its layout params from
        // this FrameLayout and addView then attaches it.
        rootView = LayoutInflater.from(context).inflate(Layouts.luxury_black_loading_btn, this, false);
        addView(rootView);
        btnTextView = rootView.findViewById(Ids.tv_black_button);
        loadingView = rootView.findViewById(Ids.point_loading_view);
        bottomHeightView = rootView.findViewById(Ids.v_bottom_height);
        btnText = CommonUtil.getContext().getString(Strings.luxury_predict_car);
        btnTextView.setText(btnText);
    }

    /**
     * Walks the view tree depth first and calls setEnabled only on views that are not ViewGroups;
     * nested groups are only passed through.
     */
    private void setChildrenEnabled(ViewGroup group, boolean enabled) {
        // 递归调用
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = group.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                // 递归调用
                setChildrenEnabled((ViewGroup) childAt, enabled);
            } else {
                childAt.setEnabled(enabled);
            }
        }
    }

    public void showLoading(){
        loadingView.startAnimation();
        loadingView.setVisibility(View.VISIBLE);
        btnTextView.setVisibility(View.GONE);
        // Only clickability changes; the enabled state and the child views stay as they were.
        setClickable(false);
    }

    public void hideLoading(){
        btnTextView.setVisibility(View.VISIBLE);
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);
        setClickable(true);
    }

    /**
     * Stores the text in btnText even when the label view is absent.
     */
    public void setBtnText(String text){
        btnText = text;
        if(null != btnTextView){
            btnTextView.setText(btnText);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(null != rootView){
            rootView.setEnabled(enabled);
        }
        // The bottom spacer is visible only while the button is enabled.
        bottomHeightView.setVisibility(enabled ? VISIBLE : GONE);
        // Starting the walk from this button reaches the inflated root's descendants, so every
        // label and loading leaf gets the same state.
        setChildrenEnabled(this, enabled);
    }
}
