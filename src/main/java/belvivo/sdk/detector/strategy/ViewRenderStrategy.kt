/*
 * Counts a failure when any configured view is missing or not visibly laid out in the given
 * activity or fragment.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.log.Logger3

class ViewRenderStrategy : ContextAwareStrategy {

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
        // Without a host there is nothing to search. execute passes neither host, so it never
        // counts anything.
        if (activity == null && fragment == null) return

        // The activity is searched first, then the fragment's root view. The return stops at the
        // first bad view, so one call counts at most one failure.
        action.viewIds?.forEach { viewId ->
            val view = activity?.findViewById<View>(viewId)
                ?: fragment?.view?.findViewById<View>(viewId)

            if (view == null || isRenderFailed(view)) {
                Logger3.i("UXDetector", "view == null or isRenderFailed")
                FailureCountStrategy().execute(action, uxkv, params)
                return
            }
        }
    }

    /**
     * Width and height are 0 before the first layout pass, so an early call reports a failure.
     */
    private fun isRenderFailed(view: View): Boolean {
        Logger3.i("UXDetector", "isRenderFailed: ${view.width}, ${view.height}")
        Logger3.i("UXDetector", "Visibility: ${view.visibility}")
        Logger3.i("UXDetector", "Alpha: ${view.alpha}")
        // A zero size counts when either width or height is zero; a 0 x 50 view fails.
        return ((view.width == 0 || view.height == 0) ||
                view.visibility != View.VISIBLE || view.alpha == 0f)
    }
}
