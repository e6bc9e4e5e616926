/*
 * Sends voice-search analytics events, picking fixed event IDs by outcome and attaching a scene
 * type derived from the current voice show configuration. Error and scene-result events go through
 * UXDetector, while POI, search and result-add events go through TrackUtil2.
 */
package belvivo.sdk.voice.utils

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.voice.UXVoice
import belvivo.sdk.voice.model.PoiBean
import belvivo.sdk.voice.model.SearchScene
import belvivo.sdk.voice.model.SearchType

object VoiceTracker {
    fun trackError(eventId: String, code: Int?, subCode: String?) {
        val props = HashMap<String, String>()
        // Null arguments appear as the text "null", e.g. code 5 and subCode null give "5:null".
        props["error"] = "$code:$subCode"
        UXDetector.eventWithParams(eventId, props)
    }

    fun trackSceneResult(isDone: Boolean) {
        val errorCode = if (isDone) {
            "F6278398"
        } else {
            "F6278397"
        }
        val map = HashMap<String, String>()
        val scene = UXVoice.getVoiceConfig().showConfig.scene
        // Without a scene the event is sent with an empty map.
        scene?.let {
            map["type"] = "${it.scene}-${it.type}"
        }
        UXDetector.eventWithParams(errorCode, map)
    }

    fun trackPoiShow(poi: PoiBean?) {
        poi?.let {
            // A nonzero address type sends an extra event before the general POI-show event, so
            // such POIs produce two events.
            if (it.uicAddressType != 0) {
                TrackUtil2.trackEvent("F6278320", null, hashMapOf("type" to getSceneType()))
            }
            TrackUtil2.trackEvent("F6278321", null, hashMapOf("type" to getSceneType()))
        }
    }

    /**
     * Maps the current scene to "1" for home at search end, "2" or "3" for the search scene at
     * start or end, and "" otherwise, including when the scene is null; the config is re-read for
     * each comparison.
     */
    private fun getSceneType(): String {
        return if (UXVoice.getVoiceConfig().showConfig.scene?.scene == SearchScene.SCENE_HOME &&
            UXVoice.getVoiceConfig().showConfig.scene?.type == SearchType.TYPE_SEARCH_END
        ) {
            "1"
        } else if (UXVoice.getVoiceConfig().showConfig.scene?.scene == SearchScene.SCENE_SEARCH) {
            if (UXVoice.getVoiceConfig().showConfig.scene?.type == SearchType.TYPE_SEARCH_START) {
                "2"
            } else if (UXVoice.getVoiceConfig().showConfig.scene?.type == SearchType.TYPE_SEARCH_END) {
                "3"
            } else {
                ""
            }
        } else {
            ""
        }
    }

    fun trackSearchResult(
        text: String,
        error: String,
        isIgnore: Boolean
    ) {
        val errorCode = if (isIgnore) {
            "F6298614"
        } else {
            "F6278324"
        }
        TrackUtil2.trackEvent(
            errorCode,
            null,
            hashMapOf(
                "type" to getSceneType(),
                "Key" to text,
                "error" to error
            )
        )
    }

    fun trackResultAdd(text: String, filterKey: String?) {
        // A null filterKey selects a different event that omits the resultAdd entry.
        if (filterKey != null) {
            TrackUtil2.trackEvent(
                "F6278323",
                null,
                hashMapOf(
                    "type" to getSceneType(),
                    "Key" to text,
                    "resultAdd" to filterKey
                )
            )
        } else {
            TrackUtil2.trackEvent(
                "F6278325",
                null,
                hashMapOf(
                    "type" to getSceneType(),
                    "Key" to text
                )
            )
        }
    }
}
