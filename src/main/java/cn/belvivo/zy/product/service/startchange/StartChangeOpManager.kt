/*
 * Decides, while an order is being served, whether to suggest that the passenger change the pickup
 * point, and raises a notification whose tap opens the order page with that suggestion.
 * checkCallOther settles once per order number whether the trip was booked for someone else,
 * storing "true" or "false" in uxKv and mirroring it in callOtherJudged. startStandOrMoveJudgement
 * waits until the order is more than one minute past order2PickupTime and then starts a location
 * loop that reports standing still or moving away from driverEndPoint through its callback.
 * callOtherJudged and driverEndPoint are shared by both flows: driverEndPoint must be set by the
 * caller, and a true call-other verdict ends the location loop on its next tick. Thresholds and
 * texts come from a config read once in init.
 */
package cn.belvivo.zy.product.service.startchange

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.log.Logger3
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.track.TrackUtil2
import cn.belvivo.common.R
import cn.belvivo.common.config2.AppSettings
import cn.belvivo.common.config2.UserPrefs
import cn.belvivo.common.map.overlay.MapHelper
import cn.belvivo.common.sqlDTO.LocationInfo
import cn.belvivo.zy.cache.ConfigPrefs
import cn.belvivo.zy.model.ui.ServiceOrder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.Random
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.j.b.a_2
import rx.subscriptions.CompositeSubscription

@SuppressLint("OverrideDetector")
internal class StartChangeOpManager {

    /**
     * Holds the subscriptions of checkCallOther, both the outer step and the inner repeated
     * condition check that the outer step adds to it.
     */
    private val callOtherSubscription by lazy {
        CompositeSubscription()
    }
    /**
     * Holds the subscription in startStandOrMoveJudgement that leads up to the one-minute mark
     * before standOrMoveJudgement runs.
     */
    private val standOrMoveCountDownSubscription by lazy {
        CompositeSubscription()
    }
    /**
     * Holds the location loop of standOrMoveJudgement; every exit inside the loop calls b() on it
     * before returning.
     */
    private val standOrMoveLoopSubscription by lazy {
        CompositeSubscription()
    }
    /**
     * Stores the per-order call-other verdicts and the history_name_key list of pickup codes;
     * created on first access.
     */
    private val uxKv by lazy { KeyValueStore.b("start_change_op_kv", 1) }

    /**
     * Set from outside this class; the loop measures naviDistance against it and ends while it is
     * null, and isCallOtherConditionMet returns false while it is null.
     */
    internal var driverEndPoint: CaocaoLatLng? = null
    /**
     * Set by checkCallOther from the stored or freshly computed verdict; read by
     * standOrMoveJudgement before it starts and on every loop tick, and by isCallOtherBlocked.
     */
    private var callOtherJudged: Boolean = false

    /**
     * When false, checkCallOther stores "false" without running any distance check.
     */
    private var isCallOtherOpen: Boolean = true

    /**
     * Minimum distance from driverEndPoint in isCallOtherConditionMet, compared with >; e.g. 1200
     * > 1000 passes, 1000 does not.
     */
    private var callOtherGap: Int = 1000
    /**
     * standOrMoveJudgement exits when accuracy > acc, while isCallOtherConditionMet needs accuracy
     * < acc, so an accuracy of exactly 50 passes the first and fails the second.
     */
    var acc: Int = 50
        private set
    /**
     * The loop ends as soon as the current point is closer than this to driverEndPoint.
     */
    private var naviGap: Int = 100
    /**
     * Step limit between consecutive points: a step of at most this counts as standing, a longer
     * one can count as moving.
     */
    private var standingByGap: Int = 5
    /**
     * With both isMovingOpen and isStandingByOpen false, standOrMoveJudgement returns before
     * starting the loop.
     */
    private var isMovingOpen: Boolean = true
    private var isStandingByOpen: Boolean = true
    /**
     * Read only by isStandOrMoveEnabled.
     */
    private var isDriverCheckOpen: Boolean = true

    /**
     * Overwritten from config in init; the loop callback in this class passes title2 and
     * subTitle2.
     */
    var title3: String = "发现您离下单的起点位置较远"
        private set
    var subTitle3: String = "建议改为以下附近地点上车"
        private set

    var title1: String = "反复沟通找不到上车点？"
        private set
    var subTitle1: String = "建议改为以下附近地点上车"
        private set

