/*
 * Carries the merchant, app and prepay identifiers that SdkConfigManager.fetchConfig sends.
 */
package app.config

class ConfigRequest(
    val merchantId: String,
    val appId: String,
    val prepayId: String
) {
}
