/*
 * Recolors the fill of a view's GradientDrawable background with a skin color. If there is none,
 * it falls back to the color resource id stored in the view's tag.
 */
package belvivo.sdk.skin.core.handlers

import android.graphics.drawable.GradientDrawable
import android.view.View
import belvivo.sdk.log.Logger2
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinResource

class BackgroundColorHandler : SkinTypeHandler {
    override fun handleSkinType(view: View, skinName: String?, resourceName: String) {
        val defaultColor = view.getTag(R.id.skin_default_background_color_res_id) as? Int
        // mutate() keeps the new color from spreading to other views that share this drawable's
        // state.
        val background = view.background?.mutate()

        // 检查背景是否是GradientDrawable类型
        if (background is GradientDrawable) {
            // A missing or 0 tag means no fallback. If neither source gives a color, the
            // background stays as it is.
            val skinColor = SkinResource.getColor(skinName, resourceName) ?: defaultColor?.takeIf { it != 0 }?.let { view.resources.getColor(it) }

            skinColor?.let {
                background.setColor(it)
                view.background = background
            }
        } else {
            // 若背景不是GradientDrawable，打印日志
            Logger2.error("UXSkin","背景不是GradientDrawable或没有设置，无法修改solid颜色")
        }
    }
}
