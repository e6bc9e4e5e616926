package cn.belvivo.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Whether the soft keyboard is open over an activity.
 */
public final class KeyboardUtil2 {

    private KeyboardUtil2() {
    }

    /** True when the window's visible frame is shorter than its root by more than a quarter of it (the keyboard covers it). */
    public static boolean isKeyboardShown(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int hidden = root.getHeight() - visible.height();
        return root.getHeight() > 0 && hidden > root.getHeight() / 4;
    }
}
