/*
 * Performs a blocking GET with 20 s timeouts that follows redirects. On a 200 it hands the
 * response stream to the StreamCallback on the running thread; in every other case it posts
 * onFailure to the main looper.
 */
package app.network

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL

class HttpGetTask(private val url: String, private val callback: StreamCallback?) : Runnable {
    override fun run() {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 20000
            connection.readTimeout = 20000
            connection.setRequestProperty("User-Agent", "Mozilla/4.76")
            
            val responseCode = connection.responseCode
            // Only exactly 200 counts; other 2xx codes go to onFailure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                // onSuccess runs on this worker thread and must finish reading the stream before
                // it returns, because disconnect follows right after.
                callback?.onSuccess(inputStream)
            } else {
                Handler(Looper.getMainLooper()).post {
                    callback?.onFailure()
                }
            }
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
            Handler(Looper.getMainLooper()).post {
                callback?.onFailure()
            }
        }
    }
}
