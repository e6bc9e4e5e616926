/*
 * Common base for dialog settings. Each subclass passes its own fixed DialogType, while uiType is
 * always DIALOG.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType
import belvivo.sdk.eddu.models.type.UIType

sealed class DialogConfig(
    open val title: String?,
    open val message: String?,
    open val priority: Int?,
    open val buttons: List<ButtonConfig>?,
    open val dialogType: DialogType,  // 用于区分不同类型的弹窗
    override val trigger: TriggerConfig?
) : UiConfig() {
    /**
     * Set once here, so no dialog subclass needs to override uiType.
     */
    override val uiType: UIType = UIType.DIALOG
}
