/*
 * Helpers for class lookup and delayed scheduling, shared by the detection strategies.
 */
package belvivo.sdk.detector.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.fragment.app.Fragment

object DetectorUtils {

    private fun invokeTask(task: () -> Unit) {
        task()
    }

    /**
     * Class.forName also initializes the class. A missing class gives null.
     */
    fun loadClass(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun getContextClass(context: Context): Class<*>? {
        // An Activity maps to its own class, because the empty list has no last entry.
        return when (context as Any) {
            is Activity -> {
                val activityStack = emptyList<Any>()
                activityStack.lastOrNull()?.javaClass ?: context.javaClass
            }
            is Fragment -> context.javaClass
            else -> null
        }
    }

    fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    fun postDelayed2(delay: Long, task: () -> Unit) {
        // The no-argument Handler binds to the calling thread's Looper, so callers must be on a
        // Looper thread, normally the main thread. The task then runs on that thread.
        Handler().postDelayed(
            { invokeTask(task) },
            delay
        )
    }
}
