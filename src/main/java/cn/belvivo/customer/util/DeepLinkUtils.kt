/*
 * Reads query parameters from a URL and, for search deep links, hands the address to a callback
 * and then sends a tracking event carrying the link's source.
 */
package cn.belvivo.customer.util

import android.net.Uri

import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2

import java.util.HashMap

object DeepLinkUtils {
    @JvmStatic
    fun getQueryParam(url: String?, key: String): String? {
        // Null or empty URLs, and any parse failure below, yield null instead of throwing.
        if (url.isNullOrEmpty()) return null
        return try {
            Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun handleSearchDeepLink(url: String?, callback: (String?) -> Unit) {
        if (url.isNullOrEmpty()) {
            Logger3.log("DeepLinkUtils", "url is null or empty")
            return
        }
        Logger3.log("DeepLinkUtils", "url: $url")
        val destinationStr = getQueryParam(url, "destination")
        if (destinationStr.isNullOrEmpty()) {
            Logger3.log("DeepLinkUtils", "destination is null or empty")
            return
        }
        // Only destination "3" continues; any other value just logs and returns without calling
        // the callback.
        if (destinationStr != "3") {
            Logger3.log("DeepLinkUtils", "destination not equals WIDGET_OPEN_END_SEARCH_TYPE")
            return
        }
        val address = getQueryParam(url, "address")
        // The callback runs before tracking and may receive null when the link has no address.
        callback(address)
        val source = getQueryParam(url, "source")
        val params = HashMap<String, String>()
        if (!source.isNullOrEmpty()) {
            params["param1"] = source
        }
        TrackUtil2.sendEvent("F042502", null, params)
    }
}
