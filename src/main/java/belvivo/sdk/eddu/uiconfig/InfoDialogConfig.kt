/*
 * An info dialog whose title and message are both non-null, plus an autoClose integer. It is
 * otherwise like BaseDialogConfig but typed INFO.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType

data class InfoDialogConfig(
    override val title: String,
    override val message: String,
    override val priority: Int,
    override val buttons: List<ButtonConfig>?,
    override val trigger: TriggerConfig?,
    val autoClose: Int
) : DialogConfig(title, message, priority, buttons, DialogType.INFO,trigger)
