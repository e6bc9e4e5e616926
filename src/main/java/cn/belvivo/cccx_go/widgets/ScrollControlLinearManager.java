/*
 * LinearLayoutManager whose vertical scrolling can be switched off at run time through
 * setScrollEnabled, while horizontal scrolling stays with the superclass unchanged.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class ScrollControlLinearManager extends LinearLayoutManager {
    private boolean scrollEnabled=true;

    public ScrollControlLinearManager(Context context) {
        super(context);
    }

    public ScrollControlLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context,orientation,reverseLayout);
    }

    public ScrollControlLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }


    @Override
    public boolean canScrollVertically() {
        // Both the flag and the superclass must allow it, so a horizontal layout still reports no
        // vertical scrolling when the flag is on.
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
