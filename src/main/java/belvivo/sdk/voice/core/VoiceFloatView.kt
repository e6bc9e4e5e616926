/*
 * Drives a floating voice-input panel: it records speech through VoiceRecognitionManager, sends
 * the final transcript to VoiceQueryManager to extract an address and then search for a POI, and
 * reports the outcome to a VoiceCallback. Every UI change goes through setState, which posts
 * renderState to the view's queue, so states render on the UI thread in the order they were
 * requested. renderState first hides every view in showHideView and then reveals the subset for
 * the current UiState, so each branch must name everything it needs visible. A failure offers
 * either a retry whose countdown restarts recording, or an address-setting action, or it schedules
 * removal through VoiceFloatViewManager.finish. stopRecord cancels both the countdown and any
 * pending removal.
 */
package belvivo.sdk.voice.core

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import belvivo.sdk.asr.callback.AsrResultListener
import belvivo.sdk.log.Logger3
import belvivo.sdk.uximage.ImageLoader
import belvivo.sdk.uximage.UXImageView
import belvivo.sdk.voice.R
import belvivo.sdk.voice.UXVoice
import belvivo.sdk.voice.core.http.VoiceQueryManager
import belvivo.sdk.voice.model.ErrorCode
import belvivo.sdk.voice.model.PoiBean
import belvivo.sdk.voice.model.SearchResult
import belvivo.sdk.voice.model.SearchType
import belvivo.sdk.voice.model.UiState
import belvivo.sdk.voice.model.VoiceCallback
import belvivo.sdk.voice.utils.ActivityChecker
import belvivo.sdk.voice.utils.KvUtil
import belvivo.sdk.voice.utils.SoundUtil
import belvivo.sdk.voice.utils.VoiceTracker
import belvivo.sdk.voice.utils.setGone
import belvivo.sdk.voice.utils.setInvisible
import belvivo.sdk.voice.utils.setVisible

import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.subscriber.BizSubscriber

/**
 * @描述 悬浮窗
 */
class VoiceFloatView : FrameLayout {
    private val TAG = "VoiceFloatView"

    /** 移除控件的超时时间 */
    private val timeoutMillis: Long = 3000

    private val hintStationSquareFirst: String = "“杭州东站西广场”"
    private val hintStationSquareSecond: String = "“广州白云站西广场”"
    /**
     * Backing field for mResultCallback; it receives onResult from RecognizeSuccess and onError
     * from every FinalFailed render.
     */
    private var listener: VoiceCallback? = null
    private val mandarinCode = "mandarin"
    private val cantoneseCode = "cantonese"
    /**
     * Current recognition language, passed to startListening and startRecognition; setLanguage may
     * also store a value other than the two codes.
     */
    private var language = mandarinCode
    /**
     * Each lazy lookup uses !!, so a missing id throws on first access; the first access comes in
     * initView after the layout is inflated into this view.
     */
    private val mViewMask: View by lazy { findViewById<View>(R.id.view_mask)!! }
    private val mIvBg: UXImageView by lazy { findViewById<UXImageView>(R.id.iv_bg)!! }
    private val mIvBottomBg: UXImageView by lazy { findViewById<UXImageView>(R.id.iv_bottom_bg)!! }
    private val mTvExit: TextView by lazy { findViewById<TextView>(R.id.tv_exit)!! }
    private val mTvHead: TextView by lazy { findViewById<TextView>(R.id.tv_head)!! }
    private val mIvHead: ImageView by lazy { findViewById<ImageView>(R.id.iv_head)!! }
    private val mTvMandarin: TextView by lazy { findViewById<TextView>(R.id.tv_mandarin)!! }
    private val mTvCantonese: TextView by lazy { findViewById<TextView>(R.id.tv_cantonese)!! }
    private val mClChooseLanguage: View by lazy { findViewById<View>(R.id.cl_choose_language)!! }
    private val mClTipMain: View by lazy { findViewById<View>(R.id.cl_tip_main)!! }
    private val mLlTip: View by lazy { findViewById<View>(R.id.ll_tip)!! }
    private val mTvTipContent: TextView by lazy { findViewById<TextView>(R.id.tv_tip_content)!! }
    private val mIvTip: UXImageView by lazy { findViewById<UXImageView>(R.id.iv_tip)!! }
    private val mTvVoiceContent: TextView by lazy { findViewById<TextView>(R.id.tv_voice_content)!! }
    private val mTvResultTip: TextView by lazy { findViewById<TextView>(R.id.tv_result_tip)!! }
    private val mTvBtnRetry: TextView by lazy { findViewById<TextView>(R.id.tv_btn_retry)!! }
    //主容器
    private val mClContainer: View by lazy { findViewById<View>(R.id.cl_container)!! }
    private val mClProcess: View by lazy { findViewById<View>(R.id.cl_process)!! }
    private val mClResult: View by lazy { findViewById<View>(R.id.cl_result)!! }
    /**
     * Every render sets these views invisible first; mIvTip, mLlTip and mTvBtnRetry are not
     * listed, so they keep whatever visibility they were last given.
     */
    private val showHideView: Array<View> by lazy {
        arrayOf(mTvHead, mIvHead, mClChooseLanguage, mClTipMain, mTvVoiceContent, mClProcess, mClResult, mIvBottomBg)
    }

