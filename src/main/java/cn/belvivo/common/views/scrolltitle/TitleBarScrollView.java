package cn.belvivo.common.views.scrolltitle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position, so a ScrollTitleBarLayout around it can
 * show its title bar once the content scrolls far enough.
 */
public class TitleBarScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public TitleBarScrollView(Context context) {
        super(context);
    }

    public TitleBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