    var title2: String = "发现您离下单的起点位置较远"
        private set
    var subTitle2: String = "建议改为以下附近地点上车"
        private set

    /**
     * Fields are assigned in order, so if a read throws midway, values read before it stay and
     * later fields keep their declared defaults.
     */
    init {
        try {
            val configJson = ConfigManager.f("start_change_op_config")
            isCallOtherOpen = configJson.getBoolean("isCallOtherOpen")
            // fastjson getIntValue yields 0 for a missing key, so an absent gap or acc becomes 0
            // rather than keeping its default.
            callOtherGap = configJson.getIntValue("callOtherGap")
            naviGap = configJson.getIntValue("naviGap")
            acc = configJson.getIntValue("acc")
            standingByGap = configJson.getIntValue("isStandingByGap")
            isMovingOpen = configJson.getBoolean("isMovingOpen")
            isStandingByOpen = configJson.getBoolean("isStandingByOpen")
            isDriverCheckOpen = configJson.getBoolean("isDriverCheckOpen")
            // A null from getString fails Kotlin's null check on these non-null properties, which
            // lands in the catch and leaves the remaining texts at their defaults.
            title3 = configJson.getString("title3")
            subTitle3 = configJson.getString("subTitle3")
            title1 = configJson.getString("title1")
            subTitle1 = configJson.getString("subTitle1")
            title2 = configJson.getString("title2")
            subTitle2 = configJson.getString("subTitle2")
            TrackUtil2.q(
                "F6056937",
                null,
                hashMapOf(Pair("param1", configJson.toJSONString()))
            )
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }

    }

