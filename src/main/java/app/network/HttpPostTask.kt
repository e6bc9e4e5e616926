/*
 * Sends a JSON body by POST on the thread that runs it and delivers the outcome to a
 * DeepLinkCallback on the main looper. SdkConfigManager.fetchConfig starts it on its own Thread. A
 * 200 reply is read whole into one string, while any other code or exception gives onFailure with
 * an empty message.
 */
package app.network

import android.os.Handler
import android.os.Looper
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpPostTask(
    private val url: String,
    private val headers: Map<String, String>?,
    private val body: String,
    private val callback: DeepLinkCallback?
) : Runnable {
    override fun run() {
        var responseMsg = ""
        // Declared outside the try so that finally can disconnect even when a later step throws.
        var openedConnection: HttpURLConnection? = null
        try {
            val connection = (URL(url).openConnection() as HttpURLConnection).also { openedConnection = it }
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 20000
            connection.readTimeout = 20000

            // Applied after the defaults, so a caller header with the same name, such as
            // Content-Type, replaces the default value.
            if (headers != null) {
                for ((key, value) in headers) {
                    connection.setRequestProperty(key, value)
                }
            }

            DataOutputStream(connection.outputStream).use { os ->
                // body is sent as UTF-8 bytes.
                os.write(body.toByteArray(Charsets.UTF_8))
                os.flush()
            }

            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                // Decodes with the platform default charset, while the request body is sent as
                // UTF-8.
                val reader = BufferedReader(InputStreamReader(inputStream))
                val result = StringBuilder()
                var line: String?
                reader.use { r ->
                    while (r.readLine().also { line = it } != null) {
                        // readLine strips line breaks, so a reply of several lines is joined into
                        // one; "{\n}" becomes "{}".
                        result.append(line)
                    }
                }
                responseMsg = result.toString()
                // Posted to the main looper, so onSuccess never runs on the worker thread and can
                // touch UI or main-thread state.
                Handler(Looper.getMainLooper()).post {
                    callback?.onSuccess(responseMsg)
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    callback?.onFailure("")
                }
            }
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
            Handler(Looper.getMainLooper()).post {
                callback?.onFailure("")
            }
        } finally {
            openedConnection?.disconnect()
        }
    }
}
