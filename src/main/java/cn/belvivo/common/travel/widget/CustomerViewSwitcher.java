/*
 * A two-child frame container that shows one child at a time and switches between them with
 * optional XML-configured in and out animations. setFactory builds both children from a
 * caller-supplied factory, addView caps the count at two, and setDisplayedChild/showNext change
 * displayedChild, which updateChildrenVisibility uses to run showView on the chosen child and
 * hideView on the other. displayedChild is the shared state and always wraps into the child range.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;

/**
 * @description: 仿照ViewSwitcher实现的双视图切换控件
 */
public class CustomerViewSwitcher extends FrameLayout {

    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Index of the visible child; kept in [0, childCount - 1] by setDisplayedChild, or 0 when
     * there are no children.
     */
    private int displayedChild = 0;

    /**
     * Supplies one child per call; setFactory calls it exactly twice.
     */
    public interface ViewFactory {

        View makeView();
    }

    public CustomerViewSwitcher(@NonNull Context context) {
        this(context, null);
    }

    public CustomerViewSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerViewSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerViewSwitcher);
        int resource = a.getResourceId(R.styleable.CustomerViewSwitcher_inAnimation, 0);
        // getResourceId yields 0 when the attribute is absent, so the animation stays null and
        // switching happens without animation.
        if (resource > 0) {
            inAnimation = AnimationUtils.loadAnimation(context, resource);
        }
        resource = a.getResourceId(R.styleable.CustomerViewSwitcher_outAnimation, 0);
        if (resource > 0) {
            outAnimation = AnimationUtils.loadAnimation(context, resource);
        }

        a.recycle();
    }

    /**
     * Requires factory to be set first; a child without layout params gets full width and its own
     * content height.
     */
    private void addFactoryView() {
        View child = factory.makeView();
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(child, lp);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Checked before insertion, so a third child throws and the container is left unchanged.
        if (getChildCount() >= 2) {
            throw new IllegalStateException("Can't add more than 2 views to a ViewSwitcher");
        }

        super.addView(child, index, params);

        // The first child starts visible and the second invisible, so only one shows before any
        // switch.
        if (getChildCount() == 1) {
            child.setVisibility(View.VISIBLE);
        } else {
            child.setVisibility(View.INVISIBLE);
        }
        // Keeps the same child on screen when a view is inserted at or before it: showing child 0
        // and inserting at index 0 moves displayedChild to 1. addView(child, lp) passes index -1,
        // so it skips this.
        if (index >= 0 && displayedChild >= index) {
            setDisplayedChild(displayedChild + 1);
        }
    }

    public void showNext() {
        setDisplayedChild(displayedChild + 1);
    }

    /**
     * Shows only the child at index and hides every other one, so exactly one child is visible
     * afterwards when index is in range.
     */
    void updateChildrenVisibility(int index) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == index) {
                showView(child);
            } else {
                hideView(child);
            }
        }
    }

    protected void showView(View child) {
        if (inAnimation != null) {
            child.startAnimation(inAnimation);
        }
        child.setVisibility(View.VISIBLE);
    }

    protected void hideView(final View child) {
        // The out animation runs only on a child that is on screen; otherwise any leftover in
        // animation is cleared so it does not replay.
        if (outAnimation != null && child.getVisibility() == View.VISIBLE) {
            child.startAnimation(outAnimation);
        } else if (child.getAnimation() == inAnimation) {
            child.clearAnimation();
        }

        // With an out animation the child becomes GONE when it ends; without one it is hidden at
        // once.
        if (outAnimation != null) {
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    child.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            child.setVisibility(View.GONE);
        }
    }

    public View getCurrentView() {
        return getChildAt(displayedChild);
    }

    /**
     * Out-of-range values wrap: with two children, 2 becomes 0 and -1 becomes 1, so showNext
     * cycles between them. If a child held focus before the switch, focus is requested again so it
     * moves to a visible view.
     */
    public void setDisplayedChild(int whichChild) {
        displayedChild = whichChild;
        if (whichChild >= getChildCount()) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = getChildCount() - 1;
        }
        boolean hasFocus = getFocusedChild() != null;
        updateChildrenVisibility(displayedChild);

        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    private ViewFactory factory;

    /**
     * Adds both children at once; because addView allows only two, calling this again on a filled
     * switcher throws IllegalStateException.
     */
    public void setFactory(ViewFactory factory) {
        this.factory = factory;
        addFactoryView();
        addFactoryView();
    }
}
