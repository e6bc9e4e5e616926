/*
 * Finds the status bar height in px once and caches it in a static field. It reads the resource id
 * of a hidden platform dimension by reflection, preferring a large variant on devices DeviceUtils
 * flags, and resolves that id with the Context's resources. When that yields nothing it falls back
 * to 25dp. On notch devices a value above 25dp becomes 0.
 */
package belvivo.sdk.ui.common.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 状态栏高度工具类,通过反射拿不到值时默认返回25dp
 */
public class StatusBarUtils2 {

  /**
   * -1 means unset. Once set, the 25dp fallback uses this scale instead of the Context's density.
   */
  public static float sDensityScale = -1;
  /**
   * -1 means not yet loaded. A cached 0 from a notch device is kept, so no reload happens.
   */
  private static int cachedStatusBarHeight = -1;

  /**
   * 获取状态栏高度
   *
   * @param context context
   * @return 状态栏高度
   */
  public static int getStatusBarHeight(Context context) {
    if (cachedStatusBarHeight == -1) {
      loadStatusBarHeight(context);
    }
    return cachedStatusBarHeight;
  }

  private static void loadStatusBarHeight(Context context) {
      Class<?> c;
      Object obj = null;
      Field field = null;
      int x;
      try {
        c = Class.forName("com.android.internal.R$dimen");
        obj = c.newInstance();
        if (DeviceUtils.hasLargeStatusBar()) {
          try {
            field = c.getField("status_bar_height_large");
          } catch (Throwable t) {
            t.printStackTrace();
          }
        }
        if (field == null) {
          field = c.getField("status_bar_height");
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
      if (field != null && obj != null) {
        try {
          // The field holds a resource id, which goes through toString and parseInt to become an
          // int.
          x = Integer.parseInt(field.get(obj).toString());
          cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
      // Example at density 3, where 25dp is 75px: a notch device reporting 90px gets 0, and a
      // failed lookup gives 75.
      if (DeviceUtils.isNotchDevice(context)
          && cachedStatusBarHeight > DensityUtils.dpToPxWithContext(context, 25)) {
          // 异形屏上取到的高度大于25dp时置为0
          cachedStatusBarHeight = 0;
      } else if (cachedStatusBarHeight <= 0) {
        // get from dp
        if (sDensityScale == -1) {
          cachedStatusBarHeight = DensityUtils.dpToPxWithContext(context, 25);
        } else {
          cachedStatusBarHeight = (int) (25 * sDensityScale + 0.5f);
        }
      }
  }
}
