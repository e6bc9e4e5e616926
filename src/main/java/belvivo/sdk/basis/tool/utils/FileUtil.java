/*
 * Keeps a Context for file access, set through init; a null argument leaves any earlier value in
 * place.
 */
package belvivo.sdk.basis.tool.utils;

import android.content.Context;

/**
 * 文件工具，init 时保存 ApplicationContext 供文件目录使用。
 */
public final class FileUtil {

    private static Context context;

    private FileUtil() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Prefers the application context, so the static field never holds on to an Activity.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
