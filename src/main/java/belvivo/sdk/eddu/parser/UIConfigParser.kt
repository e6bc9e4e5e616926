/*
 * Converts one JSON config object into the matching UiConfig subtype. The "type" string,
 * uppercased, selects a UIType. An optional "trigger" object becomes a TriggerConfig that every
 * type shares, and the other fields are read per type, with dialogs split further by "dialogType".
 * Any exception during parsing is logged, reported through UXDetector and turned into a null
 * result, so callers only need to check for null.
 */
package belvivo.sdk.eddu.parser

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.models.type.DialogType
import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.models.type.UIType
import belvivo.sdk.eddu.uiconfig.BaseDialogConfig
import belvivo.sdk.eddu.uiconfig.ButtonConfig
import belvivo.sdk.eddu.uiconfig.DynamicCardConfig
import belvivo.sdk.eddu.uiconfig.H5Config
import belvivo.sdk.eddu.uiconfig.ImageConfig
import belvivo.sdk.eddu.uiconfig.ImageDialogConfig
import belvivo.sdk.eddu.uiconfig.InfoDialogConfig
import belvivo.sdk.eddu.uiconfig.PopLayerConfig
import belvivo.sdk.eddu.uiconfig.ToastConfig
import belvivo.sdk.eddu.uiconfig.TriggerConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2
import com.alibaba.fastjson.JSONObject

object UIConfigParser {
     fun parseUIConfig(config: JSONObject): UiConfig? {
        return try {
            Logger2.debug("UXEddu", "解析配置: $config")
            // 解析公共字段
            val type = UIType.valueOf(config.getString("type").uppercase())
            // Without a "trigger" key, trigger is null for every type.
            val trigger = config.takeIf { it.containsKey("trigger") }?.let {
                val triggerObj = it.getJSONObject("trigger")
                TriggerConfig(
                    triggerType = if (triggerObj.containsKey("timing")) TriggerType.valueOf(triggerObj.getString("timing").uppercase()) else TriggerType.AFTERREQUEST,
                    urlPath = triggerObj.getString("urlPath"),
                    shouldInterrupt = triggerObj.getIntValue("shouldInterrupt"),
                    maxInterceptCount = if (triggerObj.containsKey("maxInterceptCount")) {
                        val count = triggerObj.getIntValue("maxInterceptCount")
                        if (count > 0) count else Int.MAX_VALUE
                    } else {
                        Int.MAX_VALUE
                    }
                )
            }

            // 根据类型解析详细配置
            when (type) {
                UIType.TOAST -> ToastConfig(
                    message = config.getString("message"),
                    trigger = trigger
                )

                UIType.DIALOG -> {
                    val title = config.getString("title")
                    val message = config.getString("message")
                    // getIntValue gives 0 when priority is absent.
                    val priority = config.getIntValue("priority")

                    val dialogType = if (config.containsKey("dialogType")) {
                        DialogType.valueOf(config.getString("dialogType").uppercase())
                    } else DialogType.BASE

                    val buttons = mutableListOf<ButtonConfig>()
                    if (config.containsKey("buttons")) {
                        val buttonsArray = config.getJSONArray("buttons")
                        for(index in 0 until buttonsArray.size) {
                            val buttonObj = buttonsArray.getJSONObject(index)
                            buttons.add(
                                ButtonConfig(
                                    text = if (buttonObj.containsKey("text")) buttonObj.getString("text") else null,
                                    actionUrl = if (buttonObj.containsKey("actionUrl")) buttonObj.getString("actionUrl") else null
                                )
                            )
                        }
                    }




                    when (dialogType) {
                        DialogType.BASE -> BaseDialogConfig(title, message, priority, buttons, trigger)
                        // Image dialogs take only buttons, images and trigger; title, message and
                        // priority are not passed on.
                        DialogType.IMAGE -> {
                            val images = config.getJSONArray("images")
                            ImageDialogConfig(
                                buttons = buttons,
                                images = images.mapIndexed {index, _ ->
                                    val obj = images.getJSONObject(index)
                                    ImageConfig(
                                        url = obj.getString("url"),
                                        actionUrl = obj.getString("actionUrl")
                                    )
                                },
                                trigger = trigger
                            )
                        }
                        // autoClose defaults to 0 when the key is absent.
                        DialogType.INFO -> InfoDialogConfig(title, message, priority, buttons, trigger, autoClose = if (config.containsKey("autoClose")) config.getIntValue("autoClose") else 0)
                    }
                }

                UIType.POPLAYER -> PopLayerConfig(url = config.getString("url"), trigger = trigger)
                UIType.DYNAMIC_CARD -> DynamicCardConfig(
                    containId = config.getString("containerId"),
                    conditionKey = config.getString("conditionKey"),
                    dynamicData = config.getJSONObject("dynamicData"),
                    dynamicCardType = if (config.containsKey("dynamicCardType")) DynamicCardType.valueOf(config.getString("dynamicCardType").uppercase()) else DynamicCardType.DIALOG,
                    trigger = trigger
                )


                UIType.H5 -> H5Config(url = config.getString("url"), trigger = trigger)
            }
        } catch (e: Exception) {
            Logger2.info("UXEddu", "解析UI配置出现异常: ${e.message}")
            UXDetector.report(
                "Y1003339")
            null
        }
    }
}
