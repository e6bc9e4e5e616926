/*
 * Runs the waiting-for-driver top bar, which follows similar-order recommendations and lets a
 * shake request a faster driver. handleDynamicData stores the order number and status, then either
 * dismisses the bar or loads it. When visibilityListener receives true, startSensor registers a
 * ShakeDetector, but only while the status is 1. A shake must pass the switch, status, lifecycle
 * and order checks before startFindFasterDriver is called; on success the banner is queried again.
 * Orders marked dismissed in ZyKvConfig are dismissed by handleDynamicData and skipped by
 * queryBanner, and unsubscribe releases the sensor.
 */
package cn.belvivo.zy.product.service.topmsg

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.view.View
import androidx.lifecycle.Lifecycle
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.dynamic.DynamicView
import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2
import cn.belvivo.common.travel.util.DynamicConditionUtils
import cn.belvivo.common.travel.util.ShakeDetector
import cn.belvivo.common.travel.util.TravelEffects
import cn.belvivo.zy.utils.ZyKvConfig
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.ApiCall

/**
 * @Package cn.belvivo.zy.product.service.topmsg
 * @Description: 相似单推荐，摇一摇找司机
 */
@SuppressLint("OverrideDetector")
class WaitAndDispatchTopMsgBar(view: DynamicView?) : BaseTopMsgBar(view) {

  /**
   * Set from "status" in handleDynamicData; only the value 1 lets startSensor register a detector
   * and lets onShake send a request.
   */
  private var orderStatus: Int? = null
  private var orderNo: String? = null
  private var shakeDetector: ShakeDetector? = null
  /**
   * Set after the first timed notification, so notifyTopDynamicView queries the banner at most
   * once per instance; nothing here resets it.
   */
  private var notified = false
  private var shakeEnabled = true

