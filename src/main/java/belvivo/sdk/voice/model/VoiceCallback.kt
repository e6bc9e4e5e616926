/*
 * Host listener for recognized results, failures given as an ErrorCode, and an end signal.
 */
package belvivo.sdk.voice.model

interface VoiceCallback {
    //回调结果
    fun onResult(text: String, addressText: String, bean: PoiBean?)

    fun onError(errorCode: ErrorCode)

    fun onFinish(hasSuccess: Boolean)
}
