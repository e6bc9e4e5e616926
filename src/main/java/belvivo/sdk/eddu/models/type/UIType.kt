package belvivo.sdk.eddu.models.type

/**
 * The kind of UI a config shows; parsed from the upper-cased "type" field.
 */
enum class UIType {
    TOAST,
    DIALOG,
    POPLAYER,
    DYNAMIC_CARD,
    H5
}
