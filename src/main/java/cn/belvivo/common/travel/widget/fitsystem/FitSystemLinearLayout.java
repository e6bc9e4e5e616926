/*
 * Makes a LinearLayout reserve room for the status bar, the same way the FrameLayout variant does:
 * every constructor reaches the three-argument one, which reads statusBarColor (white by default)
 * and calls FitSystemUtils.applyFitSystem.
 */
package cn.belvivo.common.travel.widget.fitsystem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;

/**
 * @Classname FitSystemLinearLayout
 * @Description 适配状态栏的LinearLayout布局
 * 会自动给内容进行 paddingTop 压缩，并且填充状态栏背景
 */
public class FitSystemLinearLayout extends LinearLayout {

    public FitSystemLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public FitSystemLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSystemLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitSystemLayout);
        int color = typedArray.getColor(R.styleable.FitSystemLayout_statusBarColor, Color.WHITE);
        typedArray.recycle();
        // The layout has no height yet here, so the background and padding are applied in a
        // runnable posted to the view.
        FitSystemUtils.applyFitSystem(this, color);
    }


}
