/*
 * Press-and-hold button that records a voice clip into the IM cache directory and reports each
 * stage through VoiceRecordListener. A touch-down first runs the listener's permission check on a
 * single-thread executor, then posts back to the main thread to start recording only if permission
 * was granted and the finger is still down; events arriving before that are consumed and ignored.
 * While held, a main-thread timer counts seconds up to 60, and sliding more than 200 px upward
 * switches to a cancel hint. On release the press is rejected if under a second, cancelled after
 * an upward slide, or otherwise handed to the listener as a finished file, and reaching 60 seconds
 * sends the file automatically.
 */
package com.belvivo.im.imui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import belvivo.sdk.log.Logger2;

import com.belvivo.im.imui.util.AudioRecorder;
import com.belvivo.im.imui.util.MainThreadHandler;
import com.belvivo.im.imui.util.MediaCacheUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("AppCompatCustomView")
public class ImVoiceButton extends Button {
    public interface VoiceRecordListener {
        // 开始录音
        void onStart();

        // 时长计时
        void onTick(long second);

        // 当前状态：上滑取消
        void onCancelHint();

        // 当前状态：正常录制
        void onNormalHint();

        // 取消录制
        void onCancel();

        // 录制出错
        void onError(int errorCode);

        // 录制结束
        void onFinish(long secs, String filePath, int durationAndTooShortPress);

        // 检验权限
        boolean checkPermission();

        /**
         * 录音太忙
         */
        void onBusy();
    }

    // 录制状态
    // 正常录制
    private static final int IM_STATE_RECORN_NORMAL = 0x17;
    // 上滑取消
    private static final int IM_STATE_RECORN_CANCEL = 0x18;
    // 开始或结束录制时的状态
    private static final int IM_STATE_RECORN_IDLE = 0x19;
    // 此状态下忽略触摸事件
    private static final int IM_STATE_BLOCKED = 0x20;

    // 手指按下位置
    private float downY;
    /**
     * Whole seconds counted by timerTask since recording started; the 60-second limit is checked
     * against it.
     */
    private long seconds;
    private String filePath;
    private int state;
    private Vibrator vibrator;
    private VoiceRecordListener recordListener;
    // 开始录制时间
    private long pressStart;
    // 结束录制时间
    private long pressEnd;
    private boolean pressing;//跟踪标记，是否手指按下
    /**
     * Once set, every event other than ACTION_DOWN is refused until the next touch-down clears it.
     */
    private boolean cancelled;//是否已取消录音
    /**
     * False from touch-down until the permission check has posted its result; meanwhile touches
     * are consumed without effect.
     */
    private boolean initDone;//按钮的初始化是否完成
    private boolean finishing = false; // 录制完成逻辑是否开始处理
    private boolean permissionReady = false;

