/*
 * Root of every UI config type. Each subclass sets uiType, and the constructor's trigger defaults
 * to an AFTERREQUEST trigger.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.models.type.UIType

sealed class UiConfig(open val trigger: TriggerConfig? = TriggerConfig(TriggerType.AFTERREQUEST)) {
    abstract val uiType: UIType
}
