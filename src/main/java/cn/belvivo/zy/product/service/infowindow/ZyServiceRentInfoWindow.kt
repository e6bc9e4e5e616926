/*
 * Drives a map info window through three order states: 1 pickup, 2 waiting and 3 driving. The host
 * calls init, then updateOrderState, which inflates a fresh layout and shows the containers for
 * that state. bindInfoWindowData then fills the title, templates and totals, so it must come after
 * the state is set. updateTimeAndMileage, updateWaitTime and update push live numbers in
 * afterwards. In state 2 an Rx one-second interval counts elapsedSeconds up and rewrites the wait
 * text; it lives in compositeSubscription and is cleared on leaving state 2 or on destroy.
 */
package cn.belvivo.zy.product.service.infowindow

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import belvivo.sdk.log.Logger3
import belvivo.sdk.sctx.SctxConfig
import belvivo.sdk.sctx.driver.OrderInfo2
import belvivo.sdk.sctx.infowindow.InfoWindow
import belvivo.sdk.sctx.utils.DisplayUtils
import belvivo.sdk.sctx.route.component.SctxHost

import cn.belvivo.common.travel.util.MoneyFormatUtils
import cn.belvivo.common.travel.util.SpanTextUtil
import cn.belvivo.zy.R

import java.util.concurrent.TimeUnit

/**
 * setDrivingTimeText, setDrivingDistanceText, setVisible and setMotionDisplay are empty, so text
 * only changes through updateTimeAndMileage, updateWaitTime and bindInfoWindowData.
 */
@SuppressLint("OverrideDetector")
class ZyServiceRentInfoWindow : InfoWindow {
    private val TAG = "ZyServiceRentInfoWindow"

    /**
     * Set in init; while it is null, inflateRentView does nothing and getInfoWindowView falls back
     * to rentView.
     */
    private var context: Context? = null
    private var stateListener: SctxHost? = null
    private var infoWindowConfig: SctxConfig? = null

    /**
     * Read only by updateDrivingFee; when it is null the fee shows as zero.
     */
    private var orderDetail: OrderInfo2? = null

    // 是否销毁
    private var destroyed = false

    // 等待时间最大时长(单位：秒)
    private val MAX_WAIT_SECONDS = 100 * 60 - 1L
    /**
     * Seconds waited, capped at MAX_WAIT_SECONDS (100 * 60 - 1 = 5999) so the display never passes
     * 99:59. startWaitTimer does not reset it, so the timer resumes from whatever updateWaitTime
     * last stored.
     */
    private var elapsedSeconds = 0L

    /**
     * 订单状态：1：接驾中，2：等待中， 3：代驾中
     */
    private var orderState = 0

    /**
     * Built once on first need and reused; rentView, in contrast, is replaced on every state
     * change.
     */
    private var emptyView: View? = null
    private var rentView: View? = null

    // 颜色
    private var textColor = 0

    // 计费信息布局
    private var extContainer: LinearLayout? = null// 内容区域
    private var extTitle: TextView? = null // 代驾费

    // 司机距乘客位置布局
    private var pickContainer: LinearLayout? = null// 内容区域
    private var titleView: TextView? = null // 标题
    private var subTitleView: TextView? = null // 子标题

    // 行驶信息(公里和时间)布局
    private var rentContainer: LinearLayout? = null// 内容区域
    private var rentDistanceView: TextView? = null // 总距离
    private var rentTimeView: TextView? = null // 总时间

    // 订阅集合
    private val compositeSubscription by lazy {
        // Uses clear() rather than unsubscribe(), so in RxJava 1 the same composite still accepts
        // new timers after being stopped.
        rx.subscriptions.CompositeSubscription()
    }

    // 等待时长文案
    private var waitTemplate = ""

    // 预计到达的文案
    private var etaTemplate = ""

    /**
     * Totals from bindInfoWindowData in state 3; if either is empty, the driving text drops its
     * "/total" part.
     */
    private var totalDistance = ""
    private var totalDuration = ""

    /**
     * 格式化分
     */
    private fun formatMinutes(time: Long): String {
        // Whole minutes of a seconds count, padded to two digits: 65 gives "01" and 5999 gives
        // "99".
        val minutes = time / 60
        return if (minutes < 10) {
            "0$minutes"
        } else {
            "" + minutes
        }
    }

