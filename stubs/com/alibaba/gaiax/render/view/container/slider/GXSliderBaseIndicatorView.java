// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): base of the page indicator of a
// slider container; the app's indicators draw themselves from these settings.
package com.alibaba.gaiax.render.view.container.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class GXSliderBaseIndicatorView extends View {

    public GXSliderBaseIndicatorView(Context context) {
        super(context);
    }

    public GXSliderBaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Indicators may be drawn before a canvas exists in previews, so the canvas may be null.
     */
    @Override
    protected void onDraw(@Nullable Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
        }
    }

    public abstract void setIndicatorColor(Integer selectedColor, Integer unselectedColor);

    public abstract void setIndicatorCount(int indicatorCount);

    /**
     * The base keeps no dot size (the app's WomanBannerIndicatorView does not override this); an
     * indicator whose dots follow the template's size overrides it.
     */
    public void setIndicatorSize(int size) {
    }

    public abstract void updateSelectedIndex(int currentIndex);
}
