/*
 * Hosts a card that the user drags vertically, using ViewDragHelper. The callback pins children to
 * left 0, never lets the top go above 0, and slows the drag once less than 240 dp would remain
 * visible. On release it adds a velocity offset, re-applies the limits and slides the child there,
 * with computeScroll advancing the slide frame by frame. onLayout re-applies the last saved
 * offsets, so a finished drag position survives a re-layout.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import cn.belvivo.common.utils.DensityUtil;

public class ScrollCardLayout extends FrameLayout {

    /**
     * 拖动的帮助类
     */
    private ViewDragHelper dragHelper;
    private View draggedView;
    private int savedTop;
    private int savedLeft;
    /**
     * 240 dp converted to pixels; the card's visible part should not shrink below this.
     */
    private int minVisibleHeight;

    public ScrollCardLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public ScrollCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public ScrollCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        // 初始化
        dragHelper = ViewDragHelper.create(this, 0.2f, dragCallback);
        minVisibleHeight = DensityUtil.dpToPx(240.0f);

    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the card from being pulled above the top edge.
            if (top < 0) {
                return 0;
            }
            int bottom = getHeight();
            // With a height of 2000 px and a minimum of 720 px, a top of 1400 leaves only 600 px
            // visible. A move of dy 20 then advances just 6 px, in either direction.
            if (bottom - top < minVisibleHeight) {
                // 低于最小可见高度时，减缓上下拖动的速度
                return child.getTop() + (int) (dy * 0.3f);
            }
            return top;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Always 0, so children never move sideways.
            return 0;
        }

        /**
         * 返回true可以一直拖动
         */
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Any child may be dragged, with no hit checks.
            return true;
        }

        /**
         * 当view释放的时候回调
         */
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            draggedView = releasedChild;
            savedLeft = draggedView.getLeft();
            savedTop = draggedView.getTop();
            // 松开时，也加上速度偏移
            savedTop += yvel / 10;
            //当松手时，若视图已经到达顶端，则绘制的起点保持为顶部
            if (savedTop < 0) {
                savedTop = 0;
            }
            //但是到达了底部，则起点为 底部高度减去最小可见高度
            int bottom = getHeight();
            // Example with height 2000 and a 720 px minimum: a target of 1500 becomes 1280.
            if (bottom - savedTop < minVisibleHeight) {
                savedTop = bottom - minVisibleHeight;
            }
            // Needed when the layout is shorter than the minimum, because bottom -
            // minVisibleHeight is negative then.
            if (savedTop < 0) {
                savedTop = 0;
            }

            dragHelper.smoothSlideViewTo(releasedChild, 0, savedTop);
            // Starts the frame loop in which computeScroll keeps the slide going.
            ViewCompat.postInvalidateOnAnimation(ScrollCardLayout.this);
        }
    };

    @Override
    public void computeScroll() {
        // Keeps invalidating until the settle animation reports it is done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper intercepts only once it detects a drag, so taps still reach child views.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A re-layout puts children back at their layout positions; re-applying the saved left and
        // top keeps the dragged card where it was released.
        if (draggedView != null) {
            draggedView.offsetLeftAndRight(savedLeft);
            draggedView.offsetTopAndBottom(savedTop);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Consumes every touch that reaches this layout, so the drag keeps receiving the whole
        // gesture. Exceptions from the helper are printed and ignored.
        return true;
    }


}
