/*
 * Turns a JSON config object into an SdkConfig that holds the parsed values. parse reads top-level
 * ints with defaults and builds each sub-config only when its nested object is present, leaving
 * the others null. opt_settings is kept as raw JSON, and getBizTarStr flattens it into one string
 * the first time it is asked for.
 */
package app.config

import org.json.JSONException
import org.json.JSONObject

class SdkConfig(
    val settingsCacheTimeout: Int,
    val loginOpt: Int,
    val interceptConf: InterceptConfig?,
    val loadingStyle: LoadingStyleConfig?,
    val uninstallConfig: AppUninstallConfig?,
    val optSettings: JSONObject?
) {
    
    /**
     * Empty means not yet built; when opt_settings is null or has no keys the result stays empty,
     * so it is rebuilt on every call.
     */
    private var bizTarStr: String = ""

    // Builds "key_value#key_value" from opt_settings once and caches it
    fun getBizTarStr(): String {
        if (bizTarStr.isEmpty()) {
            val sb = StringBuilder()
            if (optSettings != null) {
                val keys = optSettings.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Example: opt_settings {"a":1,"b":"x"} gives "a_1#b_x#" here, with pair
                        // order following the JSONObject key iterator.
                        sb.append(key).append("_").append(optSettings.opt(key)).append("#")
                    }
                }
            }
            // Drops the final '#', so "a_1#b_x#" becomes "a_1#b_x"; the check stops an empty
            // builder from failing.
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
            bizTarStr = sb.toString()
        }
        return bizTarStr
    }

    companion object {
        fun parse(json: JSONObject): SdkConfig? {
            return try {
                var interceptConf: InterceptConfig? = null
                var loadingStyle: LoadingStyleConfig? = null
                var uninstallConfig: AppUninstallConfig? = null
                
                // Parse main config
                val settingsCacheTimeout = json.optInt("settings_cache_timeout", 0)
                // A missing login_opt becomes 1, but a missing settings_cache_timeout becomes 0,
                // and fetchConfig then treats the cached config as already stale.
                val loginOpt = json.optInt("login_opt", 1)

                // Parse sub-configs
                val ic = json.optJSONObject("intercept_conf")
                if (ic != null) {
                    interceptConf = InterceptConfig(ic.optInt("duplicated_order_time", 0))
                }

                val ls = json.optJSONObject("sdk_loading_style")
                if (ls != null) {
                    // optString gives an empty string for absent keys, so these fields may be
                    // empty but are never null.
                    loadingStyle = LoadingStyleConfig(
                        ls.optLong("loading_timeout", 0),
                        ls.optString("loading_icon_url"),
                        ls.optString("loading_icon_gif_url"),
                        ls.optString("loading_main_title"),
                        ls.optString("loading_sub_title")
                    )
                }

                val au = json.optJSONObject("app_uninstalled_handle")
                if (au != null) {
                    uninstallConfig = AppUninstallConfig(
                        au.optInt("need_handle"),
                        au.optString("h5_fallback_url")
                    )
                }

                val optSettings = json.optJSONObject("opt_settings")

                SdkConfig(
                    settingsCacheTimeout,
                    loginOpt,
                    interceptConf,
                    loadingStyle,
                    uninstallConfig,
                    optSettings
                )
            } catch (e: JSONException) {
                // A JSONException yields null instead of a partial config, and callers store that
                // null as it is.
                null
            }
        }
    }
}
