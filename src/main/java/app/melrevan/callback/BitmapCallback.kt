/*
 * Puts a loaded bitmap into the loading dialog's logo view and ignores null results.
 */
package app.melrevan.callback

import android.graphics.Bitmap

class BitmapCallback(loader: CacheLoadTask) : (Bitmap?) -> Unit {

    private val loader: CacheLoadTask = loader

    override fun invoke(value: Bitmap?) {
        if (value != null) {
            loader.loader.logoView?.setImageBitmap(value)
        }
    }
}
