/*
 * Shows a title, an optional subtitle and a countdown built from a MsgBarContent. setData fills
 * the title and subtitle, passing each through TemplateTextFormatter when its reminder-content
 * JSON parses to an object. It then reads expireLeftTime from the extend info to choose between
 * the plain subtitle and the countdown row. A single CountDownTimer held in countDownTimer drives
 * the countdown and is cancelled before new data, before a restart and on detach. setTimeData
 * splits the remaining milliseconds into day, hour, minute and second fields, and clears the texts
 * once nothing remains.
 */
package cn.belvivo.platform.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.belvivo.platform.DTO.MsgBarContentDTO
import cn.belvivo.platform.R
import cn.belvivo.platform.span.TemplateTextFormatter

import com.alibaba.fastjson.JSON

@SuppressLint("OverrideDetector")
class NewOrSilenceUserTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * The view references start as null and are filled by bindViews; every access goes through ?.,
     * so an id absent from the layout only skips that update.
     */
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var subTitleContainer: LinearLayout? = null
    private var dayView: TextView? = null
    private var dayContainer: LinearLayout? = null
    private var hourView: TextView? = null
    private var minutesView: TextView? = null
    private var secondsView: TextView? = null
    private var timeContainer: LinearLayout? = null
    private var marginTopView: View? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        // attachToRoot true puts the layout's children directly under this FrameLayout, and
        // bindViews must run after it so findViewById can find them.
        LayoutInflater.from(context).inflate(R.layout.platform_layout_new_or_silence_user_tip, this, true)
        bindViews()
    }

    private fun bindViews() {
        marginTopView = findViewById(R.id.view_default_margin_top)
        titleView = findViewById(R.id.tv_title)
        subTitleView = findViewById(R.id.tv_sub_title)
        subTitleContainer = findViewById(R.id.ll_sub_title_container)
        dayContainer = findViewById(R.id.ll_sub_title_day_container)
        dayView = findViewById(R.id.tv_sub_title_day)
        timeContainer = findViewById(R.id.ll_sub_title_time_container)
        hourView = findViewById(R.id.tv_sub_title_hour)
        minutesView = findViewById(R.id.tv_sub_title_minutes)
        secondsView = findViewById(R.id.tv_sub_title_seconds)
    }

    /**
     * Cancelling first keeps two timers from ticking into the same views at once.
     */
    private fun startCountDown(total: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(total, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                setTimeData(millisUntilFinished)
            }

            override fun onFinish() {
            }

        }.start()
    }

    @SuppressLint("SetTextI18n")
    private fun setTimeData(time: Long) {
        // The time is truncated to whole seconds. Example: 90061000 ms is 90061 s, which splits
        // into 1 day, 1 hour, 1 minute and 1 second, shown as "1", "01", "01" and "01".
        var second = (time / 1000).toInt()
        val day = second / (24 * 3600)
        second -= day * (24 * 3600)

        val hour = second / 3600
        second -= hour * 3600

        val minute = second / 60
        second -= minute * 60

        // Less than one whole second left makes every part zero and takes the else branch.
        if (day > 0 || hour > 0 || minute > 0 || second > 0) {
            // With no full day left, the day row is hidden instead of showing 0.
            if (day <= 0) {
                dayContainer?.visibility = GONE
            } else {
                dayView?.text = "$day"
                dayContainer?.visibility = VISIBLE
            }

            // After days are removed, hours stay under 24 and minutes and seconds under 60, so
            // padding to two digits is enough.
            if (hour <= 0) {
                hourView?.text = "00"
            } else if (hour < 10) {
                hourView?.text = "0$hour"
            } else {
                hourView?.text = "$hour"
            }
            if (minute <= 0) {
                minutesView?.text = "00"
            } else if (minute < 10) {
                minutesView?.text = "0$minute"
            } else {
                minutesView?.text = "$minute"
            }
            if (second <= 0) {
                secondsView?.text = "00"
            } else if (second < 10) {
                secondsView?.text = "0$second"
            } else {
                secondsView?.text = "$second"
            }
        } else {
            // Once time is up, both texts are cleared and the plain subtitle view replaces the
            // countdown row.
            titleView?.text = ""
            subTitleView?.text = ""
            subTitleView?.visibility = VISIBLE
            subTitleContainer?.visibility = GONE
        }
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * Stops the timer so it does not keep updating a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountDown()
    }

    /**
     * The running timer is cancelled first so it cannot overwrite the new values. Any exception in
     * the body leaves the plain subtitle visible and the countdown hidden, with whatever title and
     * subtitle text had already been set.
     */
    fun setData(msgBarContent: MsgBarContentDTO.MsgBarContent) {
        cancelCountDown()
        try {
            val mainTitle = msgBarContent.getMainTitle()
            val mainReminderContent = msgBarContent.getMainReminderContentMap()
            // The top margin view is shown only with the plain title and hidden when the title is
            // styled.
            if (mainReminderContent.isNullOrEmpty()) {
                marginTopView?.visibility = VISIBLE
                titleView?.text = mainTitle
            } else {
                val mainJsonObject = JSON.parseObject(mainReminderContent)
                if (mainJsonObject == null) {
                    marginTopView?.visibility = VISIBLE
                    titleView?.text = mainTitle
                } else {
                    val spannedText = TemplateTextFormatter.buildSpannedText(
                        context,
                        mainJsonObject,
                        mainTitle
                    )
                    marginTopView?.visibility = GONE
                    titleView?.text = spannedText
                }
            }
            val subTitle = msgBarContent.getSubTitle()
            // An empty subtitle is cleared and hidden, but the expireLeftTime branch below may
            // make the view visible again.
            if (subTitle.isNullOrEmpty()) {
                subTitleView?.text = ""
                subTitleView?.visibility = GONE
            } else {
                subTitleView?.visibility = VISIBLE
                val subReminderContent = msgBarContent.getSubReminderContentMap()
                if (subReminderContent.isNullOrEmpty()) {
                    subTitleView?.text = subTitle
                } else {
                    val subJsonObject = JSON.parseObject(subReminderContent)
                    if (subJsonObject == null) {
                        subTitleView?.text = subTitle
                    } else {
                        val spannedText = TemplateTextFormatter.buildSpannedText(
                            context,
                            subJsonObject,
                            subTitle.toString()
                        )
                        subTitleView?.text = spannedText
                    }
                }
            }

            val extendInfo = msgBarContent.getExtendInfo()
            // Any exception from parsing this JSON or reading expireLeftTime ends in the catch
            // below.
            val jsonObject = JSON.parseObject(extendInfo)
            val expireLeftTime = jsonObject.getLong("expireLeftTime")

            // The value is in milliseconds, since setTimeData divides it by 1000; zero or less
            // shows the plain subtitle, and a positive value shows the countdown.
            if (expireLeftTime <= 0) {
                subTitleView?.visibility = VISIBLE
                subTitleContainer?.visibility = GONE
            } else {
                subTitleView?.visibility = GONE
                subTitleContainer?.visibility = VISIBLE
                // Fills the fields at once, before the timer delivers its first tick.
                setTimeData(expireLeftTime)
                startCountDown(expireLeftTime)
            }
        } catch (e: Exception) {
            subTitleView?.visibility = VISIBLE
            subTitleContainer?.visibility = GONE
        }
    }
}
