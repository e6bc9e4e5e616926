/*
 * Settings for a dynamic card. containId is required, conditionKey and the fastjson JSONObject
 * payload may be null, and uiType is fixed to DYNAMIC_CARD.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.models.type.UIType
import com.alibaba.fastjson.JSONObject

data class DynamicCardConfig(
    val containId: String,
    val conditionKey: String?,
    val dynamicData: JSONObject?,
    val dynamicCardType: DynamicCardType,
    override val trigger: TriggerConfig?,
) : UiConfig() {
    override val uiType: UIType = UIType.DYNAMIC_CARD
}
