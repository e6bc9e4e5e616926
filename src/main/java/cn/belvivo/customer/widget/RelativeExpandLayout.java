package cn.belvivo.customer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A panel that opens to the height of its content, at most a given height, and folds to 0.
 * State 1 is open and state 2 is folded.
 */
public class RelativeExpandLayout extends RelativeLayout {

    private int state = 1;
    /** The height the panel opens to, set by {@link #expand(int, int, OnExpandFinishedListener)}. */
    private int expandedHeight;

    public RelativeExpandLayout(Context context) {
        super(context);
    }

    public RelativeExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the state and the open height (the content's height, at most maxHeight). An open panel
     * animates to that height; the listener hears when the panel has its final height.
     */
    public void expand(int state, int maxHeight, final OnExpandFinishedListener listener) {
        this.state = state;
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        expandedHeight = Math.min(getMeasuredHeight(), maxHeight);
        if (state != 1) {
            setHeight(0);
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        animateHeight(getLayoutHeight(), expandedHeight, listener);
    }

    /** Opens a folded panel and folds an open one. */
    public void toggle() {
        if (state == 1) {
            state = 2;
            animateHeight(getLayoutHeight(), 0, null);
        } else {
            state = 1;
            animateHeight(getLayoutHeight(), expandedHeight, null);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The height the layout params give the panel now (0 before it has any). */
    public int getLayoutHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params != null ? Math.max(params.height, 0) : 0;
    }

    private void animateHeight(int from, int to, final OnExpandFinishedListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }

    public interface OnExpandFinishedListener {
        void onFinished();
    }
}
