/*
 * Shows a skin image on a view. A UXImageView loads it through ImageLoader from a file path. Other
 * views get a Drawable as their image or background. Either way, the fallback is the drawable
 * resource id in the view's tag.
 */
package belvivo.sdk.skin.core.handlers

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinResource
import belvivo.sdk.uximage.ImageLoader
import belvivo.sdk.uximage.UXImageView

class DrawableHandler : SkinTypeHandler {
    override fun handleSkinType(view: View, skinName: String?, resourceName: String) {
        val defaultDrawableResId = view.getTag(R.id.skin_default_drawable_res_id) as? Int
        if (view is UXImageView) {
            val path = SkinResource.getDrawablePath(skinName, resourceName)
            // If the path is null and the tag is missing or 0, nothing is loaded and the view
            // keeps its current image.
            path?.let {
                ImageLoader.from(view).setFile(it).placeholder(2147483645).show()
            } ?: defaultDrawableResId?.takeIf { it != 0 }?.let {
                ImageLoader.from(view).loadRes(it).placeholder(2147483645).show()
            }
        } else {
            // Unlike the UXImageView branch, a null drawable is still applied, which clears the
            // image or background.
            val drawable: Drawable? = SkinResource.getDrawable(skinName, resourceName) ?: defaultDrawableResId?.takeIf { it != 0 }?.let { view.resources.getDrawable(it, null) }

            if (view is ImageView) {
                view.setImageDrawable(drawable)
            } else {
                view.background = drawable
            }
        }
    }
}
