/*
 * Answers the page's "closeCallback" bridge call. It accepts only an Activity context,
 * acknowledges the call, then hands code and msg back to the activity's caller and finishes. The
 * single instance is created lazily under a lock.
 */
package com.ss.android.melrevan.webview.jsb

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.melrevan.bridge.BridgeCallback
import app.melrevan.bridge.BridgeHandler
import app.melrevan.codes.WindowUtil
import com.ss.android.melrevan.webview.DyJSBMethod
import org.json.JSONObject

class DyJSBCloseCallback private constructor() : BridgeHandler() {
    companion object {
        @JvmStatic
        val instance: DyJSBCloseCallback by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer = { DyJSBCloseCallback() })
    }

    @DyJSBMethod(method = "closeCallback")
    override fun handle(context: Context? , param : JSONObject, callBack: BridgeCallback) {
        // Any non-Activity context, such as an application context, fails here with an error.
        val activity = context as? Activity

        if (activity == null) {
            WindowUtil.notifyError(callBack, "context is null")
            return
        }

        // The reply goes out before finish() so the page is answered while the activity is still
        // open.
        WindowUtil.notifyResult(callBack)
        // A missing code defaults to 1, which equals RESULT_CODE_CANCEL. A missing msg becomes "".
        val resultCode = param.optInt("code", 1)
        val resultMsg = param.optString("msg")

        val intent = Intent()
        intent.putExtra("code",resultCode)
        intent.putExtra("msg",resultMsg)
        // The result is always RESULT_OK; the outcome is carried only in the extras.
        activity.setResult(Activity.RESULT_OK,intent)
        activity.finish()
    }
}
