/*
 * Looks in text and JSON response bodies for a server-sent interceptorConfig object and, when the
 * code is "901" or "0", hands it to UIConfigHandler under a per-path cap. intercept reads the
 * body, handleInterceptResponse decides whether the UI branch applies, and checkInterceptLimit
 * counts and calls the handler. withReplacedContent then rebuilds the response from either the
 * original text or a copy with a blank message.
 */
package belvivo.sdk.eddu.interceptor

import okhttp3.ResponseBody
import belvivo.sdk.eddu.ui.UIConfigHandler
import belvivo.sdk.log.Logger2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Counts are kept per encoded request path for the lifetime of this interceptor instance, in a
 * plain map guarded by its own lock.
 */
class HttpCodeInterceptor : Interceptor {
    
    /**
     * Keyed by encodedPath, such as "/api/order"; entries only grow and are never reset here.
     */
    private val interceptCounts = mutableMapOf<String, Int>()

    /**
     * Returns true, which leaves the response unchanged, once the cap is reached; otherwise it
     * returns the handler's result. A missing or non-positive maxInterceptCount reads as 0 and
     * turns off both the cap and counting. The count rises before the handler runs, so it counts
     * attempts, not successful shows. With a max of 2, calls one and two move the count 0→1 and
     * 1→2 and reach the handler, and the third sees 2 ≥ 2 and returns true.
     */
    private fun checkInterceptLimit(jsonObject: JSONObject, path: String): Boolean {
        val interceptorConfig = jsonObject.getJSONObject("interceptorConfig")
        val maxInterceptCount = interceptorConfig.getIntValue("maxInterceptCount")
        synchronized(interceptCounts) {
            val currentCount = interceptCounts[path] ?: 0
        
            if (maxInterceptCount > 0 && currentCount >= maxInterceptCount) {
                Logger2.info("UXEddu", "已达到最大拦截次数，不再显示UI: $path, 当前计数: $currentCount, 最大次数: $maxInterceptCount")
                return true
            }
        
            if (maxInterceptCount > 0) {
                interceptCounts[path] = currentCount + 1
                Logger2.info("UXEddu", "增加拦截计数: $path, 新计数: ${interceptCounts[path]}")
            }
        }
        
        return UIConfigHandler.handleInterceptorConfig(jsonObject)
    }

    // Returns true when the response is passed on unchanged
    private fun handleInterceptResponse(responseString: String, path: String): Boolean {
        if (responseString.isBlank()) {
            Logger2.debug("UXEddu", "响应字符串为空")
            return true
        }

        // Malformed JSON throws here, and intercept catches it and keeps the original body.
        val jsonObject = JSON.parseObject(responseString)
        val code = jsonObject.getString("code")
        val dataValue = jsonObject.get("data")
        if (dataValue is JSONObject) {
            val containsInterceptorConfigTag = dataValue.containsKey("interceptorConfig")
            // code is read with getString, so a numeric 901 and the string "901" both match.
            if (containsInterceptorConfigTag && (code == "901" || code == "0")) {
                val logMessage = if (code == "901") {
                    "进入了HttpCode拦截模式: $jsonObject"
                } else {
                    "状态码为0且包含interceptorConfig, 执行UI展示逻辑: $jsonObject"
                }
                Logger2.info("UXEddu", logMessage)
                return checkInterceptLimit(dataValue, path)
            }
        }
        return true
    }

    private fun withReplacedContent(response: Response, content: String): Response {
        val mediaType = response.body()?.contentType()
        return response.newBuilder()
            .body(ResponseBody.create(mediaType, content))
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val fullPath = request.url().encodedPath()
        val response = chain.proceed(request)
        // The body can be read only once, so it is consumed here and rebuilt below. A response
        // with no body, or with a non-text content type, is returned as it is.
        val bodyType = response.body()?.contentType()
        // For example, application/json and text/html go on, and image/png is returned untouched;
        // a body with no content type is still read.
        if (bodyType != null && bodyType.type() != "text" && !bodyType.subtype().contains("json")) return response
        val originalContent = response.body()?.string() ?: return response
        var processedContent = originalContent
        
        try {
            val shouldContinue = handleInterceptResponse(originalContent, fullPath)
            processedContent = if (shouldContinue) {
                originalContent
            } else {
                // The config was handled: blank the server's message
                val jsonObject = JSON.parseObject(originalContent)
                jsonObject.put("message", "")
                jsonObject.toJSONString()
            }
        } catch (e: Exception) {
            Logger2.error("UXEddu", "处理响应时发生错误: ${e.message}", e)
        }
        return withReplacedContent(response, processedContent)
    }
}
