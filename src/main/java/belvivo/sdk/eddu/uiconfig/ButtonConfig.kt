/*
 * One dialog button, with optional label text and an optional action URL.
 */
package belvivo.sdk.eddu.uiconfig

data class ButtonConfig(
    val text: String?,
    val actionUrl: String?
)
