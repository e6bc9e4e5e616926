/*
 * Shows and removes an ongoing-trip keep-alive notification. start runs its checks first and only
 * then calls startKeepLive, which sets the notification's tap target to the order's trip page and
 * registers a task under the id "driving_keep_live". stop removes that same task id and clears the
 * tap target. onOrderStatusChanged calls stop only after all of its checks pass. The singleton's
 * running flag and currentOrderNo are shared by every call and last as long as the process.
 */
package cn.belvivo.zy.drivingkeeplive

import android.annotation.SuppressLint
import android.net.Uri
import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.keeplive.KeepLiveManager
import belvivo.sdk.keeplive.task.BasicKeepLiveTask
import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2
import cn.belvivo.common.R
import cn.belvivo.common.config2.UserPrefs
import cn.belvivo.zy.product.service.SecurityLocationReporter

/**
 * 行中保活服务
 */
@SuppressLint("OverrideDetector")
object DrivingKeepLiveService {

    private const val TAG = "DrivingKeepLiveService"

    /**
     * Config group read by isSwitchOpen; its "switch" entry turns non-forced starts on or off.
     */
    private const val KEEP_LIVE_CONFIG = "driving_keep_service"

    /** 行中保活是否已启动 */
    private var running = false

    /** 当前订单号 */
    private var currentOrderNo:String?=null

    /**
     * 开始执行保活
     */
    private fun startKeepLive(source: String,orderNo: String){
        // start and stop each fire their own event id with source as param1; refusals in start use
        // F6016426 with param2 naming the reason.
        TrackUtil2.trackEvent("F6016425", null, hashMapOf("param1" to source))
        Logger3.info(TAG, "start source is $source")
        //保活通知点击行为
        KeepLiveManager.setContentIntent(
            null,
            null,
            Uri.parse("startripapp://special/detailService?biz=13&isTrigger=1&orderNo=$orderNo")
        )
        //保活任务
        val task = BasicKeepLiveTask(
            "星途APP正在运行",
            "点击可进入APP查看行程",
            R.drawable.ic_notification_icon,
            "driving_keep_live"
        )
        // This id must match the one passed to removeTaskDelayed in stop, or the notification is
        // never removed.
        KeepLiveManager.addTask(task)
        running = true
    }

    /**
     * 开关总开关是否打开
     * （无配置视为开）
     */
    @JvmStatic
    fun isSwitchOpen(): Boolean {
        // A missing "switch" value counts as open, so without any config every non-forced start
        // goes ahead.
        val cache = ConfigManager.getConfig(KEEP_LIVE_CONFIG)
        // 取不到 switch 时视为开
        cache.getBoolean("switch")?.let {
            return it
        }
        return true
    }

    /**
     * 是否开启了保活
     */
    @JvmStatic
    fun isRunning():Boolean{
        return running
    }

    /**
     * 停止保活服务
     */
    @JvmStatic
    fun stop(source: String) {
        TrackUtil2.trackEvent("F6016427", null, hashMapOf("param1" to source))
        Logger3.info(TAG, "stop source is $source")
        // running is cleared below right away, whenever the removal itself takes effect.
        KeepLiveManager.removeTaskDelayed("driving_keep_live")
        // All-null arguments replace the trip deep link set in startKeepLive.
        KeepLiveManager.setContentIntent(null, null, null)
        running = false
    }

    /**
     * 开始保活
     * source：来源
     * force：是否强制性开启
     * orderNo：订单单号
     */
    @JvmStatic
    fun start(source: String,orderNo: String?, force: Boolean) {
        // Stored before any check, so a refused start still replaces the order that
        // onOrderStatusChanged compares against, and a null orderNo unbinds it.
        currentOrderNo = orderNo
        if (orderNo.isNullOrEmpty()){
            //订单单号为空，不能开启
            TrackUtil2.trackEvent("F6016426", null, hashMapOf("param2" to "orderNo","param1" to source))
            Logger3.info(TAG, "start orderNo isNullOrEmpty")
            return
        }else if (!UserPrefs.isLogin()){
            //用户未登录，不能开启
            TrackUtil2.trackEvent("F6016426", null, hashMapOf("param2" to "noLogin","param1" to source))
            Logger3.info(TAG, "start user not login")
            return
        }else if (force){
            //无条件打开常显
            startKeepLive(source,orderNo)
            // force skips only the config switch; the order number and login checks above still
            // apply.
            return
        }
        //不是强制打开则判断配置，再开启
        if (!isSwitchOpen()) {
            //配置没开，不准开启
            TrackUtil2.trackEvent("F6016426", null, hashMapOf("param2" to "configClose","param1" to source))
            Logger3.info(TAG, "start config not open, source is $source")
            return
        } else {
          //默认开启
          startKeepLive(source,orderNo)
        }
    }

    /**
     * 服务刷新
     */
    @JvmStatic
    fun onOrderStatusChanged(orderStatus: String?){
        // Every early return leaves keep-alive running; stop is reached only when running is true,
        // the argument is non-null and equals currentOrderNo, and the security location reporter
        // is not reporting.
        if (!running){
            //未开启保活
            return
        }else if (orderStatus==null){
            //刷新时订单状态为空
            return
        }else if (currentOrderNo==null){
            //未绑定订单
            return
        }else if (currentOrderNo!=orderStatus){
            //不是当前订单
            return
        }else if (SecurityLocationReporter.isReporting()){
            //安全定位还在工作
            return
        }else{
            stop("over status")
        }
    }

}
