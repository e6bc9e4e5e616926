/*
 * Keeps SDK configs per merchant and app in an in-memory map backed by SharedPreferences, and
 * refreshes them from a cashier endpoint. getConfig reads the map first and falls back to the
 * stored JSON. fetchConfig either answers from the stored update time or posts a signed
 * device-info request on a new thread. ConfigCallback runs when HttpPostTask posts to the main
 * looper; it writes the returned JSON and update time to prefs and replaces the map entry, so
 * later getConfig calls see the new config. Cache keys are merchantId and appId joined with no
 * separator.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.common.device.EventReporter
import app.melrevan.codes.HashUtil
import app.melrevan.holder.AppContextHolder
import app.network.DeepLinkCallback
import app.network.HttpPostTask
import org.json.JSONException
import org.json.JSONObject

object SdkConfigManager {
    /**
     * A null value looks the same as a missing key, so a key with no stored or parseable config is
     * read from prefs again on every getConfig call.
     */
    private val configCache = mutableMapOf<String, SdkConfig?>()
    private var prefs: SharedPreferences? = null

    fun getConfig(merchantId: String, appId: String): SdkConfig? {
        val key = merchantId + appId
        var config = configCache[key]
        if (config == null) {
            val p = getPrefs()
            // ConfigCallback writes this same merchantId+appId+"sdk_conf_info" key.
            val confStr = p?.getString(merchantId + appId + "sdk_conf_info", null)
            if (!confStr.isNullOrEmpty()) {
                try {
                    val json = JSONObject(confStr)
                    // A JSONException from a corrupt stored string leaves config null.
                    config = SdkConfig.parse(json)
                } catch (e: JSONException) {
                }
            }
            configCache[key] = config
        }
        return config
    }

    fun getPrefs(): SharedPreferences? {
        // Stays null until AppContextHolder holds a live context, and the lookup is tried again on
        // each call until then.
        if (prefs == null) {
            val ctx = AppContextHolder.contextRef?.get()
            if (ctx != null) {
                prefs = ctx.getSharedPreferences("dy_pay_settings", Context.MODE_PRIVATE)
            }
        }
        return prefs
    }

    fun fetchConfig(context: Context, reqParams: ConfigRequest, checkCache: Boolean, callback: ((Boolean) -> Unit)?) {
        if (checkCache) {
            val p = getPrefs()
            // 0 when nothing has been fetched yet, so the age check below fails and a request is
            // sent.
            val lastUpdate = p?.getLong(reqParams.merchantId + reqParams.appId + "last_update_time", 0L) ?: 0L
            val config = getConfig(reqParams.merchantId, reqParams.appId)
            // With no config the window is 3600 s; a stored config without settings_cache_timeout
            // gives 0, which always fetches again.
            val timeout = config?.settingsCacheTimeout ?: 3600
            val timeoutMs = timeout * 1000L
            
            // Example: a timeout of 3600 gives 3,600,000 ms, so a last update 600,000 ms ago
            // counts as fresh and the callback gets true without a network call.
            if (System.currentTimeMillis() - lastUpdate < timeoutMs) {
                callback?.invoke(true)
                return
            }
        }
        
        // Seconds, not milliseconds; the same value is hashed into sign and sent as the timestamp
        // field, so the two must match.
        val timestamp = System.currentTimeMillis() / 1000
        val sign = HashUtil.md5(reqParams.merchantId + timestamp + "<SIGN_SALT>")
        
        val postData = JSONObject()
        val deviceInfo = JSONObject()
        try {
            deviceInfo.put("platform", "android")
            deviceInfo.put("device_type", Build.MODEL ?: "")
            deviceInfo.put("os_version", Build.VERSION.SDK_INT.toString())
            deviceInfo.put("brand", Build.BRAND ?: "")
            // Resolution
            val metrics = context.resources?.displayMetrics
            // Produces something like "1080 x 2400", or "0 x 0" when metrics are unavailable.
            val resolution = StringBuilder().append(metrics?.widthPixels ?: 0).append(" x ").append(metrics?.heightPixels ?: 0)
            deviceInfo.put("resolution", resolution.toString())
            deviceInfo.put("device_id", EventReporter.deviceId())
        } catch (e: JSONException) {
            // ignore
        }
        
        postData.put("device_info", deviceInfo)
        postData.put("merchant_id", reqParams.merchantId)
        postData.put("app_id", reqParams.appId)
        postData.put("package_name", AppContextHolder.contextRef?.get()?.packageName ?: "")
        postData.put("sdk_version", "1.0.7")
        postData.put("timestamp", timestamp.toString())
        postData.put("sign", sign)
        postData.put("prepayid", reqParams.prepayId)
        
        val postStr = postData.toString()
        
        val listener = ConfigCallback(reqParams, callback)
        // No extra headers are passed; HttpPostTask sets the JSON content type and reports back on
        // the main thread.
        val task = HttpPostTask("https://cashier.pay.example/pay/cashdesk_conf/v1/open_sdk_conf_query", null, postStr, listener)
        // Returns at once; the result arrives only through ConfigCallback.
        Thread(task).start()
    }

    class ConfigCallback(private val request: ConfigRequest, private val callback: ((Boolean) -> Unit)?) : DeepLinkCallback {
        override fun onSuccess(response: String?) {
            val mid = request.merchantId
            val aid = request.appId
            var stored = false
            try {
                val json = JSONObject(response ?: "")
                // Success needs ret_code "CC000000" and an sdk_conf_data object; anything else,
                // including text that is not JSON, reports false.
                if ("CC000000" == json.optString("ret_code")) {
                    val dataObj = json.optJSONObject("sdk_conf_data")
                    if (dataObj != null) {
                        // The raw JSON and the time are saved in two separate apply() edits, then
                        // the cache entry is replaced with the parse result, which can be null.
                        getPrefs()?.edit()?.putString(mid + aid + "sdk_conf_info", dataObj.toString())?.apply()
                        getPrefs()?.edit()?.putLong(mid + aid + "last_update_time", System.currentTimeMillis())?.apply()
                        configCache[mid + aid] = SdkConfig.parse(dataObj)
                        stored = true
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
            // Invoked with true only when a config from the response was stored.
            callback?.invoke(stored)
        }

        override fun onFailure(msg: String?) {
            // Network errors and non-200 responses both arrive here with an empty message.
            callback?.invoke(false)
        }
    }
}
