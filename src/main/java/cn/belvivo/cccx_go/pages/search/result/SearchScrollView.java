/*
 * Nested scroll view that takes every drag gesture for itself, so child views cannot handle move
 * events once a drag starts.
 */
package cn.belvivo.cccx_go.pages.search.result;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SearchScrollView extends NestedScrollView {
    public SearchScrollView(Context context) {
        super(context);
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        // ACTION_MOVE always returns true, so the scroll view steals the gesture from children on
        // the first move. Down, up and other actions use the normal NestedScrollView logic, so
        // plain taps still reach children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                flag = true;
                break;
            default:
                flag = super.onInterceptTouchEvent(ev);
                break;
        }
        return flag;
    }
}
