/*
 * Measures elapsed time for each pair of tracking behaviour and order status, and reports it as a
 * custom event. startTiming stores an elapsedRealtime start, together with the page's simple class
 * name, under a key built from the behaviour type and the status start code. endTiming looks up
 * that key, reports the difference, then zeroes the entry so each start is reported at most once.
 * armTiming writes a zero start, which makes the next end for that key do nothing. Entries in the
 * shared concurrent map are only ever zeroed, never removed.
 */
package cn.belvivo.common.travel.util

import android.os.SystemClock
import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description:  订单页面埋点耗时统计
 *
 */
object OrderPageTimeTracker {

    /**
     * TCP with WAIT gives the key "tcp09". There is one slot per key, so a new start overwrites an
     * earlier one that was never reported.
     */
    private val startTimes = ConcurrentHashMap<String, TrackWrapper>()


    /**
     * 结束计时并上报埋点数据
     *
     * @param status 订单状态跟踪
     * @param behaviors 追踪方式
     */
    @JvmStatic
    fun endTiming(c: Class<*>?, status: TrackOrderStatus, vararg behaviors: TrackBehavior) {
        behaviors.forEach { reportCost(c, it, status) }
    }

    /**
     * 重置计时，起始时间置为0，之后结束计时不会上报
     *
     * @param behavior 追踪方式
     */
    @JvmStatic
    fun armTiming(
        c: Class<*>?,
        behavior: TrackBehavior,
        vararg status: TrackOrderStatus
    ) {
        // A null class leaves existing start times untouched.
        if (c == null) return
        val className = c.simpleName
        status.forEach {
            startTimes["${behavior.type}${it.start}"] = TrackWrapper(className, 0)
        }
    }

    /**
     * 开始计时（用于后续统计耗时）
     *
     * @param behavior 追踪方式
     */
    @JvmStatic
    fun startTiming(
        clazz: Class<*>,
        behavior: TrackBehavior,
        vararg status: TrackOrderStatus
    ) {
        status.forEach { recordStartTime(clazz, behavior, it) }
    }

    /**
     * 上报订单页面耗时埋点
     *
     * @param c 当前页面的类
     * @param trackBehavior 追踪方式
     * @param status 订单状态跟踪
     *
     */
    private fun reportCost(c: Class<*>?, trackBehavior: TrackBehavior, status: TrackOrderStatus) {
        val newTrackBehaviorStart = "${trackBehavior.type}${status.start}"
        val trackBehaviorEnd = SystemClock.elapsedRealtime()
        // If no start was ever recorded for this key, nothing is reported and no entry is created.
        val trackWrapper = startTimes[newTrackBehaviorStart] ?: return
        val trackBehaviorStart = trackWrapper.startTime
        val className = trackWrapper.className
        // A zero start means the entry is armed or already reported, so nothing is sent.
        if (trackBehaviorStart <= 0) {
            startTimes[newTrackBehaviorStart] = TrackWrapper(className, 0)
            return
        }
        //TCP 和 ACTIVE 同一个页面才可以上报
        if (c != null && (trackBehavior == TrackBehavior.TCP || trackBehavior == TrackBehavior.ACTIVE) && c.simpleName != className) {
            startTimes[newTrackBehaviorStart] = TrackWrapper(className, 0)
            return
        }
        val costTime = trackBehaviorEnd - trackBehaviorStart
        // For example, "tcp09-wait01", sent under event F1008670.
        val costTimeParam1 = "${newTrackBehaviorStart}-${status.end}"
        Logger3.log(
            "OrderPagerCostTimeTrackUtil",
            "param1 = ${costTimeParam1}, param2 = $costTime, eventId = ${status.eventId}"
        )
        TrackUtil2.trackCustomEvent(
            status.eventId, null, hashMapOf(
                "param1" to costTimeParam1,
                "param2" to costTime.toString()
            )
        )
        startTimes[newTrackBehaviorStart] = TrackWrapper(className, 0)
    }

    /**
     * 记录开始时间，后续用于耗时埋点
     *
     * @param c 当前页面的类
     * @param trackBehavior 追踪方式
     * @param status 订单状态跟踪
     *
     */
    private fun recordStartTime(
        c: Class<*>,
        trackBehavior: TrackBehavior,
        status: TrackOrderStatus
    ) {
        val newTrackBehaviorStart = "${trackBehavior.type}${status.start}"
        val trackBehaviorStart = SystemClock.elapsedRealtime()
        val className = c.simpleName
        startTimes[newTrackBehaviorStart] = TrackWrapper(className, trackBehaviorStart)
    }
}
