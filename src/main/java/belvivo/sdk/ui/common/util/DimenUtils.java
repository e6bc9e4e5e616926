/*
 * Converts between dp and px using Resources.getSystem(), the system-wide display metrics, so no
 * Context is needed. Also measures the text bounds of a string for a given paint.
 */
package belvivo.sdk.ui.common.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public class DimenUtils {

    /**
     * dp转px
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 像素转换成dp
     * @param pxValue px值
     * @return dp值
     */
    public static int pxToDp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Divides by density and adds 0.5 to round. For example, 100px at density 3 gives 33.83,
        // which becomes 33.
        return (int) (pxValue * 1.0 / scale + 0.5);
    }

    public static Rect getTextBounds(Paint paint, String text){
        // Null or empty text gets an empty Rect without touching the paint.
        if (TextUtils.isEmpty(text)) {
            return new Rect();
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }
}
