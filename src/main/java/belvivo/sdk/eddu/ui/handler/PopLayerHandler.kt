/*
 * Shows a pop layer for a PopLayerConfig's URL on the activity that ActivityStateMonitor reports
 * as current. Errors from looking up the activity or showing the layer are logged and reported
 * instead of thrown.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.uiconfig.PopLayerConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2

class PopLayerHandler : UIHandler {
    /**
     * 预加载PopLayer
     */
    private fun showPopLayer(url: String) {
        try {
            val topActivity = ActivityStateMonitor.getCurrentActivity()
            // A new PopPlayerManager is created for each display.
            belvivo.sdk.popplayer.PopPlayerManager().showPopImmediately(topActivity, url, 6000)
        } catch (e: Exception) {
            Logger2.error("UXEddu", "PopLayer预加载:${e.message}")
            UXDetector.report("Y1003345")
        }
    }

    override fun handle(uiConfig: UiConfig) {
        // Other config types are logged and dropped without a report.
        if (uiConfig !is PopLayerConfig) {
            Logger2.error("UXEddu", "Invalid UIConfig type. Expected PopLayerConfig.")
            return
        }
        Logger2.info("UXEddu", "Displaying using PopLayer: $uiConfig")
        showPopLayer((uiConfig as PopLayerConfig).url)
    }
}
