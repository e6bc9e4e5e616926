/*
 * Loads a Drawable for a URL. It tries the disk cache on the calling thread and posts a hit to the
 * main thread; otherwise it downloads the URL on a new thread through StreamToFileCallback. When
 * the download reports a saved path, ImagePostRunnable on loaderHandler decodes the file from the
 * disk cache again and delivers it.
 */
package app.melrevan.image

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import app.network.HttpGetTask
import kotlin.jvm.internal.Ref

internal class ImageLoadRunnable(val result: Ref.ObjectRef<Drawable>, val url: String, val callback: ((Drawable?)->Unit)?) : Runnable {
    override fun run() {
        result.element = ImageLoader.diskCache.loadDrawable(url)

        if (result.element != null) {
            Handler(Looper.getMainLooper()).post { callback?.invoke(result.element) }
        } else {
            if (url.isNotEmpty()) {
                // The callback is never invoked for an empty URL.
                Thread(HttpGetTask(url, StreamToFileCallback(ImageLoadCallback(), url))).start()
            }
        }
    }

    internal inner class ImageLoadCallback() : (String)-> Unit {
        val imageLoadRunnable: ImageLoadRunnable
            get() = this@ImageLoadRunnable

        override fun invoke(path: String) {
            // An empty path means the download was not saved, and the callback receives null.
            if (path.isNotEmpty()) {
                ImageLoader.loaderHandler.post(ImagePostRunnable(this))
            } else {
                Handler(Looper.getMainLooper()).post { callback?.invoke(null) }
            }
        }
    }
}
