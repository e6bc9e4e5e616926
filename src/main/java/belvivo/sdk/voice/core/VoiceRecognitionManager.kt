/*
 * Holds a single AsrManager engine and the language last requested. init must run first, since
 * every other call is a no-op while the engine is null. init builds the engine, then sets
 * language, intermediate results and the start-silence timeout on its config. startListening and
 * startRecognition write the new language to that config before starting, reporting through a
 * token-check callback or an AsrResultListener respectively. setListening either cancels or stops
 * the current session, and stopEngine releases the engine.
 */
package belvivo.sdk.voice.core

import android.app.Activity
import belvivo.sdk.asr.AsrManager
import belvivo.sdk.asr.callback.AsrResultListener
import belvivo.sdk.asr.callback.InitStatusCallback
import belvivo.sdk.asr.callback.TokenCheckCallback
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.basis.tool.utils.DeviceUtil
import belvivo.sdk.log.Logger3
import belvivo.sdk.voice.UXVoice
import belvivo.sdk.voice.utils.VoiceTracker
import java.io.File

object VoiceRecognitionManager {

    private const val LANG_CANTONESE = "cantonese"
    private const val LANG_MANDARIN = "mandarin"

    private const val SUCCESS_CODE = 0

    private const val UNSET_VALUE = -1

    private var asrEngine: AsrManager? = null

    /**
     * Kept across calls, so a later init applies the last chosen language rather than the Mandarin
     * the builder starts with.
     */
    private var language: String = LANG_MANDARIN

    fun stopEngine() {
        asrEngine?.release()
    }

    fun getSuccessCode() : Int{
        return SUCCESS_CODE
    }

    fun init(baseCap : String) {

        val builder = AsrManager.newBuilder()
            .setLanguageType(LANG_MANDARIN)
            .setDebug(UXVoice.voiceConfig.isDebug)
            .setDeviceId(DeviceUtil.getDeviceId())
            .setDebugPath(File(CommonUtil.getContext().cacheDir, "voice").absolutePath)
            .setBaseCapUrl(baseCap)
            .setInitStatusCallBack(AsrInitCallback())

        // A fresh engine replaces any previous one on every init.
        asrEngine = AsrManager()
        asrEngine?.init(builder)
        // This config step overrides the builder's language with the stored one. The start-silence
        // timeout is set only here, not on each start.
        asrEngine?.getAsrConfig()
                ?.withLanguageType(language)
                ?.withEnableIntermediateResult(true) // 开启中间结果返回
                ?.withMaxStartSilence(UXVoice.voiceConfig.noSoundTimeOut)
    }

    fun startListening(activity: Activity, voiceLanguage: String , callback:(Int)->Unit) {
        language = voiceLanguage
        asrEngine?.getAsrConfig()
                ?.withLanguageType(language)
                ?.withEnableIntermediateResult(true) // 开启中间结果返回
        // The callback gets SUCCESS_CODE (0) when the token check passes, or the engine's own
        // error code otherwise.
        asrEngine?.start(activity , AsrResultCallback(callback))
    }
    /**
     * 启动语音识别
     */
    fun startRecognition(voiceLanguage: String , callBack : AsrResultListener) {
        language = voiceLanguage
        asrEngine?.getAsrConfig()
            ?.withLanguageType(language)
            ?.withEnableIntermediateResult(true) // 开启中间结果返回
        asrEngine?.startDialog(callBack)
    }
    /**
     * 停止语音识别
     */
    fun setListening(isCanceled: Boolean = true) {
        // true cancels and drops the pending result; false stops and lets the engine deliver it.
        // The default cancels, as the float view's exit and language switch need.
        if (isCanceled) {
            asrEngine?.cancel()
        } else {
            asrEngine?.stop()
        }
    }

    private class AsrInitCallback : InitStatusCallback {
        override fun onInitStatus(errorCode: Int, errorMsg: String?) {
            // Every init status is sent to the tracker, whatever its code.
            VoiceTracker.trackError("F6278392", errorCode, errorMsg)
        }
    }

    /**
     * Collapses success and failure into one Int. Callers compare it with getSuccessCode() to tell
     * them apart.
     */
    private class AsrResultCallback( val callback:(Int)->Unit) : TokenCheckCallback {
        override fun onSuccess() {
            callback(getSuccessCode())
        }

        override fun onFailure(errorCode: Int, errorMsg: String?) {
            Logger3.log("ASR", "$errorMsg")
            callback(errorCode)
        }
    }
}
