package cn.belvivo.cccx_go.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sheet shown over an activity's content: a dimming mask fades in and the main view slides up
 * from the bottom; hiding runs it backwards and takes the sheet off the screen. A sheet with a pop
 * view id is shown once per activity (a second show while one with that id is on is ignored).
 */
public abstract class BasePopupView<T> extends FrameLayout {

    private static final long ANIMATION_DURATION = 250;

    private boolean showing;
    private boolean hiding;
    private OnPopupDismissListener dismissListener;

    public BasePopupView(Context context) {
        this(context, null);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The dimming view behind the sheet. */
    protected abstract View getMaskView();

    /** The sheet itself, which slides. */
    protected abstract View getMainView();

    /** The id the sheet takes on the screen (0: none, any number may show). */
    protected int getPopViewId() {
        return 0;
    }

    /** The data the sheet shows, given to show(). */
    protected void bindData(T data) {
    }

    /** Called once the sheet is on the screen, with the data given to show(). */
    protected void onShow(T data) {
    }

    /** Called when hiding starts. */
    protected void onDismiss() {
    }

    /** Called once the sheet is off the screen. */
    protected void onDismissed() {
    }

    /** Called when the sheet leaves the window. */
    protected void onDetached() {
    }

    public void setOnDismissListener(OnPopupDismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isOpen() {
        return showing && !hiding;
    }

    /** Puts the sheet over the activity's content and shows the data. */
    public void show(Activity activity, T data) {
        if (showing) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        int popViewId = getPopViewId();
        if (popViewId != 0) {
            if (content.findViewById(popViewId) != null) {
                return;
            }
            setId(popViewId);
        }
        showing = true;
        hiding = false;
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindData(data);
        final View mask = getMaskView();
        final View main = getMainView();
        if (mask != null) {
            mask.setAlpha(0f);
            mask.animate().alpha(1f).setDuration(ANIMATION_DURATION).setListener(null).start();
        }
        if (main != null) {
            main.setTranslationY(getAnimationDirection() * getResources().getDisplayMetrics().heightPixels);
            main.animate().translationY(0f).setDuration(ANIMATION_DURATION).setListener(null).start();
        }
        onShow(data);
    }

    /** Slides the sheet away and takes it off the screen. */
    public void hide() {
        if (!showing || hiding) {
            return;
        }
        hiding = true;
        onDismiss();
        View mask = getMaskView();
        View main = getMainView();
        if (mask != null) {
            mask.animate().alpha(0f).setDuration(ANIMATION_DURATION).setListener(null).start();
        }
        if (main == null) {
            removeFromScreen();
            return;
        }
        main.animate().translationY(getAnimationDirection() * Math.max(main.getHeight(), getHeight())).setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeFromScreen();
                    }
                }).start();
    }

    /** Same as hide(). */
    public void close() {
        hide();
    }

    /** Same as hide() (the form the city search calls). */
    public void dismiss() {
        hide();
    }

    /** Where the sheet comes from and goes to: 1 the bottom of the screen, -1 its top. */
    protected int getAnimationDirection() {
        return 1;
    }

    private void removeFromScreen() {
        if (!showing) {
            return;
        }
        showing = false;
        hiding = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismissed();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    public interface OnPopupDismissListener {
        void onDismiss();
    }
}
