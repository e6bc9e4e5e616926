/*
 * Counts failures per action name in the key-value store. Once the count reaches maxFailures
 * within timeWindow, it sends one tracking event and clears the count.
 */
package belvivo.sdk.detector.strategy

import android.os.SystemClock
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2

class FailureCountStrategy : ExecutionStrategy {

    /**
     * 上报异常
     * @param action 异常配置
     * @param params 额外参数
     */
    private fun reportException(action: ExceptionAction, params: HashMap<String, String>?) {

        try {
            // If params is not null, this map is written into, so the caller's map gains these
            // keys.
            val finalParams = params ?: hashMapOf()
            finalParams["real_time"] = "true"
            finalParams["param5"] = action.prefixedDescription

            Logger3.e("UXDetector", "Detected_Exception: $action, params: $finalParams")

            TrackUtil2.trackEvent(action.name, "UXDetector_SDK", finalParams)

            Logger3.e("UXDetector", action.prefixedDescription.toString())
        } catch (e: Exception) {
            Logger3.e("UXDetector", "handleException error: ${e.message}")
        }
    }

    override fun execute(action: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?) {

        val failureKey = "failureCount_${action.name}"
        val timeKey = "timeStamp_${action.name}"
        val now = SystemClock.elapsedRealtime()  // 使用单调时钟
        val lastFailureTime = uxkv.getLong(timeKey, 0L)

        val time =  now - lastFailureTime
        // The window runs from the first failure, because the timestamp only moves on reset. With
        // timeWindow 5000 and maxFailures 3, calls at 10000, 12000 and 14000 give counts 1, 2 and
        // 3, and the third call reports. A negative gap, as after a reboot, resets the count.
        if (time <= action.timeWindow && time >= 0) {
            Logger3.i("UXDetector", "count++")
            uxkv.putInt(failureKey, uxkv.getInt(failureKey, 0) + 1)
        } else {
            Logger3.i("UXDetector", "reset time & count")
            uxkv.putInt(failureKey, 1)
            uxkv.putLong(timeKey, now)
        }

        // 达到最大失败次数时
        val maxFailureCount = uxkv.getInt(failureKey, 0)
        if (maxFailureCount >= action.maxFailures) {
            reportException(action, params)
            // 清理状态
            uxkv.putInt(failureKey, 0)
            // With the timestamp at zero, the next gap equals now, so a new window starts unless
            // now is within timeWindow.
            uxkv.putLong(timeKey, 0L)
        }
    }
}
