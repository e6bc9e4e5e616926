/*
 * Horizontal container whose one designated child, set through setDragView, can be dragged
 * sideways between two resting positions. ViewDragHelper captures only that child, clamps it
 * between the right-aligned and left-aligned edges, keeps it at the top padding, and on release
 * settles it at left 0 (position 0) or at the far left (position 1). computeScroll drives the
 * settle animation, and the DragListener is told only when the resting position changes.
 */
package cn.belvivo.common.module.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

/**
 * 首页业务线 滑动容器
 */
public class HomeMenuScrollView extends LinearLayout {

    /**
     * Created in the constructor with sensitivity 1; it takes every touch event through
     * onInterceptTouchEvent and onTouchEvent.
     */
    private ViewDragHelper viewDragHelper;
    /**
     * Last resting position reported: 0 at left 0, 1 at the far left.
     */
    private int lastPos = 0;
    private View dragView;
    private DragListener dragListener;

    public HomeMenuScrollView(Context context) {
        this(context,null);
    }

    public HomeMenuScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeMenuScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        viewDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == dragView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps left between getWidth() - child width and 0. With a 300 px container and a
                // 500 px child, left stays in -200 to 0.
                if (left > 0) {
                    return 0;
                } else if (left < getWidth() - child.getWidth()) {
                    return getWidth() - child.getWidth();
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Pins the child to the top padding, so vertical movement never happens.
                return getPaddingTop();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A nonzero range lets the helper start a horizontal drag over this child even
                // when the child handles touches itself.
                return child == dragView ? 1 : 0;

            }
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Despite the name, this is the far-left resting position, which is negative when
                // the child is wider than the container.
                int maxWidth = getWidth() - releasedChild.getWidth();
                boolean close = false;
                // With no fling, the view returns to 0 when it is to the right of the midpoint. A
                // leftward fling slower than 1000 px/s, or any rightward fling, also returns it
                // to 0; faster leftward goes to maxWidth.
                if (xvel == 0) {
                    // maxWidth / 2 uses integer division; with maxWidth -200 the midpoint is -100,
                    // so a view let go at -50 returns to 0.
                    close = releasedChild.getX() > maxWidth / 2;
                } else if (xvel < 0) {
                    close = xvel > -1000;
                } else if (xvel > 0) {
                    close = true;
                }
                viewDragHelper.settleCapturedViewAt(close ? 0 : maxWidth, getPaddingTop());
                int pos = close ? 0:1;
                // Starts the settle animation, which computeScroll continues frame by frame.
                invalidate();
                if (pos != lastPos){
                    lastPos = pos;
                    if (dragListener != null){
                        dragListener.onDragReleased(pos);
                    }
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        // Moves the captured view another step and redraws until settling finishes.
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps arriving at the drag helper.
        return true;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener{
        void onDragReleased(int pos);
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
        // The new view is treated as resting at position 0, so the next release toward 0 is not
        // reported.
        lastPos = 0;
    }
}
