/*
 * Runs on loaderHandler after a download is saved. It rereads the Drawable from the disk cache
 * into the owning ImageLoadRunnable's result and posts it, possibly null, to that runnable's
 * callback on the main thread.
 */
package app.melrevan.image

import android.os.Handler
import android.os.Looper

/**
 * 将缓存获取数据传递到主线程并将缓存对象返回主线程
 */
internal class ImagePostRunnable(private val callback: ImageLoadRunnable.ImageLoadCallback) : Runnable {

    override fun run() {
        callback.imageLoadRunnable.run {
            result.element = ImageLoader.diskCache.loadDrawable(url)
            Handler(Looper.getMainLooper()).post { this.callback?.invoke(result.element) }
        }
    }
}
