// Stand-in for androidx.window (Jetpack WindowManager, not served here): a window's bounds.
package androidx.window.layout;

import android.graphics.Rect;

public class WindowMetrics {

    private final Rect bounds;

    public WindowMetrics(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return new Rect(bounds);
    }
}
