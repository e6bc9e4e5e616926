/*
 * Enumerates the two scenes, SCENE_HOME and SCENE_SEARCH, that a search can run in.
 */
package belvivo.sdk.voice.model

enum class SearchScene {
    SCENE_HOME,
    SCENE_SEARCH
}
