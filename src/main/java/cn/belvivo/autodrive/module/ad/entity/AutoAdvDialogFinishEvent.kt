package cn.belvivo.autodrive.module.ad.entity

import android.annotation.SuppressLint

/**

 * @ClassName    AutoAdvDialogFinishEvent 广告弹框关闭事件
 */
@SuppressLint("OverrideDetector")
class AutoAdvDialogFinishEvent {
}
