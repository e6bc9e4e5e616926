/*
 * Frame layout whose height is derived from its measured width at a fixed ratio, with children
 * then measured against that exact height.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LimitRationFrameLayout extends FrameLayout {
    private float aspectRatio = 1.334764f;

    public LimitRationFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LimitRationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitRationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (aspectRatio != 0) {
            // Height is width / aspectRatio, truncated, and the incoming height spec is ignored;
            // e.g. width 400 gives (int) 299.68 = 299.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
