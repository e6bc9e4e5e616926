/*
 * Acts as a transparent bridge that reads payment JSON from its launching intent, picks which
 * installed host app to open, and launches it through a custom URI for a result. initData parses
 * payInfo into payParams and chooses a host from app availability, the shared launchTarget and the
 * configured login option. It then posts an evoke-URL runnable, calls startPayIntent, or fetches
 * config behind a loading dialog. startPayIntent shows a loading dialog with a timeout timer,
 * packs payInfo, a parcelled result receiver, recent events and session data into the intent, and
 * starts it with request code 2000. onActivityResult turns the returned codes into a relaunch or
 * into finishWithResult, which reports through PaymentConfig.resultCallback before onDestroy
 * clears that shared state.
 */
package com.ss.android.melrevan.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.view.View
import app.config.ConfigRequest
import app.config.SdkConfigManager
import app.melrevan.callback.CacheLoadTask
import app.melrevan.callback.DrawableCallback
import app.melrevan.callback.LoadingDialog
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.MelreVanAppHelper.AppAvailability
import app.melrevan.codes.WindowUtil
import app.jalnera.event.EventLogger
import app.jalnera.event.TrackingParams
import app.melrevan.core.PayTimeHolder
import app.melrevan.holder.AppContextHolder
import app.melrevan.payment.PaymentConfig
import app.melrevan.image.ImageLoader
import app.pay.params.PayParams
import app.melrevan.ui.BaseActivity2
import app.melrevan.ui.EntranceResultReceiver
import app.melrevan.ui.OpenSchemeRunnable
import app.melrevan.ui.PayCountDownTimer
import app.melrevan.ui.PayEntranceAction
import com.ss.android.melrevan.R
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Business: 与抖音 sdk 交互的桥接 activity。透明，只做跳转拉起抖音行为
 */
internal class MelreVanEntranceActivity : BaseActivity2() {
    /**
     * Set once in initData and written into payInfo as start_time, so the host receives the moment
     * this activity began handling the request.
     */
    var startTime : Long = 0
    var loadingView: LoadingDialog? = null
    /**
     * Holds the intent's payInfo JSON after start_time has been added; startPayIntent appends this
     * exact string to the launch URI.
     */
    var payInfo: String = ""
    var payParams: PayParams = PayParams()
    /**
     * Replaced on every startPayIntent call that shows loading, and cancelled either by a
     * login_opt relaunch or by dismissLoading.
     */
    var timeoutTimer: CountDownTimer? = null

