/*
 * CountDownTimer that does nothing on each tick and dismisses the entrance activity's loading
 * indicator when the countdown ends.
 */
package app.melrevan.ui

import android.os.CountDownTimer
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import kotlin.jvm.internal.Ref

internal class PayCountDownTimer(
    private val payEntranceActivity: MelreVanEntranceActivity,
    totalTimeRef: Ref.LongRef,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        payEntranceActivity.dismissLoading()
    }
}
