/*
 * Makes a DragItemView animate its height instead of jumping when the content height changes. The
 * item moves from its current layout height to the content height plus padding. Each animation
 * frame passes the new height and the per-frame difference to onHeightChange, and the difference
 * also goes to a one-shot ViewChangeAnimListener that is dropped when the animation ends. Frames
 * that run while the view is not visible set a flag, and the size change is replayed once the view
 * becomes visible. For an extra item, the finished animation asks the scroll view to recheck its
 * extra height.
 */
package cn.belvivo.common.travel.widget.drag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;

/**
 * 动画布局
 */
public class DragAnimView extends DragItemView {

    protected int duration;
    protected boolean isExtra;
    /**
     * Height reported by the previous frame. It is seeded from the current layout-params height
     * when an animator is created.
     */
    protected int lastValue;
    protected Animator animator;

    protected ViewChangeAnimListener viewChangeAnimListener;

    private boolean isVisible;
    private boolean isStatAnim;

    public DragAnimView(@NonNull Context context) {
        this(context, null);
    }

    public DragAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DragAnimView);
        duration = typedArray.getInteger(R.styleable.DragAnimView_duration, 300);
        isExtra = typedArray.getBoolean(R.styleable.DragAnimView_isExtra, false);
        typedArray.recycle();
    }

    protected Animator createAnimator(int targetValue){
        // Example: a layout height of 200 and a target of 350 with frame values 200, 260 and 350
        // give offsets 0, -60 and -90. A negative offset means the item grew.
        lastValue = getLayoutParams().height;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(lastValue, targetValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                int offset = lastValue - value;
                lastValue = value;
                onHeightChange(value, offset);
                if(viewChangeAnimListener != null){
                    viewChangeAnimListener.onAnimationUpdate(offset);
                }
                // Marks the animation as having run while hidden, so onVisibilityAggregated
                // re-runs the size change once the view is shown.
                if(!isVisible){
                    isStatAnim = true;
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(viewChangeAnimListener != null){
                    viewChangeAnimListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also ends with onAnimationEnd, so this check runs for cancelled
                // animations too.
                if(isExtra && dragScrollView != null){
                    dragScrollView.checkExtraHeightTop();
                }
                if(viewChangeAnimListener != null){
                    viewChangeAnimListener.onAnimationEnd();
                    // The listener is one-shot: a caller must set it again before each animation
                    // it wants to follow.
                    viewChangeAnimListener = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return valueAnimator;
    }

    @Override
    protected void doSizeChange() {
        int targetValue = contentView.getHeight() + getPaddingTop() + getPaddingBottom();
        if(animator != null && animator.isRunning()){
            // The listener is detached during cancel because cancel triggers onAnimationEnd, which
            // would fire it and clear it. It is then restored so the new animator reports to it.
            ViewChangeAnimListener listener = viewChangeAnimListener;
            viewChangeAnimListener = null;
            animator.cancel();
            viewChangeAnimListener = listener;
        }
        animator = createAnimator(targetValue);
        animator.start();
    }

    public DragScrollView getDragScrollView() {
        return dragScrollView;
    }

    public boolean isExtra() {
        return isExtra;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        this.isVisible = isVisible;
        // Replays a size change whose animation frames ran while the view was invisible.
        if(isVisible && isStatAnim){
            isStatAnim = false;
            doSizeChange();
        }
    }

    public void setViewChangeAnimListener(ViewChangeAnimListener viewChangeAnimListener) {
        this.viewChangeAnimListener = viewChangeAnimListener;
    }
}
