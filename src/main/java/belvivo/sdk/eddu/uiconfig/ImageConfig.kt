/*
 * One image, with a required url and an optional action URL.
 */
package belvivo.sdk.eddu.uiconfig

data class ImageConfig(
    val url: String,
    val actionUrl: String?
)
