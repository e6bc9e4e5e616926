/*
 * Keeps one static Context for the process. setContext stores the application context when it is
 * available. getContext upgrades a stored base context to the application context once one exists.
 * Whichever of the two first holds an Application starts ActivityStateMonitor, whose init ignores
 * later calls.
 */
package belvivo.sdk.basis.tool.utils;

import android.app.Application;
import android.content.Context;

/**
 * 全局上下文：Application attachBaseContext 时设置，之后各组件通过 {@link #getContext()} 取用。
 * 拿到 Application 后即开始前后台监听（{@link ActivityStateMonitor}）。
 */
public final class CommonUtil {

    private static Context context;

    private CommonUtil() {
    }

    /**
     * 优先保存 ApplicationContext，避免持有 Activity；attachBaseContext 阶段
     * ApplicationContext 可能还为空，此时先保存传入的 context。
     */
    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        // Example: during attachBaseContext, getApplicationContext can be null, so the base
        // context is stored and later replaced in getContext.
        context = app != null ? app : ctx;
        if (context instanceof Application) {
            ActivityStateMonitor.init((Application) context);
        }
    }

    public static Context getContext() {
        Context ctx = context;
        // Only a non-Application context is upgraded; once an Application is stored, this branch
        // is skipped.
        if (ctx != null && !(ctx instanceof Application)) {
            // attachBaseContext 时保存的是 base context，Application 创建完成后换成 ApplicationContext
            Context app = ctx.getApplicationContext();
            if (app != null) {
                context = app;
                ctx = app;
                if (app instanceof Application) {
                    ActivityStateMonitor.init((Application) app);
                }
            }
        }
        // Null if setContext was never called with a non-null context.
        return ctx;
    }
}
