/*
 * Adds a rubber-band drag to a ViewPager. On the first or last page, or when there is a single
 * page, horizontal moves shift the whole view by half their delta through layout(), and lifting or
 * cancelling slides it back. onInterceptTouchEvent records the start x and the page. onTouchEvent
 * chooses between shifting the view and ViewPager's own paging. originalBounds and atOrigin carry
 * the resting position between offsetLayout and animateBack.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

public class BoundsViewPager extends ViewPager{

    /**
     * Page at ACTION_DOWN. The edge rules test this rather than the current page, so a drag begun
     * on a middle page never stretches.
     */
    private int touchStartItem = 0;
    private Rect originalBounds = new Rect();
    private boolean atOrigin = true;
    private float lastX = 0;

    public BoundsViewPager(Context context) {
        super(context);
    }


    public BoundsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded here because a child may consume ACTION_DOWN, in which case onTouchEvent never
        // sees it; later moves still measure from this x.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            touchStartItem = getCurrentItem();
        }
        boolean result = false;
        // Exceptions from ViewPager's interception are printed and treated as not intercepting.
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restoreBounds();
                break;
            case MotionEvent.ACTION_MOVE:

                // With one page both directions stretch. Moves over 10 px start or extend the
                // offset, and smaller ones follow the finger only while the view is already
                // displaced. A 30 px move shifts the view 15 px; an 11 px move shifts it 5 px
                // after truncation.
                if (getAdapter().getCount() ==1) {
                    float x = ev.getX();
                    float deltaX = x - lastX;
                    lastX = x;

                    if (deltaX > 10.0f) {
                        offsetLayout(deltaX);
                    } else if (deltaX < -10.0f) {
                        //左滑
                        offsetLayout(deltaX);
                    } else {
                        if (!atOrigin && (getLeft() + (int) (deltaX * 0.5f)) != originalBounds.left) {
                            layout(getLeft() + (int) (deltaX * 0.5f), getTop(), (int) (deltaX * 0.5f) + getRight(), getBottom());
                        }
                    }



                }else {
                //如果当前位于首位或末尾时才拖动效果
                if (touchStartItem == 0 || touchStartItem == getAdapter().getCount() - 1) {
                    float x = ev.getX();
                    float deltaX = x - lastX;
                    lastX = x;
                    // First page: only rightward moves over 10 px add offset. Other moves follow
                    // while the view is displaced, but never take the left edge left of its
                    // resting position.
                    if (touchStartItem == 0) {
                        if (deltaX > 10.0f) {
                            //初始状态时左滑不增加偏移
                            offsetLayout(deltaX);
                        } else if (!atOrigin && (getLeft() + (int) (deltaX * 0.5f)) >= originalBounds.left) {
                            layout(getLeft() + (int) (deltaX * 0.5f), getTop(), (int) (deltaX * 0.5f) + getRight(), getBottom());
                        }
                    } else {
                        //如果是点击最后一页
                        if (deltaX < -10.0f) {
                            //初始状态时右滑不增加偏移
                            offsetLayout(deltaX);
                        } else if (!atOrigin && (getRight() + (int) (deltaX * 0.5f)) <= originalBounds.right) {
                            // Last page mirrors the first-page rule on the right edge: leftward
                            // moves over 10 px add offset, and return moves never push the right
                            // edge past its resting position.
                            layout(getLeft() + (int) (deltaX * 0.5f), getTop(), (int) (deltaX * 0.5f) + getRight(), getBottom());
                        }
                    }
                } else {
                    //中间页不做拖动效果
                    atOrigin = true;
                }
            }
                //拖动偏移时不交给系统处理
                if (!atOrigin) {
                    // Returning true without calling super keeps ViewPager from paging while the
                    // view is stretched.
                    return onTouchEvent;
                }
                break;
        }
        onTouchEvent = super.onTouchEvent(ev);
        return onTouchEvent;
    }

    private void offsetLayout(float deltaX) {
        // Captured once per stretch, so later offsets build on the real resting position instead
        // of redefining it.
        if (originalBounds.isEmpty()) {
            originalBounds.set(getLeft(), getTop(), getRight(), getBottom());
        }
        atOrigin = false;
        layout(getLeft() + (int) (deltaX * 0.5f), getTop(), getRight() + (int) (deltaX * 0.5f), getBottom());
    }

    private void restoreBounds() {
        if (!originalBounds.isEmpty()) {
            animateBack();
        }
    }

    private void animateBack() {
        // layout() snaps the view back at once, while the animation draws it from the old offset
        // to 0 over 300 ms. A left of 40 against a resting left of 0 animates from 40 to 0.
        TranslateAnimation anim = new TranslateAnimation(getLeft() - originalBounds.left, 0, 0, 0);
        anim.setDuration(300);
        startAnimation(anim);
        layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
        atOrigin = true;
    }
}
