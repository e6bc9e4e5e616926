/*
 * Converts dp to px and reads screen size in px, using either the app Resources from ResourceUtils
 * or a given Context. Conversions multiply by density and add 0.5 before truncating. For example,
 * 25dp at density 2.75 gives 69.25, which becomes 69.
 */
package belvivo.sdk.ui.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 密度工具类
 */
public final class DensityUtils {

  public static int dpToPx(float dpValue) {
    final float scale = ResourceUtils.getResources2().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * 通过context进行的dp和px的转换
   */
  public static int dpToPxWithContext(Context context, float dpValue) {
    // Uses the same rounding as dpToPx, but takes density from the passed Context's resources.
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

    public static DisplayMetrics getDisplayMetrics2() {
        return ResourceUtils.getResources2().getDisplayMetrics();
    }

  /**
   * 获取屏幕宽度，单位为px
   *
   * @return 屏幕宽
   */
  public static int getScreenWidth() {
    return ResourceUtils.getResources2().getDisplayMetrics().widthPixels;
  }

  /**
   * 获取屏幕高度，单位为px
   *
   * @return 屏幕高
   */
  public static int getScreenHeight() {
    return ResourceUtils.getResources2().getDisplayMetrics().heightPixels;
  }
}
