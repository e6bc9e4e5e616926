package branonix.sdk.msgui.view;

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

import branonix.sdk.msgui.R;

/**
 * A FrameLayout holding at most two children, one visible at a time, with optional in and out
 * animations.
 */
public class MsgViewSwitcher extends FrameLayout {

    /**
     * 当前显示位置
     */
    private int displayedChild = 0;

    /**
     * 进入动画
     */
    private Animation inAnimation;

    /**
     * 离开动画
     */
    private Animation outAnimation;

    /**
     * view工厂
     */
    private ViewFactory factory;

    public MsgViewSwitcher(@NonNull Context context) {
        this(context, null);
    }

    public MsgViewSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgViewSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MsgViewSwitcher);
        int resource = array.getResourceId(R.styleable.MsgViewSwitcher_inAnimation, 0);
        // A resource id of 0 means the attribute is missing, and that direction then has no
        // animation.
        if (resource > 0) {
            inAnimation = AnimationUtils.loadAnimation(context, resource);
        }

        resource = array.getResourceId(R.styleable.MsgViewSwitcher_outAnimation, 0);
        if (resource > 0) {
            outAnimation = AnimationUtils.loadAnimation(context, resource);
        }
        array.recycle();
    }

    /**
     * Adds a child view; at most two children are allowed.
     *
     * @param child The child view to add
     * @param index The position at which to add the child
     * @param params The LayoutParams to associate with the child
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final int count = getChildCount();
        // The limit of two holds for every add, including adds from the factory.
        if (count >= 2) {
            throw new IllegalStateException("Can't add more than 2 views to a ViewSwitcher");
        }
        super.addView(child, index, params);

        // The first child shows and later ones start INVISIBLE until they are switched in.
        if (getChildCount() == 1) {
            child.setVisibility(VISIBLE);
        } else {
            child.setVisibility(INVISIBLE);
        }

        // Inserting at or before the shown index shifts that index by one, so the same view stays
        // displayed.
        if (index >= 0 && displayedChild >= index) {
            setDisplayedChild(displayedChild + 1);
        }
    }

    /**
     * Returns the view that's currently being displayed.
     *
     * @return The current view.
     */
    public View getCurrentView() {
        return getChildAt(displayedChild);
    }


    /**
     * Sets which child view will be displayed.
     *
     * @param whichChild the index of the child view to display
     */
    public void setDisplayedChild(int whichChild) {
        displayedChild = whichChild;

        final int childCount = getChildCount();
        boolean hasFocus = true;
        // Indexes wrap around: past the end goes to 0 and below 0 goes to the last child. With two
        // children, showNext alternates 0 and 1.
        if (whichChild >= childCount) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = childCount - 1;
        }

        // Focus is asked for again only if a child held it before the switch.
        if (getFocusedChild() == null) hasFocus = false;

        updateChildrenVisibility(displayedChild);

        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    /**
     * Shows the next child. The other views exit the screen with the
     * <code>outAnimation</code> and the next child enters the screen with
     * the <code>inAnimation</code>.
     */
    public void showNext() {
        setDisplayedChild(displayedChild + 1);
    }

    void updateChildrenVisibility(int whichChild) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (i == whichChild) {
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
        // Only a child that is visible plays the out animation; a hidden child just loses a
        // leftover in animation.
        if (outAnimation == null || child.getVisibility() != View.VISIBLE) {
            if (child.getAnimation() == inAnimation)
                child.clearAnimation();
        } else {
            child.startAnimation(outAnimation);
        }
        if (outAnimation != null) {
            // The listener is set on the one shared animation, so the last child hidden is the one
            // set GONE when the animation ends.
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

    public interface ViewFactory {

        /**
         * Creates a view. The view will be used to initialize the content of
         * the ViewSwitcher.
         *
         * @return a view
         */
        View makeView();
    }

    /**
     * Always adds exactly two views. A second call would exceed the limit and throw.
     */
    public void setFactory(ViewFactory factory) {
        this.factory = factory;
        addViewFromFactory();
        addViewFromFactory();
    }

    private void addViewFromFactory() {
        View view = factory.makeView();

        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp == null) {
            // Views with no layout params fill the width and wrap their height.
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addView(view, lp);
    }
}
