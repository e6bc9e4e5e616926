/*
 * Answers whether the device has a usable network connection, choosing the check by platform level
 * and reading the active network through the application context's ConnectivityManager.
 */
package belvivo.sdk.voice.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtil {

    fun isNetworkAvailable(context: Context): Boolean {
        val mConnectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network must report both internet and validated capabilities;
        // when there is no active network the capabilities are null and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities =
                mConnectivityManager.getNetworkCapabilities(mConnectivityManager.activeNetwork)
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            ) {
                return true
            }
        } else {
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            return mNetworkInfo != null && mNetworkInfo.isConnected
        }
        return false
    }

    private val callbackWrapper by lazy { CallbackWrapper() }

    class CallbackWrapper
}
