/*
 * Reports soft keyboard show and hide by comparing, on every global layout pass, the root view's
 * full height with its visible window frame. observe installs the layout listener, and setListener
 * supplies the callback. The callback is null-checked on each pass, so these two can be called in
 * either order. stopObserving removes the listener from the last observed view. keyboardShown and
 * keyboardHeight persist between passes, so the callback fires only on a change.
 */
package cn.belvivo.menu.module.charge;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

public class KeyboardObserver {
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private KeyboardVisibilityListener listener;

    /**
     * Package-visible flag; true from a reported show until a hide is reported.
     */
    boolean keyboardShown = false;
    private int keyboardHeight;

    /**
     * Needs a fragment whose view already exists, since getView is passed straight to observe.
     */
    public KeyboardObserver observeFragment(Fragment fragment) {
        return observe(fragment.getView());
    }

    public KeyboardObserver observe(View rootView) {
        this.rootView = rootView;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (KeyboardObserver.this.rootView == null) {
                    return;
                }

                Rect rect = new Rect();
                KeyboardObserver.this.rootView.getWindowVisibleDisplayFrame(rect);
                // Height hidden from the window. For example, a root of 2000 px with a visible
                // frame of 0..1200 gives 800, which is above 2000/5 = 400 and counts as shown.
                int keyboardHeight = KeyboardObserver.this.rootView.getRootView().getHeight() - (rect.bottom - rect.top);

                // 高度差超过根视图的五分之一时视为键盘弹出
                if (keyboardHeight > KeyboardObserver.this.rootView.getRootView().getHeight() / 5) {
                    // Also re-reports true when the hidden height changes while already shown; an
                    // unchanged height triggers nothing.
                    if (!keyboardShown || keyboardHeight != KeyboardObserver.this.keyboardHeight) {
                        KeyboardObserver.this.keyboardHeight = keyboardHeight;
                        keyboardShown = true;

                        if (listener != null) listener.onVisibilityChanged(true);
                    }
                } else if (keyboardShown) {
                    // A hide is reported once, and only after a show.
                    keyboardShown = false;

                    if (listener != null) listener.onVisibilityChanged(false);
                }
            }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return this;
    }

    public void stopObserving() {
        if (rootView != null) {
            // removeOnGlobalLayoutListener exists from API 16; older versions use the deprecated
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    public KeyboardObserver setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
        return this;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }
}
