/*
 * A RecyclerView whose measured height is capped by the im_maxHeight layout attribute. The
 * attribute is read once at construction. Each onMeasure then turns a positive cap into an AT_MOST
 * height spec.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.R;

public class HeightLimitRecyclerView extends RecyclerView {

    /**
     * 0 means no cap. The single-argument constructor never reads attributes, so it always leaves
     * the list uncapped.
     */
    private int maxHeight;

    public HeightLimitRecyclerView(Context context) {
        super(context);
    }

    public HeightLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HeightLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeightLimitRecyclerView);
        // getLayoutDimension also accepts match_parent (-1) and wrap_content (-2); those negative
        // values fail the > 0 check and leave the list uncapped.
        maxHeight = a.getLayoutDimension(R.styleable.HeightLimitRecyclerView_im_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST replaces the parent's height spec entirely. Shorter content wraps, and taller
        // content stops at maxHeight and scrolls.
        heightSpec = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
