package belvivo.sdk.detector

/**
 * One detectable exception: reported once [maxFailures] hits fall inside [timeWindow] ms.
 * Page, dialog and view fields are used by the PAGE_NAVIGATION, DIALOG_OPEN and PAGE_RENDER
 * strategies. Fields are mutable so remote config can update a registered action in place.
 */
data class ExceptionAction @JvmOverloads constructor(
    var name: String,
    var description: String?,
    var type: ActionType,
    var maxFailures: Int,
    var timeWindow: Long,
    var disabled: Int = 0,
    var targetPage: String? = null,
    var delay: Long? = null,
    var viewIds: List<Int>? = null,
    var targetDialog: String? = null
) {

    /**
     * The description reported with the event, prefixed with the action name.
     */
    val prefixedDescription: String
        get() = "[$name]${description ?: ""}"

    /**
     * Copies every configurable field of [other] except the name.
     */
    fun updateWith(other: ExceptionAction) {
        description = other.description
        type = other.type
        maxFailures = other.maxFailures
        timeWindow = other.timeWindow
        disabled = other.disabled
        targetPage = other.targetPage
        delay = other.delay
        viewIds = other.viewIds
        targetDialog = other.targetDialog
    }
}
