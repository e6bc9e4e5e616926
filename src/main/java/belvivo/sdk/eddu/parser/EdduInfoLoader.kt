/*
 * Reads the "edduInfo" array from the config stored under EdduManager.configKey and parses each
 * element's "interceptorConfig" with UIConfigParser.
 */
package belvivo.sdk.eddu.parser

import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.eddu.EdduManager
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2

internal object EdduInfoLoader {
    fun loadEdduList(): List<UiConfig> {
        val jsonObject = ConfigManager.getConfigValue(EdduManager.configKey)
        val jsonArray = jsonObject.getJSONArray("edduInfo")
        Logger2.info("UXEddu", "json: $jsonArray")
        return if (jsonArray.isNullOrEmpty()) {
            Logger2.info("UXEddu", "'edduInfo' 为Null或空数组")
            emptyList()
        } else {
            (0 until jsonArray.size).mapNotNull { index ->
                val config = jsonArray.getJSONObject(index).getJSONObject("interceptorConfig")
                UIConfigParser.parseUIConfig(config)
            }
        }
    }
}
