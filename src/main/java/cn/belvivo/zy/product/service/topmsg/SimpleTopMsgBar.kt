/*
 * Has the same logic as BasicTopMsgBar. The condition key found under "wait_driver_top_msgBar" in
 * "dynamicProtocolDTO" decides the outcome: a key loads the dynamic view, and a null or empty key
 * runs hide and unsubscribe through dismissAll. The bar reports types 1 and 2 as supported. It
 * ignores order-type, order-event and elapsed-time notifications.
 */
package cn.belvivo.zy.product.service.topmsg

import android.annotation.SuppressLint
import belvivo.sdk.dynamic.DynamicView
import cn.belvivo.common.travel.util.DynamicConditionUtils
import com.alibaba.fastjson.JSONObject

/**
 * @Package cn.belvivo.zy.product.service.topmsg
 * @Description:
 * 顶部消息条基本功能：控制动态化消息展示
 */
@SuppressLint("OverrideDetector")
class SimpleTopMsgBar(view: DynamicView?) : BaseTopMsgBar(view) {

  override fun handleDynamicData(orderNo: String, data: JSONObject) {
    val conditionKey =
      DynamicConditionUtils.findOpenConditionKey(data.getString("dynamicProtocolDTO"),
        "wait_driver_top_msgBar") // 找到命中条件的key
    if (conditionKey.isNullOrEmpty()) {
      dismissAll()
      return
    }
    loadTopDynamicView(orderNo, conditionKey, data)
  }

  override fun getSupportedTypes(): Array<Int> {
    return arrayOf(1, 2)
  }

  override fun dismissAll(){
    hide()
    unsubscribe()
  }

  /**
   * 等待接单横条事件， 相似单消息不接入
   */
  override fun onOrderType(orderNo: String, type : String) {

  }

  override fun notifyTopDynamicView(secondTime: Long, orderNo: String, judgeMinutes: Int) {
  }

  override fun onOrderEvent(orderNo : String){
  }
}
