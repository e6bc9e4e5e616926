/*
 * Matches each outgoing request path against locally loaded UI configs and, for the first match,
 * queues that config's UI through UIQueueManager. A BEFOREREQUEST trigger may answer the call
 * itself with a made-up JSON response instead of sending it. An AFTERREQUEST trigger lets the
 * request run and queues the UI afterwards. Both modes share hitCounts, so each trigger's
 * maxInterceptCount caps how many times its UI is queued.
 */
package belvivo.sdk.eddu.interceptor

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.parser.EdduInfoLoader
import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.ui.Source
import belvivo.sdk.eddu.ui.UIQueueManager
import belvivo.sdk.eddu.ui.UIRequest
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class UrlMappingInterceptor : Interceptor {

    /**
     * Stays null until the first successful load; after that the cached list, even an empty one,
     * is reused for every request.
     */
    private var mappings: List<UiConfig>? = null
    /**
     * Returns the first config in list order whose urlPath is a substring of the path, so "/user"
     * matches "/api/user/info" and an earlier, broader entry shadows later ones. An exception ends
     * the search with null.
     */
    private fun findMatchingConfig(uiConfigList: List<UiConfig>, requestPath: String): UiConfig? {
        try {
            for (uiConfig in uiConfigList) {
                val triggerUrlPath = uiConfig.trigger?.urlPath
                if (triggerUrlPath != null && requestPath.contains(triggerUrlPath)) {
                    return uiConfig
                }
            }
        }catch (e: Exception) {
            Logger2.error("UXEddu","查找匹配的UI配置时出现错误: ${e.message}",e)
            UXDetector.report("Y1003340")
        }
        return null
    }

    /**
     * Keyed by the trigger's urlPath rather than the request path, so all request paths that match
     * one trigger share a single count.
     */
    private val hitCounts = mutableMapOf<String, Int>()

    private fun loadConfigs(): List<UiConfig> {
        // A failed load returns an empty list without caching it, so the next request tries again.
        return mappings ?: try {
            val loadedConfigs = EdduInfoLoader.loadEdduList()
            mappings = loadedConfigs
            loadedConfigs
        } catch (e: Exception) {
            Logger2.error("UXEddu","加载UI配置时出现错误: ${e.message}",e)
            emptyList()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val uiConfig = loadConfigs()

        val request = chain.request()
        val requestPath = request.url().encodedPath()

        val matchedConfig = findMatchingConfig(uiConfig, requestPath)

        if (matchedConfig != null) {
            Logger2.info("UXEddu","URL Mapping匹配成功了: $matchedConfig")

            val trigger = matchedConfig.trigger
            val triggerUrlPath = trigger?.urlPath
            if (trigger != null && triggerUrlPath != null) {
                val shouldInterrupt = trigger.shouldInterrupt
                val maxInterceptCount = trigger.maxInterceptCount

                // The read and the increment happen under one lock, and currentCount is the value
                // before the increment. The increment happens only in the case that intercepts
                // below, so the count matches intercepted calls.
                val currentCount = synchronized(hitCounts) {
                    val count = hitCounts[triggerUrlPath] ?: 0
                    if (trigger.triggerType == TriggerType.BEFOREREQUEST && shouldInterrupt == 1 && count < maxInterceptCount) hitCounts[triggerUrlPath] = count + 1
                    count
                }

                if (trigger.triggerType == TriggerType.BEFOREREQUEST) {
                    Logger2.info("UXEddu","进入了URLMapper请求前拦截模式: $matchedConfig")
                    // With maxInterceptCount 3, the first three matching calls get the local
                    // response and the fourth goes to the network; a cap of 0 never intercepts.
                    if (shouldInterrupt == 1 && currentCount < maxInterceptCount) {
                    
                        UIQueueManager.enqueue(UIRequest(matchedConfig, 10, Source.SDK))
                        // Answer locally with code 11902 instead of sending the request
                        val mockResponse = ResponseBody.create(MediaType.parse("application/json"), """
                            {
                                "code":11902,
                                "message":"",
                                "data":""
                            }
                        """.trimIndent())
                        // OkHttp's builder needs a request, protocol, code and message to build.
                        // connection() is null for application interceptors, hence the HTTP/1.1
                        // fallback.
                        return Response.Builder()
                            .code(200)
                            .message("")
                            .body(mockResponse)
                            .protocol(chain.connection()?.protocol() ?: Protocol.HTTP_1_1)
                            .request(chain.request())
                            .build()
                    }
                }
            }
        }
    
        // Reached for unmatched paths, for triggers that don't interrupt and for triggers past
        // their cap.
        val response = chain.proceed(request)

        if (matchedConfig != null) {
            // The response is returned unchanged whatever happens here; errors are only logged and
            // reported.
            try {
                if (matchedConfig.trigger?.triggerType == TriggerType.AFTERREQUEST) {
                    Logger2.info("UXEddu","进入了URLMapper请求后拦截模式: $matchedConfig")
                    val trigger = matchedConfig.trigger
                    val triggerUrlPath = trigger?.urlPath
                    if (trigger != null && triggerUrlPath != null) {
                        val maxInterceptCount = trigger.maxInterceptCount

                        val shouldInterrupt = trigger.shouldInterrupt
                        val currentCount = synchronized(hitCounts) {
                            val count = hitCounts[triggerUrlPath] ?: 0
                            // Follows the same rule as before the request, but the trigger type is
                            // already checked, so only shouldInterrupt and the cap decide.
                            if (shouldInterrupt == 1 && count < maxInterceptCount) hitCounts[triggerUrlPath] = count + 1
                            count
                        }
                        if (shouldInterrupt == 1 && currentCount < maxInterceptCount) {
                            Logger2.info("UXEddu", "增加拦截计数: $triggerUrlPath, 新计数: ${currentCount + 1}")
                            UIQueueManager.enqueue(UIRequest(matchedConfig, 10, Source.SDK))
                        } else {
                            Logger2.info("UXEddu", "已达到最大拦截次数，不再显示UI: $triggerUrlPath, 当前计数: $currentCount, 最大次数: $maxInterceptCount")
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error("UXEddu", "处理请求后拦截逻辑时出现错误: ${e.message}", e)
                UXDetector.report("Y1003340")
            }
        }
        return response
    }
}
