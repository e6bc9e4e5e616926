/*
 * Plays short travel sound effects from one shared SoundPool. initSounds creates the pool and
 * loads four raw resources on a worker thread, recording each resource id against the pool's id;
 * the play methods look the id up by resource and skip playing until the pool and that id exist.
 * Call initSounds early, since a play issued before then is silently dropped.
 */
package cn.belvivo.common.travel.util;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.ArrayMap;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.thread.UXThreadPoolUtils;

import cn.belvivo.R;

import java.util.Collections;
import java.util.Map;

public class TravelEffects {
    private static SoundPool soundPool;
    /**
     * Synchronized because the worker thread writes it while play calls read it from other
     * threads.
     */
    private static Map<Integer, Integer> soundIds = Collections.synchronizedMap(new ArrayMap<Integer, Integer>());

    public static void initSounds() {
        if (soundPool != null) {
            return;
        }

        UXThreadPoolUtils.execute(new UXThreadPoolUtils.UXRunnable("vip_sound_effects_pool") {
            @Override
            public void run() {
                // Repeats the null test on the worker thread, where the pool is actually assigned.
                if (soundPool == null) {
                    // 初始化SoundPool
                    soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
                    // 摇一摇音效
                    int shakeId = R.raw.common_travel_shake;
                    // Each load returns the pool's id for the sound, stored under the resource id
                    // so playSound can find it by resource.
                    int shakeSoundId = soundPool.load(CommonUtil.getContext(), shakeId, 1);
                    soundIds.put(shakeId, shakeSoundId);

                    // 摇一摇成功音效
                    int shakeSuccessId = R.raw.common_travel_shake_success;
                    int shakeSuccessSoundId = soundPool.load(CommonUtil.getContext(), shakeSuccessId, 1);
                    soundIds.put(shakeSuccessId, shakeSuccessSoundId);

                    // 改派音效
                    int dispatchId = R.raw.common_travel_dispatch_member_reassign;
                    int dispatchSoundId = soundPool.load(CommonUtil.getContext(), dispatchId, 1);
                    soundIds.put(dispatchId, dispatchSoundId);

                    // 返现到账
                    int cashbackArrivedId = R.raw.cashback_arrived;
                    int cashbackArrivedSoundId = soundPool.load(CommonUtil.getContext(), cashbackArrivedId, 1);
                    soundIds.put(cashbackArrivedId, cashbackArrivedSoundId);
                }
            }
        });
    }

    /**
     * 播放音效
     *
     * @param soundType 音效类型
     */
    private static void playSound(int soundType) {
        if (soundPool == null) {
            return;
        }

        //SoundPool加载id
        Integer soundId = soundIds.get(soundType);
        // A missing or non-positive id means the sound is not loaded, so nothing plays.
        if (soundId != null && soundId > 0) {
            // Full volume on both channels, priority 0, no loop, normal rate; the pool holds one
            // stream, so at most one effect sounds at a time.
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 播放返现到账
     */
    public static void playCashbackArrived() {
        playSound(R.raw.cashback_arrived);
    }

    /**
     * 播放改派音效
     */
    public static void playDispatchMemberReassign() {
        playSound(R.raw.common_travel_dispatch_member_reassign);
    }

    /**
     * 播放摇一摇音效
     */
    public static void playShake() {
        playSound(R.raw.common_travel_shake);
    }

    /**
     * 播放摇一摇成功音效
     */
    public static void playShakeSuccess() {
        playSound(R.raw.common_travel_shake_success);
    }
}