  init {
    visibilityListener = { visibility ->
      Logger3.log("WaitAndDispatchTopMsgBar", "loadComplete")
      if (visibility) {
        startSensor()
      }
    }
    try {
      val config = ConfigManager.getConfigValue("waitAndDispatchShakeConfig")
      // Shaking is turned off only when the "waitAndDispatchShakeConfig" map is non-empty and its
      // "switch" is "0"; a missing map or an exception while reading leaves it on.
      if (config.innerMap != null && !config.innerMap.isEmpty() && "0" == config.getString("switch")) {
        shakeEnabled = false
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun releaseSensor(){
    Logger3.log("WaitAndDispatchTopMsgBar", "releaseSensor")
    shakeDetector?.unregister()
    shakeDetector = null
  }

  private fun requestFindDriver(orderNo : String){
    TrackUtil2.trackEvent("F6127255")
    val subscription = ApiCall.wrap(api.startFindFasterDriver(orderNo))
      .subscribe(object : BaseBizSubscriber<String>() {
        override fun onCCSuccess(s: String?) {
          Logger3.log("WaitAndDispatchTopMsgBar", "start Find Success")
          // On success the banner is queried again for the same order, then a shake-success effect
          // plays and the device vibrates for 400 ms; a vibration failure is only printed.
          queryBanner(orderNo)
          TravelEffects.playShakeSuccess()
          try {
            val vibrator = CommonUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(400)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      })
    compositeSubscription.add(subscription)
  }

  private fun startSensor(){
    // The old detector is released before the status check, so a status other than 1 leaves no
    // detector registered and a repeat call never leaves two.
    releaseSensor()
    Logger3.log("WaitAndDispatchTopMsgBar", "startSensor")
    val layout = view ?: return
    val context = layout.context ?: return
    val status = orderStatus ?: return
    if (status != 1) {
      return
    }
    val shakeDetector = ShakeDetector(context).also {
      shakeDetector = it
      it.setListener {
        onShake()
      }
    }
    shakeDetector.register()
  }

  private fun onShake() {
    if(!shakeEnabled) return
    val status = orderStatus ?: return
    if (status != 1) {
      return
    }
    // Shakes are ignored once the last recorded lifecycle event is ON_STOP; a null event does not
    // block them.
    if (lifecycleEvent != null && lifecycleEvent == Lifecycle.Event.ON_STOP) {
      return
    }
    Logger3.log("WaitAndDispatchTopMsgBar", "onShake")
    val currentOrderNo = orderNo
    if (currentOrderNo.isNullOrEmpty()) {
      return
    }
    requestFindDriver(currentOrderNo)
  }

  override fun show() {
    TrackUtil2.trackEventWithParams("F6056936", null, mapOf("param1" to "true"))
    super.show()
  }

  override fun onOrderType(orderNo: String, type: String) {
    TrackUtil2.trackEventWithParams("F6056933", null, mapOf("param1" to type))
    // Type "1" refreshes the banner. Type "2" releases the sensor, hides the bar and marks the
    // order dismissed, which makes later queryBanner calls for it return early. Other types are
    // only tracked.
    if ("1" == type) {
      // 有相似单推荐
      queryBanner(orderNo)
    } else if ("2" == type) {
      // 相似单消失了, 关闭相关消息
      releaseSensor()
      hide()
      ZyKvConfig.markDismissed(orderNo)
    }
  }

  override fun notifyTopDynamicView(secondTime: Long, orderNo: String, judgeMinutes: Int) {
    Logger3.log("WaitAndDispatchTopMsgBar", "try to notifyTopDynamicView, secondTime: $secondTime, judgeMinutes: $judgeMinutes")
    if (orderNo.isEmpty()) {
      return
    }
    val layout = view
    if(layout == null || layout.visibility != View.VISIBLE){
      return
    }
    // Fires only inside the first judgeMinutes: judgeMinutes 3 gives 180 seconds, so secondTime
    // 179 passes and 180 returns.
    if (secondTime >= judgeMinutes * 60) {
      return
    }
    if(notified){
      return
    }
    Logger3.log("WaitAndDispatchTopMsgBar", "now to notifyTopDynamicView: $orderNo")
    TrackUtil2.trackEventWithParams("F6056935", null, mapOf(Pair("param1", judgeMinutes.toString()),
      Pair("param2", secondTime.toString()), Pair("param3", orderNo)))
    queryBanner(orderNo)
    notified = true
  }

  override fun handleDynamicData(orderNo: String, data: JSONObject) {
    // The order number is stored before any early return, so later shakes and queries use the
    // latest order even when the bar is dismissed.
    this.orderNo = orderNo
    if (ZyKvConfig.isDismissed(orderNo)){
      dismissAll()
      return
    }
    // Null or -1 dismisses the bar; other values reach the condition-key check, but only 1 later
    // enables shaking.
    orderStatus = data.getInteger("status")
    if (orderStatus == null) {
      dismissAll()
      return
    }
    if (orderStatus == -1) {
      dismissAll()
      return
    }
    val conditionKey = DynamicConditionUtils.findOpenConditionKey(data.getString("dynamicProtocolDTO"), "wait_driver_top_msgBar")
    if (conditionKey.isNullOrEmpty()) {
      dismissAll()
      return
    }
    loadTopDynamicView(orderNo, conditionKey, data)
  }

  override fun getSupportedTypes(): Array<Int> {
    // Unlike the basic and simple bars, only type 1 is reported.
    return arrayOf(1)
  }

  override fun onOrderEvent(orderNo: String) {
    TrackUtil2.trackEventWithParams("F6056934", null, mapOf(Pair("param1", orderNo)))
    queryBanner(orderNo)
  }

  override fun dismissAll(){
    hide()
    unsubscribe()
  }

  override fun hide() {
    // hide and show both track F6056936, with param1 "false" or "true".
    TrackUtil2.trackEventWithParams("F6056936", null, mapOf("param1" to "false"))
    super.hide()
  }

  override fun queryBanner(orderNo : String){
    this.orderNo = orderNo
    if (ZyKvConfig.isDismissed(orderNo)){
      return
    }
    super.queryBanner(orderNo)
  }

  override fun unsubscribe() {
    // The sensor is released before the base unsubscribe, so dismissAll also stops shake
    // detection.
    releaseSensor()
    super.unsubscribe()
  }

}
