/*
 * Converts dp to pixels with the system display density, rounding to nearest by adding 0.5 before
 * truncating.
 */
package belvivo.sdk.rp.util;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * 转换dp值为px
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
