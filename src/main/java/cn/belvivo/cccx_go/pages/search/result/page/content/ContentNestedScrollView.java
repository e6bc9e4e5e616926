/*
 * NestedScrollView that reports each scroll change to one optional listener, passing itself along
 * with the new and previous scroll origins. It also reads the system's scaled edge slop at
 * construction. Touch interception is left to the parent class.
 */
package cn.belvivo.cccx_go.pages.search.result.page.content;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ContentNestedScrollView extends NestedScrollView {

    /**
     * Edge slop in pixels, scaled for this context's display; each constructor sets it.
     */
    private int edgeSlop;

    public ContentNestedScrollView(Context context) {
        super(context);
        initEdgeSlop(context);
    }

    public ContentNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    public ContentNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEdgeSlop(context);
    }

    private void initEdgeSlop(Context context) {
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    private OnScrollChangedListener scrollListener;

    /**
     * Only one listener is kept: a new call replaces the old one, and null removes it.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass has handled the change; with no listener set, nothing else
        // happens.
        if (scrollListener != null) scrollListener.onScrolled(this, l, t, oldl, oldt);
    }

    public interface OnScrollChangedListener {
        /**
         * @param scrollView the view which scrolled.
         * @param x          Current horizontal scroll origin.
         * @param y          Current vertical scroll origin.
         * @param oldX       Previous horizontal scroll origin.
         * @param oldY       Previous vertical scroll origin.
         */
        void onScrolled(NestedScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
