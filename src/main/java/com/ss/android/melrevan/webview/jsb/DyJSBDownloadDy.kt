/*
 * Answers the page's "downloadDouyin" bridge call by calling MelreVanAppHelper.openAweme with the
 * activity. The helper's boolean becomes either a plain success reply or an error message. Unlike
 * the close and continue handlers, it never sets a result or finishes the activity.
 */
package com.ss.android.melrevan.webview.jsb

import android.app.Activity
import android.content.Context
import app.melrevan.bridge.BridgeCallback
import app.melrevan.bridge.BridgeHandler
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.WindowUtil
import com.ss.android.melrevan.webview.DyJSBMethod
import org.json.JSONObject

/**
 * 用于打开应用市场，让用户下载抖音
 */
class DyJSBDownloadDy private constructor() : BridgeHandler() {
    companion object {
        @JvmStatic
        val instance: DyJSBDownloadDy by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer = { DyJSBDownloadDy() })
    }

    @DyJSBMethod(method = "downloadDouyin")
    override fun handle(context: Context?, param : JSONObject, callBack: BridgeCallback) {
        val activity = context as? Activity

        if (activity == null) {
            WindowUtil.notifyError(callBack, "context is null")
            return
        }

        // Only the boolean is used. A false result is reported with a fixed message, without the
        // reason.
        val result = MelreVanAppHelper.openAweme(activity)
        if (result) {
            WindowUtil.notifyResult(callBack)
        } else {
            WindowUtil.notifyError(callBack, "open app market failed")
        }
    }
}