    /**
     * Gates the detection on the switches, phone mismatch, callOtherJudged, accuracy and history
     * point, then keeps the first location and three lists in the loop's closure across ticks;
     * callback receives title2, subTitle2 and source "3" for standing or "2" for moving.
     */
    private fun standOrMoveJudgement(order: ServiceOrder?, callback: (title: String, subTitle: String, source: String) -> Unit) {
        try {
            Logger3.c("StartChangeOpManager", "standOrMoveJudgement start")
            if (!isMovingOpen && !isStandingByOpen) {
                // Each exit passes its own param1 code: 1 both switches off, 2 call-other or
                // mismatch, 3 poor accuracy, 4 history point, 5 errors, 6 no driverEndPoint, 7
                // near the end point.
                TrackUtil2.q(
                    "F6056939",
                    null,
                    hashMapOf(Pair("param1", "1"))
                )
                return
            }
            //手机mismatch退出
            if (isPhoneMismatch(order) || callOtherJudged) {
                TrackUtil2.q(
                    "F6056939",
                    null,
                    hashMapOf(Pair("param1", "2"))
                )
                return
            }
            // This first reading is the reference point for the first distanceDiff in the loop;
            // its accuracy is checked before anything else.
            val customerEndInfo = AppSettings.getCurrentLocation()
            // 精度太差退出
            if (customerEndInfo.accuracy > acc) {
                Logger3.c("StartChangeOpManager", "standOrMoveJudgement customer accuracy to large")
                TrackUtil2.q(
                    "F6056939",
                    null,
                    hashMapOf(Pair("param1", "3"))
                )
                return
            } else {
                //top2退出
                if (isHistoryPoint(order)) {
                    Logger3.c("StartChangeOpManager", "standOrMoveJudgement isHistoryPoint")
                    TrackUtil2.q(
                        "F6056939",
                        null,
                        hashMapOf(Pair("param1", "4"))
                    )
                    return
                }
                //全部变量
                val locationList = mutableListOf<LocationInfo>()
                // standList and moveList hold runs of consecutive qualifying ticks; a failing tick
                // clears its run, so three in a row are needed, not three in total.
                val standList = mutableListOf<LocationInfo>()
                val moveList = mutableListOf<LocationInfo>()
                // Starts at 0, so on the first tick naviDistance > preNavDistance holds for any
                // positive distance and only the step length decides whether that tick counts as
                // moving.
                var preNavDistance = 0F
                /**
                 *  standOrMoveLoopSubscription每10秒取一次当前定位做判断
                 *  已判定为他人叫车或司机终点为空时结束循环
                 *  当前定位离司机终点小于naviGap时结束循环
                 *  与上一个定位点(第一次为开始判断时的定位点)的距离不超过standingByGap，加入standList，否则清空standList
                 *  距离超过standingByGap且离司机终点的距离比上次更远，加入moveList，否则清空moveList
                 *  standList或moveList满3个时触发回调并结束循环
                 * */
                standOrMoveLoopSubscription.a(
                    Observable.u(10, TimeUnit.SECONDS)
                        .S(a_2.b())
                        .C(a_2.b())
                        .p {
                            // A null location is not passed on as a point; a Throwable with the
                            // message 定位错误 takes its place.
                            AppSettings.getCurrentLocation()?.let { location ->
                                Observable.v(location)
                            } ?: Observable.n<LocationInfo>(Throwable("定位错误，不满足条件"))
                        }.R({
                            // Checked first on every tick so that a call-other verdict reached
                            // after the loop started ends it.
                            if (callOtherJudged) {
                                standOrMoveLoopSubscription.b()
                                TrackUtil2.q(
                                    "F6056939",
                                    null,
                                    hashMapOf(Pair("param1", "2"))
                                )
                                return@R
                            }
                            // Copied to a local so the null check and the distance both use one
                            // value even if driverEndPoint is reassigned meanwhile.
                            val endPoint = driverEndPoint
                            if (endPoint == null) {
                                Logger3.c("StartChangeOpManager", "standOrMoveJudgement driverEndPoint is null")
                                standOrMoveLoopSubscription.b()
                                TrackUtil2.q(
                                    "F6056939",
                                    null,
                                    hashMapOf(Pair("param1", "6"))
                                )
                                return@R
                            }
                            val naviDistance = MapHelper.distance(
                                CaocaoLatLng(it.lat, it.lng),
                                CaocaoLatLng(endPoint.lat, endPoint.lng)
                            )
                            //快接近终点退出销毁
                            if (naviDistance < naviGap) {
                                Logger3.c("StartChangeOpManager", "navDistance is correct, return")
                                standOrMoveLoopSubscription.b()
                                TrackUtil2.q(
                                    "F6056939",
                                    null,
                                    hashMapOf(Pair("param1", "7"))
                                )
                                return@R
                            } else {
                                // Example with standingByGap 5: start point S, tick P1 2 m from S
                                // gives distanceDiff 2, tick P2 3 m from P1 gives 3; each step is
                                // measured against its predecessor only.
                                val distanceDiff = if (locationList.size == 0) {
                                    //第一个点，与打开定时器的点作对比
                                    MapHelper.distance(
                                        CaocaoLatLng(customerEndInfo.lat, customerEndInfo.lng),
                                        CaocaoLatLng(it.lat, it.lng)
                                    )
                                } else {
                                    //不是第一个点，与前一个点作对比
                                    val lastPoint = locationList[locationList.size - 1]
                                    MapHelper.distance(
                                        CaocaoLatLng(lastPoint.lat, lastPoint.lng),
                                        CaocaoLatLng(it.lat, it.lng)
                                    )
                                }
                                Logger3.c("StartChangeOpManager", "distanceDiff is：$distanceDiff")
                                TrackUtil2.q(
                                    "F6056940",
                                    null,
                                    hashMapOf(
                                        Pair("param1", distanceDiff.toString()),
                                        Pair("param2", naviDistance.toString())
                                    )
                                )
                                //保存本次定位点
                                locationList.add(it)
                                //停止点判断逻辑
                                if (isStandingByOpen) {
                                    // With standingByGap 5, steps of 2, 4 and 3 m fill standList
                                    // to three and fire source "3"; steps 2, 8, 3 clear the run at
                                    // 8 and leave a run of one.
                                    if (distanceDiff <= standingByGap) {
                                        TrackUtil2.q(
                                            "F6056941",
                                            null,
                                            hashMapOf(
                                                Pair("param1", distanceDiff.toString()),
                                                Pair("param2", standingByGap.toString())
                                            )
                                        )
                                        standList.add(it)
                                    } else {
                                        standList.clear()
                                        Logger3.c("StartChangeOpManager", "clear standList")
                                        TrackUtil2.o("F6056942")
                                    }
                                } else {
                                    // With standing detection off the list is cleared on every
                                    // tick, so it never reaches three.
                                    standList.clear()
                                    Logger3.c("StartChangeOpManager", "clear standList")
                                    TrackUtil2.o("F6056942")
                                }
                                // Checked before the moving branch, so a tick that completes a
                                // standing run fires only the standing callback and moveList is
                                // not updated on that tick.
                                if (standList.size >= 3) {
                                    if (isStandingByOpen) {
                                        Logger3.i("StartChangeOpManager", "equals standingBy logic")
                                        TrackUtil2.o("F6056943")
                                        //返回触发提示
                                        callback.invoke(title2, subTitle2, "3")
                                    }
                                    //销毁循环
                                    standOrMoveLoopSubscription.b()
                                    return@R
                                }
                                //行动点判断逻辑
                                if (isMovingOpen) {
                                    // Moving needs a long step that also increases the distance to
                                    // driverEndPoint: a 20 m step while naviDistance goes from 400
                                    // to 450 counts, a 20 m step while it drops to 380 clears the
                                    // run.
                                    if (distanceDiff > standingByGap && naviDistance > preNavDistance) {
                                        TrackUtil2.q(
                                            "F6056944",
                                            null,
                                            hashMapOf(
                                                Pair("param1", distanceDiff.toString()),
                                                Pair("param2", standingByGap.toString())
                                            )
                                        )
                                        moveList.add(it)
                                    } else {
                                        moveList.clear()
                                        Logger3.c("StartChangeOpManager", "clear moveList")
                                        TrackUtil2.o("F6056945")
                                    }

                                } else {
                                    moveList.clear()
                                    Logger3.c("StartChangeOpManager", "clear moveList")
                                    TrackUtil2.o("F6056945")
                                }
                                // Updated on every tick that gets here, counted as moving or not,
                                // so the comparison is always with the previous tick.
                                preNavDistance = naviDistance
                                // Three consecutive moving ticks fire source "2"; unlike standing,
                                // this is checked after preNavDistance is updated.
                                if (moveList.size >= 3) {
                                    if (isMovingOpen) {
                                        Logger3.i("StartChangeOpManager", "equals moving logic")
                                        TrackUtil2.o("F6056946")
                                        //返回触发提示
                                        callback.invoke(title2, subTitle2, "2")
                                    }
                                    //销毁循环
                                    standOrMoveLoopSubscription.b()
                                    return@R
                                }
                            }
                        }) {
                            // Receives the loop's Throwable, logs its message and passes param1 5.
                            Logger3.e(
                                "StartChangeOpManager",
                                "standOrMoving subscribe error: ${it.message}"
                            )
                            TrackUtil2.q(
                                "F6056939",
                                null,
                                hashMapOf(Pair("param1", "5"))
                            )
                        }
                )
            }
        } catch (throwable: Throwable) {
            // Catches failures while setting up, including a failing first location read, and
            // passes the same param1 5 as loop errors.
            Logger3.e("StartChangeOpManager", "standOrMoving error: ${throwable.message}")
            TrackUtil2.q(
                "F6056939",
                null,
                hashMapOf(Pair("param1", "5"))
            )
            throwable.printStackTrace()
        }
    }