    /** 重试次数 */
    private var retryCount = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Stored in mTvBtnRetry.tag so onRetryClick knows whether the button restarts recording or
     * opens address settings (addressTag).
     */
    private val retryTagValue = 1
    private val addressTag = 0
    /**
     * Used only as the countdown length in seconds: 3 gives a 3000 ms timer.
     */
    private val MAX_RETRY_COUNT = 3
    /**
     * Posted by scheduleHide and removed by stopRecord, so a stop cancels a pending close.
     */
    private val mHideRunnable = Runnable { VoiceFloatViewManager.finish() }
    var mResultCallback: VoiceCallback?
        get() = listener
        set(value) {
            listener = value
        }

    /**
     * Every constructor inflates the layout and wires the click listeners through initView.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Each attach restarts the session: the language is re-resolved, the idle UI is shown and the
     * retry budget is reset.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setDefaultLanguage()
        setState(UiState.Default)
        retryCount = 0
        Logger3.log(TAG, "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger3.log(TAG, "onDetachedFromWindow")
    }

    private fun initView(context: Context) {
        // The layout is attached to this FrameLayout, so the lazy findViewById calls below resolve
        // against it.
        LayoutInflater.from(context).inflate(R.layout.layout_float_view, this, true)
        ImageLoader.from(mIvBg)
                .resource(R.drawable.bg_voice_call_motion)
                .autoPlay(true)
                .loop(true)
                .show()
        ImageLoader.from(mIvBottomBg)
                .resource(R.drawable.bg_loading_for_result)
                .autoPlay(true)
                .loop(true)
                .show()
        ImageLoader.from(mIvTip)
                .resource(R.raw.bg_voice_tip)
                .autoPlay(true)
                .loop(true)
                .show()
        mTvExit.setOnClickListener { onExitClick(it) }
        mTvMandarin.setOnClickListener { onMandarinClick(it) }
        mTvCantonese.setOnClickListener { onCantoneseClick(it) }
        mTvBtnRetry.setOnClickListener { onRetryClick(it) }
    }

    /**
     * Partial results only refresh the displayed text; a final result also starts address
     * extraction and then stops recording. The Recording render is posted before the Recognizing
     * one, so Recognizing wins. A null content becomes "".
     */
    fun setContent(content: String?, isFinal: Boolean) {
        setState(UiState.Recording(content ?: ""))
        if (isFinal) {
            recognizeOnline(content ?: "")
            stopRecord()
        }
    }

