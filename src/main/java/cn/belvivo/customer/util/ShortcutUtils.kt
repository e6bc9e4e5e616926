/*
 * Publishes three dynamic launcher shortcuts (search, company, home) that open view intents for
 * fixed URLs tagged with source=shortcut, and offers helpers for requesting fine location
 * permission and reporting tracking events. createShortcut builds each shortcut through
 * buildShortcut on the IO dispatcher and reports failures through trackEvent;
 * trackPermissionStatus sends its own event with the current permission result attached.
 */
package cn.belvivo.customer.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentActivity

import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.log.Logger3
import belvivo.sdk.permission.PermissionManager
import belvivo.sdk.permission.PermissionRequest
import belvivo.sdk.permission.callback.PermissionCallback2
import belvivo.sdk.track.TrackUtil2

import cn.belvivo.vip.R
import cn.belvivo.vip.appwidget.WidgetIntents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@SuppressLint("OverrideDetector")
object ShortcutUtils {

    /**
     * 去家
     */
    private val homeUrl = WidgetIntents.callCarDestOne + "&source=shortcut"

    /**
     * 去公司
     */
    private val companyUrl = WidgetIntents.callCarDestTwo + "&source=shortcut"

    /**
     * 搜索目的地
     */
    private val searchUrl = WidgetIntents.callCarDestThree + "&source=shortcut"

    /**
     * 创建快捷方式
     */
    @JvmStatic
    fun createShortcut() {
        val context = CommonUtil.getContext()
        // Dynamic shortcuts need API 25 (N_MR1) or higher; on older devices nothing is built or
        // reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        // Building and publishing run off the main thread on a fresh MainScope; the context is
        // fetched before the coroutine starts.
        MainScope().launch(Dispatchers.IO) {
            try {
                // List order is search, company, home, and all three are passed in one
                // addDynamicShortcuts call.
                val shortcuts = mutableListOf<ShortcutInfoCompat>()
                //搜索目的地
                val addSuccess1 = buildShortcut(
                    context, "searchShortcut", R.string.customer_shortcut_search,
                    R.drawable.customer_ic_shortcut_search, searchUrl
                )
                shortcuts.add(addSuccess1)

                //去公司
                val addSuccess2 = buildShortcut(
                    context, "goCompanyShortcut", R.string.customer_shortcut_company,
                    R.drawable.customer_ic_shortcut_company, companyUrl
                )
                shortcuts.add(addSuccess2)

                //去家
                val addSuccess3 = buildShortcut(
                    context, "goHomeShortcut", R.string.customer_shortcut_home,
                    R.drawable.customer_ic_shortcut_home, homeUrl
                )
                shortcuts.add(addSuccess3)

                // A false result is reported as "addFailed"; an exception thrown anywhere in the
                // block is caught below and reported with its message instead.
                val addSuccess = ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts)
                if (!addSuccess) {
                    trackEvent("F5894457", "addFailed")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // e.message may be null, in which case trackEvent sends no param1.
                trackEvent("F5894457", e.message)
            }
        }
    }


    /**
     * 构建快捷方式
     * @param context 上下文
     * @param shortcutId 快捷方式ID
     * @param shortcutLabel 快捷方式标签
     * @param shortcutIcon 快捷方式图标
     * @param url 快捷方式跳转链接
     */
    private fun buildShortcut(
        context: Context,
        shortcutId: String,
        @StringRes shortcutLabel: Int,
        @DrawableRes shortcutIcon: Int,
        url: String,
    ): ShortcutInfoCompat {
        // The URL becomes the data of an ACTION_VIEW intent, so opening the shortcut dispatches
        // that link; the same string resource serves as both short and long label.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)

        return ShortcutInfoCompat.Builder(context, shortcutId)
            .setShortLabel(context.getString(shortcutLabel))
            .setLongLabel(context.getString(shortcutLabel))
            .setIcon(IconCompat.createWithResource(context, shortcutIcon))
            .setIntent(intent)
            .build()
    }


    /**
     * 请求定位权限
     * @param activity 当前页面
     */
    @JvmStatic
    fun requestLocationPermission(activity: FragmentActivity?) {
        Logger3.log("ShortcutUtils", "requestLocationPermission")
        // A null activity or an already granted fine location permission skips the request
        // entirely.
        if (activity == null) return
        //判断权限有没有被允许，如果权限被允许，可以不用再请求
        if (PermissionManager.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return
        }
        PermissionRequest.with(activity)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : PermissionCallback2() {
                override fun onSuccess() {

                }
            })
    }

    /**
     * 上报事件
     * @param type 事件类型
     * @param value 事件值
     */
    private fun trackEvent(type: String, value: String?) {
        val params = HashMap<String, String>()
        // Null or empty values are left out, so the event may be sent with an empty parameter map.
        if (value != null && value.isNotEmpty()) {
            params["param1"] = value
        }
        TrackUtil2.reportEvent(type, null, params)
    }


    /**
     * 上报定位权限状态
     * @param type 埋点参数 param1
     * @param value 埋点参数 param4
     */
    @JvmStatic
    fun trackPermissionStatus(type: String?, value: String?) {
        val params = HashMap<String, String>()
        if (type != null && type.isNotEmpty()) {
            params["param1"] = type
        }
        if (value != null && value.isNotEmpty()) {
            params["param4"] = value
        }
        // param5 is always set, for example "hasPermission:false", even when type and value are
        // both missing.
        params["param5"] = "hasPermission:${
            PermissionManager.hasPermission(
                CommonUtil.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }"
        TrackUtil2.reportEvent("F5894485", null, params)
    }
}
