/*
 * Fills the loading dialog's logo from an image path. A valid cached bitmap is applied
 * immediately; otherwise a BitmapLoadRunnable is posted to ImageLoader's handler, sharing the same
 * ObjectRef and BitmapCallback.
 */
package app.melrevan.callback

import android.graphics.Bitmap
import app.melrevan.image.BitmapLoadRunnable
import app.melrevan.image.ImageLoader
import kotlin.jvm.internal.Ref

class CacheLoadTask(loader: LoadingDialog, path: String?) : () -> Unit {

    val loader: LoadingDialog = loader
    private val path: String? = path

    override fun invoke() {
        val callback = BitmapCallback(this)
        // A null or empty path does nothing, leaving the logo unchanged.
        if (!path.isNullOrEmpty()) {
            // Use the cached bitmap when it is still valid, otherwise load it on the loader's handler
            val loadPair = Ref.ObjectRef<Bitmap>()
            loadPair.element = ImageLoader.cacheHolder.cache.get(path)
            val bitmap = loadPair.element
            // A recycled bitmap can no longer be drawn, so it is treated like a cache miss.
            if (bitmap != null && !bitmap.isRecycled) {
                callback.invoke(bitmap)
            } else {
                try {
                    ImageLoader.loaderHandler.post(BitmapLoadRunnable(loadPair, path, callback))
                } catch (e: Throwable) {
                    // If posting throws, the callback receives null, which BitmapCallback ignores.
                    callback.invoke(null as Bitmap?)
                }
            }
        }
    }
}