    /**
     * 格式化秒
     */
    private fun formatSeconds(time: Long): String {
        // Remainder seconds 0–59, padded: 65 gives "05".
        val seconds = time % 60
        return if (seconds < 10) {
            "0$seconds"
        } else {
            "" + seconds
        }
    }

    /**
     * 格式化时长
     */
    private fun formatDuration(time: Long): String {
        // 65 gives "01:05"; the 5999 cap gives "99:59".
        return formatMinutes(time) + ":" + formatSeconds(time)
    }

    /**
     * 加载代驾行中View
     */
    private fun inflateRentView() {
        // With no context nothing is inflated, and the view fields keep their old references.
        val context = context ?: return
        val service = LayoutInflater.from(context)
        // A new view on each call discards earlier text, which lets bindInfoWindowData's
        // empty-text checks restore the placeholders.
        rentView = service.inflate(R.layout.zy_view_infowindow_rent, null)

        // 计费信息布局
        extContainer = rentView?.findViewById(R.id.fl_ext_container)
        extTitle = rentView?.findViewById(R.id.tv_ext_title)

        // 司机距乘客位置布局
        pickContainer = rentView?.findViewById(R.id.fl_pick_container)
        titleView = rentView?.findViewById(R.id.tv_title)
        subTitleView = rentView?.findViewById(R.id.tv_sub_title)

        // 行驶信息(公里和时间)布局
        rentContainer = rentView?.findViewById(R.id.fl_rent_container)
        rentDistanceView = rentView?.findViewById(R.id.tv_rent_distance)
        rentTimeView = rentView?.findViewById(R.id.tv_rent_time)


        // Same visibility table as in bindInfoWindowData; states outside 1–3 leave the layout's
        // defaults.
        when (orderState) {
            1 -> {
                // 开始接驾，显示 接驾布局
                pickContainer?.visibility = View.VISIBLE
                extContainer?.visibility = View.GONE
                rentContainer?.visibility = View.GONE
            }

            2 -> {
                // 开始等待，显示 等待布局
                pickContainer?.visibility = View.VISIBLE
                extContainer?.visibility = View.GONE
                rentContainer?.visibility = View.GONE
            }

            3 -> {
                // 开始代驾，则显示距目的地距离和时间
                pickContainer?.visibility = View.GONE
                extContainer?.visibility = View.VISIBLE
                rentContainer?.visibility = View.VISIBLE
            }

            else -> {
            }
        }
        // Asks the host to fetch the view again, since a new view object now exists.
        stateListener?.refreshView()
    }

    /**
     * 设置预计时长和公里数
     *
     * @param timeText 时长
     * @param distanceText 公里数
     */
    @SuppressLint("SetTextI18n")
    private fun updateEtaText(timeText: String, distanceText: String) {
        Logger3.info(
            TAG,
            "setEtaRichText, timeText: $timeText, distanceText: $distanceText"
        )

        // State 1 fills the ETA template into the subtitle and state 3 writes plain strings; in
        // every other state the call changes nothing.
        if (orderState == 1) {
            val template = etaTemplate
            val rules: MutableList<SpanTextUtil.HighlightRule> = ArrayList()
            // Falls back to a built-in color while textColor is 0, either never bound or bound as
            // null.
            val color = if (this.textColor != 0) this.textColor else -0xdd39ab

            rules.add(
                SpanTextUtil.HighlightRule(
                    "#{estimatedKm}",
                    distanceText,
                    color
                )
            )
            rules.add(
                SpanTextUtil.HighlightRule(
                    "#{estimatedTime}",
                    timeText,
                    color
                )
            )

            val richText = SpanTextUtil.applyStyledSpans(template, rules)

            subTitleView?.text = richText
        } else if (orderState == 3) {
            // With timeText "1.5", distanceText "12" and totals "2" and "30", this gives "用时
            // 1.5/2小时" and "已行驶 12/30公里".
            if (TextUtils.isEmpty(totalDistance) || TextUtils.isEmpty(
                    totalDuration
                )
            ) {
                rentTimeView?.text = "用时 " + timeText + "小时"
                rentDistanceView?.text = "已行驶 " + distanceText + "公里"
            } else {
                rentTimeView?.text = "用时 " + timeText + "/" + totalDuration + "小时"
                rentDistanceView?.text = "已行驶 " + distanceText + "/" + totalDistance + "公里"
            }
        }
    }

