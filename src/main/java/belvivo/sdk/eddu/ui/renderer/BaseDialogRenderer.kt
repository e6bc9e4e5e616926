/*
 * Shows a plain title-and-message dialog for a BaseDialogConfig on the current activity. show
 * checks the config type, maps the configured buttons onto a left and a right slot, then passes
 * them to showBaseDialog. showBaseDialog builds the dialog through DialogUtil2 and wires each
 * button click to route that button's actionUrl and record a track event. Any other config type
 * only produces a warning log, and exceptions thrown while building the dialog are caught and
 * logged.
 */
package belvivo.sdk.eddu.ui.renderer

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.eddu.uiconfig.BaseDialogConfig
import belvivo.sdk.eddu.uiconfig.ButtonConfig
import belvivo.sdk.eddu.uiconfig.DialogConfig
import belvivo.sdk.log.Logger2
import belvivo.sdk.router.Router
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.ui.dialog.DialogUtil2

/**
 * 基础文字对话框渲染器
 */
class BaseDialogRenderer : DialogRenderer {
    private fun showBaseDialog(
        activity: Activity,
        uiConfig: BaseDialogConfig,
        left: ButtonConfig?,
        right: ButtonConfig?,
    ) {
        try {
            // The texts for an empty slot are passed as null. The left slot stays null whenever
            // fewer than two buttons are configured.
            DialogUtil2.showSimpleDialog(activity,
                uiConfig.title,
                uiConfig.message,
                left?.text,
                right?.text,
                object : DialogUtil2.Callback() {
                    override fun onLeftClick() {
                        left?.actionUrl?.let { Router.dispatch(it) }
                        TrackUtil2.track("Y1003351", null, mapOf("param1" to uiConfig.message))
                    }

                    override fun onRightClick() {
                        right?.actionUrl?.let { Router.dispatch(it) }
                        TrackUtil2.track("Y1003352", null, mapOf("param1" to uiConfig.message))
                    }
                })
            // This event is recorded only when showSimpleDialog returns normally. If that call
            // throws, control jumps to the catch and no event is recorded.
            TrackUtil2.track("Y1003350", null, mapOf("param1" to uiConfig.message))
        } catch (e: Exception) {
            Logger2.error("UXEddu", "在显示对话框时出现异常: " + e.localizedMessage, e)
        }
    }

    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is BaseDialogConfig) {
            Logger2.info("UXEddu", "用基础对话框来显示了: $uiConfig")
            // When there is no current activity, nothing is shown and only the info log above
            // remains.
            ActivityStateMonitor.getCurrentActivity()?.let { activity ->
                val buttons = uiConfig.buttons
                var left: ButtonConfig? = null
                var right: ButtonConfig? = null
                // Null or empty buttons give a single right button with default text and no
                // actionUrl. One button fills the right slot. With three buttons, buttons[0] and
                // buttons[1] become left and right, and buttons[2] is ignored.
                if (buttons.isNullOrEmpty()) {
                    right = ButtonConfig("我知道了", null)
                } else if (buttons.size == 1) {
                    right = buttons[0]
                } else if (buttons.size >= 2) {
                    left = buttons[0]
                    right = buttons[1]
                }
                showBaseDialog(activity, uiConfig, left, right)
            }
        } else {
            Logger2.warn(
                "UXEddu",
                "传入的UI配置类型不符，期望 BaseDialogConfig，但收到 " + uiConfig.javaClass.simpleName,
            )
        }
    }
}
