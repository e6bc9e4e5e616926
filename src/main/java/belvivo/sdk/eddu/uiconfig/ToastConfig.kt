/*
 * Settings for a toast showing one required message, with uiType fixed to TOAST.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.UIType

data class ToastConfig(
    val message: String,
    override val trigger: TriggerConfig?,
) : UiConfig() {
    override val uiType: UIType = UIType.TOAST
}
