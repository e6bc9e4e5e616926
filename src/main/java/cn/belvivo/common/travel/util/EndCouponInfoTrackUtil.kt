/*
 * Keeps the latest coupon's type, value and a whole-day flag in object state, and sends them with
 * a session id in exposure and order events. reportCouponInfo has to run first to fill the state.
 * Until then the track calls send empty strings and flag 0. The session id changes only when one
 * of the three coupon fields changes, so repeated reports of the same coupon share one session.
 */
package cn.belvivo.common.travel.util

import belvivo.sdk.track.TrackUtil2
import cn.belvivo.common.travel.model.AddressCouponInfo
import cn.belvivo.common.utils.SpStore
import com.alibaba.fastjson.JSON
import java.util.UUID

object EndCouponInfoTrackUtil {
    private var couponType = ""
    private var couponValue = ""
    private var leftTimeFlag = 0 // 0:券剩余时间小于1 1:券剩余时间大于1
    private var sessionId = UUID.randomUUID().toString()

    /**
     * Read once on first use and cached for the object's lifetime, so later changes in the store
     * are not seen.
     */
    private val useLevel: String by lazy { SpStore.getInstance("user_vip_info").getString("mileageLevelSort") ?: "" }

    @JvmStatic
    fun reportCouponInfo(addressCouponInfo: AddressCouponInfo?) {
        if (addressCouponInfo == null) return
        try {
            val newCouponType = addressCouponInfo.couponType
            val extendObj = JSON.parseObject(addressCouponInfo.extendInfo)
            val newCouponValue = extendObj.getString("couponValue")
            // The divisor treats leftTime as milliseconds, and integer division gives whole days.
            // For example, 90,000,000 / 86,400,000 = 1 gives flag 1, while 86,399,999 gives 0.
            val newLeftTimeFlag = if (extendObj.getLong("leftTime") / (24 * 60 * 60 * 1000) > 0) 1 else 0
            if (couponType != newCouponType || couponValue != newCouponValue || leftTimeFlag != newLeftTimeFlag) {
                // 只有券信息有变化后才重置sessionId
                sessionId = UUID.randomUUID().toString()
            }
            couponType = newCouponType
            couponValue = newCouponValue
            leftTimeFlag = newLeftTimeFlag
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackCouponOrder(orderNo: String) {
        val paramMap = hashMapOf(
                "param1" to useLevel,
                "param2" to couponType,
                "param3" to couponValue,
                "param4" to leftTimeFlag.toString(),
                "param5" to sessionId,
                "orderNo" to orderNo
        )
        TrackUtil2.trackEvent("F6278402", null, paramMap)
    }

    @JvmStatic
    fun trackCouponExposure() {
        val paramMap = hashMapOf(
                "param1" to useLevel,
                "param2" to couponType,
                "param3" to couponValue,
                "param4" to leftTimeFlag.toString(),
                "param5" to sessionId
        )
        TrackUtil2.trackEvent("F6278401", null, paramMap)
    }
}
