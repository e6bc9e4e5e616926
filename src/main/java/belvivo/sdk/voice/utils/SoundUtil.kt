/*
 * Plays a record-start sound through a one-stream SoundPool. preloadSounds loads the raw resource
 * on a background thread and stores the pool's sound ID in a map guarded by its own lock, which
 * playback reads; until that entry exists and is positive, playback does nothing.
 */
package belvivo.sdk.voice.utils

import android.media.AudioManager
import android.media.SoundPool
import android.util.ArrayMap
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.voice.R
import java.util.concurrent.Executors

object SoundUtil {

    private val soundPool by lazy {
        SoundPool(1, AudioManager.STREAM_SYSTEM, 0)
    }


    private val loadedSoundIds = ArrayMap<Int, Int>()

    private fun loadRecordStartSound() {
        val loadedId = soundPool.load(CommonUtil.getContext(), R.raw.voice_record_start, 1)
        synchronized(loadedSoundIds) {
            loadedSoundIds[R.raw.voice_record_start] = loadedId
        }
    }

    private fun playSound(resId: Int) {
        val soundId = synchronized(loadedSoundIds) { loadedSoundIds[resId] }
        if (soundId != null && soundId > 0) {
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
        }
    }

    fun preloadSounds() {
        // Each call creates a new cached thread pool for this single load task.
        Executors.newCachedThreadPool().execute {
            loadRecordStartSound()
        }
    }

    fun playRecordStartSound() {
        playSound(R.raw.voice_record_start)
    }
}
