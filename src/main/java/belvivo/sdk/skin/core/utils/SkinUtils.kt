/*
 * Merges skins that share a view id into one skin per id, keeping first-seen id order; for a
 * repeated resource type the later skin's value replaces the earlier one.
 */
package belvivo.sdk.skin.core.utils

import belvivo.sdk.skin.core.config.Skin
import belvivo.sdk.skin.core.config.SkinType

object SkinUtils {
    fun mergeByViewId(skins: List<Skin>): List<Skin> {
        val map = mutableMapOf<Int, MutableMap<SkinType, Int?>>()
        skins.forEach {
            if (map.containsKey(it.viewId)) {
                it.resources.forEach { entry ->
                    map[it.viewId]?.put(entry.key, entry.value)
                }
            } else {
                map[it.viewId] = it.resources.toMutableMap()
            }
        }
        return map.map {
            Skin(
                    viewId = it.key,
                    resources = it.value
            )
        }
    }

}
