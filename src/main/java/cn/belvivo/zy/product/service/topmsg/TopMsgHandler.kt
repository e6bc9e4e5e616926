/*
 * Callbacks a top message bar takes: order-type changes, order events, elapsed-time notifications,
 * dynamic data, supported-type queries and full dismissal.
 */
package cn.belvivo.zy.product.service.topmsg

import com.alibaba.fastjson.JSONObject

interface TopMsgHandler{

  /**
   * 等待接单横条事件， 相似单消息
   */
  fun onOrderType(orderNo: String, type : String)

  fun notifyTopDynamicView(secondTime: Long, orderNo: String, judgeMinutes: Int)

  /**
   * 处理动态化数据
   */
  fun handleDynamicData(orderNo : String, data : JSONObject)

  fun getSupportedTypes() : Array<Int>

  fun onOrderEvent(orderNo : String)

  fun dismissAll()
}
