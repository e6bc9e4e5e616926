/*
 * Holds the app_uninstalled_handle settings that SdkConfig.parse fills in.
 */
package app.config

class AppUninstallConfig(
    val needHandle: Int,
    val h5FallbackUrl: String
) {
    companion object {
    }
}
