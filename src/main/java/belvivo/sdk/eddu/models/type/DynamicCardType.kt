package belvivo.sdk.eddu.models.type

/**
 * How a dynamic card is shown: in a dialog or as a page.
 */
enum class DynamicCardType {
    DIALOG,
    PAGE
}
