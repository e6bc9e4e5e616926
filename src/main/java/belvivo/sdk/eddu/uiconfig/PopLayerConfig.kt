/*
 * Settings for a poplayer loaded from a required url, with uiType fixed to POPLAYER.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.UIType

data class PopLayerConfig(
    val url: String,
    override val trigger: TriggerConfig?,
) : UiConfig() {
    override val uiType: UIType = UIType.POPLAYER
}
