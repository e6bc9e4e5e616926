package cn.belvivo.platform.span;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "locating" hint shown over the home page while the location permission is being asked.
 */
public class LocationLoadingHelper {

    private static final String TAG_LOADING = "platform_location_loading";

    /**
     * Adds the hint on top of the root's children; a second call while it shows does nothing.
     */
    public static void show(ViewGroup root) {
        if (root == null || root.findViewWithTag(TAG_LOADING) != null) {
            return;
        }
        float density = root.getResources().getDisplayMetrics().density;
        TextView hint = new TextView(root.getContext());
        hint.setTag(TAG_LOADING);
        hint.setText("正在获取您的位置…");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(14);
        hint.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        hint.setPadding(padding * 2, padding, padding * 2, padding);
        hint.setBackgroundColor(Color.argb(200, 0, 0, 0));
        hint.setClickable(true);
        root.addView(hint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hide(ViewGroup root) {
        if (root == null) {
            return;
        }
        View hint = root.findViewWithTag(TAG_LOADING);
        if (hint != null) {
            root.removeView(hint);
        }
    }
}
