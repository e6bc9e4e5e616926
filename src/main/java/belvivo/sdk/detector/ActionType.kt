/*
 * Kinds of detection action, stored in remote config as integers 0 to 3; fromValue maps them back
 * and throws on any other value.
 */
package belvivo.sdk.detector

enum class ActionType {
    EVENT,
    PAGE_RENDER,
    PAGE_NAVIGATION,
    DIALOG_OPEN;

    companion object {
        fun fromValue(value: Int): ActionType = when (value) {
            0 -> EVENT
            1 -> PAGE_RENDER
            2 -> PAGE_NAVIGATION
            3 -> DIALOG_OPEN
            else -> throw IllegalArgumentException("Invalid ActionType value: $value")
        }
    }
}
