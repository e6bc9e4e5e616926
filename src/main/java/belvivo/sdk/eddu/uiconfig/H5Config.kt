/*
 * Settings for an H5 page loaded from a required url, typed H5.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.UIType

data class H5Config(
    val url: String,
    override val trigger: TriggerConfig?,
) : UiConfig() {
    override val uiType: UIType = UIType.H5
}
