/*
 * Shows an animated drawable as the dialog logo and starts it. Null, static or any other drawable
 * runs the fallback instead.
 */
package app.melrevan.callback

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable

class DrawableCallback(loader: LoadingDialog, fallback: () -> Unit) : (Drawable?) -> Unit {

    private val loader: LoadingDialog = loader
    private val fallback: () -> Unit = fallback

    override fun invoke(value: Drawable?) {
        if (value != null && value is AnimatedImageDrawable) {
            loader.logoView?.setImageDrawable(value)
            // Without start() the animation would stay on its first frame.
            value.start()
        } else {
            fallback.invoke()
        }
    }
}
