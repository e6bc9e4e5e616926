/*
 * Animates this layout's height between 0 and a remembered full height over 250 ms by rewriting
 * its layout params each frame. State 2 goes with height 0 and state 1 with the full height.
 * expand, collapse and toggle change the state and start the animation. resetState and setState
 * change the state without animating.
 */
package cn.belvivo.poly.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RelativeExpandLayout extends RelativeLayout {
    /**
     * Starts at 2 even though the view first appears at its laid-out height.
     */
    private int state = 2;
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

    private ValueAnimator createHeightAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                setHeight(value);
            }
        });
        return animator;
    }

    private void setHeight(int heightValue) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Needs existing layout params, so the view must already be in a parent.
        params.height = heightValue;
        setLayoutParams(params);
    }

    public void toggle() {
        if (state == 1) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
        // A repeated call in state 2 returns here and cannot restart the animation.
        if (state == 2) {
            return;
        }
        state = 2;
        if (expandedHeight == 0) {
            // The full height is taken once from the current height and reused by every later
            // animation.
            expandedHeight = getHeight();
        }
        createHeightAnimator(expandedHeight, 0).start();
    }

    public void resetState(int state) {
        this.state = state;
        if (state == 2) {
            // Posted so getHeight() reads a laid-out size before the height is set to 0 without
            // animation.
            post(new Runnable() {
                @Override
                public void run() {
                    if (expandedHeight == 0) {
                        expandedHeight = getHeight();
                    }
                    setHeight(0);
                }
            });

        }
    }

    public void collapse() {
        if (state == 1) {
            return;
        }
        state = 1;
        if (expandedHeight == 0) {
            expandedHeight = getHeight();
        }
        createHeightAnimator(0, expandedHeight).start();
    }

    public void setTargetHeight(int targetHeight) {
        // In state 1 the height animates from the old target to the new one; otherwise only the
        // stored value changes, for the next collapse.
        if (state == 1) {
            createHeightAnimator(this.expandedHeight, targetHeight).start();
        }
        this.expandedHeight = targetHeight;
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setState(int state) {
        this.state = state;
    }
}
