/*
 * Wraps a string as an OkHttp request body with the given media type.
 */
package belvivo.sdk.eddu.network

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 将字符串转换为请求体
 */
internal fun String.toRequestBody(contentType: MediaType?): RequestBody {
    return RequestBody.create(contentType, this)
}
