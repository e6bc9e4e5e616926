/*
 * Keeps one static Context. init must set it before getInstance is called, because getInstance
 * throws until then.
 */
package belvivo.sdk.ui.common;

import android.content.Context;

/**
 * 持有应用 Context，供 UI 组件（资源、尺寸换算）在没有 Context 的地方使用。
 * 由业务模块初始化时调用 {@link #init(Context)} 填入。
 */
public final class AppContext {

  private static Context sContext;

  private AppContext() {
  }

  public static void init(Context context) {
    // Stores the application context when there is one, so a short-lived Activity passed in is not
    // the context kept; otherwise it keeps the given context.
    sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static Context getInstance() {
    if (sContext == null) {
      throw new IllegalStateException("AppContext is not initialised: call AppContext.init(context) first");
    }
    return sContext;
  }
}
