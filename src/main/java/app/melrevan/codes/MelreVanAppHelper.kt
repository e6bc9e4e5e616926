/*
 * Sends the user either to a store listing or to a fetched deep link, and checks whether given
 * packages and URI schemes can be opened. When checkMiui finds the class miui.os.Build, openAweme
 * uses the shared deepLink. If that link is still empty, it calls prefetchDeepLink, which posts a
 * JSON body from a new thread. DeepLinkFetchCallback stores any non-empty deep_link it receives
 * and, for a forced fetch, opens it. prefetchInProgress is shared by the request and the callback,
 * so a pending forced fetch blocks new ones until a response arrives. The availability and
 * package-info methods only query PackageManager.
 */
package app.melrevan.codes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.jalnera.event.EventLogger
import app.network.DeepLinkCallback
import app.network.HttpPostTask
import com.ss.android.melrevan.R
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MelreVanAppHelper {
    enum class AppAvailability { AWEME_AVAILABLE, AWEME_LITE_AVAILABLE, AWEME_HOTSOON_AVAILABLE, UNAVAILABLE }

    private var isMiui: Boolean = false
    /**
     * Set only after the class lookup fails, so a successful check repeats the lookup on each
     * call.
     */
    private var miuiChecked: Boolean = false
    @Volatile
    var deepLink: String = ""
    /**
     * Holds forceOpen, so only a pending forced fetch blocks further requests; a non-forced call
     * leaves it false.
     */
    private var prefetchInProgress: Boolean = false

    fun prefetchDeepLink(context: Activity, forceOpen: Boolean) {
        // Requests go out only where checkMiui succeeds, and never while a forced fetch is still
        // pending.
        if (!checkMiui() || prefetchInProgress)
            return
        prefetchInProgress = forceOpen
        // The body is sent as a JSON string, and source_package_name is the calling app's own
        // package.
        val jsonData = JSONObject().apply {
            put("app_id", "YOUR_APP_ID")
            put("source", "caijing")
            put("package_name", "com.ss.android.ugc.aweme")
            put("token", "YOUR_TOKEN")
            put("source_package_name", context.packageName)
        }.toString()
        val callback = DeepLinkFetchCallback(forceOpen, context)
        // The POST runs on a separate plain thread rather than the caller's.
        Thread(HttpPostTask("https://api.example/zebra/praise/url", null, jsonData, callback)).start()
    }

    /**
     * isPrefetch receives forceOpen, so true means the link should be opened as soon as it is
     * stored.
     */
    class DeepLinkFetchCallback(
        private val isPrefetch: Boolean,
        private val activity: Activity
    ) : DeepLinkCallback {
        override fun onFailure(msg: String) {
            // Both outcomes clear the pending flag, so a later openAweme can request again.
            prefetchInProgress = false
            EventLogger.trackEvent("out_wallet_cashier_fetch_deeplink_result", JSONObject().apply {
                put("result", "0")
                // is_prefetch is logged as "0" when isPrefetch is true and "1" otherwise.
                put("is_prefetch", if (isPrefetch) "0" else "1")
            })
        }

        override fun onSuccess(response: String) {
            prefetchInProgress = false
            try {
                val json = JSONObject(response)
                // Only code 0 is accepted; a missing or empty data.deep_link leaves the previously
                // stored deepLink untouched.
                if (json.optInt("code") == 0) {
                    val data = json.optJSONObject("data")
                    val deepLinkTmp = data?.optString("deep_link")
                    deepLinkTmp?.let {
                        if (deepLinkTmp.length > 0) {
                            deepLink = deepLinkTmp
                        }
                    }
                    // On a forced fetch, a link stored earlier is opened even if this response
                    // carried none.
                    if (isPrefetch && deepLink.length > 0) {
                        activity.let {
                            openUrl(activity, deepLink)
                        }
                    }
                }
            } catch (e: Exception) {

            }
            // Result "1" is logged for every response that arrives, even when parsing failed or
            // the code was non-zero; market_dy_scheme holds the currently stored deepLink, which
            // may be empty.
            EventLogger.trackEvent("out_wallet_cashier_fetch_deeplink_result", JSONObject().apply {
                put("result", "1")
                put("is_prefetch", if (isPrefetch) "0" else "1")
                put("market_dy_scheme", deepLink)
            })
        }
    }

    /**
     * Decides by whether miui.os.Build can be loaded; a failed lookup is cached in isMiui and
     * miuiChecked.
     */
    fun checkMiui(): Boolean {
        if (miuiChecked) {
            return isMiui
        }
        try {
            Class.forName("miui.os.Build")
            isMiui = true
            return true
        } catch (ex: Exception) {
            miuiChecked = true
        }
        return isMiui
    }

    /**
     * Returns false without opening anything when the deep link still has to be fetched; the
     * forced fetch then opens it later from the callback. On other devices it opens the market
     * details URI.
     */
    fun openAweme(activity: Activity): Boolean {
        var url = "market://details?id=com.ss.android.ugc.aweme"
        if (checkMiui()) {
            url = deepLink
            if (deepLink.isEmpty()) {
                prefetchDeepLink(activity, true)
                return false
            }
        }
        return openUrl(activity, url)
    }

    /**
     * Starts the URL in a new task. If nothing resolves it, a chooser for a browser download page
     * is shown instead, and false is returned only when neither intent resolves.
     */
    fun openUrl(activity: Activity, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resolveInfo = intent.resolveActivity(activity.packageManager)
        if (resolveInfo != null) {
            activity.startActivity(intent)
        } else {
            var intent2 = Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.example/cashdesk/download"))
            if (intent2.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(
                    Intent.createChooser(
                        intent2, activity.getString(
                            R.string.melrevan_download_with_browser
                        )
                    )
                )
            } else {
                return false
            }
        }
        return true
    }


    /**
     * Requires both the installed package and an activity for the scheme; a null or empty scheme
     * falls back to MelreVanEntranceActivity.schemeHelper.getScheme().
     */
    fun isAwemeAvailable(context: Context?, scheme: String?): Boolean {
        return isPackageInstalled(context, "com.ss.android.ugc.aweme") && canResolveUri(
            context,
            if (scheme.isNullOrEmpty()) MelreVanEntranceActivity.schemeHelper.getScheme() else scheme
        )
    }


    fun isAwemeLiteAvailable(context: Context?): Boolean {
        return isPackageInstalled(context, "com.ss.android.ugc.aweme.lite") && canResolveUri(
            context,
            "ttcjpay://melrevan/awemelite"
        )
    }

    fun isLiveAvailable(context: Context?): Boolean {
        return isPackageInstalled(context, "com.ss.android.ugc.live") && canResolveUri(
            context,
            "melrevan8663://melrevan/cashier"
        )
    }

    /**
     * Any lookup exception, such as an unknown name, counts as not installed; a null name is
     * queried as an empty string.
     */
    fun isPackageInstalled(context: Context?, pkgName: String?): Boolean {
        if (context != null) {
            try {
                val info = context.packageManager.getApplicationInfo(pkgName.orEmpty(), 0)
                if (info != null) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    fun canResolveUri(context: Context?, uriString: String): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uriString)
        val info = intent.resolveActivity(context.packageManager)
        return info != null
    }

    /**
     * Returns null for a null context or an empty name, and an empty object when the package
     * lookup throws. Otherwise it returns the version and the install and update times, formatted
     * in the device's default locale.
     */
    fun getPackageInfoJson(context: Context?, packageName: String): JSONObject? {
        if (context == null || packageName.isEmpty()) return null
        val packageInfo = try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            return JSONObject()
        }
        return JSONObject().apply {
            // longVersionCode exists only from API 28, so older devices fall back to the int
            // versionCode.
            put("version_code", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode)
            put("version_name", packageInfo.versionName)
            put("first_install_time", try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(packageInfo.firstInstallTime))
            } catch (e: Exception) {
                ""
            })
            put("last_update_time", try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(packageInfo.lastUpdateTime))
            } catch (e: Exception) {
                ""
            })
        }
    }
}
