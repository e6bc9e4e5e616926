/*
 * Adds a global-layout listener to the activity's decor view. On each layout pass it measures how
 * far the visible window falls short of the root view's height. Only changes between shown and
 * hidden are passed to the listener.
 */
package cn.belvivo.rideshare.verify.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a page when the soft keyboard comes up or goes: the window's visible height shrinks by more than a quarter
 * of the screen while it is up.
 */
public final class KeyboardVisibilityHelper {

    private KeyboardVisibilityHelper() {
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void register(Activity activity, final KeyboardVisibilityListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Kept separately for each registration and starts false, so a first layout with the
            // keyboard hidden reports nothing.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                // For example, a screen 2000 tall with a visible bottom of 1200 gives 800, which
                // is above 500, so the keyboard counts as shown. A visible bottom of 1900 gives
                // 100, which counts as hidden.
                int keyboardHeight = screenHeight - visible.bottom;
                // A zero height before the first real layout can never count as shown.
                boolean nowShown = screenHeight > 0 && keyboardHeight > screenHeight / 4;
                if (nowShown == shown) {
                    return;
                }
                shown = nowShown;
                if (nowShown) {
                    listener.onKeyboardShown(keyboardHeight);
                } else {
                    listener.onKeyboardHidden(keyboardHeight);
                }
            }
        });
    }
}
