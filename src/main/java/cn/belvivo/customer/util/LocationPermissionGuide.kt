/*
 * Decides whether to show the location-permission guide: the user must be logged in, more than 24
 * hours must have passed since the stored guide time, the guide must not be marked shown, and fine
 * location must not be granted. Callers record a display through saveGuideTime and setGuideShown.
 */
package cn.belvivo.customer.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context

import belvivo.sdk.permission.PermissionManager

import cn.belvivo.common.config2.UserPrefs
import cn.belvivo.common.utils.SpStore

@SuppressLint("SystemCurrentTimeMillis")
object LocationPermissionGuide {

    /**
     * Kept in memory only, so it resets when the process restarts, unlike the saved time.
     */
    private var guideShown = false

    /**
     * 引导页是否已经显示过了
     */
    private fun isGuideShown(): Boolean {
        return guideShown
    }


    /**
     * 定位权限引导页是否需要显示
     * 先判断登录、时间、是否已经显示过引导页、再判断定位权限
     */
    @JvmStatic
    fun shouldShowGuide(context: Context): Boolean {
        if (!UserPrefs.isLogin()) {
            return false
        }
        if (!isGuideTimeExpired()) {
            return false
        }
        if (isGuideShown()) {
            return false
        }

        return !PermissionManager.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * 检查上次引导时间是否已过期超过24小时
     */
    private fun isGuideTimeExpired(): Boolean {
        val spStore = SpStore.getInstance("APPCONFIG_SP_v3")
        // With no saved time the default 0 makes the difference exceed 86,400,000 ms, so a first
        // check counts as expired.
        val lastGuideTime = spStore.getLong("KEY_LAST_SAVE_LOCATION_PERMISSION_GUIDE_TIME", 0L)
        val currentTime = System.currentTimeMillis()
        val expiredMillis = 24 * 60 * 60 * 1000 // 24小时的毫秒数
        return currentTime - lastGuideTime > expiredMillis
    }


    /**
     * 存储本次引导的时间
     */
    @JvmStatic
    fun saveGuideTime() {
        val spStore = SpStore.getInstance("APPCONFIG_SP_v3")
        spStore.putLong("KEY_LAST_SAVE_LOCATION_PERMISSION_GUIDE_TIME",
            System.currentTimeMillis())
    }

    /**
     * 设置引导页是否已显示
     */
    @JvmStatic
    fun setGuideShown(shown: Boolean) {
        guideShown = shown
    }
}
