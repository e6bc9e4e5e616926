/*
 * Answers the page's "continuePay" bridge call. When isAwemeAvailable is false, it replies with an
 * error code and leaves the activity open. Otherwise it acknowledges the call, sets a result whose
 * "code" extra is 101 and finishes. The single instance is created lazily under a lock.
 */
package com.ss.android.melrevan.webview.jsb

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.melrevan.bridge.BridgeCallback
import app.melrevan.bridge.BridgeHandler
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.WindowUtil
import com.ss.android.melrevan.webview.DyJSBMethod
import org.json.JSONObject

/**
 *
 * 继续支付
 *
 * 检查抖音是否安装，已安装时以 code 101 结束当前页面
 */
class DyJSBContinuePay private constructor() : BridgeHandler() {
    companion object {
        @JvmStatic
        val instance: DyJSBContinuePay by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer = { DyJSBContinuePay() })
    }

    @DyJSBMethod(method = "continuePay")
    override fun handle(context: Context?, param: JSONObject, callBack: BridgeCallback) {
        // Like the other handlers, it needs an Activity both to check availability and to set a
        // result.
        val activity = context as? Activity

        if (activity == null) {
            WindowUtil.notifyError(callBack, "context is null")
            return
        }

        if (!MelreVanAppHelper.isAwemeAvailable(activity, null)) {
            // Code 2 equals RESULT_CODE_FAILED. The activity is not finished, so the page stays
            // and can offer another action.
            WindowUtil.notifyResult(callBack, "dou yin not installed", 2)
        } else {
            // The acknowledgement is sent before finishing, as in DyJSBCloseCallback. The same
            // "code" extra key is used there, so the caller reads one key for both outcomes.
            WindowUtil.notifyResult(callBack)
            val intent = Intent()
            // 101 matches none of the result codes in MelreVanConstant; whoever called this activity
            // reads it from the extra.
            intent.putExtra("code",101)
            activity.setResult(Activity.RESULT_OK,intent)
            activity.finish()
        }
    }
}
