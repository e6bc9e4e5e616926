package belvivo.sdk.skin.core.config

import belvivo.sdk.detector.ActionType
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.ExceptionConfigProvider

/**
 * 皮肤监控类
 */
class SkinDetectorConfig : ExceptionConfigProvider {
    /**
     * Codes are consecutive strings from F5783196 to F5783208; a new code should keep this list
     * and getConfigs in step.
     */
    companion object {
        /**
         * 文件下载成功解压失败
         */
        const val DOWN_FILE_OPEN_FAIL = "F5783196"

        /**
         * md5 校验失败
         */
        const val MD5_FAIL = "F5783197"

        /**
         * 皮肤包下载异常 try catch 异常
         */
        const val DOWN_FILE_TRY_CATCH = "F5783198"

        /**
         * 没有找到 handler 无法处理该 SkinType
         */
        const val NOT_FOUND_HANDLER = "F5783199"

        /**
         * setSkin 方法 try catch 异常
         */
        const val SET_SKIN_FAIL = "F5783200"

        /**
         * 获取文本方法 try catch 异常
         */
        const val GET_TEXT_FAIL = "F5783201"

        /**
         *获取颜色 方法 try catch 异常
         */
        const val GET_COLOR_FAIL = "F5783202"

        /**
         *获取 drawable 方法 try catch 异常
         */
        const val GET_DRAWABLE_FAIL = "F5783203"

        /**
         * getpatch 传的skinType 不对
         */
        const val GET_PATCH_FAIL = "F5783204"

        /**
         * getpatch 方法 try catch 异常
         */
        const val GET_PATCH_TRY_CATCH = "F5783205"

        /**
         * 移动到 assets 解压失败异常
         */
        const val ASSETS_UP_FAIL = "F5783206"

        /**
         * 复制到assets 方法 try catch 异常
         */
        const val ASSETS_COPY_FAIL = "F5783207"

        /**
         * 初始化 方法 try catch 异常
         */
        const val INIT_TRY_CATCH = "F5783208"
    }


    /**
     * Each code maps to one event-type action; codes must stay unique and match the constants
     * reported through UXDetector elsewhere.
     */
    override fun getConfigs(): List<ExceptionAction> {
        // Adding a constant without listing it here leaves that code without a monitoring config.
        return listOf(
            buildEvent(DOWN_FILE_OPEN_FAIL, "下载皮肤包解压失败"),
            buildEvent(MD5_FAIL, "MD5验证失败"),
            buildEvent(DOWN_FILE_TRY_CATCH, "下载异常 try catch 异常"),
            buildEvent(NOT_FOUND_HANDLER, "未匹配到处理 handle"),
            buildEvent(SET_SKIN_FAIL, "setSkin 方法 try catch 异常"),
            buildEvent(GET_TEXT_FAIL, "获取文本方法 try catch 异常"),
            buildEvent(GET_COLOR_FAIL, "获取颜色 方法 try catch 异常"),
            buildEvent(GET_DRAWABLE_FAIL, "获取drawable 方法 try catch 异常"),
            buildEvent(GET_PATCH_FAIL, "getpatch 传的skinType 不对"),
            buildEvent(GET_PATCH_TRY_CATCH, "getpatch 方法 try catch 异常"),
            buildEvent(ASSETS_UP_FAIL, "移动到 assets 解压失败异常"),
            buildEvent(ASSETS_COPY_FAIL, "复制到assets 方法 try catch 异常"),
            buildEvent(INIT_TRY_CATCH, "初始化 方法 try catch 异常"),
        )
    }

    /**
     * 构建事件类型的异常监控配置
     */
    private fun buildEvent(code: String, desc: String): ExceptionAction =
        ExceptionAction(code, desc, ActionType.EVENT, 1, 60000L)
}
