/*
 * Describes when a UI config fires. Only triggerType is required. urlPath defaults to null,
 * shouldInterrupt to 0, and maxInterceptCount to Int.MAX_VALUE.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.TriggerType

data class TriggerConfig(
    val triggerType: TriggerType,
    val urlPath: String? = null,
    val shouldInterrupt: Int = 0, // 是否需要中断此次请求，默认不允许
    val maxInterceptCount: Int = Int.MAX_VALUE // 最大拦截次数，默认不限制
)
