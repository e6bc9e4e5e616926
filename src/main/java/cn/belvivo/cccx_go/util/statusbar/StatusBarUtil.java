package cn.belvivo.cccx_go.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import belvivo.sdk.basis.tool.utils.StatusBarUtils;

/**
 * The status bar of the Go pages: a page drawn under a see-through status bar, and the bar's
 * height (the app's {@link StatusBarUtils}).
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** The page's content reaches under the status bar, which shows through (its icons stay light). */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
