/*
 * Animates a view's layout height with a single ValueAnimator kept in a field. expand grows the
 * height from startHeight to expandHeight, or to the view's natural height when expandHeight is
 * negative; collapse shrinks it from its current height to zero and then hides the view. Each run
 * cancels the one before, so the last call wins.
 */
package cn.belvivo.cccx_rent.widget.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens a view by growing its height from startHeight to expandHeight (its measured height when
 * none is given) and closes it by shrinking it to nothing; release stops a running change.
 */
public class AddressInfoAnimator {
    static final long DURATION = 200;
    /**
     * -1 makes expand measure the view.
     */
    private int expandHeight = -1;
    private int startHeight;
    private ValueAnimator animator;

    public static AddressInfoAnimator create() {
        return new AddressInfoAnimator();
    }

    public AddressInfoAnimator expandHeight(int height) {
        this.expandHeight = height;
        return this;
    }

    public AddressInfoAnimator startHeight(int height) {
        this.startHeight = height;
        return this;
    }

    public void expand(final View view) {
        int target = expandHeight;
        if (target < 0) {
            // Measuring at the parent's exact width with unbounded height gives the height the
            // content needs; the view must have a parent View that has been laid out.
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            target = view.getMeasuredHeight();
        }
        view.setVisibility(View.VISIBLE);
        run(view, startHeight, target, false);
    }

    public void collapse(final View view) {
        run(view, view.getHeight(), 0, true);
    }

    private void run(final View view, int from, int to, final boolean hideAtEnd) {
        release();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
            // Hiding waits for the final frame, so a collapse cancelled before then leaves the
            // view visible at a partial height.
            if (hideAtEnd && animation.getAnimatedFraction() >= 1f) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
