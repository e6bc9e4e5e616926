/*
 * Looks up named actions in a registry filled at init and hands each reported event to the
 * execution strategy for that action's type. Callers must call init first: every public event
 * overload and alias funnels into dispatchEvent, which throws if init has not produced an
 * instance. Actions come from ServiceLoader providers, then from a remote JSON array, and land in
 * one map keyed by name that registerActions also writes. Strategies receive the key-value store
 * created at init and, for context-aware or dialog types, the activity, fragment or dialog the
 * caller passed.
 */
package belvivo.sdk.detector

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.dialog.DialogHost
import belvivo.sdk.detector.strategy.ContextAwareStrategy
import belvivo.sdk.detector.strategy.DialogOpenStrategy
import belvivo.sdk.detector.strategy.ExecutionStrategy
import belvivo.sdk.detector.strategy.FailureCountStrategy
import belvivo.sdk.detector.strategy.PageNavigationStrategy
import belvivo.sdk.detector.strategy.ViewRenderStrategy
import belvivo.sdk.log.Logger3
import com.alibaba.fastjson.JSON
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

class UXDetector private constructor() {
    private lateinit var context: Context
    /**
     * When true, init loads no configs and dispatchEvent returns before any lookup.
     */
    private var disabled = false
    /**
     * Created once in init and passed to every strategy call.
     */
    private lateinit var uxkv: KeyValueStore

