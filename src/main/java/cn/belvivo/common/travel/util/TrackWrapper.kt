/*
 * One timing entry: the page's class name and its start time, where zero means idle.
 */
package cn.belvivo.common.travel.util

import android.annotation.SuppressLint
import androidx.annotation.Keep

@SuppressLint("OverrideDetector")
@Keep
data class TrackWrapper(val className: String, val startTime: Long)
