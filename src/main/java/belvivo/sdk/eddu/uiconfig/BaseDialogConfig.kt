/*
 * Settings for a plain dialog: the title is required, while message, buttons and trigger may be
 * null. It is passed up as DialogType.BASE.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType

data class BaseDialogConfig(
    override val title: String,
    override val message: String?,
    override val priority: Int,
    override val buttons: List<ButtonConfig>?,
    override val trigger: TriggerConfig?
) : DialogConfig(title, message, priority, buttons, DialogType.BASE,trigger)
