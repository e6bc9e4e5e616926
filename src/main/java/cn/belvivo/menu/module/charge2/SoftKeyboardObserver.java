/*
 * Detects the soft keyboard by comparing, on every global layout pass, the visible window frame of
 * one view with its root view's height. A gap larger than a fifth of that height counts as the
 * keyboard. It reports show and hide transitions to an optional VisibilityListener, and repeats a
 * show report only when the keyboard height changes. attachView registers the layout listener, and
 * detach removes it from the watched view.
 */
package cn.belvivo.menu.module.charge2;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

public class SoftKeyboardObserver {
    private VisibilityListener listener;
    private View watchedView;
    /**
     * The last reported state; because it starts false, a first pass with a small gap reports
     * nothing.
     */
    boolean keyboardVisible = false;
    private int keyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Call only once the fragment has a view, because attachView dereferences it directly.
     */
    public SoftKeyboardObserver attachFragment(Fragment fragment) {
        return attachView(fragment.getView());
    }

    public SoftKeyboardObserver attachView(View view) {
        watchedView = view;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (watchedView == null) return;
                Rect r = new Rect();
                // 计算出可见屏幕的高度
                watchedView.getWindowVisibleDisplayFrame(r);
                // 获得屏幕整体的高度
                int height = watchedView.getRootView().getHeight();
                // 获得键盘高度
                int heightDifference = height - (r.bottom - r.top);

                // 根据当前显示高度和总高度得出键盘是否弹起；如果键盘高度没变化，直接返回
                if (heightDifference > height / 5) {
                    // For example, a root height of 2000 and a visible frame of 1200 give a gap of
                    // 800, which is above 400, so the keyboard counts as shown. An unchanged 800
                    // on the next pass is ignored, while a change to 850 reports true again.
                    if (keyboardVisible && heightDifference == keyboardHeight) {
                        return;
                    }
                    keyboardHeight = heightDifference;
                    keyboardVisible = true;
                    if (listener != null) {
                        listener.onVisibilityChanged(true);
                    }
                } else {
                    // Hiding is reported only on a transition from shown, so repeated small gaps
                    // stay silent.
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        if (listener != null) {
                            listener.onVisibilityChanged(false);
                        }
                    }
                }

            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return this;
    }

    /**
     * Removes the layout listener from the watched view's tree observer, choosing by API level
     * between the newer and older removal method names.
     */
    public void detach() {
        if (watchedView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                watchedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                watchedView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    /**
     * Returns this for chaining; the listener can be set before or after attaching, because each
     * layout pass reads the field.
     */
    public SoftKeyboardObserver setListener(VisibilityListener listener) {
        this.listener = listener;
        return this;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isShowing);
    }
}
