/*
 * Gives the host app one entry point for the voice feature around a single shared VoiceConfig that
 * init fills and the show calls keep changing. init runs first: it records the disabled flag,
 * validates and copies the caller's config, preloads sounds and passes baseCap to the recognition
 * and query managers. The show calls then register a lifecycle callback and hand the activity to
 * VoiceFloatViewManager.
 */
package belvivo.sdk.voice

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import belvivo.sdk.voice.core.VoiceFloatView
import belvivo.sdk.voice.core.VoiceFloatViewManager
import belvivo.sdk.voice.core.VoiceRecognitionManager
import belvivo.sdk.voice.core.http.VoiceQueryManager
import belvivo.sdk.voice.model.ErrorCode
import belvivo.sdk.voice.model.UiState
import belvivo.sdk.voice.model.VoiceCallback
import belvivo.sdk.voice.model.VoiceConfig
import belvivo.sdk.voice.model.VoiceShowConfig
import belvivo.sdk.voice.utils.ActivityChecker
import belvivo.sdk.voice.utils.SoundUtil
import belvivo.sdk.voice.utils.SpeechSoundConfig

/**
 * 语音入口
 */
object UXVoice {

    const val TAG = "UXVoice"

    /**
     * Set on each init call; hide, both show methods, showResultView, getEntranceView and
     * getFloatView return early while it is true, but destroy and the config getters do not.
     */
    private var disabled = false

    /**
     * Built on first access with fixed gateway, app type and city defaults plus SpeechSoundConfig
     * values; every later read and write goes to this one instance.
     */
    private val voiceConfigInner by lazy {
        VoiceConfig(
            isDebug = false,
            baseCap = "https://gateway.example/",
            appType = 1,
            locationCityCode = "0000",
            yueYuCityCodes = SpeechSoundConfig.getYueYuCityCodes(),
            noSoundTimeOut = SpeechSoundConfig.getNoSoundTimeOut()
        )
    }

    /**
     * Throws when baseCap is null or empty or appType is null, but baseCap is already copied when
     * the appType check fails. Empty city values and non-positive timeout or retry counts keep the
     * current values. defaultTip and actionCallback are always overwritten, even with null.
     */
    private fun applyConfig(config: VoiceConfig) {
        if (config.baseCap.isNullOrEmpty()) {
            throw RuntimeException("请传入baseCap")
        }
        voiceConfigInner.baseCap = config.baseCap
        if (config.appType == null) {
            throw RuntimeException("请传入appType")
        }
        voiceConfigInner.appType = config.appType
        voiceConfigInner.isDebug = config.isDebug
        if (config.locationCityCode.isNotEmpty()) {
            voiceConfigInner.locationCityCode = config.locationCityCode
        }
        if (config.yueYuCityCodes.isNotEmpty()) {
            voiceConfigInner.yueYuCityCodes = config.yueYuCityCodes
        }
        if (config.noSoundTimeOut > 0) {
            voiceConfigInner.noSoundTimeOut = config.noSoundTimeOut
        }
        if (config.retryMaxCount > 0) {
            voiceConfigInner.retryMaxCount = config.retryMaxCount
        }
        voiceConfigInner.defaultTip = config.defaultTip
        voiceConfigInner.actionCallback = config.actionCallback
    }

    /**
     * 初始化，可临时关闭语音
     *
     * @param disabled true 整个语音关闭；false 整个语音开启
     */
    @JvmStatic
    fun init(config: VoiceConfig, disabled: Boolean = false) {
        UXVoice.disabled = disabled
        if (isDisabled()) return
        applyConfig(config)
        SoundUtil.preloadSounds()
        // applyConfig has already thrown if baseCap was null or empty, so both managers get a
        // non-empty value.
        VoiceRecognitionManager.init(voiceConfigInner.baseCap!!)
        VoiceQueryManager.setBaseUrl(voiceConfigInner.baseCap!!)
    }

