/*
 * Sets a TextView's text from the skin. SkinH5Text formats it first when it is rich text. The
 * fallback is the string resource id in the view's tag.
 */
package belvivo.sdk.skin.core.handlers

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinH5Text
import belvivo.sdk.skin.core.SkinResource

class TextHandler : SkinTypeHandler {
    @SuppressLint("SetTextI18n")
    override fun handleSkinType(
        view: View,
        skinName: String?,
        resourceName: String
    ) {
        val defaultTextResId = view.getTag(R.id.skin_default_text_res_id) as? Int
        val rawText = SkinResource.getText(skinName, resourceName)

        // 处理 H5 富文本
        val text: CharSequence? = rawText?.let { t ->
            when (SkinH5Text.isRichText(t)) {
                true -> SkinH5Text.formatRichText(t, skinName)
                false -> t
            }
        }
        (view as? TextView)?.let {
            val textToSet = text ?: defaultTextResId?.takeIf { it != 0 }
                ?.let { view.resources.getString(it) }
            // Unlike the color handlers, this assigns the text even when null, which clears the
            // view when there is neither skin text nor a fallback.
            it.text = textToSet
        }
    }

}
