/*
 * Snaps a horizontal scroll to one end when the finger lifts. onLayout decides whether the first
 * child is wider than the view and records the largest scroll offset. onScrollChanged tracks the
 * current offset and the last step. The touch handler posts adsorbTask on lift, and that task
 * picks the left or right end from the last step's direction or from the position against the
 * midpoint. It then scrolls there smoothly and tells the listener which end it chose.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 这是一个具有滚动吸附功能的水平滚动条
 * 在滚动到中点线的时候会自动返回内容最左端或最右端
 * 在滚动过程中如果速度过快，将按滚动方向直接移动到最左端或最右端
 * 可以设置吸附监听滚动结果
 * 跟滚动条内容宽度相关的监听
 */
public class AdsorbHorizontalScrollView extends HorizontalScrollView {
    public AdsorbHorizontalScrollView(Context context) {
        super(context);
    }

    public AdsorbHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsorbHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnScrollAdsorbListener scrollAdsorbListener;
    private OnSizeChangedListener sizeChangedListener;

    private View contentView;
    private int scrollDelta;  //滚动一瞬间的距离
    private int scrollX;  //滚动距离
    private int maxScrollX;  //最大可滚动宽度
    private boolean overflow;  //内容是否超过滚动条宽度

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(View.OVER_SCROLL_NEVER);  //不使用系统弹跳效果
        // The first child is captured only after inflation, so a view built in code keeps
        // contentView null and never snaps.
        contentView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) return;
        int contentWidth = contentView.getMeasuredWidth(); //内容总宽度
        int maxWidth = getMeasuredWidth();  //拿到滚动条长度
        if (contentWidth <= 0 || maxWidth <= 0) return;

        overflow = contentWidth > maxWidth;  //只有当内容长度大于滚动条长度时，才会吸附
        if (overflow) {
            // maxScrollX changes only while the content overflows. Otherwise overflow is false and
            // adsorbTask returns before reading maxScrollX. Example: content 1000 px in a 360 px
            // view gives 640.
            maxScrollX = contentWidth - maxWidth;  //最大可滚动宽度
        }
        if (sizeChangedListener != null) {
            sizeChangedListener.onLayoutChanged();  //布局发生了改变（可回调处理相应事件）
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollX = l;
        scrollDelta = l - oldl;  //这两次滚动之间的滚动的距离
    }

    //手指抬起时吸附
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The task is posted rather than run here, so it runs after super.onTouchEvent below
            // has handled the lift.
            post(adsorbTask);  //吸附
        }
        return super.onTouchEvent(ev);
    }

    //吸附
    private Runnable adsorbTask = new Runnable() {
        @Override
        public void run() {
            if (!overflow) return;  //如果没有超过滚动条长度
            // A last step of more than 2 px decides the end by direction alone, whatever the
            // position. A step of -5 px snaps left even at scrollX 600 of 640. The listener gets
            // true for the left end.
            if (scrollDelta < -2) {  //滑动速度过快，滑到最左端
                smoothScrollTo(0, 0);
                if (scrollAdsorbListener != null) scrollAdsorbListener.onScrollAdsorb(true);
            } else if (scrollDelta > 2) {  //滑动速度过快，滑到最右端
                smoothScrollTo(maxScrollX, 0);
                if (scrollAdsorbListener != null) scrollAdsorbListener.onScrollAdsorb(false);
            } else if (scrollX < (maxScrollX / 2)) {  //判断是否大于滚动条中线
                smoothScrollTo(0, 0);
                if (scrollAdsorbListener != null) scrollAdsorbListener.onScrollAdsorb(true);
            } else {
                smoothScrollTo(maxScrollX, 0);
                if (scrollAdsorbListener != null) scrollAdsorbListener.onScrollAdsorb(false);
            }
        }
    };

    //设置最终吸附位置监听
    public void setOnScrollAdsorbListener(OnScrollAdsorbListener l) {
        this.scrollAdsorbListener = l;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener l) {
        this.sizeChangedListener = l;
    }

    public interface OnSizeChangedListener {
        void onLayoutChanged();
    }

    public interface OnScrollAdsorbListener {
        void onScrollAdsorb(boolean isLeft);
    }
}
