package cn.belvivo.cccx_go.emoji.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the emoji panel.
 */
public final class EmojiScreenUtils {

    private EmojiScreenUtils() {
    }

    /** The screen's width in pixels (0 without an activity). */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