    /**
     * Resolves the language in priority order: a config language that is one of the two codes,
     * then a non-blank stored choice, then Cantonese when the location city code is listed in
     * yueYuCityCodes, else Mandarin.
     */
    fun setDefaultLanguage() {
        if (arrayOf(cantoneseCode, mandarinCode).contains(UXVoice.voiceConfig.showConfig.language)) {
            setLanguage(UXVoice.voiceConfig.showConfig.language!!)
            return
        }
        if (!KvUtil.getLanguage().isNullOrBlank()) {
            setLanguage(KvUtil.getLanguage())
            return
        }
        if (UXVoice.voiceConfig.yueYuCityCodes.contains(UXVoice.voiceConfig.locationCityCode)) {
            setLanguage(cantoneseCode)
        } else {
            setLanguage(mandarinCode)
        }
    }

    /**
     * Toggles the selected state of the two buttons; for any other value neither button changes,
     * but the value is still stored in language.
     */
    private fun setLanguage(lang: String) {
        if (lang == mandarinCode) {
            mTvMandarin.isSelected = true
            mTvCantonese.isSelected = false
        } else if (lang == cantoneseCode) {
            mTvMandarin.isSelected = false
            mTvCantonese.isSelected = true
        }
        language = lang
    }

    private fun onMandarinClick(view: View) {
        setLanguageAndSave(mandarinCode)
    }

    private fun onCantoneseClick(view: View) {
        setLanguageAndSave(cantoneseCode)
    }

    /**
     * The choice is always persisted, but recording restarts only when the language actually
     * changed, so tapping the selected button does nothing more.
     */
    private fun setLanguageAndSave(lang: String) {
        val changed = language != lang
        // The language field is updated before startRecord, which logs and passes the new value.
        setLanguage(lang)
        KvUtil.setLanguage(lang)
        if (changed) {
            stopRecord()
            startRecord()
        }
    }

    /**
     * Ticks every second over MAX_RETRY_COUNT seconds and restarts recording when finished. The
     * label rounds up: a tick at 2998 ms left shows 3s, at 1998 ms 2s, at 998 ms 1s.
     */
    private fun startCountDown() {
        countDownTimer = object : CountDownTimer(MAX_RETRY_COUNT * 1000L, 1000) {
            override fun onFinish() {
                countDownTimer = null
                mTvBtnRetry.setText("点我说地址")
                startRecord()
            }

            override fun onTick(millisUntilFinished: Long) {
                mTvBtnRetry.text = "点我说地址 (${millisUntilFinished / 1000 + 1}s)"
                Logger3.log(TAG, "countDownTimer: ${millisUntilFinished / 1000 + 1}")
            }
        }
        countDownTimer?.start()
    }

    /**
     * A view's tag is an Any?, so this is an equality check against the boxed Int; a tag that is
     * null or retryTagValue falls to the retry branch.
     */
    private fun onRetryClick(view: View) {
        if (mTvBtnRetry.tag == addressTag) {
            UXVoice.voiceConfig.actionCallback?.toSetCommonAddress()
            VoiceFloatViewManager.finish(true)
        } else {
            // Cancels the auto-restart so recording does not start twice.
            countDownTimer?.cancel()
            startRecord()
        }
    }

