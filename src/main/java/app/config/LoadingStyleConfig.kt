/*
 * Holds the sdk_loading_style values that SdkConfig.parse reads from a config object.
 */
package app.config

class LoadingStyleConfig(
    val timeout: Long,
    val iconUrl: String,
    val iconGifUrl: String,
    val mainTitle: String,
    val subTitle: String
) {
    companion object {
    }
}
