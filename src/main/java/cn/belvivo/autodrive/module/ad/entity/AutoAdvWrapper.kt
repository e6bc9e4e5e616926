package cn.belvivo.autodrive.module.ad.entity

import android.annotation.SuppressLint

/**

 * @ClassName    AutoAdvWrapper 广告埋点参数包装类
 */
@SuppressLint("OverrideDetector")
data class AutoAdvWrapper(
    val advId: Int,
    val showTrackId: String,
    val clickTrackId: String
)
