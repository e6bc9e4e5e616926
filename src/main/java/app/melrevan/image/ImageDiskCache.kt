/*
 * Keeps downloaded images as files in a MelreVanImageLoader folder under the app cache directory,
 * each named by the MD5 of its URL, and decodes them into Drawables on Android P and later.
 * loadDrawable (on P and later) and init both trim the folder to at most five files first. A file
 * that fails to decode is deleted so it can be fetched again.
 */
package app.melrevan.image

import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Build
import app.melrevan.holder.AppContextHolder
import app.melrevan.codes.HashUtil
import java.io.File
import java.util.Collections

internal class ImageDiskCache {

    companion object ImageDiskCacheCompanion {
        /**
         * Evaluated once, when the companion object is first used.
         */
        val CACHE_DIR = "${AppContextHolder.contextRef?.get()?.applicationContext?.cacheDir?.absolutePath}/MelreVanImageLoader"
    }

    /**
     * Cache files live in the app cache directory under MelreVanImageLoader, named by the MD5 of the
     * URL.
     */
    var cacheDir: String? = "${AppContextHolder.contextRef?.get()?.applicationContext?.cacheDir?.absolutePath}/MelreVanImageLoader"


    fun loadDrawable(url: String): Drawable? {
        // ImageDecoder exists only from P on, so below P null is returned and callers fall back to
        // downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            trimCache()
            var md5: String? = null
            try {
                md5 = HashUtil.md5(url)
                val file = File(cacheDir, md5)
                if (file.exists()) {
                    val source = ImageDecoder.createSource(file)
                    return ImageDecoder.decodeDrawable(source)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // md5 is null only when hashing threw; otherwise the unreadable file is deleted.
                if (md5 != null) {
                    val path = "$cacheDir/$md5"
                    val file = File(path)
                    if (file.isFile && file.exists()) {
                        file.delete()
                    }
                }
            }
        }
        return null
    }

    /**
     * Setup on the loader thread: trims what earlier runs left in the cache folder.
     */
    fun init() {
        trimCache()
    }

    fun trimCache() {
        // A null or empty directory path makes trimming a no-op.
        if (cacheDir.isNullOrEmpty()) return
        try {
            val dir = File(cacheDir!!)
            if (dir.isDirectory && dir.exists()) {
                // listFiles returns null on an I/O error, which is treated as an empty folder.
                val fileList = mutableListOf(*(dir.listFiles() ?: arrayOf()))
                if (fileList.size > 0) {
                    Collections.sort(fileList, FileAgeComparator.INSTANCE)
                }
                // 缓存文件超过 5 个时删除排序靠前的文件
                if (fileList.size > 5) {
                    // With 8 files, delNum is 3 and indices 0 to 2, the first three in
                    // FileAgeComparator order, are deleted, leaving 5.
                    val delNum = fileList.size - 5
                    for (i in 0 until delNum) {
                        fileList[i].delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