    /**
     * A single thread runs the permission checks one at a time, off the main thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself before calling onTick, and startRecord only posts it when a
            // listener is set, so recordListener is non-null here.
            if (seconds >= 60) {
                onMaxDuration();
                return;
            }
            seconds++;
            MainThreadHandler.postDelayed(this, 1000);
            recordListener.onTick(seconds);
        }
    };

    public ImVoiceButton(Context context) {
        super(context);
        initVibrator();
    }

    public ImVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVibrator();
    }

    public ImVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVibrator();
    }

    public void setPermissionReady(boolean ready) {
        permissionReady = ready;
    }

    public void setRecordListener(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    private long getPressInterval() {
        return elapsedSeconds(pressEnd, pressStart);
    }

    private long elapsedSeconds(long end, long begin) {
        // Floors to whole seconds; a negative gap counts as 0.
        long d = (end - begin) / 1000;
        return d < 0 ? 0 : d;
    }

    private void initVibrator() {
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void vibrate(int duration) {
        vibrator.vibrate(duration);
    }

    /**
     * Sends the 60 s recording unless the button is blocked or already idle after a release, so a
     * release that already finished is not sent twice. cancelRecord then makes the rest of the
     * gesture be ignored.
     */
    private void onMaxDuration() {
        // Needed on the ACTION_MOVE path, where the timer may still be pending; when called from
        // timerTask, the timer has already stopped reposting.
        stopTimer();
        if (recordListener != null) {
            finishing = false;
            // E.g. a hold with no movement keeps state IDLE from startRecord, but pressing is
            // true, so the file is still sent.
            if (state != IM_STATE_BLOCKED && (pressing || state != IM_STATE_RECORN_IDLE)) {
                state = IM_STATE_RECORN_IDLE;
                AudioRecorder.getInstance().stopRecording();
                Logger2.info("ImVoiceButton", "[\u8bed\u97f3\u8d85\u51fa\u65f6\u957f\uff0c\u5c06\u81ea\u52a8\u53d1\u9001] \u6587\u4ef6\u8def\u5f84:" + filePath);
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    // The duration is reported as a fixed 60 with code 22, where a normal release
                    // uses code 21.
                    recordListener.onFinish(60, filePath, 22);
                } else {
                    recordListener.onError(19);
                }
            }
        }
        cancelRecord();
    }


    public void cancelRecord() {
        cancelled = true;
        AudioRecorder.getInstance().stopRecording();
    }

    public void startRecord() {
        seconds = 0;
        state = IM_STATE_RECORN_IDLE;
        vibrate(20);
        finishing = false;
        // The press is timed from here, after the permission check, so waiting for that check does
        // not count toward the one-second minimum.
        pressStart = System.currentTimeMillis();
        // Naming the file after the current milliseconds gives each recording its own path.
        filePath = new File(MediaCacheUtil.getImCacheDir(), System.currentTimeMillis() + ".aac").getAbsolutePath();
        try {
            AudioRecorder.getInstance().startRecording(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the listener gets code 19 and no timer is posted, so seconds stays 0.
            recordListener.onError(19);
            return;
        }
        if (null != recordListener) {
            recordListener.onStart();
            recordListener.onTick(seconds);
            // The first onTick reports 0 at once; timerTask then reports 1, 2 and so on, each a
            // second apart.
            MainThreadHandler.postDelayed(timerTask, 1000);//clear in stopTimer()
        }
    }

    public void stopTimer() {
        MainThreadHandler.removeCallbacks(timerTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            // Detaching shuts the executor down, so a fresh one is created when the view is
            // attached again.
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (cancelled) {
                return false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            // 如果上一个录音还没有结束，本次操作中断
            if (AudioRecorder.getInstance().isRecording()) {
                if (null != recordListener) {
                    recordListener.onBusy();
                }
                return true;
            }

            cancelled = false;
            initDone = false;
            pressing = true;
            // The pressing check on the main thread makes a release during the permission check
            // skip recording altogether.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    permissionReady = recordListener.checkPermission();
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initDone = true;
                            if (permissionReady && pressing) {
                                startRecord();
                            }
                        }
                    });
                }
            });
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressing = false;
        }

        //录音按钮还在初始化
        if (!initDone) {
            return true;
        }

        //无录音权限
        if (!permissionReady) {
            return false;
        }

        if (finishing) {
            return true;
        }

        if (state == IM_STATE_BLOCKED) {
            return true;
        }

        switch (event.getAction()) {

            //按下
            case MotionEvent.ACTION_DOWN:
                Logger2.info("ImVoiceButton", "[ACTION_DOWN]" + filePath);
                break;

            //移动
            case MotionEvent.ACTION_MOVE:
                Logger2.info("ImVoiceButton", "[ACTION_MOVE]" + filePath);
                if (seconds >= 60) {
                    if (null != recordListener) {
                        onMaxDuration();
                    }
                    return true;
                }

                if (null != recordListener) {
                    float currentY = event.getRawY();
                    //上滑取消
                    if (downY - currentY > 200) {
                        if (state != IM_STATE_RECORN_CANCEL) {
                            recordListener.onCancelHint();
                            state = IM_STATE_RECORN_CANCEL;
                        }
                        return true;
                    }
                    // 正常录制
                    if (state != IM_STATE_RECORN_NORMAL) {
                        recordListener.onNormalHint();
                        state = IM_STATE_RECORN_NORMAL;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 停止录音
                stopTimer();
                pressEnd = System.currentTimeMillis();
                state = IM_STATE_RECORN_IDLE;
                long secs;
                if (null != recordListener) {
                    // Whole seconds from startRecord to release; e.g. 950 ms gives 0 and code 17,
                    // while 61 500 ms gives 61, clamped to 60 below.
                    secs = getPressInterval();
                    finishing = true;
                    if (secs < 1) {
                        AudioRecorder.getInstance().stopRecording();
                        recordListener.onError(17);
                    } else {
                        float upY = event.getRawY();
                        // 滑动取消
                        if (downY - upY > 200) {
                            AudioRecorder.getInstance().stopRecording();
                            recordListener.onCancel();
                        } else {
                            secs = secs > 60 ? 60 : secs;
                            AudioRecorder.getInstance().stopRecording();
                            Logger2.info("ImVoiceButton", "[UP\u4e8b\u4ef6-\u7ed3\u675f\u5f55\u97f3] \u6587\u4ef6\u8def\u5f84:" + filePath);
                            // The file is only handed over if it exists on disk; otherwise code 19
                            // is reported.
                            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                recordListener.onFinish(secs, filePath, 21);
                            } else {
                                recordListener.onError(19);
                            }
                        }
                    }
                    finishing = false;
                }
                return true;
            default:
                break;
        }
        return true;
    }

}
