/*
 * Makes a FrameLayout reserve room for the status bar. Every constructor ends in the
 * three-argument one, which reads the bar color and hands the layout to
 * FitSystemUtils.applyFitSystem; that call pads the top and paints the strip.
 */
package cn.belvivo.common.travel.widget.fitsystem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;

/**
 * @Classname FitSystemFrameLayout
 * @Description 适配状态栏的FrameLayout布局
 * 会自动给内容进行 paddingTop 压缩，并且填充状态栏背景
 */
public class FitSystemFrameLayout extends FrameLayout {
    public FitSystemFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FitSystemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSystemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The shorter constructors pass null attrs, so the color falls back to white for them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitSystemLayout);
        int color = typedArray.getColor(R.styleable.FitSystemLayout_statusBarColor, Color.WHITE);
        typedArray.recycle();
        // This runs during construction, before any layout, so the height is still 0 and the
        // utility takes its posted path.
        FitSystemUtils.applyFitSystem(this, color);
    }
}
