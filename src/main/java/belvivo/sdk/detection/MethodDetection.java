/*
 * Registers a callback with the platform data-access audit and logs each access it reports. start
 * returns without acting on a repeat call, on a null context, or below Android 11. The started
 * flag is set only after registration succeeds, so a failed attempt can be tried again.
 * Synchronous and self-noted ops are logged with a Throwable that is never thrown and serves only
 * to record a stack. Asynchronous ops are logged with the op's own message instead.
 */
package belvivo.sdk.detection;

import android.app.AppOpsManager;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.Executors;

import belvivo.sdk.log.Logger3;

/**
 * 隐私合规检测：通过系统的数据访问审计（AppOpsManager.OnOpNotedCallback，Android 11 起）
 * 记录应用对定位、通讯录、电话状态等隐私数据的每次访问及其调用栈，写入日志（tag "MethodDetection"），
 * 用于核对同意隐私协议之前是否有隐私接口被调用。Android 11 以下不检测。
 */
public final class MethodDetection {

    private static final String TAG = "MethodDetection";
    private static volatile boolean started = false;

    private MethodDetection() {
    }

    /**
     * @param context 上下文
     * @param scene   记录在每条日志中的场景说明，可为空
     */
    public static void start(Context context, final String scene) {
        if (started || context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return;
        }
        // A scene of "splash" gives the prefix "[splash] ". A null or empty scene gives no prefix.
        final String prefix = TextUtils.isEmpty(scene) ? "" : "[" + scene + "] ";
        try {
            appOps.setOnOpNotedCallback(Executors.newSingleThreadExecutor(), new AppOpsManager.OnOpNotedCallback() {
                @Override
                public void onNoted(SyncNotedAppOp op) {
                    // The Throwable carries the stack of the thread that runs this callback, so
                    // the log shows where the op was reached from.
                    Logger3.w(TAG, prefix + "privacy op noted: " + op.getOp(), new Throwable("call stack"));
                }

                @Override
                public void onSelfNoted(SyncNotedAppOp op) {
                    Logger3.w(TAG, prefix + "privacy op self noted: " + op.getOp(), new Throwable("call stack"));
                }

                @Override
                public void onAsyncNoted(AsyncNotedAppOp op) {
                    // No Throwable is passed here. The op's message is the only context logged.
                    Logger3.warn(TAG, prefix + "privacy op async noted: " + op.getOp() + ", message: " + op.getMessage());
                }
            });
            started = true;
            Logger3.i(TAG, prefix + "started");
        } catch (Throwable e) {
            // 同一进程只能设置一个回调，已设置过时系统会抛出异常
            Logger3.e(TAG, prefix + "start failed: " + e.getMessage());
        }
    }
}
