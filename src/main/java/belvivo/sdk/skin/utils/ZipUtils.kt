/*
 * Extracts a zip archive into a folder in two ways: the File overload streams each entry itself
 * and flattens every file into destination, while the String overload hands the whole job to
 * ZipFile.extractAll. Both log an IOException and return false, while other exceptions reach the
 * caller.
 */
package belvivo.sdk.skin.utils

import belvivo.sdk.log.Logger2
import archive.zip.core.ZipFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * 解压工具类
 */
object ZipUtils {

    fun unzip(zipFile: File, destination: File): Boolean {
        return try {
            val zipStream = ZipInputStream(FileInputStream(zipFile))
            try {
                while (true) {
                    val entry = zipStream.nextEntry ?: break
                    // The prefix checks apply to the full entry name, so only top-level __MACOSX
                    // folders and ._ files are skipped.
                    if (entry.name.startsWith("__MACOSX/") || entry.name.startsWith("._")) continue
                    // 只保留文件名，忽略压缩包内的目录层级
                    val fileName = entry.name.substringAfterLast("/")
                    // For example img/icon.png becomes destination/icon.png, and two entries with
                    // the same file name in different folders write to the same file, the later
                    // one overwriting the earlier.
                    val outputFile = File(destination, fileName)
                    if (!entry.isDirectory) {
                        val fileOut = FileOutputStream(outputFile)
                        try {
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (zipStream.read(buffer).also { len = it } > 0) {
                                fileOut.write(buffer, 0, len)
                            }
                        } finally {
                            fileOut.close()
                        }
                    } else {
                        outputFile.mkdirs()
                    }
                }
                // Streams are closed in finally blocks on every path; exception types other than
                // IOException propagate to the caller.
                zipStream.closeEntry()
                true
            } finally {
                zipStream.close()
            }
        } catch (e: IOException) {
            Logger2.error("UXSkin", "解压失败: ${e.message}")
            false
        }
    }

    /**
     * This overload skips and renames no entries itself before calling extractAll.
     */
    fun unzip(zipFile: String, destination: String): Boolean {
        return try {
            ZipFile(zipFile).extractAll(destination)
            true
        } catch (e: IOException) {
            Logger2.error("UXSkin", "解压失败: ${e.message}")
            false
        }
    }
}
