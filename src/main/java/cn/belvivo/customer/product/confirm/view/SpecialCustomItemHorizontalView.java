/*
 * A horizontal scroll container that ignores user touch, so its content stays a fixed row.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

public class SpecialCustomItemHorizontalView extends HorizontalScrollView {

    public SpecialCustomItemHorizontalView(Context context) {
        super(context);
    }

    public SpecialCustomItemHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Consumes every touch so the row cannot be scrolled by the user
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Super is never called, so HorizontalScrollView's drag and fling handling does not run;
        // scrollTo calls from code still move the content.
        return true;
    }
}
