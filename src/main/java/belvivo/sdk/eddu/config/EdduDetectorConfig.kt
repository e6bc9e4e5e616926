/*
 * Declares the exception codes this module reports and supplies them to the detector as an
 * ExceptionConfigProvider. getConfigs turns each code into one ExceptionAction with a readable
 * description.
 */
package belvivo.sdk.eddu.config

import belvivo.sdk.detector.ActionType
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.ExceptionConfigProvider

object EdduDetectorConfig : ExceptionConfigProvider {
    /**
     * Each code is a compile-time string constant, so callers can report it by name, and each has
     * exactly one matching entry in getConfigs.
     */
    const val EXCEPTION_CODE_Y1003339 = "Y1003339"
    const val EXCEPTION_CODE_Y1003340 = "Y1003340"
    const val EXCEPTION_CODE_Y1003341 = "Y1003341"
    const val EXCEPTION_CODE_Y1003342 = "Y1003342"
    const val EXCEPTION_CODE_Y1003343 = "Y1003343"
    const val EXCEPTION_CODE_Y1003344 = "Y1003344"
    const val EXCEPTION_CODE_Y1003345 = "Y1003345"

    /**
     * Builds a new list on every call. Every entry is an EVENT action with the same numeric
     * arguments, 1 and 60000, so entries differ only in code and description.
     */
    override fun getConfigs(): List<ExceptionAction> {
        return listOf(
            ExceptionAction(EXCEPTION_CODE_Y1003339, "不支持的UI展示类型", ActionType.EVENT, 1, 60000),
            ExceptionAction(EXCEPTION_CODE_Y1003340, "HTTPResponse事件解析数据失败", ActionType.EVENT, 1, 60000),
            ExceptionAction(EXCEPTION_CODE_Y1003341, "URLMapping事件解析数据失败", ActionType.EVENT, 1, 60000),
            ExceptionAction(EXCEPTION_CODE_Y1003342, "Push事件解析数据失败", ActionType.EVENT, 1, 60000),
            ExceptionAction(EXCEPTION_CODE_Y1003343, "TCP事件解析数据失败", ActionType.EVENT, 1, 60000),
            ExceptionAction(EXCEPTION_CODE_Y1003344, "动态卡片展示数据异常", ActionType.EVENT, 1, 60000),
            ExceptionAction(EXCEPTION_CODE_Y1003345, "poplayer展示数据异常", ActionType.EVENT, 1, 60000)
        )
    }
}
