/*
 * Steps an AdapterViewFlipper through its titles on the main thread, advancing as each title's
 * actionDelay elapses. The class is itself a Handler on the main looper that reposts one runnable.
 * index and lastDelay persist between runs, so each actionDelay is read as an offset from the
 * first run and turned into the gap since the previous entry. start begins the sequence and stop
 * removes the pending run; neither resets index or lastDelay.
 */
package cn.belvivo.common.travel.widget.safeSpecial

import android.os.Handler
import android.os.Looper
import android.widget.AdapterViewFlipper

import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2

import cn.belvivo.common.travel.model.SafeSpecialWaitingTitleBean

internal class SafeSpecialWaitingMsgBarHelper constructor(
    private val flipper: AdapterViewFlipper, val titles: List<SafeSpecialWaitingTitleBean>
) : Handler(Looper.getMainLooper()) {


    private var index = 0
    /**
     * actionDelay of the last scheduled entry, subtracted from the next one to get the wait
     * between them.
     */
    private var lastDelay = 0L

    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            if (index < titles.size) {
                val delay = titles[index].actionDelay
                // A zero delay marks an item already due. It is skipped with no wait or flip, and
                // the next entry is handled on the next loop pass.
                if (delay == 0L) {
                    ++index
                    Logger3.log(
                        SafeSpecialWaitingMsgBarView.TAG, "updateRunnable immediately, index = $index"
                    )
                    this@SafeSpecialWaitingMsgBarHelper.postDelayed(this, 0L)
                    return
                }
                // Flips only from the third entry on. With delays [0, 3000, 8000], index 0 is
                // skipped and index 1 waits 3000 without flipping. Index 2 flips and waits 8000 -
                // 3000 = 5000. The run at index 3 then flips once more in the else branch.
                if (index > 1) {
                    TrackUtil2.reportEvent("F6016428")
                    flipper.showNext()
                }
                // Delays must ascend for this gap to be positive; Handler treats a negative delay
                // as zero.
                val tempDelayTime = delay - lastDelay
                Logger3.log(
                    SafeSpecialWaitingMsgBarView.TAG,
                    "updateRunnable delay: $tempDelayTime, index = $index"
                )
                this@SafeSpecialWaitingMsgBarHelper.postDelayed(
                    this, tempDelayTime
                )
                ++index
                lastDelay = delay
            } else {
                // Last flip, for the final entry's delay. Nothing is reposted, so the sequence
                // ends.
                if (index > 1) {
                    TrackUtil2.reportEvent("F6016428")
                    flipper.showNext()
                }
                Logger3.log(
                    SafeSpecialWaitingMsgBarView.TAG, "updateRunnable stop run, index = $index"
                )
                this@SafeSpecialWaitingMsgBarHelper.removeCallbacks(this)
            }
        }
    }

    fun start() {
        Logger3.log(SafeSpecialWaitingMsgBarView.TAG, "SafeSpecialWaitingMsgBarHelper start")
        // With zero or one title there is nothing to rotate, so no run is posted.
        if (titles.size <= 1) {
            Logger3.log(
                SafeSpecialWaitingMsgBarView.TAG, "SafeSpecialWaitingMsgBarHelper titleList size = 1, stop"
            )
            removeCallbacksAndMessages(updateRunnable)
            return
        }
        post(updateRunnable)
    }

    fun stop() {
        Logger3.log(SafeSpecialWaitingMsgBarView.TAG, "SafeSpecialWaitingMsgBarHelper stop")
        removeCallbacks(updateRunnable)
    }
}
