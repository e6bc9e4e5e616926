/*
 * Watches whether a target activity resumes within a delay after navigation, and counts a failure
 * if it does not. executeWithContext registers a TargetActivityWatcher on the Application, which
 * sets a shared BooleanRef when the target class resumes. A delayed task then reads that flag and
 * either hands off to FailureCountStrategy or runs checkArrival. The task then unregisters the
 * watcher. execute passes no activity or fragment.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ActivityLifecycleAdapter
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.util.DetectorUtils
import belvivo.sdk.log.Logger3
import kotlin.jvm.internal.Ref

class PageNavigationStrategy : ContextAwareStrategy {

    private fun checkArrival(action: ExceptionAction, targetClass: Class<*>?, context: Context?, uxkv: KeyValueStore) {
        // Compares the class of the context captured before the delay with the target, not the
        // class of the resumed activity.
        if (context != null && DetectorUtils.getContextClass(context) == targetClass) {
            println("Successfully navigated to target class: ${targetClass?.simpleName}")
        } else {
            recordFailure(action.name, uxkv)
        }
    }

    /**
     * Writes 0 to the same counter key that FailureCountStrategy increments.
     */
    private fun recordFailure(name: String, uxkv: KeyValueStore) {
        uxkv.putInt("failureCount_$name", 0)
    }

    override fun execute(action: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?) {
        executeWithContext(action, uxkv, null, null, params)
    }

    override fun executeWithContext(
        action: ExceptionAction,
        uxkv: KeyValueStore,
        activity: Activity?,
        fragment: Fragment?,
        params: HashMap<String, String>?
    ) {
        // A null delay posts the check to run on the next handler pass.
        val delay = action.delay ?: 0L
        val targetPage = action.targetPage
        // A missing or unloadable targetPage leaves targetClass null. The block below still runs,
        // but no activity class equals null, so the flag stays false and a failure is counted.
        val isTargetClassAvailable = targetPage?.let { DetectorUtils.isClassAvailable(it) } == true
        val targetClass = if (isTargetClassAvailable) DetectorUtils.loadClass(targetPage!!)
        else null

        val isNavigationSuccessful = Ref.BooleanRef()
        Logger3.i("UXDetector", "PageNavigationStrategy, targetClass = $targetClass, isTargetClassAvailable: $isTargetClassAvailable")

        if (targetClass != null || !isTargetClassAvailable) {
            // requireContext throws if the fragment is detached; with neither activity nor
            // fragment nothing is watched, so the check after the delay counts a failure.
            val currentActivity: Context? = activity ?: fragment?.requireContext()
            val watcher = TargetActivityWatcher(targetClass, isNavigationSuccessful, currentActivity)
            (currentActivity?.applicationContext as? Application)?.registerActivityLifecycleCallbacks(watcher)

            DetectorUtils.postDelayed2(delay) {
                if (!isNavigationSuccessful.element) {
                    Logger3.i("UXDetector", "PageNavigationStrategy isNavigationSuccessful fail")
                    FailureCountStrategy().execute(action, uxkv, params)
                } else {
                    checkArrival(action, targetClass, currentActivity, uxkv)
                }
                (currentActivity?.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(watcher)
            }
        }
    }

    // 目标页面 resume 时标记跳转成功
    class TargetActivityWatcher(
        private val targetClass: Class<*>?,
        private val isNavigationSuccessful: Ref.BooleanRef,
        private val context: Context?
    ) : ActivityLifecycleAdapter() {
        /**
         * Unregisters itself on the first match, so later resumes cannot change the flag. The
         * delayed task also unregisters, which covers the case where nothing matches.
         */
        override fun onActivityResumed(activity: Activity) {
            if (activity.javaClass == targetClass) {
                isNavigationSuccessful.element = true
                (context?.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
            }
        }
    }
}
