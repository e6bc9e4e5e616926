/*
 * Gathers Skin entries from every SkinProvider that ServiceLoader finds and groups them by viewId.
 * Call init before getActionMapForView, or lookups return an empty list. Calling init twice
 * appends duplicate entries.
 */
package belvivo.sdk.skin.core.config

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.Logger2
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

object SkinLoader {


    fun init() {
        // If one provider throws, the loop stops there. Entries from earlier providers stay in
        // actionMap.
        try {
            ServiceLoader.load(SkinProvider::class.java).forEach { provider ->
                initActions(provider.getConfigs())
            }
        } catch (e: Exception) {
            Logger2.error("UXSkin", "加载错误: ${e.message}")
            UXDetector.report(SkinDetectorConfig.INIT_TRY_CATCH)
        }
    }

    val actionMap: ConcurrentHashMap<Int, MutableList<Skin>> =
        ConcurrentHashMap<Int, MutableList<Skin>>()

    private fun initActions(list: List<Skin>) {
        for (action in list) {
            // The lock makes the check and the insert one step, so two entries for a new viewId
            // cannot replace each other's list.
            synchronized(actionMap) {
                if (actionMap.containsKey(action.viewId)) {
                    actionMap[action.viewId]?.add(action)
                } else {
                    actionMap[action.viewId] = mutableListOf(action)
                }
            }
        }
    }

    fun getActionMapForView(viewId: Int): List<Skin> {
        return actionMap[viewId] ?: emptyList()
    }

}
