/*
 * Statuses timed by OrderPageTimeTracker: start forms the key, end the label suffix, and eventId
 * the event sent.
 */
package cn.belvivo.common.travel.util

import androidx.annotation.Keep

/**
 * @Description: 跟踪的订单状态
 *
 */
@Keep
enum class TrackOrderStatus(val start: String,val end:String, val eventId: String) {

    WAIT("09", "wait01", "F1008670"),

    ARRIVED("12", "arrive01", "F1008671"),

    DRIVING("03", "driving01", "F1008672")
}
