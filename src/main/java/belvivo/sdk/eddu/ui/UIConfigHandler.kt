package belvivo.sdk.eddu.ui

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.parser.UIConfigParser
import belvivo.sdk.log.Logger2
import com.alibaba.fastjson.JSONObject

/**
 * 处理传入的UI配置，提取出interceptorConfig字段并解析出对应的交互类型和内容。
 *
 * 阻止拦截：通过单一字段控制， shouldPassThrough ，该字段为 int 类型，值为 1 表示阻止后续协议返回；非 1 时表示不阻止。
 */
internal object UIConfigHandler {
    /**
     * 处理 UI 配置，根据解析结果确定是否需要处理协议并推送 UI 消息。
     *
     * @param jsonObject 包含 UI 配置信息的 JSON 对象，必须包含 `interceptorConfig` 字段。
     * @return 表示是否继续处理协议的布尔值。
     * - `true`：需要继续处理协议。
     * - `false`：不需要处理协议。
     * - 如果无法解析 UI 配置或解析出错，默认返回 `true`；
     * - 如果 `shouldPassThrough` 为 1，则返回 `false`。
     */
     fun handleInterceptorConfig(jsonObject: JSONObject): Boolean {
        try {
            // A missing interceptorConfig throws here and falls to the catch, which returns true
            // so the protocol is still processed.
            val interceptorObject = jsonObject.getJSONObject("interceptorConfig")
            // When the parser returns null nothing is enqueued and the protocol is not blocked.
            val uiConfig = UIConfigParser.parseUIConfig(interceptorObject) ?: return true
            // 将解析的UI请求推送到优先级队列
            UIQueueManager.enqueue(
                UIRequest(
                    uiConfig,
                    priority = 10,
                    source = Source.SDK
                )
            )
            // 默认不阻止处理协议
            var shouldProcessProtocol = true
            // 检查是否需要阻止后续协议
            val shouldBlock = interceptorObject.getIntValue("shouldPassThrough") == 1
            // Only the exact value 1 blocks; a missing field reads as 0 and lets the protocol
            // through.
            if (shouldBlock) {
                // 如果shouldPassThrough为1，则不处理协议
                shouldProcessProtocol = false
            }
            return shouldProcessProtocol
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error("UXEddu","UIConfigHandler：handleUI解析失败")
            // Any failure after enqueue also lands here, so a request may already be queued while
            // true is returned.
            UXDetector.report("Y1003339")
        }
        return true
    }
}
