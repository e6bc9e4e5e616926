/*
 * Displays dialog configs by handing them to a renderer picked by the config's dialog type, while
 * any other config type is logged and ignored.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.eddu.ui.renderer.DialogRendererFactory
import belvivo.sdk.eddu.uiconfig.DialogConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2

/**
 * 对话框UI处理器
 * 负责处理对话框类型的UI配置并进行渲染
 */
internal class DialogHandler : UIHandler {

    override fun handle(uiConfig: UiConfig) {

        // After this check, the smart cast lets uiConfig be read as a DialogConfig below.
        if (uiConfig !is DialogConfig) {
            Logger2.error("UXEddu", "Invalid UIConfig type. Expected DialogConfig.")
            return
        }
        Logger2.info("UXEddu", "Displaying using Dialog: $uiConfig")

        // 通过工厂创建对话框渲染器，并使用该渲染器渲染DialogConfig
        DialogRendererFactory.create(uiConfig.dialogType).show(uiConfig)
    }
}