    /**
     * Does nothing unless ActivityChecker reports the context's activity alive; the context is
     * then cast to Activity, so the view must be created with an Activity context.
     */
    fun startRecord() {
        Logger3.log(TAG, "startRecord: $language")
        if (ActivityChecker.isActivityAlive(context)) {
            setState(UiState.Preparing)
            VoiceRecognitionManager.startListening(context as Activity, language) {
                // Recognition starts only after preparation reports the success code; any other
                // code ends in FinalFailed, with 10024 mapped to KEY_USAGE_LIMIT.
                if (it == VoiceRecognitionManager.getSuccessCode()) {
                    SoundUtil.playRecordStartSound()
                    setState(UiState.Default)
                    Logger3.log(TAG, "prepareSuccess")
                    VoiceRecognitionManager.startRecognition(language, object : AsrResultListener {
                        override fun onSuccess(content: String?) {
                            Logger3.log(TAG, "onSuccess: $content")
                            setContent(content, true)
                        }

                        override fun onPartialResult(content: String?) {
                            Logger3.log(TAG, "onProgress: $content")
                            setContent(content, false)
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            Logger3.log(TAG, "onFailure: $code, $msg")
                            // Maps SDK failure codes to error states; the chosen ErrorCode's retry
                            // flag decides in renderState whether a retry is offered.
                            when (code) {
                                41010105 -> setState(UiState.FinalFailed(ErrorCode.NO_SOUND_TIME_OUT))
                                10024 -> setState(UiState.FinalFailed(ErrorCode.KEY_USAGE_LIMIT))
                                else -> setState(UiState.FinalFailed(ErrorCode.SDK_FAILURE))
                            }
                            // Records the last displayed transcript with the raw code and message;
                            // the flag is true only for code 41010105.
                            VoiceTracker.trackSearchResult(mTvVoiceContent.text.toString(), "$code:$msg", code == 41010105)
                            VoiceTracker.trackError("F6278393", code, msg)
                        }
                    })
                } else {
                    Logger3.log(TAG, "prepareFailed $it")
                    if (it ==  10024){
                        setState(UiState.FinalFailed(ErrorCode.KEY_USAGE_LIMIT))
                    } else {
                        setState(UiState.FinalFailed(ErrorCode.SDK_EXCEPTION))
                    }
                }
            }
        }
    }

    /**
     * Stops the recognizer and clears the countdown and pending hide; the view itself stays until
     * a finish call.
     */
    fun stopRecord() {
        VoiceRecognitionManager.setListening()
        countDownTimer?.cancel()
        removeCallbacks(mHideRunnable)
    }

    private fun onExitClick(view: View) {
        stopRecord()
        // Closes the panel after stopRecord has cancelled any pending timers.
        VoiceFloatViewManager.finish(true)
    }

    /** 识别线上用户的话 */
    private fun recognizeOnline(oflineAddress: String) {

        setState(UiState.Recognizing)

        // A null city name is sent as "", so extraction still runs without a city.
        VoiceQueryManager.extractAddress(oflineAddress, UXVoice.voiceConfig.showConfig.cityName ?: "")
            .subscribe(object : BizSubscriber<JSONObject>() {
                override fun onBizError(entity: BaseEntity<*>?): Boolean {
                    VoiceTracker.trackError("F6278394", entity?.code ?: -1, entity?.message)
                    return super.onBizError(entity)
                }

                override fun onCCSuccess(jsonData: JSONObject?) {
                    // A missing or null "text" field becomes "", which lets resolveResult fail
                    // unless the search yields a POI.
                    val resultAddress = jsonData?.getString("text") ?: ""
                    requestAddressSearch(oflineAddress, resultAddress)
                    VoiceTracker.trackResultAdd(oflineAddress, resultAddress)
                }

                override fun onFailed(code: Int, msg: String?) {
                    VoiceTracker.trackResultAdd(oflineAddress, null)
                    // Code 10024 maps to KEY_USAGE_LIMIT, as in startRecord; every other failure
                    // counts as an address-resolution failure.
                    if (code == 10024){
                        setState(UiState.FinalFailed(ErrorCode.KEY_USAGE_LIMIT))
                    } else {
                        setState(UiState.FinalFailed(ErrorCode.ADDRESS_RESOLUTION_FAILED))
                    }
                }
            })
    }

