/*
 * A dialog built from images. It passes a null title, a null message and priority 0 to
 * DialogConfig, typed IMAGE.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType

data class ImageDialogConfig(
    override val buttons: List<ButtonConfig>?,
    val images: List<ImageConfig>,
    override val trigger: TriggerConfig?,
) : DialogConfig(null, null, 0, buttons, DialogType.IMAGE,trigger)