    private fun registerLifecycleCallback(context: Activity?) {
        // The field is set even when the activity is null, so registration is tried only on the
        // first call in the process.
        if (lifeCycleCallback == null) {
            lifeCycleCallback = LifecycleCallback()
            context?.application?.registerActivityLifecycleCallbacks(lifeCycleCallback)
        }
    }

    private fun isDisabled() = disabled

    /**
     * 获取语音配置
     */
    @JvmStatic
    fun getVoiceConfig() = voiceConfigInner

    /** The same, as the voice classes read it. */
    val voiceConfig: VoiceConfig
        /**
         * The getter is renamed because its default JVM name would be getVoiceConfig(), the same
         * as the function above.
         */
        @JvmName("voiceConfigValue") get() = voiceConfigInner

    @JvmStatic
    fun hide() {
        if (isDisabled()) return
        VoiceFloatViewManager.hide()
    }

    @JvmStatic
    fun destroy() {
        VoiceFloatViewManager.removeFloatView()
        // Runs even when disabled, unlike hide and show.
        VoiceRecognitionManager.stopEngine()
    }

    /**
     * 显示语音浮窗，需传入当前界面的Fragment
     */
    @JvmStatic
    fun show(fragment: Fragment?, config: VoiceShowConfig? = null, callback: VoiceCallback) {
        if (isDisabled()) return
        show(fragment?.activity, config, callback)
    }

    /**
     * 显示语音浮窗，需传入当前界面的activity
     */
    @JvmStatic
    fun show(activity: Activity?, config: VoiceShowConfig? = null, callback: VoiceCallback) {
        if (isDisabled()) return
        if (!ActivityChecker.isValid(activity)) return
        if (config != null) {
            // A null config keeps the showConfig left by an earlier call or the defaults.
            voiceConfigInner.showConfig = config
        }
        registerLifecycleCallback(activity)
        VoiceFloatViewManager.show(activity!!, callback)
    }


    private var lifeCycleCallback: Application.ActivityLifecycleCallbacks? = null


    /**
     * 页面停止时隐藏浮窗
     */
    class LifecycleCallback internal constructor() : Application.ActivityLifecycleCallbacks {

        /**
         * Reacts when any activity in the app stops, not only the one the float view was shown on.
         */
        override fun onActivityStopped(activity: Activity) {
            VoiceFloatViewManager.hide()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

    }

    /**
     * 展示卡片
     *
     * @param activity
     * @param topOffset 顶部偏移量
     * @param success 是否成功
     * @param msg 提示消息
     * @param retry 是否可重试
     */
    @JvmStatic
    @JvmOverloads
    fun showResultView(activity: Activity?, topOffset: Int, success: Boolean, msg: String, retry: Boolean = false) {
        if (isDisabled()) return
        if (!ActivityChecker.isValid(activity)) return
        // The message and retry flag are written onto USER_CUSTOM_ERROR itself before it is
        // wrapped.
        val uiState: UiState = if (success) UiState.FinalSuccess(msg) else UiState.FinalFailed(ErrorCode.USER_CUSTOM_ERROR.apply {
            this.msg = msg
            this.retry = retry
        })
        /**
         * 直接修改卡片顶部偏移
         */
        voiceConfigInner.showConfig.topOffset = topOffset
        // The topOffset stays in the shared showConfig, so later show calls use it too.
        VoiceFloatViewManager.attach(activity!!, uiState)
    }

    /**
     * 获取语音的入口view
     *
     */
    fun getEntranceView(activity: Activity?): View? {
        if (isDisabled()) return null
        if (!ActivityChecker.isValid(activity)) return null
        // Because the root is null, the layout's own layout_* attributes take effect only once the
        // caller adds the view to a parent.
        return LayoutInflater.from(activity).inflate(R.layout.layout_entrance_view, null, false)
    }

    /**
     * 输出VoiceFloatView的实例
     */
    fun getFloatView(): VoiceFloatView? {
        if (isDisabled()) return null
        return VoiceFloatViewManager.getFloatView()
    }
}