    private fun requestAddressSearch(voice: String, address: String) {
        // A null city code is sent as "0000"; the last argument is "2" only when the scene type is
        // TYPE_SEARCH_END and "1" otherwise, including when the scene is null.
        VoiceQueryManager.searchAddress(voice, address, UXVoice.voiceConfig.showConfig.cityCode
                ?: "0000", if (UXVoice.voiceConfig.showConfig.scene?.type == SearchType.TYPE_SEARCH_END) "2" else "1")
            .subscribe(object : BizSubscriber<SearchResult>() {
                override fun onCCSuccess(data: SearchResult?) {
                    // A POI whose isValid is false is treated like no POI at all.
                    resolveResult(voice, address, data?.uniquePoi?.takeIf { it.isValid })
                }

                override fun onFailed(code: Int, msg: String?) {
                    when (code) {
                        // These two codes mean no common address and go straight to FinalFailed;
                        // any other failure still resolves with the extracted text and no POI.
                        400001, 400002 -> setState(UiState.FinalFailed(ErrorCode.NO_COMMON_ADDRESS))
                        else -> resolveResult(voice, address, null)
                    }
                }

                override fun onBizError(entity: BaseEntity<*>?): Boolean {
                    if (entity != null) {
                        val code = entity.code
                        // The two no-common-address codes are not reported as errors, matching
                        // onFailed's handling of them.
                        if (code != 400001 && code != 400002) {
                            VoiceTracker.trackError("F6278395", code, entity.message)
                        }
                    }
                    return super.onBizError(entity)
                }
            })
    }

    /**
     * A null argument leaves that value unchanged; margins are applied only when the params
     * support them, and reassigning layoutParams requests a new layout.
     */
    private fun applyLayoutParams(
        view: View,
        width: Int? = null,
        height: Int? = null,
        topMargin: Int? = null,
        bottomMargin: Int? = null,
        leftMargin: Int? = null,
        rightMargin: Int? = null
    ) {
        val params = view.layoutParams
        width?.let { params.width = it }
        height?.let { params.height = it }
        if (params is MarginLayoutParams) {
            topMargin?.let { params.topMargin = it }
            bottomMargin?.let { params.bottomMargin = it }
            leftMargin?.let { params.leftMargin = it }
            rightMargin?.let { params.rightMargin = it }
        }
        view.layoutParams = params
    }

    private fun scheduleHide(delay: Long = timeoutMillis) {
        postDelayed(mHideRunnable, delay)
    }

    /**
     * Fails only when both are missing: address "" with a null POI gives
     * ADDRESS_RESOLUTION_FAILED, while address "abc" with a null POI still succeeds.
     */
    private fun resolveResult(voice: String, address: String, poi: PoiBean?) {
        VoiceTracker.trackPoiShow(poi)
        if (address.isNullOrBlank() && poi == null) {
            setState(UiState.FinalFailed(ErrorCode.ADDRESS_RESOLUTION_FAILED))
        } else {
            setState(UiState.RecognizeSuccess(voice, address, poi))
        }
    }

