package app.melrevan.image

import app.melrevan.codes.HashUtil
import app.network.StreamCallback
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Writes a streamed image into the disk cache and reports the saved path to the callback, or ""
 * when there is no stream or the request failed.
 */
class StreamToFileCallback(private val callback: ((String) -> Unit)?, private val fileName: String) :
    StreamCallback {

    override fun onSuccess(inputStream: InputStream?) {
        if (inputStream == null) {
            // An empty path tells the caller that nothing was saved.
            callback?.let { it("") }
            return
        }

        val bufferSize = 2048
        val buffer = ByteArray(bufferSize)

        var fileOutputStream: FileOutputStream? = null
        var partFile: File? = null

        try {
            // The first chunk is read before the output file is opened, so a stream that is empty from
            // the start still creates an empty file.
            var len = inputStream.read(buffer, 0, bufferSize)

            // write the picture to the file
            val file = File(ImageDiskCache.CACHE_DIR, HashUtil.md5(fileName)).apply {
                parentFile?.let { if (!it.exists()) it.mkdirs() }
            }
            fileOutputStream = FileOutputStream(file)
            partFile = file
            while (len != -1) {
                fileOutputStream.write(buffer, 0, len)
                len = inputStream.read(buffer, 0, bufferSize)
            }

            partFile = null

            // The path is reported only after every chunk is written; when an exception is caught,
            // an empty path is reported instead.
            callback?.let { it(file.path) }
        } catch (e: Exception) {
            e.printStackTrace()
            partFile?.delete()
            callback?.let { it("") }
        } finally {
            // The input stream is closed after the output stream, on every path.
            try {
                fileOutputStream?.close()
            } finally {
                inputStream.close()
            }
        }
    }

    override fun onFailure() {
        callback?.let { it("") }
    }

}
