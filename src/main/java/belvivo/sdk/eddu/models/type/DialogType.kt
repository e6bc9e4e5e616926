package belvivo.sdk.eddu.models.type

/**
 * Dialog variants; parsed from the upper-cased "dialogType" field.
 */
enum class DialogType {
    BASE,
    IMAGE,
    INFO
}
