/*
 * RelativeLayout base whose constructors chain into initAttrs and then the empty initView hook,
 * where subclasses build their content. It also offers helpers for sizes, dp conversion, colours,
 * screen size and layout params for relative and linear children.
 */
package cn.belvivo.cccx_go.base;

import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.common.utils.ViewUtil;

public class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs during construction, before subclass field initializers, so it must not
        // rely on subclass fields.
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        initView();
    }

    protected void initView(){

    }

    protected int getMatchParent() {
        return LayoutParams.MATCH_PARENT;
    }

    protected int getWrapContent() {
        return LayoutParams.WRAP_CONTENT;
    }
    protected int dpToPx(float dp) {
        return ViewUtil.dpToPx(dp);
    }
    /**
     * These params match this layout's own children; createLinearLayoutParams serves children of a
     * nested LinearLayout.
     */
    protected RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    protected int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    protected int getScreenWidth(){
        return DeviceUtil.getWidth();
    }

    protected int getScreenHeight(){
        return DeviceUtil.getHeight();
    }

    /**
     * Returns LinearLayout params, not RelativeLayout ones, so they fit only children of a
     * LinearLayout.
     */
    protected LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
