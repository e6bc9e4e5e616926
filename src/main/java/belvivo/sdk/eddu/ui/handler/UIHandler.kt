package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.eddu.uiconfig.UiConfig

/**
 * UI处理器接口，定义处理UI配置的方法
 */
interface UIHandler {
    /**
     * 处理UI配置
     * @param config UI配置对象
     */
    fun handle(config: UiConfig)
}
