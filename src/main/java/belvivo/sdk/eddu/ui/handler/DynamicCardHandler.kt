/*
 * Turns a dynamic card config into a route URL and dispatches it through the router. The path
 * depends on the card type, containerId is always added, and conditionKey and URL-encoded
 * dynamicData are appended only when present.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.uiconfig.DynamicCardConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2
import belvivo.sdk.router.Router
import java.net.URLEncoder

/**
 * 动态卡片UI处理器
 * 负责处理动态卡片类型的UI配置并进行相应的网页跳转操作
 */
internal class DynamicCardHandler : UIHandler {

    override fun handle(uiConfig: UiConfig) {
        if (uiConfig !is DynamicCardConfig) {
            Logger2.error("UXEddu", "Invalid UIConfig type. Expected DynamicCardConfig.")
            return
        }
        Logger2.info("UXEddu", "Displaying using DynamicCard: $uiConfig")

        val config = uiConfig as DynamicCardConfig

        // 对动态数据进行URL编码，如果动态数据为空则为null
        val encodedDynamicData = try {
            // 使用 URLEncoder.encode 进行编码
            config.dynamicData?.let { URLEncoder.encode(it.toJSONString(), "UTF-8") }
        } catch (e: Exception) {
            // An encoding failure aborts the whole display, so no URL is dispatched.
            Logger2.error("UXEddu", "Error encoding dynamic data: $e")
            UXDetector.report("Y1003344")
            return
        }

        // 根据 conditionKey 是否存在，决定 URL 中是否包含 conditionKey 参数
        val conditionKeyPart = config.conditionKey?.let { "&conditionKey=$it" } ?: ""
        // 根据dynamic是否存在，决定URL中是否包含 dynamic 参数
        val dynamicDataPart = encodedDynamicData?.let { "&dynamicData=${encodedDynamicData}" } ?: ""
        // 拼装 URL 地址
        // 根据 DynamicCardType 决定路由
        val path = when (config.dynamicCardType) {
            DynamicCardType.PAGE -> "/dynamicView/alertViewController"
            DynamicCardType.DIALOG -> "/dynamicView/alertView"
        }
        // 拼装最终的 URL
        val url = "$path?containerId=${config.containId}$conditionKeyPart$dynamicDataPart"
        // Example: containId c1 and conditionKey k with no dynamic data on a PAGE card give
        // /dynamicView/alertViewController?containerId=c1&conditionKey=k.
        Logger2.info("UXEddu", "Dynamic_URL: $url")
        try {
            // 使用路由器打开URL
            Router.dispatch(url)
        } catch (e: Exception) {
            // A dispatch failure is only logged, while an encoding failure is also reported.
            Logger2.error("UXEddu", "Error opening URL: $e")
        }
    }
}