    /**
     * True only when driverEndPoint is set, accuracy is strictly below acc and the customer is
     * more than callOtherGap from driverEndPoint; with defaults, accuracy 30 and distance 1200
     * pass, distance 900 fails. Any exception leaves passed false.
     */
    private fun isCallOtherConditionMet(): Boolean {
        var passed: Boolean = false
        try {
            val endPoint = driverEndPoint ?: return false
            // 获取用户最新定位信息
            val currentLocation = AppSettings.getCurrentLocation()

            // 检查定位精度设置
            val accurate = currentLocation.accuracy < acc
            TrackUtil2.q(
                "F6056949", null, hashMapOf<String, String>(
                    Pair("param1", currentLocation.accuracy.toString()),
                    Pair("param2", acc.toString())
                )
            )

            // 计算当前位置与目标点的距离
            val distance = MapHelper.distance(
                CaocaoLatLng(currentLocation.lat, currentLocation.lng),
                CaocaoLatLng(endPoint.lat, endPoint.lng)
            )
            TrackUtil2.q(
                "F6056950", null, hashMapOf<String, String>(
                    Pair("param1", distance.toString()),
                    Pair("param2", callOtherGap.toString())
                )
            )

            // 检查是否满足最小距离要求
            val reachesMinimumDistance = distance > callOtherGap

            // 两个条件都满足时返回true
            passed = accurate && reachesMinimumDistance

        } catch (ignored: java.lang.Exception) {
        }

        return passed
    }

