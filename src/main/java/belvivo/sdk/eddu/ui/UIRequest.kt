package belvivo.sdk.eddu.ui

import belvivo.sdk.eddu.uiconfig.UiConfig

/**
 * UI请求数据类，封装UI配置和请求优先级
 *
 * @param config UI配置对象，可为空
 * @param priority 请求优先级
 */
data class UIRequest(val config: UiConfig?, val priority: Int, val source: Source, val id: String? = null)
