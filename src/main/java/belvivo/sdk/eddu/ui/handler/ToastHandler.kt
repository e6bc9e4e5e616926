/*
 * Shows the message of a ToastConfig through ToastUtil, and configs of any other type are logged
 * as errors and not shown.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.cccx.ui.ui.views.ToastUtil
import belvivo.sdk.eddu.uiconfig.ToastConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2

/**
 * ToastHandler 实现了UIHandler接口，用于处理Toast类型的UI配置。
 */
internal class ToastHandler : UIHandler {
    override fun handle(uiConfig: UiConfig) {
        // 检查uiConfig是否为ToastConfig类型
        if (uiConfig !is ToastConfig) {
            Logger2.error("UXEddu", "Invalid UIConfig type. Expected ToastConfig.")
            return
        }
        Logger2.info("UXEddu", "Toast dialog display~~")
        // This cast cannot fail, because the check above already returned for any other type.
        val config = uiConfig as ToastConfig
        // 显示Toast消息
        ToastUtil.showMessage(config.message)
    }
}
