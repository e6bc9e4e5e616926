/*
 * Shows an info dialog with a title, a message and up to two buttons for an InfoDialogConfig on
 * the current activity. show fills the left and right slots from the configured buttons, then
 * showInfoDialog builds the dialog through DialogUtil2. The callbacks route a button's actionUrl
 * and record track events. They also close over the returned dialog so they can dismiss it. Any
 * other config type is logged as a warning.
 */
package belvivo.sdk.eddu.ui.renderer

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.eddu.uiconfig.ButtonConfig
import belvivo.sdk.eddu.uiconfig.DialogConfig
import belvivo.sdk.eddu.uiconfig.InfoDialogConfig
import belvivo.sdk.log.Logger2
import belvivo.sdk.router.Router
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.ui.dialog.DialogUtil2
import belvivo.sdk.ui.dialog.widget.InfoDialog

/**
 * 信息对话框渲染器
 */
class InfoDialogRenderer : DialogRenderer {
    private fun showInfoDialog(
        activity: Activity,
        uiConfig: InfoDialogConfig,
        left: ButtonConfig?,
        right: ButtonConfig?,
    ) {
        // Declared before the call so the callback object below can capture it. It is assigned
        // only once showInfoDialog returns, so a callback fired earlier would see null and skip
        // the dismiss.
        var dialog: InfoDialog? = null
        dialog = DialogUtil2.showInfoDialog(activity,
            uiConfig.title,
            uiConfig.message,
            left?.text,
            right?.text,
            false,
            false,
            uiConfig.autoClose == 1,
            object : InfoDialog.Callback {
                override fun onLeftClick(content: String) {
                    left?.actionUrl?.let { Router.dispatch(it) }
                    TrackUtil2.track("Y1003351", null, mapOf("param1" to uiConfig.message))
                }

                override fun onRightClick(content: String) {
                    // The dialog is dismissed first, so it is already closed when the right
                    // button's actionUrl is dispatched.
                    dialog?.dismiss()
                    right?.actionUrl?.let { Router.dispatch(it) }
                    TrackUtil2.track("Y1003352", null, mapOf("param1" to uiConfig.message))
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            })
        // This is recorded once per show, using the message as param1, after the dialog call
        // returns.
        TrackUtil2.track("Y1003350", null, mapOf("param1" to uiConfig.message))
    }

    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is InfoDialogConfig) {
            Logger2.info("UXEddu", "用信息对话框来显示了: $uiConfig")
            ActivityStateMonitor.getCurrentActivity()?.let { activity ->
                val buttons = uiConfig.buttons
                var left: ButtonConfig? = null
                var right: ButtonConfig? = null
                // Null or empty buttons give one default right button with no action. One button
                // fills the right slot. With two or more, the first two fill left and right and
                // the rest are ignored.
                if (buttons.isNullOrEmpty()) {
                    right = ButtonConfig("我知道了", null)
                } else if (buttons.size == 1) {
                    right = buttons[0]
                } else if (buttons.size >= 2) {
                    left = buttons[0]
                    right = buttons[1]
                }
                showInfoDialog(activity, uiConfig, left, right)
            }
        } else {
            Logger2.warn(
                "UXEddu",
                "传入的UI配置类型不符，期望 InfoDialogConfig，但收到 " + uiConfig.javaClass.simpleName,
            )
        }
    }
}
