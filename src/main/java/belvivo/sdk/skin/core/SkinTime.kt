/*
 * Gives the device clock shifted by the server time offset from the shared Retrofit client config,
 * in seconds. If reading that offset throws, it falls back to an offset of 0.
 */
package belvivo.sdk.skin.core

import com.belvivo.rxretrofit.RetrofitClient

object SkinTime {
    /**
     * 获取与服务器时间的偏移量。
     *
     * @return 与服务器时间的偏移量（毫秒）。
     */
    private fun getTimeOffset(): Long {
        return try {
            RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset
        } catch (e: Exception) {
            // 如果出现异常，返回默认值 0
            0L
        }
    }

    /**
     * 获取校正后的当前时间戳。
     *
     * @return 当前时间戳（秒级）。
     */
    fun getCurrentTimeMillis(): Long {
        return (System.currentTimeMillis() + getTimeOffset()) / 1000
    }
}
