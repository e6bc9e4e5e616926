/*
 * Starts the payment entrance screen from raw string parameters. startPay builds a trace from the
 * parameters and the caller activity, and records install facts for three packages. It then
 * rejects the call if it falls inside the process-wide repeat window, or while an entrance
 * activity is on the stack. Otherwise it fetches config, publishes the result callback and starts
 * the entrance activity with getCommonParams serialised as JSON. Results reach the caller through
 * resultCallback, which forwards to the user callback and then logs a result event; notifyResult
 * feeds it directly.
 */
package app.pay.launch

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.widget.Toast
import app.common.device.EventReporter
import app.config.ConfigRequest
import app.config.SdkConfig
import app.config.SdkConfigManager
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.WindowUtil
import app.jalnera.event.ActivityStack
import app.jalnera.event.EventLogger
import app.jalnera.event.TrackingParams
import app.melrevan.payment.PaymentConfig
import app.pay.params.PayParams
import com.ss.android.melrevan.R
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import com.ss.android.melrevan.api.IMelreVanResultCallback
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Pay launch entry.
 *
 * Accepts the raw pay parameters (as a `Map<String, String>`), collects the
 * outer-app context + install facts, fetches the [SdkConfig], blocks rapid
 * repeated calls, emits tracking events, then starts [MelreVanEntranceActivity]
 * with the common params as the `payInfo` extra.
 *
 * The launcher owns:
 *  - parameter parsing ([PayParams])
 *  - rapid repeated calling deduplication (process-global [lastLaunchTime])
 *  - config fetch via [SdkConfigManager]
 *  - [TrackingParams] construction + lifecycle tracking events
 *  - common-param assembly (pay_source / version / pkgName / appName / did)
 *  - [Intent] wiring + `startActivity` of [MelreVanEntranceActivity]
 */