    companion object {
        /**
         * Set by the first init that succeeds and never reset; later init calls leave it
         * unchanged.
         */
        private var instance: UXDetector? = null
        /**
         * Shared by registerActions and remote loading; registering a name twice through
         * registerActions keeps only the last object.
         */
        private val actionMap = ConcurrentHashMap<String, ExceptionAction>()
        /**
         * One strategy instance per type, reused by every dispatch of every action of that type.
         */
        private val strategies: Map<ActionType, ExecutionStrategy> = mapOf(
            ActionType.EVENT to FailureCountStrategy(),
            ActionType.PAGE_RENDER to ViewRenderStrategy(),
            ActionType.PAGE_NAVIGATION to PageNavigationStrategy(),
            ActionType.DIALOG_OPEN to DialogOpenStrategy()
        )

        @JvmStatic
        fun event(actionName: String) {
            dispatchEvent(actionName)
        }

        /** Same as [event]. */
        @JvmStatic
        fun report(actionName: String) = dispatchEvent(actionName)

        /** Same as [event]. */
        @JvmStatic
        fun sendEvent(actionName: String) = dispatchEvent(actionName)

        @JvmStatic
        fun event(actionName: String, activity: Activity?, fragment: Fragment?, dialog: DialogHost?, map: HashMap<String, String>?) {
            dispatchEvent(actionName, activity, fragment, dialog, map)
        }

        @JvmStatic
        fun event(actionName: String, map: HashMap<String, String>?) {
            dispatchEvent(actionName, null, null, null, map)
        }

        /** Same as [event] with a map. */
        @JvmStatic
        fun eventWithParams(actionName: String, map: HashMap<String, String>?) = event(actionName, map)

        @JvmStatic
        fun eventDialog(actionName: String, dialog: DialogHost?) {
            dispatchEvent(actionName, null, null, dialog, null)
        }

        @JvmStatic
        fun eventDialog(actionName: String, dialog: DialogHost?, map: HashMap<String, String>?) {
            dispatchEvent(actionName, null, null, dialog, map)
        }

        @JvmStatic
        fun eventPage(actionName: String, activity: Activity?, fragment: Fragment?) {
            dispatchEvent(actionName, activity, fragment, null, null)
        }

        @JvmStatic
        fun eventPage(actionName: String, activity: Activity?, fragment: Fragment?, map: HashMap<String, String>?) {
            dispatchEvent(actionName, activity, fragment, null, map)
        }

        /**
         * Defaults let the overloads without page or dialog pass only the name. The
         * not-initialized check sits outside the try, so that exception reaches the caller,
         * whereas strategy failures are only logged.
         */
        private fun dispatchEvent(
            actionName: String,
            activity: Activity? = null,
            fragment: Fragment? = null,
            dialog: DialogHost? = null,
            map: HashMap<String, String>? = null
        ) {
            val detector = instance ?: throw IllegalStateException("ExceptionDetector not initialized. Call init() first.")

            // Disabled at init: events are dropped silently, without logging.
            if (detector.disabled) return

            try {
                // Names never registered are ignored, so reporting an unknown action does nothing.
                val action = actionMap[actionName] ?: return

                Logger3.info("UXDetector", "action: $action, params: $map")

                // Only the value 1 switches an action off; any other value lets it run.
                if (action.disabled == 1) return

                val strategy = getStrategies()[action.type]

                // Context-aware strategies also receive the activity and fragment; the others see
                // only the action, the store and the params.
                if (strategy is ContextAwareStrategy) {
                    strategy.executeWithContext(action, detector.uxkv, activity, fragment, map)
                } else {
                    strategy?.execute(action, detector.uxkv, map)
                }

                // Observation starts after the strategy has run, and only when the caller passed a
                // dialog; without one, a DIALOG_OPEN action still executes but no dialog is
                // observed.
                if (action.type == ActionType.DIALOG_OPEN) {
                    if (dialog != null && strategy is DialogOpenStrategy) {
                        strategy.observeDialog(dialog)
                    }
                }
            } catch (e: Exception) {
                // Exceptions from lookup, logging or strategies stop here and do not propagate to
                // the caller.
                Logger3.e("UXDetector", "eventInternal error: ${e.message}")
            }
        }

        /**
         * Returns the shared map, so callers reach the same strategy instances dispatchEvent uses.
         */
        fun getStrategies(): Map<ActionType, ExecutionStrategy> {
            return strategies
        }

        /**
         * Only the first call that creates an instance has effect; later calls, even with another
         * flag or config, change nothing. If creating the store throws, instance stays null, the
         * error is logged and the next event throws IllegalStateException.
         */
        @JvmStatic
        fun init(context: Context, disabled: Boolean, remoteConfig: String?) {
            try {
                if (instance == null) {
                    instance = UXDetector().apply {
                        // Keeps the application context, not the one passed in, so the long-lived
                        // singleton holds no activity.
                        this.context = context.applicationContext
                        uxkv = KeyValueStore.create("uxdetector_detector", 1)
                        this.disabled = disabled
                    }
                    // Service configs load before remote ones, so a remote entry with the same
                    // name updates the provider's action. When disabled, nothing loads, but the
                    // instance exists so events return quietly instead of throwing.
                    if (!disabled) {
                        loadServiceConfigs()
                        remoteConfig?.let { loadRemoteConfigs(it) }
                    }
                }
            } catch (e: Exception) {
                Logger3.e("UXDetector", "init error: ${e.message}")
            }
        }

        /**
         * Works before or after init because the map lives in the companion; each action is stored
         * under its name, replacing any object already there.
         */
        @JvmStatic
        fun registerActions(actions: List<ExceptionAction>) {
            actions.forEach { action ->
                actionMap[action.name] = action
            }
        }

        @JvmStatic
        fun unRegisterActions() {

        }

        /**
         * If one provider throws, the loop stops: providers already read keep their actions, later
         * ones are skipped.
         */
        private fun loadServiceConfigs() {
            try {
                val serviceLoader = ServiceLoader.load(ExceptionConfigProvider::class.java)
                for (provider in serviceLoader) {
                    registerActions(provider.getConfigs())
                }
            } catch (e: Exception) {
                Logger3.e("UXDetector", "load error: ${e.message}")
            }
        }

        /**
         * Expects a JSON array of objects; a blank string leaves the map unchanged.
         */
        private fun loadRemoteConfigs(json: String) {
            try {
                if (json.isBlank()) return
                val jsonArray = JSON.parseArray(json)
                for (i in 0 until jsonArray.size) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val name = jsonObject.getString("name")
                    val description = jsonObject.getString("description")
                    // getIntValue yields 0 for a missing key, so an entry without type becomes
                    // EVENT; a type outside 0 to 3 throws, and the outer catch then drops this and
                    // all later entries while keeping earlier ones.
                    val type = ActionType.fromValue(jsonObject.getIntValue("type"))
                    // Missing numeric fields read as 0, e.g. an entry with only a name and type 2
                    // becomes a PAGE_NAVIGATION action with maxFailures, timeWindow, delay and
                    // disabled all 0.
                    val maxFailures = jsonObject.getIntValue("maxFailures")
                    val timeWindow = jsonObject.getLongValue("timeWindow")
                    val targetPage = jsonObject.getString("targetPage")
                    val delay = jsonObject.getLongValue("delay")
                    // Non-integer elements are dropped and a missing array gives an empty list,
                    // e.g. [12, "x", 7] yields [12, 7].
                    val viewIds = jsonObject.getJSONArray("viewIds")
                        ?.mapNotNull { it as? Int } ?: emptyList()
                    val targetDialog = jsonObject.getString("targetDialog")
                    val disabled = jsonObject.getIntValue("disabled")

                    val action = ExceptionAction(
                        name = name,
                        description = description,
                        type = type,
                        maxFailures = maxFailures,
                        timeWindow = timeWindow,
                        disabled = disabled,
                        targetPage = targetPage,
                        delay = delay,
                        viewIds = viewIds.toList(),
                        targetDialog = targetDialog
                    )

                    // Existing actions are updated in place, new ones are registered
                    actionMap[name]?.updateWith(action) ?: run {
                        actionMap[name] = action
                    }
                }
            } catch (e: Exception) {
                Logger3.e("UXDetector", "loadRemoteExceptionConfigProviders error: ${e.message}")
            }
        }
    }
}
