package belvivo.sdk.eddu.ui.renderer

import belvivo.sdk.eddu.uiconfig.DialogConfig

/**
 * 对话框渲染器
 */
interface DialogRenderer {
    /**
     * 显示 Dialog
     */
    fun show(uiConfig: DialogConfig)
}
