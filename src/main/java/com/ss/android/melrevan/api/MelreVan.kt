/*
 * Starts a payment from a host activity. Construction keeps the activity, stores a weak reference
 * to it in AppContextHolder, and initialises Tracker with every switch in its config turned off.
 * Companion setters write the app id, event callback and animation map into shared static holders
 * (PaymentConfig, CodeTable), so the values are global to all instances; each setter returns the
 * companion so calls can be chained. Both pay overloads reject empty input through the callback
 * and otherwise hand the parameters to PayLauncher. The JSON overload first flattens the object to
 * string pairs with toMap.
 */
package com.ss.android.melrevan.api

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.melrevan.codes.CodeTable
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.WindowUtil
import app.melrevan.holder.AppContextHolder
import app.melrevan.payment.PaymentConfig
import app.tracker.sdk.Tracker
import app.tracker.sdk.TrackerConfig
import app.pay.launch.PayLauncher
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * pay sdk
 * 支付入口
 */
class MelreVan(activity: Activity?) {
    /**
     * Null when constructed without an activity; pay() still passes it on to PayLauncher as is.
     */
    var activity: Activity? = activity

    init {
        // A null activity leaves whatever reference the holder already had. The reference is weak,
        // so the holder does not keep a finished activity alive.
        activity?.let {
            AppContextHolder.contextRef = WeakReference(it)
        }
        // 统计配置，所有开关均关闭
        val trackerConfig = TrackerConfig("YOUR_APP_ID", "outer_pay")
        trackerConfig.setAutoStart(false)
        trackerConfig.setAutoTrackEnable(false)
        trackerConfig.setAbEnable(false)
        trackerConfig.setLocationEnable(false)
        trackerConfig.setClickTrackEnable(false)
        trackerConfig.setH5BridgeEnable(false)
        trackerConfig.setCrashEnable(false)
        trackerConfig.setPageTrackEnable(false)
        trackerConfig.setAutoActive(false)
        trackerConfig.setLogEnable(false)
        // With a null activity, Tracker is not initialised here and the config built above is
        // dropped.
        activity?.let {
            Tracker.init(it, trackerConfig)
        }
    }

    companion object {
        /**
         * sdk版本
         */
        @JvmStatic
        fun getSdkVersion(): String {
            // A fixed value that never changes at runtime.
            return "1"
        }

        /**
         * 判断是否安装抖音
         */
        @JvmStatic
        fun isDyInstalled(context: Context?): Boolean {
            // Passes null where isMelrevanAppUsable passes a scheme string, so the two checks can
            // answer differently. A null context is forwarded as is rather than short-circuited.
            return MelreVanAppHelper.isAwemeAvailable(context, null)
        }

        /**
         * 判断是否安装抖音或者极速版或者头条直播
         */
        @JvmStatic
        fun isMelrevanAppUsable(context: Context?): Boolean {
            // Unlike isDyInstalled, a null context is answered here without calling the helper.
            if (context == null) {
                return false
            }

            // The checks short-circuit in this order, so each later check runs only when every
            // earlier one returned false.
            return MelreVanAppHelper.isAwemeAvailable(context, "melrevan://aweme")
                    || MelreVanAppHelper.isAwemeLiteAvailable(context)
                    || MelreVanAppHelper.isLiveAvailable(context)
        }

        /**
         * 设置appId
         */
        @JvmStatic
        fun setAppId(appId: String?): Companion {
            // Null is accepted and overwrites any earlier id for every instance. Returning the
            // companion allows chains such as setAppId(id).setMelreVanCallback(cb).
            PaymentConfig.appId = appId
            return this
        }

        /**
         * 设置支付回调
         */
        @JvmStatic
        fun setMelreVanCallback(callback: IMelreVanEventCallback?): Companion {
            PaymentConfig.eventCallback = callback
            return this
        }

        /**
         * 设置 loading 动效资源
         */
        fun setAnimationResourceMap(params: Map<String, Int>?): Companion {
            // Without @JvmStatic, Java callers reach this through MelreVan.Companion. The whole
            // map is replaced, including by null.
            CodeTable.codes = params
            return this
        }
    }

    /**
     * 发起支付
     * @param source json 格式的支付参数
     * @param callback 结果回调
     */
    @Synchronized
    fun pay(source: String?, callback: IMelreVanResultCallback?, isMockPay: Boolean = true) {
        // isEmpty is true for both null and "". The callback then gets getErrorResult's map with
        // code "2". With a null callback, the failure goes unreported.
        if (TextUtils.isEmpty(source)) {
            callback?.onResult(MelreVanConstant.getErrorResult("payInfo is null or empty"))
            return
        }
        // The !! cannot throw after the check above. Values become strings, so
        // {"appid":"a","timestamp":123} gives appid="a" and timestamp="123".
        val extraParams: Map<String, String> = WindowUtil.parseJson(source!!).toMap()
        // The only difference from the Map overload's launch is the last argument, which is false
        // here and true there.
        PayLauncher(activity, extraParams, callback, isMockPay, false).startPay()
    }

    /**
     * 发起支付
     * @param source 支付参数，字段见 MelreVanConstant 中的 K_PAY_INFO_PARAM_*
     * @param callback 结果回调
     */
    @Synchronized
    fun pay(source: Map<String, String>?, callback: IMelreVanResultCallback?, isMockPay: Boolean = true) {
        // Null and empty maps are refused the same way as empty JSON. Unknown keys are not checked
        // here.
        if (source.isNullOrEmpty()) {
            callback?.onResult(MelreVanConstant.getErrorResult("payInfo is null or empty"))
            return
        }

        PayLauncher(activity, source, callback, isMockPay, true).startPay()
    }
}

/**
 * Only top-level keys are read. Each value goes through optString, so numbers and nested objects
 * arrive as their text form. If iteration throws, the pairs read so far are returned instead of an
 * error.
 */
fun JSONObject.toMap(): Map<String, String> {
    val result = mutableMapOf<String, String>()
    try {
        val keys: MutableIterator<String> = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = optString(key)
            result[key] = value
        }
    } catch (ex: Exception) {
        // 出错时返回已读取的部分
    }
    return result
}