    private fun updateWaitText(waitTime: String) {
        // With no template, timer ticks change nothing on screen, so bindInfoWindowData must store
        // waitTemplate before the timer can show anything.
        if (TextUtils.isEmpty(this.waitTemplate)) {
            return
        }

        val rules: MutableList<SpanTextUtil.HighlightRule> = ArrayList()
        val color = if (this.textColor != 0) this.textColor else -0xdd39ab

        rules.add(
            SpanTextUtil.HighlightRule(
                "#{waitTime}",
                waitTime,
                color
            )
        )

        val richText = SpanTextUtil.applyStyledSpans(this.waitTemplate, rules)

        subTitleView?.text = richText
    }

    /**
     * 开始计算已等待时长
     */
    private fun startWaitTimer() {
        // Clears any running interval first; two intervals would each add one second per tick.
        stopWaitTimer()

        Logger3.info(TAG, "startWaitTime")

        val subscription =
            rx.Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    object : rx.Subscriber<Long?>() {
                        override fun onNext(aLong: Long?) {
                            // Ticks are observed on the main thread, so elapsedSeconds and the
                            // views are updated there.
                            elapsedSeconds++

                            if (elapsedSeconds >= MAX_WAIT_SECONDS) {
                                // At the cap it shows 99:59 and clears the composite, which ends
                                // this interval.
                                updateWaitText(formatDuration(MAX_WAIT_SECONDS))
                                compositeSubscription.clear()
                            } else {
                                updateWaitText(formatDuration(elapsedSeconds))
                            }
                        }

                        override fun onCompleted() {
                            Logger3.info(TAG, "onCompleted")
                        }

                        override fun onError(e: Throwable?) {
                            Logger3.info(TAG, "onError: " + e?.message)
                        }
                    }
                )