    override fun initData(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated, so it skips parsing and
        // launching to avoid opening the host a second time.
        if (savedInstanceState != null) {
            return
        }

        startTime = System.currentTimeMillis()
        //先注入 payInfo 中的 startTimekey
        val activityStartTime : Long? = intent?.getLongExtra("startTime", 0)
        payInfo = intent?.getStringExtra("payInfo")?:""
        // The JSON is parsed, extended and re-serialized, so every later read of payInfo,
        // including evoke_url and the URI query, sees start_time.
        var payInfoJson = WindowUtil.parseJson(payInfo)
        try {
            payInfoJson.put("start_time", startTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        payInfo = payInfoJson.toString()

        val data = WindowUtil.parseJson(payInfo)
        // Missing keys become empty strings through optString; partnerId and appId later key the
        // SdkConfigManager lookups.
        payParams = PayParams().apply {
            appId = data.optString("appid")
            partnerId = data.optString("partnerid")
            prepayId = data.optString("prepayid")
            extendParams = data.optString("package")

            norceStr = data.optString("noncestr")
            timestamp = data.optString("timestamp")
            sign = data.optString("sign")
            preEntrustwebId = data.optString("pre_entrustweb_id")


        }

        // The order sets priority: when AWEME and the lite app are both installed, AWEME wins here
        // unless the overrides below apply.
        val appAvailable: AppAvailability = when {
            MelreVanAppHelper.isAwemeAvailable(this@MelreVanEntranceActivity, null) -> AppAvailability.AWEME_AVAILABLE
            MelreVanAppHelper.isAwemeLiteAvailable(this@MelreVanEntranceActivity) -> AppAvailability.AWEME_LITE_AVAILABLE
            MelreVanAppHelper.isLiveAvailable(this@MelreVanEntranceActivity) -> AppAvailability.AWEME_HOTSOON_AVAILABLE
            else -> AppAvailability.UNAVAILABLE
        }
        var appAvailableRes: AppAvailability = appAvailable
        // 按上次支付回调指定的拉起目标选择宿主
        if (appAvailable == AppAvailability.AWEME_AVAILABLE && launchTarget == 1 && MelreVanAppHelper.isAwemeLiteAvailable(this@MelreVanEntranceActivity)) {
            appAvailableRes = AppAvailability.AWEME_LITE_AVAILABLE
        } else if (appAvailable == AppAvailability.AWEME_AVAILABLE && launchTarget == 2 && MelreVanAppHelper.isLiveAvailable(this@MelreVanEntranceActivity)) {
            appAvailableRes = AppAvailability.AWEME_HOTSOON_AVAILABLE
        } else {
            //判断宿主登录态，是否选择宿主登录
            var config = SdkConfigManager.getConfig(payParams.partnerId, payParams.appId)
            // With loginOpt 2, the lite host is chosen only when the AWEME provider answers "0"
            // and the lite provider answers "1". A null answer, meaning no provider or unreadable
            // data, keeps AWEME.
            if (config != null && config.loginOpt == 2 && appAvailable == AppAvailability.AWEME_AVAILABLE && MelreVanAppHelper.isAwemeLiteAvailable(this@MelreVanEntranceActivity)) {
                //抖音未登录，并且精简版已登录
                var isAwemeLogin : Boolean? = queryLoginStatus("content://com.ss.android.ugc.aweme.cjpay.loginstatus.provider")
                if (isAwemeLogin == false && queryLoginStatus("content://com.ss.android.ugc.aweme.lite.cjpay.loginstatus.provider") == true) {
                    appAvailableRes = AppAvailability.AWEME_LITE_AVAILABLE
                }
            }
        }

        when (appAvailableRes) {
            AppAvailability.AWEME_AVAILABLE, AppAvailability.AWEME_LITE_AVAILABLE, AppAvailability.AWEME_HOTSOON_AVAILABLE -> {
                val evokeUrl : String  = WindowUtil.parseJson(payInfo).optString("evoke_url") ?: ""
                // A non-empty evoke_url is opened through OpenSchemeRunnable on a posted Handler
                // message, so it runs after initData returns. Otherwise the scheme launch starts
                // directly with an empty trigger type.
                if (evokeUrl.length > 0) {
                    EventLogger.trackProcessDesc("尝试打开url链接")
                    Handler().post(OpenSchemeRunnable(this@MelreVanEntranceActivity, evokeUrl, appAvailableRes))
                } else {
                    startPayIntent(appAvailableRes, "")
                }

            }
            else -> {
                // No host is installed, so config is fetched behind a dialog, and
                // PayEntranceAction receives that dialog to continue the flow.
                val loadingDialog = createLoadingView()
                loadingDialog.show()
                val request = ConfigRequest(
                    merchantId = payParams.partnerId,
                    appId = payParams.appId,
                    prepayId = payParams.prepayId,
                )
                SdkConfigManager.fetchConfig(this, request, false, PayEntranceAction(this, loadingDialog))
            }
        }

        var printLog = JSONObject()
        try {
            printLog.put("from", "dypaysdk_entrance_activity_create")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the intent had no startTime extra, activityStartTime is 0 and the logged duration
        // equals the full epoch milliseconds of startTime.
        var duration = startTime - (activityStartTime?:0L)
        try {
            printLog.put("duration", duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventLogger.trackJalneRaEvent(printLog)
    }

    /**
     * Shared by every instance in the process, so values set during one payment carry over into
     * the next.
     */
    companion object {
        /**
         * 拉起目标
         * 0: 抖音
         * 1: 抖音精简版
         * 2: 火山版
         */
        var launchTarget = 0
        var payScene: String? = ""
        val schemeHelper: SchemeHelper = SchemeHelper()
    }

    class SchemeHelper {
        fun getScheme() : String {
            // A null payScene matches neither branch and falls through to the final case, the same
            // as any unrecognised scene.
            return when (payScene) {
                "sign_and_pay" -> {
                    "ttcjpay://melrevan/sign"
                }
                "" -> {
                    "ttcjpay://melrevan/cashier"
                }
                else -> {
                    "melrevan://aweme"
                }
            }
        }
    }

    /**
     * The type argument is logged as trigger_from. The value "login_opt" also cancels the running
     * timer and keeps a dialog that is already showing instead of replacing it.
     */
    fun startPayIntent(appAvailableRes: AppAvailability, type: String) {
        var startTime = System.currentTimeMillis()

        // 登录态切到宿主登录的拉起流程应取消原先的超时任务
        if (type == "login_opt") {
            timeoutTimer?.cancel()
        }

        // Loading is shown only when the caller allows it and some installed activity resolves the
        // loading URI.
        var supportLoading : Boolean = intent?.getBooleanExtra("showLoading", true) ?: true
        if (supportLoading) {
            val launcherIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("ttcjpay://melrevan/loading")
            }
            if (launcherIntent.resolveActivity(packageManager) != null) {
                val timeout = Ref.LongRef()
                // The default is 30000 ms. A positive configured timeout is read as seconds, so a
                // value of 5 gives 5000 ms, with ticks every 500 ms.
                timeout.element = 30000L
                var config = SdkConfigManager.getConfig(payParams.partnerId, payParams.appId)
                var timeoutConfig = config?.loadingStyle?.timeout
                if (timeoutConfig != null && timeoutConfig.toLong() > 0) {
                    timeout.element = timeoutConfig.toLong() * 1000
                }

                timeoutTimer = PayCountDownTimer(this, timeout, timeout.element, 500L)
                timeoutTimer?.start()

                if (type == "login_opt" && loadingView?.isShowing() == true) {
                   // loading展示中，忽略
                } else {
                    //之前的loading未消失，先移除
                    if (loadingView != null) {
                        if (loadingView?.isShowing() == true) {
                            loadingView?.dismiss()
                        }
                        loadingView = null
                    }
                    loadingView = createLoadingView()
                    loadingView?.show()
                }
            }
        }

        var printLog: JSONObject = JSONObject()
        try {
            printLog.put("from", "dypaysdk_entrance_activity_init_loading")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var duration = System.currentTimeMillis() - startTime
        try {
            printLog.put("duration", duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventLogger.trackJalneRaEvent(printLog)

        var eventDict: JSONObject = JSONObject()
        try {
            eventDict.put("trigger_from", type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventLogger.trackEvent("out_wallet_cashier_out_to_in", eventDict)


        val config = SdkConfigManager.getConfig(payParams.partnerId, payParams.appId)

        val realPayIntent = Intent(Intent.ACTION_VIEW)
        var schemeUri: String
        var queryStr : String = "?payInfo=" + payInfo
        // Lite and hotsoon hosts use fixed schemes. Every other value, in practice
        // AWEME_AVAILABLE, uses the payScene-dependent scheme from schemeHelper.
        schemeUri = when (appAvailableRes) {
                AppAvailability.AWEME_LITE_AVAILABLE ->
                    "ttcjpay://melrevan/awemelite" + queryStr

                AppAvailability.AWEME_HOTSOON_AVAILABLE ->
                "melrevan8663://melrevan/cashier" + queryStr

                else ->
                    schemeHelper.getScheme() + queryStr
        }


        realPayIntent.apply {
            data = Uri.parse(schemeUri)
            // The receiver holds only a weak reference, so a pending host callback does not keep a
            // finished activity alive.
            val receiverForSending = EntranceResultReceiver().apply {
                activityRef = WeakReference(this@MelreVanEntranceActivity)

            }
            // Writing the subclass to a Parcel and recreating it through ResultReceiver.CREATOR
            // produces a plain ResultReceiver that forwards send calls to the original over a
            // binder. The receiving app therefore never needs the subclass itself.
            val parcel = Parcel.obtain()
            receiverForSending.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val createdFromParcel = ResultReceiver.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            putExtra("hide_loading_callback", createdFromParcel)

            //补充loginOpt字段
            putExtra("support_login_opt", if (config != null && config?.loginOpt == 1) "1" else "0")


            val bundle = Bundle()
            //传递数据给宿主client
            var eventList = JSONObject()
            // Events are keyed by their position as strings, so three events become
            // {"0":…,"1":…,"2":…}.
            var i = 0
            if (EventLogger.recentEvents != null) {
                for (event in EventLogger.recentEvents!!) {
                    try {
                        eventList.put(i.toString(), event)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    i++
                }
            }

            bundle.putString("eventList", eventList.toString())
            bundle.putString("cj_biz_tag", config?.getBizTarStr())
            putExtras(bundle)

            val sessionInfo = TrackingParams.current
            if (sessionInfo != null) {
                val sessionBundle = Bundle()
                sessionBundle.putString("clientSessionId", sessionInfo.sessionId)
                sessionBundle.putString("cjAppId", sessionInfo.appId)
                sessionBundle.putString("cjSource", sessionInfo.cjSource)
                sessionBundle.putString("merchantId", sessionInfo.merchantId)
                sessionBundle.putLong("baselineTime", sessionInfo.baseTime)

                sessionInfo.extraParams?.let { params ->
                    val paramsBundle = Bundle()
                    for ((key, value) in params) {
                        // Null values are skipped. Values of an unlisted type are sent as a string
                        // naming their class rather than dropped.
                        if (value != null) {

                            when (value) {
                                is Boolean -> paramsBundle.putBoolean(key, value)
                                is String -> paramsBundle.putString(key, value)
                                is Int -> paramsBundle.putInt(key, value)
                                is Long -> paramsBundle.putLong(key, value)
                                is Double -> paramsBundle.putDouble(key, value)
                                is Float -> paramsBundle.putFloat(key, value)
                                else -> paramsBundle.putString(key, "Type not supported: ${value::class.java.name}")
                            }
                        }
                    }

                    sessionBundle.putBundle("eventParams", paramsBundle)
                }

                realPayIntent.putExtras(sessionBundle)
            }
        }

        // Request code 2000 routes the host's answer to the payment branch of onActivityResult.
        startActivityForResult(realPayIntent, 2000)
        WindowUtil.applyFadeAnimation(this@MelreVanEntranceActivity)
    
        var printLog2: JSONObject = JSONObject()
        try {
            printLog2.put("from", "dypaysdk_entrance_activity_start_pay")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventLogger.trackJalneRaEvent(printLog2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Captured before any relaunch so that a change to launchTarget during this callback can
        // be detected at the end.
        var lastLaunchTarget = launchTarget
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2000) {
            // A resultCode of 0 equals RESULT_CANCELED, so besides this event the else branch
            // below also finishes with code "1".
            if (resultCode == 0) {
                //用户取消支付
                EventLogger.trackEvent("out_wallet_cashier_pop_cancel", JSONObject())
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) { // 安装抖音/精简版
                if (data != null) {
                    val result: Int = data.getIntExtra("result", -1)
                    if (result == 1) { // 安装成功
                        startPayIntent(AppAvailability.AWEME_AVAILABLE, "native_download")
                    } else { // 安装失败
                        finishWithResult("1", getString(R.string.melrevan_uninstall_douyin), "")
                    }
                }
            } else if (requestCode == 2000) { // 抖音/精简版 支付回调
                if (data != null) {
                    var resultCodeStr: String = data.getStringExtra("resultCode") ?: "2"
                    // For 201 and 202, the relaunch runs first and launchTarget is updated
                    // afterwards. The changed target makes the final check skip dismissLoading,
                    // leaving the dialog visible for the new launch.
                    if (resultCodeStr =="201") {
                        //支付流程触发登录并且使用精简版
                        startPayIntent(AppAvailability.AWEME_LITE_AVAILABLE, "login_opt")
                        launchTarget = 1
                    } else if (resultCodeStr =="202") {
                        //支付流程触发登录并且使用火山版
                        startPayIntent(AppAvailability.AWEME_HOTSOON_AVAILABLE, "login_opt")
                        launchTarget = 2
                    } else {
                        finishWithResult(resultCodeStr?:"2", data.getStringExtra("errorMsg") ?: "unknown", data.getStringExtra("extraParams") ?: "")
                    }
                }
            } else if (requestCode == 3000) {
                if (data != null) {
                    // Codes 100 and 0 through 3 finish with that code and the returned msg and
                    // extra. Code 101 relaunches AWEME with trigger "h5". Any other code,
                    // including a missing one read as -1, leaves the activity open.
                    var resultCodeStr: Int = data.getIntExtra("code", -1)
                    if (resultCodeStr == 100) {
                        finishWithResult(resultCodeStr?.toString() ?: "2", data.getStringExtra("msg") ?: "unknown", data.getStringExtra("extra") ?: "")
                    } else if (resultCodeStr == 101) {
                        startPayIntent(AppAvailability.AWEME_AVAILABLE, "h5")
                    } else if (resultCodeStr == 0 || resultCodeStr == 1 || resultCodeStr == 2 || resultCodeStr == 3) {
                        finishWithResult(resultCodeStr?.toString() ?: "2", data.getStringExtra("msg") ?: "unknown", data.getStringExtra("extra") ?: "")
                    }
                }
            }

        } else {
            finishWithResult("1", getString(R.string.melrevan_cancel_pay), "")
        }

        //两次launch不同代表要拉起精简版
        if (lastLaunchTarget == launchTarget) {
            dismissLoading()
        }
    }

    fun finishWithResult(resultCode: String, errorMsg: String, extraParams: String = "") {
        // The result callback is invoked before finish(), while onDestroy has not yet cleared
        // PaymentConfig.
        PaymentConfig.resultCallback?.onResult(mapOf<String, String>("resultCode" to resultCode, "errorMsg" to errorMsg, "extraParams" to extraParams))
        finish()
        WindowUtil.applyFadeAnimation(this)
    }

    override fun onDestroy() {
        // These are process-wide holders, so clearing them here ends the payment session for any
        // later lookup, even when the activity is destroyed without calling finishWithResult.
        PaymentConfig.resultToken = ""
        PaymentConfig.resultPayload = null
        PaymentConfig.resultCallback = null
        MelreVanAppHelper.deepLink = ""
        PayTimeHolder.lastEventTime = 0
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.melrevan_activity_entrance_layout
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.melrevan_color_trans)
    }

    /**
     * Returns true for a first-column value of "1" and false for "0". It returns null for any
     * other value, for a null cursor and for any exception, including reading from an empty
     * cursor.
     */
    fun queryLoginStatus(tableString: String): Boolean? {
        val tableUri: Uri = Uri.parse(tableString)
        return try {
            val cursor = contentResolver.query(tableUri, null, null, null, null)
            val result = try {
                cursor?.moveToFirst()
                cursor?.getString(0)
            } finally {
                cursor?.close()
            }
            if (result == "1") {
                true
            } else if (result == "0") {
                false
            } else {
                null
            }
        } catch (e: Throwable) {
            //Do nothing
            null
        }
    }

    fun createLoadingView() : LoadingDialog {
        val config = SdkConfigManager.getConfig(payParams.partnerId, payParams.appId)
        val mainTitle: String? = config?.loadingStyle?.mainTitle
        val subTitle: String? = config?.loadingStyle?.subTitle
        // The dialog uses the context held by AppContextHolder when that reference is still alive,
        // and falls back to this activity otherwise.
        val dialog = LoadingDialog(AppContextHolder.contextRef?.get() ?: this@MelreVanEntranceActivity)
        // An empty or missing configured title falls back to the melrevan_dy_pay string resource.
        dialog.messageView?.text = mainTitle?.takeIf { it.isNotEmpty() } ?: dialog.context.get()?.resources?.getString(R.string.melrevan_dy_pay)
        if (subTitle.isNullOrEmpty()) {
            dialog.applyStyle(false)
            dialog.subMessageView?.visibility = View.GONE
        } else {
            dialog.applyStyle(true)
            dialog.subMessageView?.visibility = View.VISIBLE
            dialog.subMessageView?.text = subTitle
        }

        val url: String? = config?.loadingStyle?.iconUrl
        val gifUrl: String? = config?.loadingStyle?.iconGifUrl
        val cacheLoader = CacheLoadTask(dialog, url);

        // A GIF icon is loaded only on API 28 and above and only when its URL is non-empty. All
        // other cases load the static icon through CacheLoadTask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (gifUrl != null && gifUrl!!.isNotEmpty()) {
                ImageLoader.loadImage(
                    gifUrl,
                    DrawableCallback(dialog, cacheLoader)
                )
            } else {
                cacheLoader.invoke()
            }
        } else {
            cacheLoader.invoke()
        }
        return dialog
    }

    fun dismissLoading() {
        // The timer is cancelled only when a dialog was showing; with no visible dialog, a running
        // timeoutTimer keeps going.
        if (loadingView?.isShowing() == true) {
            loadingView?.dismiss()
            loadingView = null
            timeoutTimer?.cancel()
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while the loading dialog is visible, so the user cannot leave
        // during a host launch.
        if (loadingView?.isShowing() == true) {
            return
        }
        super.onBackPressed()
    }
}
