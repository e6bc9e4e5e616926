/*
 * Shows a message bar whose background, icon and rotating text lines come from a JSON string
 * passed to setData. setData unwraps that string into a SafeSpecialWaitingBean and loads the
 * images. It then turns each title's seconds offset into a delay measured from now, builds a new
 * adapter and helper over the resulting list, and calls show to start the rotation. The helper is
 * the only running state: hide, setData and onDetachedFromWindow stop it, so no queued flip
 * outlives a data change or the window. Any parse or data error hides the bar.
 */
package cn.belvivo.common.travel.widget.safeSpecial

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterViewFlipper
import android.widget.FrameLayout

import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.uximage.ImageLoader
import belvivo.sdk.uximage.UXImageView

import cn.belvivo.R
import cn.belvivo.common.travel.model.CommonTravelPageService
import cn.belvivo.common.travel.model.SafeSpecialWaitingBean
import cn.belvivo.common.travel.model.SafeSpecialWaitingTitleBean
import cn.belvivo.common.utils.DensityUtil

import com.alibaba.fastjson.JSON

import org.greenrobot.eventbus.EventBus

@SuppressLint("OverrideDetector")
class SafeSpecialWaitingMsgBarView : FrameLayout {
    companion object {
        const val TAG = "SafeSpecialWaitingMsgBarView"
    }

    private var bgImage: UXImageView? = null
    private var iconView: UXImageView? = null
    private var helper: SafeSpecialWaitingMsgBarHelper? = null
    private var flipper: AdapterViewFlipper? = null
    private var adapter: SafeSpecialWaitingMsgBarAdapter? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Stops the pending flip as well as hiding, so a hidden bar stops posting work to the main
     * thread.
     */
    private fun hide() {
        visibility = View.GONE
        helper?.stop()
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.common_travel_view_safe_special_waiting_msg_bar, this, true)
        bgImage = findViewById(R.id.iv_bar_bg)
        iconView = findViewById(R.id.iv_bar_icon)
        // A tap posts a CommonTravelPageService event on the default EventBus; whichever
        // subscriber receives it decides what happens.
        iconView?.setOnClickListener(this::onIconClick)
        flipper = findViewById(R.id.adapterViewFlipper)

        flipper?.let {
            // 设置进出动画
            var viewHolder = PropertyValuesHolder.ofFloat("translationY", 100f, 0f)
            var viewHolder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            var animator = ObjectAnimator.ofPropertyValuesHolder(it, viewHolder, viewHolder2)
                .setDuration(300)
            animator.interpolator = AccelerateDecelerateInterpolator()
            it.inAnimation = animator


            viewHolder = PropertyValuesHolder.ofFloat("translationY", 0f, -100f)
            viewHolder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            animator = ObjectAnimator.ofPropertyValuesHolder(it, viewHolder, viewHolder2)
                .setDuration(300)
            animator.interpolator = AccelerateDecelerateInterpolator()
            it.outAnimation = animator
        }
    }

    private fun onIconClick(view: View?) {
        EventBus.getDefault().post(CommonTravelPageService(5, ""))
    }

    /**
     * Refreshes the flipper's rows and starts the helper; setData calls this only after creating
     * both.
     */
    private fun show() {
        visibility = View.VISIBLE
        adapter?.notifyDataSetChanged()
        helper?.start()
        TrackUtil2.reportShow("F6016338", null)
    }

    @SuppressLint("SystemCurrentTimeMillis")
    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Removes the queued runnable so the helper stops flipping a flipper that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        helper?.stop()
    }

    /**
     * 设置数据
     * @param extendInfo json字符串
     * @param serviceTime 服务时间的毫秒时间戳，默认为0
     */
    fun setData(extendInfo: String?, serviceTime: Long = 0) {
        // JSON access, non-numeric seconds and every other step sit inside the try, so any failure
        // ends in hide().
        try {
            if (extendInfo.isNullOrEmpty()) {
                hide()
                return
            }
            Logger3.log(TAG, "setData, serviceTime: $serviceTime")
            visibility = View.VISIBLE
            // Stops the previous helper before a new one replaces it; otherwise its runnable would
            // keep flipping.
            helper?.stop()
            val extendJson = JSON.parseObject(extendInfo)
            // The payload is nested: commonDocDTO.docContentDTO.extendInfo is itself a JSON
            // string, parsed a second time into the bean. A missing level yields null and throws,
            // which lands in the catch.
            val barInfo = JSON.parseObject(
                extendJson.getJSONObject("commonDocDTO").getJSONObject("docContentDTO")
                    .getString("extendInfo"), SafeSpecialWaitingBean::class.java
            )
            bgImage?.let {
                ImageLoader.from(it).url(barInfo.bg).autoPlay(true).retainImage(true).border(
                    DensityUtil.dpToPx(1f),
                    Color.parseColor("#FFFFFF")
                ).setCornerRadii(
                    DensityUtil.dpToPx(16f),
                    DensityUtil.dpToPx(16f), 0, 0
                ).show()
            }
            iconView?.let {
                ImageLoader.from(it).url(barInfo.icon).autoPlay(true).retainImage(true).show()
            }

            val titleList = barInfo.title
            // No titles means nothing to rotate; the images loaded above are hidden along with the
            // bar.
            if (titleList.isEmpty()) {
                hide()
                return
            }
            flipper?.let {
                // A title is due at serviceTime plus its second field in seconds; an empty field
                // counts as 0 and a non-numeric one throws. Example: serviceTime 1_000_000 and now
                // 1_010_000 give 10000ms elapsed.
                val currentTime = getCurrentTimeMillis()
                val filterList = mutableListOf<SafeSpecialWaitingTitleBean>()

                // 找到已经到时间的所有文案
                val oldMapList = titleList.filter {
                    (currentTime > (serviceTime + (if (it.second.isNullOrEmpty()) 0
                    else it.second.toInt() * 1000).toLong()))
                }.map {
                    // Past-due titles get a zero delay, which the helper skips without waiting;
                    // the beans are changed in place. With the default serviceTime of 0, every
                    // title counts as past due.
                    it.actionDelay = 0L
                    it
                }

                // 已经到时间的文案只保留最新的一条
                if (oldMapList.isNotEmpty()) {
                    // Only the last past-due title in list order is shown. With seconds 5, 12 and
                    // 20 in the example, 5 is past due and kept.
                    filterList.add(oldMapList.last())
                }

                // 找到还未到时间的所有文案，并计算各自的延迟
                val newMapList = titleList.filter {
                    (currentTime <= (serviceTime + (if (it.second.isNullOrEmpty()) 0
                    else it.second.toInt() * 1000).toLong()))
                }.map {
                    // Remaining time to the due point, never negative here: 12 gives 12000 - 10000
                    // = 2000ms and 20 gives 10000ms, so filterList is [5 at 0, 12 at 2000, 20 at
                    // 10000].
                    it.actionDelay = ((if (it.second.isNullOrEmpty()) 0
                    else it.second.toInt() * 1000).toLong() - (currentTime - serviceTime))
                    it
                }
                filterList.addAll(newMapList)


                Logger3.log(TAG, "filterList: ${filterList.size}")


                // Adapter and helper share filterList, so row positions and scheduled delays match
                // one to one.
                adapter = SafeSpecialWaitingMsgBarAdapter(it.context, filterList)
                it.adapter = adapter
                helper = SafeSpecialWaitingMsgBarHelper(it, filterList)
                show()
            }

        } catch (e: Exception) {
            Logger3.log(TAG, e.message.toString())
            hide()
        }
    }
}
