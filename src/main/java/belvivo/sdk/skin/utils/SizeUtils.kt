package belvivo.sdk.skin.utils

import belvivo.sdk.basis.tool.utils.CommonUtil

/**
 * UXSkin SizeUtils
 */
object SizeUtils {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun pxToDp(px: Int): Int {
        val resources = CommonUtil.getContext().resources
        val scale = resources.displayMetrics.density
        // Truncates toward zero, e.g. 5 px at density 3.0 gives 1 dp, not 2.
        return (px / scale).toInt()
    }
}