    /**
     * Compares the logged-in user's phone with order.whoTel; a missing order, user or either
     * number gives false, so only two known, differing numbers count as a mismatch.
     */
    private fun isPhoneMismatch(order: ServiceOrder?): Boolean {
        if (order == null) {
            return false
        } else {
            val userPrefs = UserPrefs.getUser() ?: return false
            val userPhone = userPrefs.phone
            val driverPhone = order.whoTel

            return when {
                userPhone.isNullOrEmpty() || driverPhone.isNullOrEmpty() -> false
                else -> userPhone != driverPhone
            }
        }
    }

    /**
     * True when the order's pickup code appears at least twice in the stored list, i.e.
     * saveHistoryPoint has stored it at least twice; history ["A","B","A"] with code "A" gives two
     * matches. Missing code, empty history or a parse error give false.
     */
    private fun isHistoryPoint(order: ServiceOrder?): Boolean {
        var isHistory = false
        if (order == null) {
            return false
        } else {
            try {
                // 获取上车点编码，有poiId时改用上车点编码
                var realCode = order.realOrder.orderBaseInfoDTO.startLocation.poiId
                // Same code selection as in saveHistoryPoint; both must pick the same code for
                // stored entries to match.
                if (!realCode.isNullOrEmpty()) {
                    realCode = order.startSpotCode
                }
                if (realCode.isNullOrEmpty()) {
                    return false
                }

                // 获取历史上车点记录
                val historyString = uxKv.getString("history_name_key", "")
                if (historyString.isNullOrEmpty()) {
                    return false
                }

                // 解析历史记录为字符串列表
                val historyList = JSON.parseArray(historyString, String::class.java)

                // 检查当前上车点是否在历史记录中出现
                val matches = historyList.filter { it == (realCode) }

                // 如果出现次数超过1次，标记为历史点
                if (matches.size >= 2) {
                    isHistory = true
                }
            } catch (e: Throwable) {

            }
        }
        return isHistory
    }

