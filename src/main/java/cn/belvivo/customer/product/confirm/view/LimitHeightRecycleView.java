/*
 * Caps a RecyclerView's height: when a positive maximum comes from the maxHeight attribute or
 * setMaxHeight, measuring uses an AT_MOST spec of that size, so the list grows with its content up
 * to the cap. A zero or negative maximum leaves the parent's spec untouched.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.vip.R;

public class LimitHeightRecycleView extends RecyclerView {

    private int maxHeight;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arrArr = context.obtainStyledAttributes(attrs, R.styleable.LimitRecyclerView);
        // The current value, 0, is the default when the attribute is absent; match_parent or
        // wrap_content come back negative and so turn the cap off.
        maxHeight = arrArr.getLayoutDimension(R.styleable.LimitRecyclerView_maxHeight, maxHeight);
        arrArr.recycle();
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // For example, with maxHeight 600 px and content needing 900 px, the spec becomes AT_MOST
        // 600, so the view is measured no taller than 600.
        super.onMeasure(widthSpec, maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap apply on the next measure pass.
        requestLayout();
    }

    public LimitHeightRecycleView(@NonNull Context context) {
        super(context);
    }

    public LimitHeightRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LimitHeightRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
