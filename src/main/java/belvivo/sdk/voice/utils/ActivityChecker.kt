package belvivo.sdk.voice.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources

/**
 * Whether a page can still host the voice overlay, and dp sizes in pixels.
 */
object ActivityChecker {

    /** An activity that is neither finishing nor destroyed. */
    @JvmStatic
    fun isValid(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /** A context that is an activity still alive. */
    @JvmStatic
    fun isActivityAlive(context: Context?): Boolean {
        return context is Activity && isValid(context)
    }

    @JvmStatic
    fun dp2px(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