    private fun renderState(state: UiState) {
        // The bounds animation runs only when the panel is already on screen, so the first render
        // after attach appears without animation.
        if (mIvHead.isShown) {
            val tSet = TransitionSet()
                .addTransition(ChangeBounds())
                .setDuration(100)
            TransitionManager.beginDelayedTransition(this, tSet)
        }
        // Resets all state-dependent views; each branch below reveals only its own set.
        showHideView.forEach { setInvisible(it) }
        when (state) {
            is UiState.Preparing -> {
                mTvVoiceContent.text = ""

            }

            is UiState.Default -> {
                setVisible(mIvHead)
                setVisible(mClProcess)
                setVisible(mTvHead)
                setVisible(mClChooseLanguage)
                setVisible(mClTipMain)
                if (UXVoice.voiceConfig.defaultTip.isNullOrEmpty()) {
                    setVisible(mIvTip)
                    setInvisible(mLlTip)
                } else {
                    setInvisible(mIvTip)
                    setVisible(mLlTip)
                    mTvTipContent.text = "“" + UXVoice.voiceConfig.defaultTip + "”"
                }
                mTvVoiceContent.text = ""
            }

            is UiState.Recording -> {
                setVisible(mIvHead)
                setVisible(mClProcess)
                setVisible(mTvHead)
                setVisible(mClChooseLanguage)
                setVisible(mTvVoiceContent)
                mTvVoiceContent.text = state.result
            }

            is UiState.Recognizing -> {
                setVisible(mIvHead)
                setVisible(mClProcess)
                setVisible(mTvHead)
                setVisible(mClChooseLanguage)
                setVisible(mTvVoiceContent)
                setVisible(mIvBottomBg)
            }

            is UiState.RecognizeSuccess -> {
                setVisible(mIvHead)
                setVisible(mClProcess)
                setVisible(mTvHead)
                setVisible(mClChooseLanguage)
                setVisible(mTvVoiceContent)
                setVisible(mIvBottomBg)
                // Success is not shown locally; the listener receives the transcript, the
                // extracted address and the POI, or null.
                listener?.onResult(state.result, state.addressText, state.data)
            }

            is UiState.FinalSuccess -> {
                setVisible(mIvHead)
                setVisible(mClResult)
                setGone(mClProcess)
                // Blank or null text falls back to the default prompt, and the panel closes after
                // 1000 ms.
                mTvResultTip.text = state.result.takeUnless { it.isNullOrBlank() }
                    ?: "小安为您找到以下结果"
                scheduleHide(1000)
            }

            is UiState.FinalFailed -> {
                setVisible(mIvHead)
                // When an address action callback exists, a no-common-address error offers the
                // settings button instead of a retry; the addressTag routes the click to
                // toSetCommonAddress.
                if (state.errorCode == ErrorCode.NO_COMMON_ADDRESS && UXVoice.voiceConfig.actionCallback != null) {
                    setVisible(mClResult)
                    setGone(mClProcess)
                    setVisible(mTvBtnRetry)
                    mTvResultTip.text = state.errorCode.msg
                    mTvBtnRetry.text = "去设置"
                    mTvBtnRetry.tag = addressTag
                } else {
                    // A retry is offered only for retryable errors while the budget lasts: with
                    // retryMaxCount 2, the first two retryable failures start a countdown and the
                    // third closes the panel after timeoutMillis.
                    if (state.errorCode.retry && retryCount < UXVoice.voiceConfig.retryMaxCount) {
                        retryCount++
                        setVisible(mClResult)
                        // Gone, not just invisible, so the process area frees its space for the
                        // result area.
                        setGone(mClProcess)
                        setVisible(mTvBtnRetry)
                        mTvBtnRetry.tag = retryTagValue
                        startCountDown()
                        mTvResultTip.text = state.errorCode.msg
                    } else {
                        setVisible(mClResult)
                        setGone(mClProcess)
                        setGone(mTvBtnRetry)
                        mTvResultTip.text = state.errorCode.msg
                        scheduleHide()
                    }
                }
                // The listener hears about every final failure, whether or not a retry is offered.
                listener?.onError(state.errorCode)
            }
        }
        // isShown also requires the ancestors to be visible, so the mask sits 17 dp down when the
        // result area is on screen and 67 dp down otherwise.
        val topMargin = ActivityChecker.dp2px(if (mClResult.isShown) 17 else 67)
        applyLayoutParams(mViewMask, topMargin = topMargin)
        // Heights come from the last completed layout. The background is stretched to the
        // container when it is shorter; otherwise its height is left as is.
        val bgHeight = if (mIvBg.height < mClContainer.height) {
            mClContainer.height
        } else null
        applyLayoutParams(mIvBg, height = bgHeight)
    }


    /**
     * Can be called from recognizer and network callbacks; posting defers rendering to the UI
     * thread and keeps requests in order.
     */
    fun setState(state: UiState) {
        post { renderState(state) }
    }
}
