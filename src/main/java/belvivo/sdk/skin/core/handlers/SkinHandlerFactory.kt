/*
 * Returns a new handler on each call. VIDEO maps to null, so callers must check the result.
 */
package belvivo.sdk.skin.core.handlers

import belvivo.sdk.skin.core.config.SkinType

object SkinHandlerFactory {
    fun createHandler(type: SkinType): SkinTypeHandler? {
        return when (type) {
            SkinType.TEXT -> TextHandler()
            SkinType.TEXT_COLOR -> TextColorHandler()
            SkinType.DRAWABLE -> DrawableHandler()
            SkinType.BACKGROUND_COLOR -> BackgroundColorHandler()
            else -> null // 未实现的类型返回null
        }
    }
}
