/*
 * Sets a TextView's text color from the skin, falling back to the color resource id in the view's
 * tag.
 */
package belvivo.sdk.skin.core.handlers

import android.view.View
import android.widget.TextView
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinResource

class TextColorHandler : SkinTypeHandler {
    override fun handleSkinType(view: View, skinName: String?, resourceName: String) {
        val defaultColorResId = view.getTag(R.id.skin_default_text_color_res_id) as? Int
        val skinColor =
            SkinResource.getColor(skinName, resourceName) ?: defaultColorResId?.takeIf { it != 0 }
                ?.let { view.resources.getColor(it) }

        // Views that are not a TextView are ignored. Nothing changes when neither source gives a
        // color.
        skinColor?.let { color ->
            if (view is TextView) {
                view.setTextColor(color)
            }
        }
    }
}