        compositeSubscription.add(subscription)
    }

    /**
     * 停止计算已等待时长
     */
    private fun stopWaitTimer() {
        Logger3.info(TAG, "stopWaitTime")

        compositeSubscription.clear()
    }

    /**
     * 更新代驾费
     */
    @SuppressLint("SetTextI18n")
    private fun updateDrivingFee() {
        // Fee as a long passed to formatYuan; a missing order or fee shows as zero.
        val driverService = orderDetail?.drivingFee ?: 0L

        extTitle?.text = MoneyFormatUtils.formatYuan(driverService) + "元"
        stateListener?.refreshView()
    }

    // ================= InfoWindow回调方法 Start =================

    override fun destroy() {
        // Stops the timer and returns the state to 0, so the next updateOrderState with any of 1–3
        // inflates again.
        stopWaitTimer()

        destroyed = true
        orderState = 0
    }

    override fun getInfoWindowView(): View? {
        // Only an explicit false hides the trail view; a null config returns rentView, which stays
        // null until the first state change.
        return if (infoWindowConfig?.isShowTripTrail == false && context != null) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.sdk_sctx_empty_info_window, null)
            }
            emptyView
        } else {
            rentView
        }
    }

    override fun init(
        context: Context?,
        stateListener: SctxHost?,
        infoWindowConfig: SctxConfig?
    ) {
        this.context = context
        this.infoWindowConfig = infoWindowConfig

        this.stateListener = stateListener

        orderDetail = infoWindowConfig?.eventListener

        destroyed = false
    }

    override fun getInfoWindowUpdateTime(): Long {
        return 0
    }

    override fun setDrivingTimeText(time: String?) {
    }

    override fun setDrivingDistanceText(distance: String?) {
    }

    /**
     * 绑定InfoWindow数据
     */
    fun bindInfoWindowData(infoWindowData: InfoWindowData) {
        // A null color becomes 0, which selects the fallback color in the text updates.
        textColor = infoWindowData.color ?: 0

        when (orderState) {
            1 -> {
                // 开始接驾，显示司机距离乘客布局
                pickContainer?.visibility = View.VISIBLE
                extContainer?.visibility = View.GONE
                rentContainer?.visibility = View.GONE

                etaTemplate = infoWindowData.template ?: ""

                if (!TextUtils.isEmpty(infoWindowData.title)) {
                    titleView?.text = infoWindowData.title
                }

                // Writes the "-" placeholders only while the subtitle is empty, so a rebind does
                // not overwrite a live ETA.
                if (TextUtils.isEmpty(subTitleView?.text)) {
                    updateEtaText("-分钟", "-公里")
                }
            }

            2 -> {
                // 开始等待，显示等待布局
                pickContainer?.visibility = View.VISIBLE
                extContainer?.visibility = View.GONE
                rentContainer?.visibility = View.GONE

                waitTemplate = infoWindowData.template ?: ""

                if (!TextUtils.isEmpty(infoWindowData.title)) {
                    titleView?.text = infoWindowData.title

                    subTitleView!!.setTextColor(0xFF696970.toInt())
                    // The wait timer starts only when a non-empty title is bound.
                    startWaitTimer()
                }
            }

            3 -> {
                // 开始代驾，则显示距目的地距离和时间
                pickContainer?.visibility = View.GONE
                extContainer?.visibility = View.VISIBLE
                rentContainer?.visibility = View.VISIBLE

                totalDistance = infoWindowData.distance ?: ""
                totalDuration = infoWindowData.duration ?: ""

                // As in state 1, placeholders go in only while either field is still empty after
                // inflation.
                if (TextUtils.isEmpty(rentDistanceView?.text) || TextUtils.isEmpty(
                        rentTimeView?.text
                    )
                ) {
                    updateEtaText("-", "-")
                }
            }

            else -> {
            }
        }
    }

    // ================= InfoWindow回调方法 End =================

    // ================= InfoWindow内嵌类 Start =================

    /**
     * InfoWindow构造数据
     */
    class InfoWindowData {
        var title: String? = ""
        var template: String? = ""
        var remark: String? = ""          // 备注信息
        var color:Int? = 0
        var distance: String? = ""
        var duration: String? = ""
    }

    // ================= InfoWindow内嵌类 End =================

    /**
     * 更新订单状态
     */
    override fun updateOrderState(orderState: Int) {
        destroyed = false

        // A repeated state is ignored, so the current view and any running timer are kept.
        if (this.orderState != orderState) {
            this.orderState = orderState
            if (orderState != 2) {
                // Leaving the waiting state ends the waiting count.
                stopWaitTimer()
            }
            // Must run after orderState is assigned, because inflation picks its layout from it.
            inflateRentView()
        }
    }

    /**
     * 更新等待时间
     */
    override fun updateWaitTime(waitTime: Long) {
        if (orderState == 2) {
            // Milliseconds to whole seconds, capped: 90,500 ms gives 90 and "01:30", while
            // 7,200,000 ms gives 7200, which is capped to 5999 and shows "99:59".
            elapsedSeconds = if (waitTime / 1000 > MAX_WAIT_SECONDS) {
                MAX_WAIT_SECONDS
            } else {
                waitTime / 1000
            }

            updateWaitText(formatDuration(elapsedSeconds))
        }
    }

    /**
     * 更新轨迹时间和距离
     *
     * @param duration  时间,单位s
     * @param distance  距离
     */
    override fun updateTimeAndMileage(duration: Long, distance: Float) {
        val distanceText = DisplayUtils.formatDistance(distance)

        if (orderState == 3) {
            // Under 3 s, or when it would round to zero, the value shows as 0.1 hours. Otherwise it
            // is hours to one decimal with ".0" dropped, so 5400 gives "1.5" and 7200 gives "2".
            val showDuration: String = if (duration < 3) {
                "0.1"
            } else {
                String.format("%.1f", duration.toDouble() / 3600).replace(".0", "", false)
                    .let { if (it == "0") "0.1" else it }
            }

            updateEtaText(showDuration, distanceText)
        } else {
            // Whole minutes rounded down, at least 1: 59 s shows "1分钟" and 150 s shows "2分钟".
            var minutes = duration / 60
            if (minutes == 0L) {
                minutes = 1
            }

            // updateEtaText uses this only in state 1; in state 2 and others it changes nothing.
            updateEtaText("" + minutes + "分钟", "$distanceText" + "公里")
        }
    }

    override fun setVisible(visible: Boolean) {
    }

    override fun setMotionDisplay(show: Boolean) {
    }

    override fun update() {
        // In state 3 the fee text is refreshed, and updateDrivingFee triggers refreshView itself;
        // other states only refresh.
        if (orderState == 3) {
            updateDrivingFee()
        } else {
            stateListener?.refreshView()
        }
    }
}
