/*
 * Opens a URL through an ACTION_VIEW intent, then finishes the entrance activity with a result
 * code and message. An http or https URL is used as is; for any other scheme, the scheme is
 * replaced by one of three prefixes chosen by the ordinal of schemeType. Code 0 means an activity
 * resolved and was started. Code 2 means none resolved or an exception was thrown.
 */
package app.melrevan.ui

import android.content.Intent
import android.net.Uri
import app.jalnera.event.EventLogger
import app.melrevan.codes.MelreVanAppHelper
import com.ss.android.melrevan.R
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import org.json.JSONObject

internal class OpenSchemeRunnable(
    private val payEntranceActivity: MelreVanEntranceActivity,
    private val url: String,
    private val schemeType: MelreVanAppHelper.AppAvailability
) : Runnable {

    override fun run() {
        try {
            Intent(Intent.ACTION_VIEW).run {
                val uri = Uri.parse(url)
                // startsWith matches both http and https.
                val newUrl = if (uri.scheme?.startsWith("http") == true) {
                    url
                } else {
                    val x = uri.scheme?.let {
                        url.substring(it.length)
                    }
                    when (schemeType.ordinal) {
                        1 -> "snssdk2329$x"
                        2 -> "snssdk8663$x"
                        else -> "snssdk1128$x"
                    }
                }
                data = Uri.parse(newUrl)
                val code: String
                val message: String
                // resolveActivity checks that some installed app handles the rebuilt URI before it
                // is started, so startActivity does not hit ActivityNotFoundException here.
                if (resolveActivity(payEntranceActivity.packageManager) != null) {
                    payEntranceActivity.startActivity(this)
                    EventLogger.trackEvent("out_wallet_cashier_out_to_in",
                        JSONObject())

                    code = 0.toString()
                    message = payEntranceActivity.getString(R.string.melrevan_goto_dy_success)
                } else {
                    EventLogger.trackProcessDesc("宿主包名解析异常，打开url失败")
                    code = 2.toString()
                    message = payEntranceActivity.getString(R.string.melrevan_goto_dy_fail)
                }
                // Both the started and the unresolved branches end here with their code and
                // message.
                payEntranceActivity.finishWithResult(code, message)
            }
        } catch (e: Exception) {
            EventLogger.trackProcessDesc("打开url异常")
            val code = 2.toString()
            val message = payEntranceActivity.getString(R.string.melrevan_goto_dy_fail)
            payEntranceActivity.finishWithResult(code, message)
        }
    }

}
