// Stand-in for androidx.window (Jetpack WindowManager, not served here): the window size of an
// activity, read from the platform's own window metrics.
package androidx.window.layout;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

public class WindowMetricsCalculator {

    private static final WindowMetricsCalculator INSTANCE = new WindowMetricsCalculator();

    public static WindowMetricsCalculator getOrCreate() {
        return INSTANCE;
    }

    /** The bounds the activity's window has now (the whole window, decorations included). */
    public WindowMetrics computeCurrentWindowMetrics(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new WindowMetrics(activity.getWindowManager().getCurrentWindowMetrics().getBounds());
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new WindowMetrics(new Rect(0, 0, size.x, size.y));
    }
}
