/*
 * Gives access to the application Resources through the AppContext singleton and looks up strings
 * by id. DensityUtils reads its metrics through here.
 */
package belvivo.sdk.ui.common.util;

import android.content.res.Resources;

import androidx.annotation.StringRes;

import belvivo.sdk.ui.common.AppContext;

/**
 * 资源相关工具类
 */
public final class ResourceUtils {

  public static Resources getResources2() {
    return AppContext.getInstance().getResources();
  }

  public static String getStringById(@StringRes int resId) {
    return getResources2().getString(resId);
  }

}
