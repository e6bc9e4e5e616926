package com.ss.android.melrevan.webview.jsb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.melrevan.bridge.BridgeCallback
import app.melrevan.bridge.BridgeHandler
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.WindowUtil
import com.ss.android.melrevan.webview.DyJSBMethod
import org.json.JSONObject

class DyJSBOpenAppSchema private constructor() : BridgeHandler() {
    companion object {
        @JvmStatic
        val instance: DyJSBOpenAppSchema by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer = { DyJSBOpenAppSchema() })
    }

    @DyJSBMethod(method = "openAppSchema")
    override fun handle(context: Context?, param : JSONObject, callBack: BridgeCallback) {
        val activity = context as? Activity

        if (activity == null) {
            WindowUtil.notifyError(callBack, "context is null")
            return
        }

        // A missing url becomes "" and is still passed to doJump.
        var url = param.optString("url")

        if (MelreVanAppHelper.checkMiui() && url.startsWith("market://details")) {
            //miui market 跳转异常适配
            if (MelreVanAppHelper.deepLink.isEmpty()) {
                MelreVanAppHelper.prefetchDeepLink(activity, true)
                return
            }
            url = MelreVanAppHelper.deepLink
        }

        doJump(activity, url, callBack)

    }

    /**
     * The component and selector are cleared so the intent is resolved by its data and BROWSABLE
     * category alone.
     */
    private fun doJump(activity: Activity, url: String, callBack: BridgeCallback) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(url)
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            // When no activity can handle the url, startActivity throws. The catch below turns
            // that into an error reply carrying the full stack trace.
            activity.startActivity(intent)
            // Success means only that the activity started, not what the target did with the url.
            WindowUtil.notifyResult(callBack)
        } catch (e: Exception) {
            val msg = Log.getStackTraceString(e)
            WindowUtil.notifyError(callBack, msg)
        }
    }
}