class PayLauncher(
    private val activity: Activity?,
    private val payParams: Map<String, String>?,
    private val userCallback: IMelreVanResultCallback?,
    private val showLoading: Boolean,
    private val melrevanSdk: Boolean
) {

    /**
     * Created in startPay before any event is sent; resultCallback logs with whatever value this
     * holds when a result arrives.
     */
    private var trace: TrackingParams? = null
    /**
     * Assigned only after the repeat check in startPay, so on a fresh launcher that check sees
     * null here and uses the 1000 ms window.
     */
    private var session: SdkConfig? = null

    /**
     * Forwards each result to the caller's callback first, then logs resultCode as code and
     * errorMsg as msg; a missing entry gives a null value, which JSONObject.put treats as removing
     * the key.
     */
    private val resultCallback: IMelreVanResultCallback = object : IMelreVanResultCallback {
        override fun onResult(result: Map<String, String>) {
            userCallback?.onResult(result)
            EventLogger.sendEvent(
                trace, "out_wallet_rd_dy_pay_result_callback",
                JSONObject().apply {
                    try {
                        put("code", result["resultCode"])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        put("msg", result["errorMsg"])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, -1
            )
        }
    }

    /**
     * Parsed once at construction; startPay uses its partnerId, appId and prepayId as the config
     * request key and lookup.
     */
    private val params: PayParams = PayParams.factory.fromMap(payParams)

    /**
     * Copies the caller's parameters in their order and then overlays fixed keys, so a
     * caller-supplied pkgName, appName or appId is always replaced.
     */
    fun getCommonParams(): Map<String, String> {
        val result: MutableMap<String, String> = if (payParams != null) LinkedHashMap(payParams) else LinkedHashMap()
        // In SDK mode mchid mirrors partnerid (empty if absent) and token holds the toPayJson
        // output; if a step throws, the later SDK keys are skipped but keys already set stay.
        if (melrevanSdk) {
            try {
                result["mchid"] = result["partnerid"] ?: ""
                val str = toPayJson()
                result["token"] = str
                result["pay_source"] = "outer_bdpay"
                result["melrevan_version"] = "5"
                result["version"] = "5"
            } catch (e: Exception) {
            }
        }
        result["pkgName"] = activity?.packageName ?: ""
        // Empty label when there is no activity or the application info lookup throws.
        result["appName"] = if (activity != null) try {
            activity.packageManager.getApplicationLabel(
                activity.packageManager.getApplicationInfo(
                    activity.packageName ?: "", PackageManager.GET_META_DATA
                )
            ).toString()
        } catch (e: Exception) {
            ""
        } else ""
        // Read from global PaymentConfig rather than the appid parameter; becomes empty when
        // unset.
        val appId = PaymentConfig.appId
        result["appId"] = appId ?: ""
        return result
    }

    @Throws(UnsupportedEncodingException::class)
    fun toPayJson(): String {
        if (payParams != null) {
            val map = LinkedHashMap(payParams)
            map["sign"]?.let { map["sign"] = URLEncoder.encode(it, "UTF-8") }
            map["outer_did"] = EventReporter.deviceId() ?: ""
            val obj: JSONObject = try {
                JSONObject(map)
            } catch (e: Exception) {
                JSONObject()
            }
            return obj.toString()
        }
        return ""
    }

    /**
     * Shows a Toast and may start an activity, so it needs a thread that can do both; a blocked
     * call returns early after reporting result code 1.
     */
    fun startPay() {
        var partnerId = ""
        var appId = ""
        // Extras and ids are filled only when parameters exist; otherwise the trace carries empty
        // ids and no extras.
        val extras = LinkedHashMap<String, Any>()
        if (payParams != null) {
            partnerId = payParams["partnerid"] ?: ""
            appId = payParams["appid"] ?: ""
            extras["outer_pkg_name"] = activity?.packageName ?: ""
            extras["outer_app_name"] = if (activity != null) try {
                activity.packageManager.getApplicationLabel(
                    activity.packageManager.getApplicationInfo(
                        activity.packageName ?: "", PackageManager.GET_META_DATA
                    )
                ).toString()
            } catch (e: Exception) {
                ""
            } else ""
            extras["prepay_id"] = payParams["prepayid"] ?: ""
            extras["outer_sdk_version"] = "1.0.7"
            extras["outer_did"] = EventReporter.deviceId() ?: ""
        }
        // Copy of the incoming parameters for the trace.
        val incomingParams = LinkedHashMap<String, String>()
        if (payParams != null) {
            for ((k, v) in payParams) {
                incomingParams[k] = v
            }
        }
        // The trace id is the current millisecond time followed by a random integer from 0 to 9999
        // with no padding. For example, time 5000 and random 42 give 500042, so ids vary in
        // length.
        trace = TrackingParams(
            "" + System.currentTimeMillis() + (Math.random() * 10000).toInt(),
            partnerId, appId, "outer_pay", System.currentTimeMillis(), incomingParams, extras
        )

        // Install facts replace EventLogger.installInfo globally; with a null activity the
        // previous value stays in place.
        if (activity != null) {
            val installInfo = JSONObject()
            val dyInfo: Boolean = MelreVanAppHelper.isAwemeAvailable(activity, null)
            try {
                installInfo.put("dy_available", dyInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val dyLiteInfo: Boolean = MelreVanAppHelper.isAwemeLiteAvailable(activity)
            try {
                installInfo.put("dy_lite_available", dyLiteInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val dyHotSoonInfo: Boolean = MelreVanAppHelper.isLiveAvailable(activity)
            try {
                installInfo.put("dy_hotsoon_available", dyHotSoonInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each key k of the package info JSON is copied as dy_pkg_k; a null info object adds
            // nothing.
            val dyPkgInfo: JSONObject? = MelreVanAppHelper.getPackageInfoJson(activity, "com.ss.android.ugc.aweme")
            if (dyPkgInfo != null) {
                for (key in dyPkgInfo.keys()) {
                    val addKey = "dy_pkg_" + key
                    val value = dyPkgInfo.opt(key)
                    if (addKey != null) {
                        try {
                            installInfo.put(addKey, value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            val dyLitePkgInfo: JSONObject? = MelreVanAppHelper.getPackageInfoJson(activity, "com.ss.android.ugc.aweme.lite")
            if (dyLitePkgInfo != null) {
                for (key in dyLitePkgInfo.keys()) {
                    val addKey = "dy_lite_pkg_" + key
                    val value = dyLitePkgInfo.opt(key)
                    if (addKey != null) {
                        try {
                            installInfo.put(addKey, value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            val dyHotSoonPkgInfo: JSONObject? = MelreVanAppHelper.getPackageInfoJson(activity, "com.ss.android.ugc.live")
            if (dyHotSoonPkgInfo != null) {
                for (key in dyHotSoonPkgInfo.keys()) {
                    val addKey = "dy_hotsoon_pkg_" + key
                    val value = dyHotSoonPkgInfo.opt(key)
                    if (addKey != null) {
                        try {
                            installInfo.put(addKey, value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            EventLogger.installInfo = installInfo
        }
        // Sent before the repeat check, so blocked calls are logged as entrances too.
        EventLogger.sendEvent(trace, "out_wallet_cashier_client_entrance_in", JSONObject(), -1)

        // Block a launch that comes within the configured interval of the previous one,
        // or while an entrance activity is still open.
        val inDuplicateWindow = synchronized(this) {
            // The window is the config's timeoutSeconds times 1000, so 3 gives 3000 ms; zero,
            // negative or absent values fall back to 1000 ms.
            val c = session
            var dedupMs = 0L
            val conf = c?.interceptConf
            if (conf != null) {
                dedupMs = conf.timeoutSeconds * 1000L
            }
            if (dedupMs <= 0L) {
                dedupMs = 1000L
            }
            // elapsedRealtime keeps the window unaffected by wall-clock changes; lastLaunchTime
            // advances only when this check passes, so calls blocked here don't extend the window.
            val curTime = SystemClock.elapsedRealtime()
            var isDuplicated = false
            // With a 1000 ms window and the last launch at 10000, a call at 10500 is blocked,
            // while one at 11000 passes and becomes the new last launch time.
            if (lastLaunchTime != 0L && curTime - lastLaunchTime < dedupMs) {
                isDuplicated = true
            } else {
                lastLaunchTime = curTime
            }
            isDuplicated
        }
        val isReentrant = inDuplicateWindow ||
                synchronized(this) {
                    // True when the static activity list still contains an entrance
                    // activity instance and we have a recorded launch time.
                    val hasEntrance = ActivityStack.stack?.any {
                        // Matches the exact class only, so subclasses don't count; a null stack
                        // counts as no entrance.
                        it.javaClass == MelreVanEntranceActivity::class.java
                    } == true
                    hasEntrance && lastLaunchTime != 0L
                }
        if (isReentrant) {
            var invokeDur: Long? = null
            // invoke_duration is the millisecond gap between this trace's base time and the last
            // trace published before this check. It stays null, and the key is absent, when no
            // earlier trace exists.
            val previousTrace = TrackingParams.current
            if (previousTrace != null) {
                val currentTrace = trace
                if (currentTrace != null) {
                    invokeDur = currentTrace.baseTime - previousTrace.baseTime
                }
            }
            EventLogger.sendEvent(
                trace, "out_wallet_cashier_client_duplicated_block",
                JSONObject().apply {
                    try {
                        put("invoke_duration", invokeDur)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, -1
            )
            if (activity != null) {
                Toast.makeText(
                    activity, activity.resources.getString(R.string.melrevan_not_repeat_the_order),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Goes through resultCallback, so the caller gets result code 1 with empty extras and
            // the result event is logged.
            notifyResult(1.toString(), "重复订单，取消唤起", "")
            return
        }

        if (activity != null) {
            // Fetches with the full request key, then reads the config right away by partner and
            // app id; login_opt falls back to 1 when no config is returned.
            val configKey = ConfigRequest(params.partnerId, params.appId, params.prepayId)
            SdkConfigManager.fetchConfig(activity, configKey, true, null)
            session = SdkConfigManager.getConfig(params.partnerId, params.appId)
            trace?.extraParams?.put("login_opt", session?.loginOpt ?: 1)
        }
        // Publish the result callback globally.
        PaymentConfig.resultCallback = resultCallback
        // Reset the recorded event list before launching the entrance activity.
        if (EventLogger.recentEvents == null) {
            EventLogger.recentEvents = ArrayList()
        } else {
            EventLogger.recentEvents!!.clear()
        }
        // Published as the latest launch; later blocked calls measure invoke_duration against this
        // trace.
        TrackingParams.current = trace
        // Assemble and JSON-encode the common params for the intent extra.
        val commonParams = getCommonParams()
        val commonParamsJson = try {
            JSONObject(commonParams)
        } catch (e: Exception) {
            JSONObject()
        }.toString()
        // Static field set before the activity starts, taken from the raw pay_source parameter
        // rather than the value getCommonParams adds in SDK mode.
        MelreVanEntranceActivity.payScene = payParams?.get("pay_source") ?: ""
        if (activity != null) {
            // The same start time goes into the tracking event and the intent extra, so the two
            // can be matched.
            val startTime = System.currentTimeMillis()
            EventLogger.trackJalneRaEvent(
                JSONObject().apply {
                    try {
                        put("from", "dypaysdk_pay_method")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        put("start_time", startTime)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            )
            val intent = Intent(activity, MelreVanEntranceActivity::class.java)
            intent.putExtra("payInfo", commonParamsJson)
            intent.putExtra("showLoading", showLoading)
            intent.putExtra("startTime", startTime)
            activity.startActivity(intent)
            WindowUtil.applyFadeAnimation(activity)
        } else {
            // On this path no activity is started and no result is delivered to the caller; only
            // the description is logged.
            EventLogger.trackProcessDesc("传入的activity为null")
        }
    }

    /** Deliver a result through the result callback, which also tracks it. */
    fun notifyResult(resultCode: String, errorMsg: String, extraParams: String) {
        resultCallback.onResult(
            mapOf(
                "resultCode" to resultCode,
                "errorMsg" to errorMsg,
                "extraParams" to extraParams,
            )
        )
    }

    companion object {
        /**
         * Shared by every launcher in the process; 0 means no call has passed yet, which the
         * repeat check treats as outside any window.
         */
        private var lastLaunchTime = 0L
    }
}
