/*
 * Sizes an in-memory bitmap cache to one eighth of the heap limit, counting both the budget and
 * each entry in kilobytes.
 */
package app.melrevan.image

import android.graphics.Bitmap
import android.util.LruCache

class ImageCacheHolder {

    val cache: BitmapLruCache

    init {
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // For example, a 262144 KB heap limit gives a 32768 KB cache.
        val cacheSize = maxMemory / 8
        cache = BitmapLruCache(cacheSize)
    }

    class BitmapLruCache(cacheSize: Int) : LruCache<String, Bitmap>(cacheSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            return value.byteCount / 1024
        }
    }
}
