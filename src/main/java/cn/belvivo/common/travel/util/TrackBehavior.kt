/*
 * Behaviour types whose string begins each timing key in OrderPageTimeTracker.
 */
package cn.belvivo.common.travel.util

import androidx.annotation.Keep

/**
 * @Description: 跟踪行为
 *
 */
@Keep
enum class TrackBehavior(val type: String) {
    PUSH("push"),

    TCP("tcp"),

    ACTIVE("active"),
    CLICK("click"),
    AUTO("auto")
}
