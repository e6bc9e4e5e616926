/*
 * Loads a Bitmap for a URL on a worker thread. It first trims the disk cache and decodes the
 * cached file named by the URL's MD5; a usable bitmap is posted to the main thread and stored in
 * the memory cache. Otherwise a new thread runs HttpGetTask, whose stream is decoded by
 * StreamBitmapDecoder and handed to BitmapFetchListener. A fetched bitmap goes to
 * ImageLoader.loaderHandler, where BitmapSaveRunnable writes it as PNG to disk, puts it in memory
 * and then posts delivery to the main thread. A null or recycled download delivers null instead.
 */
package app.melrevan.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.melrevan.codes.HashUtil
import app.network.HttpGetTask
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * result receives the disk-cached bitmap, or null when none was usable. Whenever callback is
 * invoked, it runs on the main thread.
 */
internal class BitmapLoadRunnable(val result: Ref.ObjectRef<Bitmap>, val url: String, val callback: ((Bitmap?)->Unit)?) : Runnable {

    override fun run() {
        var bitmap: Bitmap? = null
        ImageLoader.diskCache.run {
            // 检查并清理缓存
            trimCache()
            // 读取缓存文件
            var md5: String? = null
            try {
                md5 = HashUtil.md5(url)
                val file = File(cacheDir, md5)
                if (file.exists()) {
                    val bmp = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                    // A file that decodes to null, such as one that is not an image, leaves bitmap
                    // null so the network path runs.
                    if (bmp == null || bmp.isRecycled) {
                        bitmap = null
                    } else {
                        bitmap = bmp
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // md5 is null only if hashing itself threw. Otherwise the cache file that failed
                // to read is deleted, so the next load downloads it again.
                if (md5 != null) {
                    val path = "$cacheDir/$md5"
                    val file = File(path)
                    if (file.isFile && file.exists()) {
                        file.delete()
                    }
                }
            }
        }

        // 如果返回不为空，直接返回
        result.element = bitmap
        if (result.element != null && result.element!!.isRecycled.not()) {
            Handler(Looper.getMainLooper()).post { callback?.invoke(result.element) }
            ImageLoader.cacheHolder.run {
                if (result.element!!.isRecycled.not()) {
                    cache.put(url, result.element!!)
                }
            }
        } else {
            //  如果为空，线程任务请求图片并在ui线程返回
            if (url.isNotEmpty()) {
                // With an empty URL nothing is fetched and the callback is never invoked.
                Thread(HttpGetTask(url, StreamBitmapDecoder(BitmapFetchListener()))).start()
            }
        }
    }

    internal inner class BitmapFetchListener() : BitmapCallbacks.BitmapCallback {

        override fun onBitmapLoaded(bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) {
                ImageLoader.loaderHandler.post(BitmapSaveRunnable(bitmap))
            } else {
                Handler(Looper.getMainLooper()).post(NullDeliverRunnable())
            }
        }

        /**
         * 保存图片到本地并内存
         */
        internal inner class BitmapSaveRunnable(val bitmap: Bitmap) : Runnable {

            override fun run() {
                ImageLoader.diskCache.run {
                    this@BitmapLoadRunnable.url.let { u ->
                        if (bitmap.isRecycled.not()) {
                            try {
                                // The file name is the URL's MD5, the same key run() reads, so the
                                // next load of this URL hits the disk cache.
                                val md5 = HashUtil.md5(u)
                                val outFile = File(cacheDir, md5)
                                val outDir  = outFile.parentFile
                                if (outDir != null && !outDir.exists()) {
                                    outDir.mkdirs()
                                }
                                // PNG is lossless, so the quality 100 has no effect. A write
                                // failure is only logged, and the bitmap still reaches the memory
                                // cache and the callback.
                                FileOutputStream(outFile).use { fos ->
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                    fos.flush()
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                ImageLoader.cacheHolder.run {
                    this@BitmapLoadRunnable.url.let { u ->
                        if (bitmap.isRecycled.not()) {
                            cache.put(u, bitmap)
                        }
                    }
                }
                // Delivery is posted only after disk and memory caching finish, so the callback
                // sees the URL already cached.
                Handler(Looper.getMainLooper()).post(BitmapDeliverRunnable())
            }

            internal inner class BitmapDeliverRunnable : Runnable {
                override fun run() {
                    this@BitmapLoadRunnable.callback?.invoke(this@BitmapSaveRunnable.bitmap)
                }
            }
        }

        internal inner class NullDeliverRunnable : Runnable {
            override fun run() {
                this@BitmapLoadRunnable.callback?.invoke(null)
            }
        }
    }

}
