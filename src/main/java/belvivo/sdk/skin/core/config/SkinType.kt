/*
 * Lists the view properties a skin can change and maps stored integer codes back to them.
 */
package belvivo.sdk.skin.core.config

/**
 * 基础皮肤所支持的属性枚举
 */
enum class SkinType {

    /**
     * 文本颜色
     */
    TEXT_COLOR,

    /**
     * 文本
     */
    TEXT,

    /**
     * 图片
     */
    DRAWABLE,

    /**
     * 视频
     */
    VIDEO,

    /**
     * 背景色
     */
    BACKGROUND_COLOR;

    companion object {
        /**
         * Codes are not ordinals: BACKGROUND_COLOR is 10, so 4 through 9 and any other unlisted
         * value throw IllegalArgumentException.
         */
        fun fromInt(value: Int): SkinType {
            return when (value) {
                0 -> TEXT_COLOR
                1 -> TEXT
                2 -> DRAWABLE
                3 -> VIDEO
                10 -> BACKGROUND_COLOR
                else -> throw IllegalArgumentException("Invalid SkinType value: $value")
            }
        }
    }
}
