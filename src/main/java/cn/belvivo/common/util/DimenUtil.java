/*
 * Converts dp to pixels using the system density and rounding to nearest (10dp at density 2.75
 * gives 28), and checks that an ad has a non-empty material list.
 */
package cn.belvivo.common.util;

import android.content.res.Resources;

import cn.belvivo.common.DTO.AdInfo;

public class DimenUtil {
    public static int dpToPx(float f2) {
        return (int) ((f2 * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static boolean hasMaterials(AdInfo adInfo) {
        return adInfo != null && adInfo.getMaterialList() != null && adInfo.getMaterialList().size() > 0;
    }
}
