/*
 * Runs work on the Android main thread by posting it to the main looper's queue.
 */
package belvivo.sdk.eddu.network

import android.os.Handler
import android.os.Looper

internal object MainThreadExecutor {
    /**
     * 在主线程上执行给定的Runnable
     */
    internal fun runOnMainThread(runnable: Runnable) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(runnable)
    }
}