    /**
     * 保存历史起点位置
     * @param order 订单
     */
    fun saveHistoryPoint(order: ServiceOrder?) {
        if (order == null) return
        try {
            // Codes are appended without removing repeats; isHistoryPoint counts repeats, so
            // deduplicating here would keep it from ever returning true.
            var realCode = order.realOrder.orderBaseInfoDTO.startLocation.poiId
            if (!realCode.isNullOrEmpty()) {
                realCode = order.startSpotCode
            }

            if (realCode.isNullOrEmpty()) return
            val existingString = uxKv.getString("history_name_key", "")
            var tempList = mutableListOf<String>()
            if (existingString.isNullOrEmpty()) {
                tempList.add(realCode)
            } else {
                // A malformed stored string throws here and the catch leaves storage unchanged.
                tempList = JSON.parseArray(existingString, String::class.java)
                tempList.add(realCode)
            }

            // The whole list is written back as one JSON array on every call.
            uxKv.putString("history_name_key", JSON.toJSONString(tempList))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Reuses a stored "true" or "false" under call_other_judge_key_<orderNo> at once; otherwise a
     * phone mismatch decides true immediately, and failing that the distance checks decide. Every
     * decided path stores its verdict, so later calls for the same order skip the checks.
     */
    fun checkCallOther(order: ServiceOrder?, callback: (isJudged: Boolean) -> Unit) {
        val isJudgeFromSpJudged = uxKv.getString("call_other_judge_key_${order?.orderNo}", "")
        if (TextUtils.equals(isJudgeFromSpJudged, "true")) {
            callOtherJudged = true
            TrackUtil2.q("F6056947", null, hashMapOf(Pair("param1", "3")))
            callback.invoke(true)
            return
        } else if (TextUtils.equals(isJudgeFromSpJudged, "false")) {
            callOtherJudged = false
            TrackUtil2.q("F6056948", null, hashMapOf(Pair("param1", "3")))
            callback.invoke(false)
            return
        } else {
            // A mismatch is decisive and stored without running the distance checks.
            if (isPhoneMismatch(order)) {
                callOtherJudged = true
                uxKv.putString("call_other_judge_key_${order?.orderNo}", "true")
                TrackUtil2.q("F6056947", null, hashMapOf(Pair("param1", "1")))
                callback.invoke(true)
                return
            }
            // The outer step checks the switch and then adds the inner repeated check to the same
            // composite, so unsubscribeAll reaches both.
            callOtherSubscription.a(
                Observable.Y(10, TimeUnit.SECONDS)
                    .S(a_2.b())
                    .C(a_2.b())
                    .R({
                        //开关
                        if (!isCallOtherOpen) {
                            // With the switch off the verdict is still stored as "false", so
                            // turning the switch on later does not reopen an order already seen.
                            callOtherJudged = false
                            uxKv.putString("call_other_judge_key_${order?.orderNo}", "false")
                            TrackUtil2.q("F6056948", null, hashMapOf(Pair("param1", "1")))
                            callback.invoke(false)
                            return@R
                        }
                        callOtherSubscription.a(
                            Observable.s(0, 5, TimeUnit.SECONDS)
                                .S(a_2.b())
                                .C(a_2.b())
                                .p {
                                    // A failing check becomes a Throwable rather than a false
                                    // value, so the list checked below holds only passing results.
                                    if (isCallOtherConditionMet()) {
                                        Observable.v(true)
                                    } else {
                                        Observable.n<Boolean>(Throwable("不满足条件"))
                                    }
                                }.a(3)
                                .o {
                                    //数组有3个元素才行
                                    return@o it.size >= 3
                                }
                                .R({
                                    // Verdict true: stored, and mirrored in callOtherJudged so the
                                    // standing/moving loop ends on its next tick.
                                    callOtherJudged = true
                                    uxKv.putString("call_other_judge_key_${order?.orderNo}", "true")
                                    TrackUtil2.q("F6056947", null, hashMapOf(Pair("param1", "2")))
                                    callback.invoke(true)
                                    callOtherSubscription.b()
                                }) {
                                    // Second lambda of the inner chain: stores and reports false.
                                    callOtherJudged = false
                                    uxKv.putString("call_other_judge_key_${order?.orderNo}", "false")
                                    TrackUtil2.q("F6056948", null, hashMapOf(Pair("param1", "2")))
                                    callback.invoke(false)
                                }
                        )
                    }, {
                        // Second lambda of the outer step: the same false verdict as the inner
                        // one.
                        callOtherJudged = false
                        uxKv.putString("call_other_judge_key_${order?.orderNo}", "false")
                        TrackUtil2.q("F6056948", null, hashMapOf(Pair("param1", "2")))
                        callback.invoke(false)
                    })
            )
        }
    }

    /**
     * 距order2PickupTime超过1分钟后开始停留或移动判断
     */
    @SuppressLint("SystemCurrentTimeMillis")
    fun startStandOrMoveJudgement(
        order: ServiceOrder?,
        order2PickupTime: Long?,
        callback: (title: String, subTitle: String, source:String) -> Unit
    ) {
        // A null order or missing order2PickupTime starts nothing.
        if (order == null) {
            return
        }
        if (order2PickupTime == null) {
            return
        }
        // Elapsed milliseconds since order2PickupTime; 90 000 ms passes the 60 000 ms mark and
        // takes this branch, 45 000 ms takes the else branch.
        if (System.currentTimeMillis() - order2PickupTime > 60 * 1000) {
            TrackUtil2.q(
                "F6056938",
                null,
                hashMapOf(Pair("param1", "now"))
            )
            // Already past the mark: the judgement starts from this subscription's lambda, with
            // param1 "now".
            standOrMoveCountDownSubscription.a(
                Observable.Y(1000, TimeUnit.MILLISECONDS)
                    .S(a_2.b())
                    .C(a_2.b())
                    .R({
                        standOrMoveJudgement(order, callback)
                    }, {
                        Logger3.e(
                            "StartChangeOpManager",
                            "startStandOrMoveJudgement error: ${it.message}"
                        )
                    })
            )
        } else {
            // Not yet past the mark: each run of the lambda re-checks the elapsed time; with
            // order2PickupTime 45 s ago the judgement starts on the first run after 15 more
            // seconds.
            standOrMoveCountDownSubscription.a(
                Observable.u(1000, TimeUnit.MILLISECONDS)
                    .S(a_2.b())
                    .C(a_2.b())
                    .R({
                        if (System.currentTimeMillis() - order2PickupTime > 60 * 1000) {
                            standOrMoveCountDownSubscription.b()
                            TrackUtil2.q(
                                "F6056938",
                                null,
                                hashMapOf(Pair("param1", "1 after"))
                            )
                            standOrMoveJudgement(order, callback)
                        }
                    }, {
                        Logger3.e(
                            "StartChangeOpManager",
                            "startStandOrMoveJudgement error: ${it.message}"
                        )
                    })
            )
        }
    }

    /**
     * 销毁所有定时器
     */
    fun unsubscribeAll() {
        // Calls b() on all three holders; any of them never used before is created here by its
        // lazy delegate.
        callOtherSubscription.b()
        standOrMoveCountDownSubscription.b()
        standOrMoveLoopSubscription.b()
    }

    /**
     * Returns early when orderNo equals ConfigPrefs.getGuideUpdateStartOrder or no activity is
     * current; the tap intent carries orderNo in the URI plus extInfo with title, subTitle and
     * source. Any exception is printed and swallowed.
     */
    fun showNotification(title: String, subTitle: String, source:String,orderNo: String) {
        try {
            //与缓存中的订单号相同时不弹通知栏
            if (orderNo == ConfigPrefs.getGuideUpdateStartOrder()) {
                return
            }
            val activity = ActivityStateMonitor.getCurrentActivity() ?: return
            val context = CommonUtil.getContext()
            // Used as both the PendingIntent request code and the notification id, so successive
            // notifications usually get separate entries; equal draws share one.
            val notificationNum = Random().nextInt(10000)
            val dialogIntent = Intent(Intent.ACTION_VIEW)
            dialogIntent.addCategory(Intent.CATEGORY_DEFAULT)
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val params = JSONObject()
            params["title"] = title
            params["subTitle"] = subTitle
            params["source"] = source
            // extInfo is added through buildUpon, so the JSON is encoded as a query value rather
            // than spliced into the string.
            dialogIntent.setData(
                Uri.parse("caocaoapp://special/detailService?biz=13&isTrigger=1&orderNo=$orderNo")
                    .buildUpon().appendQueryParameter("extInfo", params.toJSONString()).build()
            )
            // Built from the current activity rather than context; FLAG_IMMUTABLE keeps the intent
            // fixed once handed to the system.
            val pendingIntentActivity = PendingIntent.getActivity(
                activity, notificationNum, dialogIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel id is the same on every call, and the channel is created each
                    // time before posting.
                    val channelId = "${StartChangeOpManager::class.java.simpleName}_01"
                    val channel = NotificationChannel(
                        channelId, "消息通知",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    // Raised to high after construction; sound off, vibration on.
                    channel.importance = NotificationManager.IMPORTANCE_HIGH
                    channel.setSound(null, null)
                    channel.enableVibration(true)
                    manager.createNotificationChannel(channel)
                    Notification.Builder(context, channelId)
                        .apply {
                            setContentTitle(title)
                            setContentText(subTitle)
                            setSmallIcon(R.drawable.common_icon_notifaction_small)
                            setColor(context.resources.getColor(R.color.brand_primary))
                            setLargeIcon(
                                BitmapFactory.decodeResource(
                                    context.resources, R.drawable.ic_notification_icon
                                )
                            )
                            setAutoCancel(true)
                            setContentIntent(pendingIntentActivity)
                        }
                        .build()
                } else {
                    //noinspection deprecation
                    NotificationCompat.Builder(context)
                        .apply {
                            setContentTitle(title)
                            setContentText(subTitle)
                            setSmallIcon(R.drawable.common_icon_notifaction_small)
                            setColor(context.resources.getColor(R.color.brand_primary))
                            setLargeIcon(
                                BitmapFactory.decodeResource(
                                    context.resources, R.drawable.ic_notification_icon
                                )
                            )
                            setAutoCancel(true) //点完自动消失
                            // Pre-O devices have no channels, so priority, sound and vibration are
                            // set per notification here.
                            priority = NotificationCompat.PRIORITY_HIGH
                            setContentIntent(pendingIntentActivity)
                            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                        }
                        .build()
                }
            manager.notify(notificationNum, notification)
        } catch (ignore: java.lang.Throwable) {
            ignore.printStackTrace()
        }
    }

    /**
     * Callers' gate: the driver-check switch must be on, the phones must match and the pickup code
     * must not be a repeated history point.
     */
    fun isStandOrMoveEnabled(order: ServiceOrder?): Boolean {
        return isDriverCheckOpen && !isPhoneMismatch(order) && !isHistoryPoint(order)
    }

    /**
     * True when the phones differ or checkCallOther has reached a true verdict in this instance.
     */
    fun isCallOtherBlocked(order: ServiceOrder?): Boolean {
        return isPhoneMismatch(order) || callOtherJudged
    }

    companion object

}
