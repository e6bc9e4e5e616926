/*
 * Alerts the rider about driver events with sound, vibration or both, but only while the app is in
 * the background or the keyguard restricts input. initSounds loads two raw sounds into a shared
 * SoundPool on a worker thread; remind reads remote switches on each call to choose the alert.
 * Loading and playing share the class lock, so a play issued during loading waits for it to
 * finish.
 */
package cn.belvivo.common.travel.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.ArrayMap;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.thread.UXThreadPoolUtils;
import belvivo.sdk.config2.ConfigManager;

import cn.belvivo.R;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 专车提醒
 */
public class VipNotifier {
    /**
     * Null until initSounds' worker creates it, which makes playSound a no-op until then.
     */
    private static SoundPool soundPool;
    // 音频id和SoundPool加载id对照表
    private static Map<Integer, Integer> soundIds = new ArrayMap<>();

    /**
     * 播放司机接驾成功音效
     */
    public static void playDispatchSuccess() {
        remind(R.raw.dispatch_success);
    }

    /**
     * 播放司机到达上车点
     */
    public static void playDriverArrived() {
        remind(R.raw.driver_arrived);
    }

    /**
     * 初始化音频
     */
    public static void initSounds() {
        // Unlocked fast path; the worker repeats the check under the class lock, so only one pool
        // is created.
        if (soundPool != null) {
            return;
        }

        UXThreadPoolUtils.execute(new UXThreadPoolUtils.UXRunnable("vip_sound_pool") {
            @Override
            public void run() {
                // Same monitor as the static synchronized playSound, which also guards the
                // non-thread-safe ArrayMap.
                synchronized (VipNotifier.class) {
                if (soundPool == null) {
                    // 初始化SoundPool
                    soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
                    // 司机接驾成功音效
                    int dispatchSuccessId = R.raw.dispatch_success;
                    int dispatchSuccessSoundId = soundPool.load(CommonUtil.getContext(), dispatchSuccessId, 1);
                    soundIds.put(dispatchSuccessId, dispatchSuccessSoundId);

                    // 司机到达上车点
                    int driverArrivedId = R.raw.driver_arrived;
                    int driverArrivedSoundId = soundPool.load(CommonUtil.getContext(), driverArrivedId, 1);
                    soundIds.put(driverArrivedId, driverArrivedSoundId);
                }
                }
            }
        });
    }

    /**
     * 播放音效
     *
     * @param soundType 音效类型
     */
    private static synchronized void playSound(int soundType) {
        if (soundPool == null) {
            return;
        }

        //SoundPool加载id
        Integer soundId = soundIds.get(soundType);
        // A missing or non-positive id means the sound never loaded; the pool holds one stream, so
        // one sound plays at a time.
        if (soundId == null || soundId <= 0) {
            return;
        }

        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    /**
     * 车单提醒
     *
     * @param soundType 音效类型
     */
    private static void remind(int soundType) {
        Context context = CommonUtil.getContext();

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Nothing happens while the app is in the foreground and the keyguard does not restrict
        // input.
        if (!ActivityStateMonitor.isAppOnForeground() || (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode())) {
            // 从远程配置获取提醒的方式，一共两种 声音和震动。
            JSONObject vipNotifyConfigJson = ConfigManager.getConfig("biz_vip_notify_cfg");

            // Each switch is on only when its value is exactly the string "1"; both can be on at
            // once.
            if (TextUtils.equals("1", vipNotifyConfigJson.getString("vibrateOpen"))) {
                vibrate(100);
            }

            if (TextUtils.equals("1", vipNotifyConfigJson.getString("soundOpen"))) {
                playSound(soundType);
            }
        }
    }

    /**
     * 震动
     *
     * @param duration 震动时间
     */
    private static void vibrate(long duration) {
        // A non-positive duration falls back to 50 ms.
        if (duration <= 0) {
            duration = 50;
        }

        Vibrator vibrator = (Vibrator) CommonUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null) {
            return;
        }

        // Stops any vibration in progress before starting the new one.
        vibrator.cancel();

        // From API 21 the vibration carries alarm usage and sonification content attributes; older
        // versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            vibrator.vibrate(duration, audioAttributes);
        } else {
            vibrator.vibrate(duration);
        }
    }
}
