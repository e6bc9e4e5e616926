/*
 * Opens the URL from an H5 config through the router. A non-H5 config is logged and skipped, and a
 * dispatch failure is logged and reported.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.uiconfig.H5Config
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2
import belvivo.sdk.router.Router

/**
 * H5UI处理器，用于处理H5类型的UI显示
 * 该类实现了UIHandler接口，专门负责H5配置的解析和URL的打开操作
 */
internal class H5Handler : UIHandler {
    override fun handle(uiConfig: UiConfig) {
        if (uiConfig !is H5Config) {
            Logger2.error("UXEddu", "Invalid UIConfig type. Expected H5Config.")
            return
        }
        Logger2.info("UXEddu", "Displaying using H5Config: $uiConfig")

        val config = uiConfig as H5Config
        try {
            // 使用路由器打开URL
            Router.dispatch(config.url)
        } catch (e: Exception) {
            // The exception is caught here, so a failed dispatch does not propagate out of handle.
            Logger2.error("UXEddu", "Error opening URL: $e")
            UXDetector.report("Y1003345")
        }
    }
}
