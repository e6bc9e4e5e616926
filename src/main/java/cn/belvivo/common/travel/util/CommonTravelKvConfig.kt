/*
 * Stores a called phone number per logged-in user in a key-value store, keyed by user id so each
 * user's value is kept apart.
 */
package cn.belvivo.common.travel.util

import belvivo.sdk.cache.KeyValueStore
import cn.belvivo.common.config2.UserPrefs

object CommonTravelKvConfig {
    private val uxKv: KeyValueStore by lazy { KeyValueStore.getInstance("COMMON_TRAVEL_KV_CONFIG", 1) }

    @JvmStatic
    fun getCalledPhone(): String? {
        // With no logged-in user or no id this returns null, not the empty default.
        return UserPrefs.getUser()?.id?.let {
            uxKv.getString("KV_CALLED_PHONE_$it", "")
        }
    }

    @JvmStatic
    fun setCalledPhone(phone: String?) {
        // A null or empty phone never overwrites or clears the stored value.
        if (phone.isNullOrEmpty()) return
        UserPrefs.getUser()?.id?.let {
            uxKv.putString("KV_CALLED_PHONE_$it", phone)
        }
    }
}
