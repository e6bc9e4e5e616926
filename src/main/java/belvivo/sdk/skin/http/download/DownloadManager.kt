/*
 * Downloads a URL to a file synchronously, through a lazily created singleton and one lazily built
 * OkHttp client with short timeouts. download runs the request on the calling thread and, on a
 * successful response, streams the body to disk through writeResponseBodyToFile. Most failures
 * return false, but an exception thrown by execute itself reaches the caller.
 */
package belvivo.sdk.skin.http.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class DownloadManager private constructor() {

    companion object {

        @Volatile private var instance: DownloadManager? = null

        private var okHttpClient: OkHttpClient? = null

        private val client: OkHttpClient
            get() {
                if (okHttpClient == null) {
                    synchronized(this) {
                        if (okHttpClient == null) {
                            // 5 second timeouts
                            okHttpClient = OkHttpClient.Builder()
                                    .connectTimeout(5, TimeUnit.SECONDS)
                                    .readTimeout(5, TimeUnit.SECONDS)
                                    .writeTimeout(5, TimeUnit.SECONDS)
                                    .build()
                        }
                    }
                }

                return okHttpClient!!
            }

        fun getInstance(): DownloadManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DownloadManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Deletes any existing file and creates missing parent directories before copying. It returns
     * true only when the whole stream was written and flushed; on an IOException it returns false
     * and keeps whatever bytes were already written.
     */
    private fun writeResponseBodyToFile(body: ResponseBody, file: File): Boolean {
        file.delete()
        file.parentFile?.mkdirs()
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var success = false
        try {
            val fileReader = ByteArray(4096) // 每次写入4k
            inputStream = body.byteStream()
            outputStream = FileOutputStream(file)
            // read returns -1 at end of stream; a short read writes only the bytes read, e.g. 1000
            // of the 4096.
            while (true) {
                val read = inputStream.read(fileReader)
                if (read == -1) {
                    break
                }
                outputStream.write(fileReader, 0, read)
            }
            outputStream.flush()
            success = true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
        return success
    }

    fun download(url: String, saveFile: File): Boolean {
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        try {
            // isSuccessful means a 200–299 code; any other code returns false and leaves saveFile
            // untouched.
            return if (response.isSuccessful) {
                val body = response.body()!!
                writeResponseBodyToFile(body, saveFile)
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes the body on every path, even after writeResponseBodyToFile has closed its
            // stream.
            response.body()?.close()
        }

        return false
    }
}
