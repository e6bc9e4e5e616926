/*
 * Converts dp to pixels using the system display density, and formats a distance as one decimal
 * after dividing by 1000.
 */
package belvivo.sdk.sctx.utils;

import android.content.res.Resources;

import java.util.Locale;

/**
 * @Description : 显示辅助工具 @desc
 */

public class DisplayUtils {

  public static int dpToPx(float dp) {
    return (int) ((dp * Resources.getSystem().getDisplayMetrics().density)
        + 0.5f);
  }

  public static String formatDistance(float distance) {
    String result;

    // Up to 100 always yields "0.1"; 1234 gives "1.2".
    if (distance <= 100) {
      result = "0.1";
    } else {
      result = String.format(Locale.CHINA, "%.1f", distance / 1000);
    }
    return result;
  }
}
