/*
 * Stores, per logged-in user, when the commonly used point feature was last used and reports
 * whether that was more than three days ago.
 */
package cn.belvivo.customer.util

import android.annotation.SuppressLint

import belvivo.sdk.cache.KeyValueStore

import cn.belvivo.common.config2.UserPrefs

// 持久化数据
object VipKvConfig {

    private val uxKv by lazy {
        KeyValueStore.create("VIP_KV_CONFIG", 1)
    }


    /**
     * 存储用户点击常用点功能时间
     */
    @SuppressLint("SystemCurrentTimeMillis")
    @JvmStatic
    fun recordCommonlyUsedPoint() {
        // 获取当前用户信息
        val user = UserPrefs.getUser() ?: return
        // The key embeds the user id, giving each user a separate timestamp.
        val userId = user.id ?: return
        uxKv.putLong("KV_COMMONLY_USED_POINT_FUNCTION_$userId", System.currentTimeMillis())
    }


    /**
     * 获取用户点击常用点功能时间是否超过三天
     */
    @SuppressLint("SystemCurrentTimeMillis")
    fun isCommonlyUsedPointExpired(): Boolean {
        // 获取当前用户信息
        val user = UserPrefs.getUser() ?: return false
        val userId = user.id ?: return false
        val lastTime = uxKv.getLong("KV_COMMONLY_USED_POINT_FUNCTION_$userId", 0)
        // 259,200,000 ms is 3 × 24 h; with no record the default 0 makes this true, but a missing
        // user or id returns false above.
        return System.currentTimeMillis() - lastTime > 259200000
    }


}
