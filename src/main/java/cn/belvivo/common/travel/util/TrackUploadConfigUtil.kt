/*
 * Decides whether an upload may go ahead given the current location accuracy, using a remote
 * config fetched once and cached in the object. A missing or disabled config, or any error, allows
 * the upload. Only an enabled config combined with unknown or too-large accuracy blocks it.
 */
package cn.belvivo.common.travel.util

import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.log.Logger3
import com.alibaba.fastjson.JSONObject

object TrackUploadConfigUtil {

    private var uploadConfig: JSONObject? = null

    @JvmStatic
    fun isUploadAllowed(currentAcc: Float?): Boolean {
        val tag = "TrackUploadConfigUtil"
        try {
            // Because of this cache, config changes after the first successful fetch are not
            // picked up. A null result is fetched again on the next call.
            if (uploadConfig == null) {
                Logger3.i(tag, "getConfigValue")
                uploadConfig = ConfigManager.getConfigValue("app_user_upload")
            }

            if (uploadConfig?.innerMap == null || uploadConfig?.innerMap?.isEmpty() == true) return true
            val isOpen = uploadConfig?.getBooleanValue("isOpen") ?: false
            //总开关关闭则不需要执行此逻辑
            if (!isOpen) return true
            if (currentAcc == null) return false
            val configAcc = uploadConfig?.getIntValue("acc") ?: 0
            //当前精度大于配置的精度，则不上报
            return if (currentAcc <= configAcc) {
                true
            } else {
                Logger3.i(tag, "currentAcc = $currentAcc, too large")
                false
            }
        } catch (e: Throwable) {
            Logger3.e(tag, "error = ${e.message}")
            return true
        }
    }
}
