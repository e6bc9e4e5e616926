package cn.belvivo.zy.utils

import belvivo.sdk.cache.KeyValueStore

/**
 * The zy trip page's kept flags, written from its callers (the urge-driver guide, the
 * waiting card of the top message bar and the top dynamic view), in the form of VipKvConfig:
 * the urge guide is shown once on the device, the other two are closed per order.
 */
object ZyKvConfig {

    private val uxKv by lazy {
        KeyValueStore.create("ZY_KV_CONFIG", 1)
    }

    @JvmStatic
    fun isUrgeGuideShown(): Boolean = uxKv.getBoolean("KV_URGE_GUIDE_SHOWN", false)

    @JvmStatic
    fun markUrgeGuideShown() {
        uxKv.putBoolean("KV_URGE_GUIDE_SHOWN", true)
    }

    @JvmStatic
    fun isDismissed(orderNo: String?): Boolean = uxKv.getBoolean("KV_WAIT_DISPATCH_DISMISSED_$orderNo", false)

    @JvmStatic
    fun markDismissed(orderNo: String?) {
        uxKv.putBoolean("KV_WAIT_DISPATCH_DISMISSED_$orderNo", true)
    }

    @JvmStatic
    fun isTopDynamicViewClosed(orderNo: String?): Boolean = uxKv.getBoolean("KV_TOP_DYNAMIC_CLOSED_$orderNo", false)

    @JvmStatic
    fun saveTopDynamicViewClosed(orderNo: String?) {
        uxKv.putBoolean("KV_TOP_DYNAMIC_CLOSED_$orderNo", true)
    }
}
