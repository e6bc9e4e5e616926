/*
 * Shows a list dialog of images for an ImageDialogConfig on the current activity, after checking
 * the config type and that an activity exists. showImageDialog passes each image's url as a list
 * item. Positions reported by the callbacks are resolved back into the same images list to find
 * that image's actionUrl, which is then routed and tracked. Any other config type is logged as a
 * warning, and exceptions are caught and logged.
 */
package belvivo.sdk.eddu.ui.renderer

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.eddu.uiconfig.DialogConfig
import belvivo.sdk.eddu.uiconfig.ImageDialogConfig
import belvivo.sdk.log.Logger2
import belvivo.sdk.router.Router
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.ui.dialog.DialogUtil2
import belvivo.sdk.ui.dialog.widget.ListDialog

/**
 * 图片对话框渲染器
 */
class ImageDialogRenderer : DialogRenderer {
    private fun showImageDialog(
        activity: Activity,
        uiConfig: ImageDialogConfig,
    ) {
        try {
            val images = uiConfig.images
            DialogUtil2.showListDialog(activity,
                images.map { it.url },
                object : ListDialog.OnItemClickListener {
                    override fun onItemClick(position: Int, text: String) {
                        // The list items come from images.map in the same order, so position
                        // indexes images directly. An out-of-range position or a null actionUrl
                        // returns before any routing or tracking.
                        val url = images.getOrNull(position)?.actionUrl ?: return
                        Router.dispatch(url)
                        TrackUtil2.trackClick("Y1003352", null, mapOf("param1" to url))
                    }

                    override fun onClose() {}
                }
            ) { position, _ ->
                val url = images.getOrNull(position)?.actionUrl ?: return@showListDialog
                // This tracks only items that have an actionUrl. Items without one return early
                // and record nothing.
                TrackUtil2.track("Y1003350", null, mapOf("param1" to url))
            }
        } catch (e: Exception) {
            Logger2.error("UXEddu", "在显示对话框时出现异常: " + e.localizedMessage, e)
        }
    }

    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is ImageDialogConfig) {
            Logger2.info("UXEddu", "用图片对话框来显示了: $uiConfig")
            ActivityStateMonitor.getCurrentActivity()?.let {
                showImageDialog(it, uiConfig)
            }
        } else {
            Logger2.warn(
                "UXEddu",
                "传入的UI配置类型不符，期望 ImageDialogConfig，但收到 " + uiConfig.javaClass.simpleName,
            )
        }
    }
}
