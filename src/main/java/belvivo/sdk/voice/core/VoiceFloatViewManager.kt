/*
 * Shows a voice-input overlay on top of an Activity's decor view and runs one recording session.
 * show wraps the caller's callback so that errors are tracked, then asks for microphone
 * permission. On grant it attaches the overlay in Preparing state, checks the network, and either
 * starts recording in Default state or shows a network failure. The object keeps one view and one
 * callback as shared state, so only one overlay exists at a time. finish stops, detaches and
 * reports; removeFloatView detaches and forgets without reporting.
 */
package belvivo.sdk.voice.core

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import belvivo.sdk.permission.PermissionRequest
import belvivo.sdk.permission.callback.PermissionCallback2
import belvivo.sdk.voice.UXVoice
import belvivo.sdk.voice.model.ErrorCode
import belvivo.sdk.voice.model.PoiBean
import belvivo.sdk.voice.model.UiState
import belvivo.sdk.voice.model.VoiceCallback
import belvivo.sdk.voice.utils.NetworkUtil
import belvivo.sdk.voice.utils.VoiceTracker

@SuppressLint("StaticFieldLeak")
object VoiceFloatViewManager {

    private const val TAG = "FloatViewManager"

    /**
     * The single overlay. Its tag holds the owning activity's toString(), which show and attach
     * use to tell whether a request targets the same page.
     */
    private var floatView: VoiceFloatView? = null

    /**
     * Callback of the current session. It is set only after permission is granted and is cleared
     * by finish or removeFloatView.
     */
    private var voiceCallback: VoiceCallback? = null

    private fun checkNetwork(activity: Activity, callback: (Boolean) -> Unit) {
        callback(NetworkUtil.isNetworkAvailable(activity))
    }

    private fun requestRecordPermission(activity: Activity, callback: (Boolean) -> Unit) {
        PermissionRequest.with(activity)
            .permission(Manifest.permission.RECORD_AUDIO)
            .rationale("请允许APP访问您的麦克风，以便您能使用语音输入行程起终点信息；在问题反馈和司乘聊天过程中，能发送语音消息；在使用顺风车相关功能时，进行车主行程录音")
            .deniedMessage("为了能识别您的语音指令，需要您开启录音权限。语音信息仅在本次用车时使用，不会泄露或用于其他用途")
            .showTip(true)
            .request(PermissionCallback(callback))
    }

    /**
     * Turns the permission result into a Boolean. onFinish only defers to super, so the lambda
     * runs from onFail or onSuccess alone.
     */
    private class PermissionCallback(private val callback: (Boolean) -> Unit) : PermissionCallback2() {
        override fun onFinish() {
            super.onFinish()
        }

        override fun onFail() {
            callback(false)
        }

        override fun onSuccess() {
            callback(true)
        }
    }

    private fun getDecorViewGroup(activity: Activity?): ViewGroup? {
        return activity?.window?.decorView as? ViewGroup
    }

    /**
     * Every error is recorded through VoiceTracker before it reaches the caller; results and
     * finish pass straight through.
     */
    private class ForwardingVoiceCallback(private val callback: VoiceCallback) : VoiceCallback {
        override fun onResult(voiceText: String, addressText: String, bean: PoiBean?) {
            callback.onResult(voiceText, addressText, bean)
        }

        override fun onFinish(success: Boolean) {
            callback.onFinish(success)
        }

        override fun onError(code: ErrorCode) {
            VoiceTracker.trackError("F6278396", code.ordinal, code.msg)
            callback.onError(code)
        }
    }

    private fun showInner(activity: Activity, callback: VoiceCallback) {
        VoiceTracker.trackSceneResult(true)
        // An overlay already visible for this same activity makes a repeated show a no-op, so
        // permission is not asked again and recording is not restarted. The tracker call above
        // still runs.
        if (floatView?.tag == activity.toString() && floatView?.isShown == true) {
            return
        }

        requestRecordPermission(activity) { granted ->
            if (!granted) {
                // The caller is told directly here, because voiceCallback is not yet set and
                // finish would have nothing to notify.
                callback.onError(ErrorCode.RECORDING_UNAUTHORIZED)
                callback.onFinish(false)
                return@requestRecordPermission
            }
            // This must precede attach, which copies it into the view's mResultCallback.
            voiceCallback = callback
            attach(activity, UiState.Preparing)
            VoiceTracker.trackSceneResult(false)
            // checkNetwork answers synchronously, so the Preparing state is replaced right after
            // attach.
            checkNetwork(activity) { networkAvailable ->
                if (networkAvailable) {
                    updateState(UiState.Default)
                    resetFloatView()
                } else {
                    updateState(UiState.FinalFailed(ErrorCode.NETWORK_ERROR))
                }
            }
        }
    }

    /**
     * Unlike finish, this neither stops recording nor calls onFinish.
     */
    fun removeFloatView() {
        (floatView?.parent as? ViewGroup)?.removeView(floatView)
        floatView = null
        this.voiceCallback = null
    }

    /** Takes the overlay off its page, stopping the recording (the callback hears onFinish(false)). */
    fun hide() {
        finish()
    }

    fun getFloatView(): VoiceFloatView? {
        return floatView
    }

    fun finish(success: Boolean = false) {
        // A missing or already detached overlay returns early, so a second finish or hide cannot
        // report onFinish twice.
        if (floatView == null || floatView?.isAttachedToWindow == false) return
        floatView?.stopRecord()
        (floatView?.parent as? ViewGroup)?.removeView(floatView)
        voiceCallback?.onFinish(success)
        voiceCallback = null
    }

    fun show(activity: Activity, callback: VoiceCallback) {
        showInner(activity, ForwardingVoiceCallback(callback))
    }
    /**
     * attach
     */
    fun attach(activity: Activity, uiState: UiState) {
        /*如果已经展示了*/
        (floatView?.parent as? ViewGroup)?.removeView(floatView)
        // If the decor view is not a ViewGroup, nothing is added, but updateState below still
        // reaches any existing view.
        getDecorViewGroup(activity)?.apply {
            val tag = activity.toString()
            // A new view is built when the tag or context differs, for example after the activity
            // is recreated. Otherwise the same detached view is added back with its state kept.
            val view = if (floatView?.tag != tag || floatView?.context != activity) VoiceFloatView(activity) else floatView
            floatView = view?.apply {
                this.tag = tag
                mResultCallback = voiceCallback
            }
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // A null topOffset places the overlay at the top edge.
                topMargin = UXVoice.voiceConfig.showConfig.topOffset ?: 0
            }
            addView(floatView, lp)
        }
        updateState(uiState)
    }

    /**
     * 开始录音
     */
    fun resetFloatView() {
        floatView?.startRecord()
    }

    /**
     * 更新语音状态
     */
    fun updateState(state: UiState) {
        floatView?.setState(state)
    }
}
