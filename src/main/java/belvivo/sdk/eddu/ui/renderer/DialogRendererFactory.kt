/*
 * Maps each DialogType to a new renderer on every call. The when is used as an expression, so it
 * must stay exhaustive whenever DialogType gains a value.
 */
package belvivo.sdk.eddu.ui.renderer

import belvivo.sdk.eddu.models.type.DialogType

object DialogRendererFactory {
    fun create(dialogType: DialogType): DialogRenderer {
        return when (dialogType) {
            DialogType.BASE -> {
                BaseDialogRenderer()
            }
            DialogType.IMAGE -> {
                ImageDialogRenderer()
            }
            DialogType.INFO -> {
                InfoDialogRenderer()
            }
        }
    }
}
